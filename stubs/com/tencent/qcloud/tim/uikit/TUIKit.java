// Stands in for the Tencent IM chat UI kit's TUIKit (com.tencent.qcloud.tim.uikit): starts the kit over the in-process IM
// stand-in (com.tencent.imsdk) and signs in and out through it.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {

    private static Context appContext;
    private static IMEventListener imEventListener;

    /**
     * sdkAppId and configs are ignored; the real kit starts the IM SDK under that app id here.
     */
    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void login(String userId, String userSig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    public static void setIMEventListener(IMEventListener listener) {
        imEventListener = listener;
    }

    public static void unInit() {
        imEventListener = null;
    }
}
