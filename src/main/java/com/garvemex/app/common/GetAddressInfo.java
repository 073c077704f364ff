/*
 * Each constructor builds its own location client, starts one high-accuracy request and, on the
 * first callback, stops and destroys that client so only one fix is ever used. The station path
 * then passes that fix's city and coordinates to loadData, which asks for the single nearest place
 * of the category named by the taxi_poi string. addMarker and setMarkerListener are separate
 * helpers for a map that shows such a station.
 */
package com.garvemex.app.common;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garvemex.app.common.bean.SearchStationBean;
import com.obnevel.app.R;

import java.util.List;

/**
 * Locates the user once. With a backAddressInfo the fix itself is handed back (only when there
 * is one); with a backSearchStationBean the nearest place around the fix is handed back as a
 * station, or null when there is no fix or no place.
 */
public class GetAddressInfo {

    /**
     * Called only for a good fix; a failed fix calls nothing, so a caller must not wait on this
     * callback.
     */
    public interface backAddressInfo {
        void backAMapLocation(AMapLocation amapLocation);
    }

    public interface backSearchStationBean {
        void backData(SearchStationBean mStationBean);
    }

    /**
     * The client of the running request; stop() sets it to null, so a second stop() does nothing.
     */
    private AMapLocationClient mLocationClient;

    public GetAddressInfo(Context context, final backAddressInfo back) {
        locate(context, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Stopping first makes the lookup one-shot even if the client would report again;
                // an error code of 0 is taken as a good fix.
                stop();
                if (location != null && location.getErrorCode() == 0) {
                    back.backAMapLocation(location);
                }
            }
        });
    }

    public GetAddressInfo(final Context context, final backSearchStationBean back) {
        locate(context, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                stop();
                if (location != null && location.getErrorCode() == 0) {
                    // The city narrows the search, and the latitude and longitude of the fix
                    // become its centre.
                    loadData(context, location.getCity(),
                            new LatLonPoint(location.getLatitude(), location.getLongitude()), back);
                } else {
                    back.backData(null);
                }
            }
        });
    }

    private void locate(Context context, AMapLocationListener listener) {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationListener(listener);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    private void stop() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Hands back the place nearest to center (within 1000 m, in city), or null when none is
     * found.
     */
    public static void loadData(Context context, String city, LatLonPoint center, final backSearchStationBean back) {
        // An empty keyword with a category type searches by kind of place only; one result per
        // page on page 0 means only the top hit is fetched.
        PoiSearch.Query query = new PoiSearch.Query("", context.getString(R.string.taxi_poi), city);
        query.setPageSize(1);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(context, query);
        // A 1000 m circle around the fix, with true asking for results sorted by distance, so the
        // top hit is the nearest place.
        poiSearch.setBound(new PoiSearch.SearchBound(center, 1000, true));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // 1000 is the search's success code; any other code, a null result or an empty
                // list all hand back null.
                List<PoiItem> items = (rCode == 1000 && result != null) ? result.getPois() : null;
                if (items == null || items.isEmpty()) {
                    back.backData(null);
                    return;
                }
                PoiItem item = items.get(0);
                // The address is the province, city, district and snippet joined with no
                // separators, and the bean takes longitude before latitude.
                back.backData(new SearchStationBean(item.getPoiId(), item.getTitle(),
                        item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet(),
                        item.getLatLonPoint().getLongitude(), item.getLatLonPoint().getLatitude(),
                        item.getAdCode(), item.getCityName()));
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /** Marks the station on the map and centres the map on it. */
    public static void addMarker(AMap aMap, SearchStationBean station) {
        // LatLng takes latitude first, the reverse of the bean's constructor order.
        LatLng latLng = new LatLng(station.getLatiTude(), station.getLongiTude());
        aMap.addMarker(new MarkerOptions().position(latLng).title(station.getStationName()));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /** A tap on a marker opens its info window. */
    public static void setMarkerListener(AMap aMap) {
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                // Returning true consumes the tap, so the map's default marker handling does not
                // run and only the info window opens.
                return true;
            }
        });
    }
}
