/*
 * Static helpers that read and write string values in three SharedPreferences files.
 * APP_CACHE_NAME holds the session id, selected day, login name and password, upload flag and user
 * name. APP_QDY_NAME holds a second name and password pair, caller-keyed entries, APP_ONE and the
 * download count. "config" backs the generic getString and putString. Each call looks the file up
 * again and writes with commit(), which blocks the caller until the write finishes. Getters return
 * null for a missing key, except getuploadFlat, which defaults to "60", and getString, which takes
 * a caller default.
 */
package com.garvemex.app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 移动端存储工具类
 */

public class SaveData {
    /**
     * The same key texts, such as APP_NAME and APP_PASSWORD, are used in both files. The file a
     * helper opens decides which value it reads or replaces.
     */
    public static final String APP_CACHE_NAME = "app_cache_garvemex";
    public static final String APP_QDY_NAME = "app_qdy_garvemex";
    public static final String APP_JSESSIONID = "jsessionid";
    public static final String APP_NAME = "name";
    public static final String APP_PASSWORD = "password";
    public static final String APP_ONE = "one";
    public static final String APP_APPDOWNCOUNT = "APPDOWNCOUNT";
    public static final String AIR_SELECT_DAY = "selectedday";

    public static void cacheJsessionId(Context mContext, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_JSESSIONID, value).commit();
    }
    public static void cacheSelectedDay(Context mContext, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(AIR_SELECT_DAY, value).commit();
    }
    public static String getSelectedDay(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(AIR_SELECT_DAY, null);
    }

    public static String getJsessionId(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(APP_JSESSIONID, null);
    }

    /**
     * Writes "name" in APP_CACHE_NAME. cacheName1 writes the same key in APP_QDY_NAME, so neither
     * overwrites the other.
     */
    public static void cacheName(Context mContext, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_NAME, value).commit();
    }

    public static String getName(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(APP_NAME, null);
    }

    public static void cachePassWord(Context mContext, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_PASSWORD, value).commit();
    }

    public static String getPassWord(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(APP_PASSWORD, null);
    }


    /**
     * Pairs with getName1. clearCacheData does not remove this value, because it lives in
     * APP_QDY_NAME.
     */
    public static void cacheName1(Context mContext, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_NAME, value).commit();
    }

    public static String getName1(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(APP_NAME, null);
    }
    /**
     * The key is supplied by the caller. If order equals "name", "password", "one" or
     * "APPDOWNCOUNT", this write replaces the fixed entries of APP_QDY_NAME.
     */
    public static void cacheName2(Context mContext, String order,String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(order, value).commit();
    }
    public static String getName2(Context mContext, String order) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(order, null);
    }
    /**
     * Identical to cacheName2: the same file and the caller's key. One order value used with both
     * methods therefore ends up as a single entry, and getName2 and getPassWord2 read that same
     * entry back.
     */
    public static void cachePassWord2(Context mContext, String order,String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(order, value).commit();
    }

    public static String getPassWord2(Context mContext, String order) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(order, null);
    }



    public static void cachePassWord1(Context mContext, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_PASSWORD, value).commit();
    }

    public static String getPassWord1(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(APP_PASSWORD, null);
    }

    /**
     * The key is a literal, not a constant. The reader below must keep exactly the same spelling.
     */
    public static void cacheuploadFlat(Context mContext, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("uploadFlat", value).commit();
    }

    public static String getuploadFlat(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        // Falls back to "60" until a value has been cached. The value is stored as text, so
        // callers must parse it and handle non-numeric strings.
        return sharedPreferences.getString("uploadFlat", "60");
    }

    public static void cacheUserName(Context mContext, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("userName", value).commit();
    }

    public static String getUserName(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("userName", null);
    }


    public static void cacheONE(Context mContext, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_ONE, value).commit();
    }

    public static String getONE(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(APP_ONE, null);
    }

    /**
     * The count is stored as a string. Incrementing it means reading, parsing and writing back,
     * and two callers doing this at once can lose an update.
     */
    public static void cacheAppDownCount(Context mContext, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_APPDOWNCOUNT, value).commit();
    }

    public static String getAppDownCount(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_QDY_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(APP_APPDOWNCOUNT, null);
    }





    /**
     * 删除存储数据中所有信息
     *
     * @param mContext 上下文
     */
    public static void clearCacheData(Context mContext) {
        // Clears only APP_CACHE_NAME. Everything in APP_QDY_NAME and "config" survives, including
        // the second name and password, APP_ONE and the download count.
        SharedPreferences preferences = mContext.getSharedPreferences(APP_CACHE_NAME, Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    /**
     * Uses a separate "config" file. Keys here never collide with those in the two cache files,
     * even when the names match.
     */
    public static String getString(Context activity, String name, String defaultvalue) {
        SharedPreferences localSharedPreferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        return localSharedPreferences.getString(name, defaultvalue);
    }

    public static void putString(Context activity, String name, String value) {
        SharedPreferences localSharedPreferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        localSharedPreferences.edit().putString(name, value).commit();
    }

}
