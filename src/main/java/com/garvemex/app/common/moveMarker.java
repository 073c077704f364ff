/*
 * Keeps at most one pick-up, one destination and one car marker on an AMap, creating each on first
 * use and moving it afterwards. The car's first position places it outright; each later one starts
 * a background thread that steps it there. slideId, bumped and read under this object's lock, lets
 * only the newest slide keep moving the car. removeMarker clears all three, so the next calls
 * create fresh markers.
 */
package com.garvemex.app.common;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.obnevel.app.R;

/**
 * The markers of a taxi trip: the pick-up point, the destination and the car, which slides to
 * each new position it is given. A non-empty text is shown in the marker's info window.
 */
public class moveMarker {
    private AMap aMap;
    private Context context;
    private Marker startMarker;
    private Marker endMarker;
    private Marker carMarker;
    /** Milliseconds between the steps of a slide. */
    private static final int STEP = 100;
    /** Number of the latest slide; an older slide stops moving the car. */
    private int slideId;

    public moveMarker(AMap aMap, Context context) {
        this.aMap = aMap;
        this.context = context;
    }

    /** Places the pick-up marker (empty coordinates keep it where it is) and sets its text. */
    public void addStartMarker(String lng, String lat, String text) {
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            // LatLng takes latitude first, while the method takes lng first; non-numeric text
            // makes parseDouble throw NumberFormatException.
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            if (startMarker == null) {
                startMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_qidian)));
            } else {
                startMarker.setPosition(latLng);
            }
        }
        // Runs even when the coordinates were empty, so an existing marker's text can change
        // alone; with no marker yet, setText does nothing.
        setText(startMarker, text);
    }

    /** Places the destination marker. */
    public void endStartMarker(String lng, String lat) {
        // No emptiness check here: both strings must hold numbers, since parseDouble throws on
        // empty text and on null.
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        if (endMarker == null) {
            endMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_zhongdian)));
        } else {
            endMarker.setPosition(latLng);
        }
    }

    /** Moves the car to latLng over time milliseconds and sets its text. */
    public void setmLatLngs(LatLng latLng, int time, String text, String busColor) {
        if (carMarker == null) {
            // busColor matters only here; once the car exists its icon stays, whatever colour
            // later calls pass.
            carMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(carIcon(busColor)));
        } else {
            // Slides from wherever the car is now, even mid-slide. Steps are time / STEP, at least
            // 1: 1000 ms gives 10 steps of 100 ms, and 50 ms gives 0, raised to 1, so the car
            // jumps at once.
            slide(carMarker, carMarker.getPosition(), latLng, Math.max(1, time / STEP));
        }
        setText(carMarker, text);
    }

    public void removeMarker() {
        for (Marker marker : new Marker[]{startMarker, endMarker, carMarker}) {
            if (marker != null) {
                marker.remove();
            }
        }
        startMarker = null;
        endMarker = null;
        carMarker = null;
    }

    private void setText(Marker marker, String text) {
        if (marker == null) {
            return;
        }
        marker.setSnippet(text);
        if (TextUtils.isEmpty(text)) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
    }

    /** The car's icon by colour code, as TaxiMoveCar draws the cars. */
    private BitmapDescriptor carIcon(String busColor) {
        // Calling equals on the literal means a null busColor throws nothing; null and unlisted
        // codes get the last icon.
        if ("236001".equals(busColor)) {
            return BitmapDescriptorFactory.fromResource(R.drawable.taxi_lvdi);
        } else if ("236003".equals(busColor)) {
            return BitmapDescriptorFactory.fromResource(R.drawable.huan);
        } else if ("236004".equals(busColor)) {
            return BitmapDescriptorFactory.fromResource(R.drawable.huan_lan);
        }
        return BitmapDescriptorFactory.fromResource(R.drawable.taxi_hongdishi);
    }

    private void slide(final Marker marker, final LatLng from, final LatLng to, final int count) {
        final int id;
        synchronized (this) {
            // Each slide takes a new number under the lock, so any older thread stops at its next
            // check.
            id = ++slideId;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i <= count; i++) {
                    synchronized (moveMarker.this) {
                        if (id != slideId) {
                            return;
                        }
                        // Linear steps with i from 1: the first step already moves 1/count of the
                        // way and the last lands exactly on to. From latitude 30.0 to 30.1 in 10
                        // steps, step 3 sets 30.03.
                        marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * i / count,
                                from.longitude + (to.longitude - from.longitude) * i / count));
                    }
                    try {
                        Thread.sleep(STEP);
                    } catch (InterruptedException e) {
                        // An interrupt ends the slide where the car stands.
                        return;
                    }
                }
            }
        }).start();
    }
}
