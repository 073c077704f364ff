// Stands in for ShareSDK (cn.sharesdk.framework, not served by a registry; the share services are not
// reachable here).
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private static Context context;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }
}
