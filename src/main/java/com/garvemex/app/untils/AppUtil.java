/*
 * Provides the great-circle distance between two longitude/latitude points given in degrees, plus
 * the screen's pixel size; the two share no state.
 */
package com.garvemex.app.untils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class AppUtil {

    /**
     * Sphere radius in metres; the distance result comes out in the same unit.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Takes longitude before latitude for each point. Converts both points to radians and
     * colatitude, maps each to 3D coordinates, takes the chord d between them and solves the law
     * of cosines for the central angle. For example, antipodal points give d = 2R and acos(-1) =
     * π, about 20,037,508 m.
     */
    public static double countPointDistnace(double lon1, double lat1, double lon2, double lat2) {
        lat1 = parseRadian(lat1);
        lat2 = parseRadian(lat2);
        lon1 = parseRadian(lon1);
        lon2 = parseRadian(lon2);
        //第一个点：纬度换算成与北极的夹角，经度是负值（west）则转换成east
        if (lat1 < 0) {

            // For a latitude below zero, colatitude is π/2 plus its magnitude; for example, -30°
            // gives 120°.
            lat1 = Math.abs(Math.PI / 2) + Math.abs(lat1);

        } else {

            lat1 = Math.abs(Math.PI / 2) - Math.abs(lat1);

        }

        if (lon1 < 0) {

            lon1 = Math.PI * 2 - Math.abs(lon1);

        }

        //第二个点：纬度换算成与北极的夹角，经度是负值（west）则转换成east
        if (lat2 < 0) {
            lat2 = Math.abs(Math.PI / 2) + Math.abs(lat2);

        } else {
            lat2 = Math.abs(Math.PI / 2) - Math.abs(lat2);

        }
        if (lon2 < 0) {
            lon2 = Math.PI * 2 - Math.abs(lon2);

        }

        // 第一个经纬度的空间直角坐标
        double x1 = EARTH_RADIUS * Math.cos(lon1) * Math.sin(lat1);
        double y1 = EARTH_RADIUS * Math.sin(lon1) * Math.sin(lat1);
        double z1 = EARTH_RADIUS * Math.cos(lat1);

        //第二个经纬度的空间直角坐标
        double x2 = EARTH_RADIUS * Math.cos(lon2) * Math.sin(lat2);
        double y2 = EARTH_RADIUS * Math.sin(lon2) * Math.sin(lat2);
        double z2 = EARTH_RADIUS * Math.cos(lat2);

        //两个经纬度之间的直线距离
        double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));
        //由直线距离求对应的球面弧的弧长即球面距离
        double theta = Math.acos((EARTH_RADIUS * EARTH_RADIUS + EARTH_RADIUS * EARTH_RADIUS - d * d) / (2 * EARTH_RADIUS * EARTH_RADIUS));
        double dist = theta * EARTH_RADIUS;
        return dist;


    }

    public static double parseRadian(double num) {
        return num * Math.PI / 180;
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Index 0 holds the width, index 1 the height.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
