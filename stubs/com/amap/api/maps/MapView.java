// Stands in for the AMap map SDK's MapView (com.amap.api.maps; the map renderer is not served by a registry):
// a plain view that draws the map's markers and own position around the camera target on a plain ground;
// a tap on a marker calls the marker-click listener (and shows the info window the adapter gives), a tap
// elsewhere the map-click listener, and a drag moves the camera.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;
    private boolean dragged;
    private View infoWindow;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        paint.setTextSize(28f);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle methods are empty here, and the view draws whether or not they are called.
     * AMap's MapView needs these calls to create, pause and release its renderer.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * This is a flat projection where a degree of latitude spans as many pixels as a degree of
     * longitude, unlike AMap's Mercator map. At zoom 10: 256 × 1024 / 360 ≈ 728.2 px per degree.
     */
    private double pixelsPerDegree() {
        return 256.0 * Math.pow(2, map.getCameraPosition().zoom) / 360.0;
    }

    private float xOf(LatLng p) {
        return (float) (getWidth() / 2.0 + (p.longitude - map.getCameraPosition().target.longitude) * pixelsPerDegree());
    }

    private float yOf(LatLng p) {
        return (float) (getHeight() / 2.0 - (p.latitude - map.getCameraPosition().target.latitude) * pixelsPerDegree());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            float x = xOf(marker.getPosition()), y = yOf(marker.getPosition());
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(x, y, 12f, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(marker.getTitle(), x + 16f, y + 10f, paint);
            }
        }
        if (map.myLocation != null) {
            LatLng me = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(xOf(me), yOf(me), 10f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > 16 || Math.abs(event.getY() - downY) > 16) {
                    dragged = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged && map.getUiSettings().isScrollGesturesEnabled()) {
                    CameraPosition camera = map.getCameraPosition();
                    double ppd = pixelsPerDegree();
                    map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                            camera.target.latitude + (event.getY() - downY) / ppd,
                            camera.target.longitude - (event.getX() - downX) / ppd)));
                } else if (!dragged) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.isVisible() && marker.getPosition() != null
                    && Math.hypot(xOf(marker.getPosition()) - x, yOf(marker.getPosition()) - y) < 40) {
                boolean handled = map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick(marker);
                if (!handled) {
                    showInfoWindow(marker);
                }
                return;
            }
        }
        showInfoWindow(null);
        if (map.onMapClickListener != null) {
            CameraPosition camera = map.getCameraPosition();
            double ppd = pixelsPerDegree();
            map.onMapClickListener.onMapClick(new LatLng(camera.target.latitude - (y - getHeight() / 2.0) / ppd,
                    camera.target.longitude + (x - getWidth() / 2.0) / ppd));
        }
    }

    private void showInfoWindow(Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        if (marker == null) {
            return;
        }
        infoWindow = map.infoWindowFor(marker);
        if (infoWindow != null) {
            if (infoWindow.getParent() instanceof ViewGroup) {
                ((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
            }
            // The info window sits at the view's centre rather than above the marker as on AMap's
            // map.
            addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
            marker.showInfoWindow();
        }
    }
}
