/*
 * Sends an error-level line to android.util.Log under the caller's tag.
 */
package com.garvemex.app.help;

import android.util.Log;

/**
 * Writes the app's log lines.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
