/*
 * Both methods open the same private preferences file on every call. A value written by setParam
 * is what getParam later reads for that key, but only if the reader passes a default of the same
 * type the value was written with.
 */
package com.garvemex.app.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small values (String, Integer, Boolean, Float, Long) in the app's shared preferences; the
 * type of the default given to getParam picks the type that is read.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_date";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boxed Integer, Boolean, Float and Long keep their types. Anything else, a Double for
     * example, is stored as its toString text and must be read back with a String default. apply()
     * updates the in-memory values at once and writes to disk in the background.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any default that is not one of the four boxed types is cast to String, so a non-String
        // default such as a Double throws ClassCastException here.
        return sp.getString(key, (String) defaultObject);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
