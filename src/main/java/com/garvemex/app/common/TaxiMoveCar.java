/*
 * Keeps one map marker per vehicle and updates the markers from successive position lists,
 * matching markers to entries by the id stored in each marker's title. On the first list every
 * entry gets a new marker. Later lists glide matched markers to their new coordinates, remove
 * markers whose id is gone, and add markers for new ids. newMarkers collects the markers kept
 * during one update and becomes oldMarkers at the end, so each call compares against the previous
 * result. The snippet marks a marker as animating ("1") or finished ("2"), so a marker gets no
 * second animation while one runs.
 */
package com.garvemex.app.common;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.taxi.bean.placeList;

import java.util.ArrayList;
import java.util.List;

public class TaxiMoveCar {
    /**
     * Markers from the previous update; their titles are the vehicle ids compared against the next
     * list.
     */
    ArrayList<Marker> oldMarkers;
    /**
     * Scratch list filled during one addMarkers call, then copied into oldMarkers and cleared.
     */
    ArrayList<Marker> newMarkers;
    List<placeList> mLists;
    private AMap aMap;
    /**
     * Milliseconds per animation step. A move spans 5000 / moveTime steps, so 100 gives 50 steps
     * over about five seconds.
     */
    int moveTime = 100;

    public TaxiMoveCar(AMap aMap) {
        this.aMap = aMap;
        oldMarkers = new ArrayList<Marker>();
        newMarkers = new ArrayList<Marker>();
    }

    public ArrayList<Marker> getOldMarkers() {
        return oldMarkers;
    }

    /**
     * Replaces the comparison baseline only; markers in the previous list stay on the map.
     */
    public void setOldMarkers(ArrayList<Marker> oldMarkers) {
        this.oldMarkers = oldMarkers;
    }

    public void addMarkers(List<placeList> mLists) {
        // An empty baseline, as on the first call, gives every entry a fresh marker.
        if (oldMarkers.size() == 0) {
            for (int i = 0; i < mLists.size(); i++) {
                addMake(mLists.get(i));
            }
        } else {
            for (int i = 0; i < oldMarkers.size(); i++) {
                Boolean YN = false;
                String id = oldMarkers.get(i).getTitle();
                for (int k = 0; k < mLists.size(); k++) {
                    if (mLists.get(k).getId().equals(id)) {
                        YN = true;
                        moveCar(oldMarkers.get(i), mLists.get(k));
                        break;
                    }
                }
                // An old marker with no matching id is taken off the map. Because it never reached
                // newMarkers, it also drops out of the baseline.
                if (!YN) {
                    oldMarkers.get(i).remove();
                }
            }
            // newMarkers holds only the matched markers at this point, so any entry whose id is
            // not among them is new and gets a marker.
            for (int i = 0; i < mLists.size(); i++) {
                Boolean YN = false;
                for (int k = 0; k < newMarkers.size(); k++) {
                    String id = mLists.get(i).getId();
                    if (id.equals(newMarkers.get(k).getTitle())) {
                        YN = true;
                        break;
                    }
                }
                if (!YN) {
                    addMake(mLists.get(i));
                }
            }
        }
        oldMarkers.clear();
        oldMarkers.addAll(newMarkers);
        newMarkers.clear();
    }

    private void addMake(placeList mPlaceList) {
        BitmapDescriptor myBitmapDescriptor;
        // Colour codes 236001, 236003 and 236004 each pick their own icon; any other value,
        // including null, gets the default icon.
        if ("236001".equals(mPlaceList.getColor())) {
            myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.taxi_lvdi);
        } else if ("236003".equals(mPlaceList.getColor())) {
            myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.huan);
        } else if ("236004".equals(mPlaceList.getColor())) {
            myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.huan_lan);
        } else {
            myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.taxi_hongdishi);
        }
        MarkerOptions mOptions = new MarkerOptions();
        mOptions.setGps(false);
        // Lat and Lng are parsed as decimal strings; a non-numeric value makes parseDouble throw.
        mOptions.position(new LatLng(Double.parseDouble(mPlaceList.getLat()), Double.parseDouble(mPlaceList.getLng())));
        mOptions.visible(true);
        mOptions.icon(myBitmapDescriptor);
        mOptions.title(mPlaceList.getId());
        mOptions.draggable(true);
        Marker marker = aMap.addMarker(mOptions);
        // A new marker starts at a random whole-degree heading from 0 to 359 until its first move
        // sets a real one.
        int x = (int) (Math.random() * (360));
        marker.setRotateAngle(x);
        newMarkers.add(marker);
    }

    private void moveCar(final Marker marker, placeList placeList) {
        // Added before the snippet check, so a marker that is still animating is kept, but its new
        // coordinates are ignored for this update.
        newMarkers.add(marker);
        if (!"1".equals(marker.getSnippet())) {
            final LatLng startLatLng = marker.getPosition();
            final LatLng endLatLng = new LatLng(Double.parseDouble(placeList.getLat()), Double.parseDouble(placeList.getLng()));
            // Identical coordinates skip the move, which also keeps backAngle from working on a
            // zero distance.
            if (startLatLng.latitude != endLatLng.latitude || startLatLng.longitude != endLatLng.longitude) {
                marker.setRotateAngle(backAngle(endLatLng, marker));
                final int count = 5000 / moveTime;
                final List<LatLng> roads = new ArrayList<LatLng>();
                // Builds evenly spaced points. With count 50, i runs from 1 to 49, giving 1/50 to
                // 49/50 of the way. The exact end point is appended as the 50th entry, so the list
                // holds count points for the loop below.
                for (int i = 1; i < count; i++) {
                    LatLng latLng = new LatLng(startLatLng.latitude + (endLatLng.latitude - startLatLng.latitude) / count * i,
                            startLatLng.longitude + (endLatLng.longitude - startLatLng.longitude) / count * i);
                    roads.add(latLng);
                }
                roads.add(endLatLng);
                // Set before the thread starts so a list arriving mid-animation does not start a
                // second move for this marker.
                marker.setSnippet("1");
                Thread mThread = new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Moves one step, then sleeps moveTime ms; an interrupt only cuts
                                // that sleep short, and the loop continues.
                                for (int i = 0; i < count; i++) {
                                    try {
                                        marker.setPosition(roads.get(i));
                                        Thread.sleep(moveTime);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                marker.setSnippet("2");
                            }
                        });
                mThread.start();
            }
        }

    }

    /**
     * Returns the heading toward mLatLng from the marker's current position. asin(x / z) gives the
     * angle off the north-south axis, then the quadrant branches map it so north is 0, west 90,
     * south 180 and east 270. For example, equal steps north and east give asin(0.707) = 45, and
     * the north-east branch returns 360 - 45 = 315. Callers pass a point that differs from the
     * marker's position.
     */
    public float backAngle(LatLng mLatLng, Marker marker) {
        LatLng startLatLng = marker.getPosition();
        double y = Math.abs(mLatLng.latitude - startLatLng.latitude);
        double x = Math.abs(mLatLng.longitude - startLatLng.longitude);
        double z = Math.sqrt(x * x + y * y);
        float Angle = (float) (Math.asin(x / z) / Math.PI * 180);
        if (mLatLng.latitude > startLatLng.latitude && mLatLng.longitude > startLatLng.longitude) {
            Angle = 360 - Angle;
        } else if (mLatLng.latitude > startLatLng.latitude && mLatLng.longitude < startLatLng.longitude) {
            Angle = Angle;
        } else if (mLatLng.latitude < startLatLng.latitude && mLatLng.longitude > startLatLng.longitude) {
            Angle = 180 + Angle;
        } else if (mLatLng.latitude < startLatLng.latitude && mLatLng.longitude < startLatLng.longitude) {
            Angle = 180 - Angle;
        } else if (mLatLng.latitude > startLatLng.latitude && mLatLng.longitude == startLatLng.longitude) {
            Angle = 0;
        } else if (mLatLng.latitude < startLatLng.latitude && mLatLng.longitude == startLatLng.longitude) {
            Angle = 180;
        } else if (mLatLng.latitude == startLatLng.latitude && mLatLng.longitude < startLatLng.longitude) {
            Angle = 90;
        } else if (mLatLng.latitude == startLatLng.latitude && mLatLng.longitude > startLatLng.longitude) {
            Angle = 270;
        }
        return Angle;
    }

}
