/*
 * Returns the current local time as a 17-digit stamp down to the millisecond, for example
 * 20240101093005123.
 */
package com.garvemex.app.untils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as a compact stamp (yyyyMMddHHmmssSSS), used to name the pictures the app
 * saves.
 */
public class TimeUtils {

    public static String getTime() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
