// Stands in for the JPush Android client (cn.jpush.android.api; the push service is not reachable here):
// keeps whether push is stopped and the alias and tags set, and answers each setting as registered (code 0)
// on the main thread. No push message ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {

    private static boolean stopped = true;
    private static String alias;
    private static Set<String> tags;

    private JPushInterface() {
    }

    public static void init(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** Asks for the notification permission push needs; the stand-in shows no notifications, so needs none. */
    public static void requestPermission(Context context) {
    }

    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        alias = newAlias;
        tags = newTags;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Always reports success (0) without contacting any service, whereas JPush
                    // registers the alias and tags with its servers and can report an error code.
                    callback.gotResult(0, newAlias, newTags);
                }
            }
        });
    }
}
