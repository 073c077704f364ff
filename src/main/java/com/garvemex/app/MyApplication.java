/*
 * onCreate runs before any screen; it stores the singleton and starts each library once with the
 * application context. Screens reach the instance through instance() and keep activityList current
 * with Add and Remove, which Exit relies on.
 */
package com.garvemex.app;

import android.app.Activity;
import android.app.Application;

import com.garvemex.app.common.Config;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.untils.SoundPlayUtils;
import com.tencent.bugly.Bugly;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.xutils.x;

/**
 * The application: starts the libraries the screens use (xUtils requests, the shared toast, the
 * sounds, push, IM, crash reports and upgrades) and keeps the open screens, which the base screens
 * add and remove, so that Exit can close them all.
 */
public class MyApplication extends Application {

    /** The app's id with the crash-report and upgrade service (Bugly); the code names none. */
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    /**
     * Null until onCreate has run.
     */
    private static MyApplication instance;

    /**
     * Holds strong references to the open screens, so each screen has to be removed when it ends.
     */
    private final List<Activity> activityList = new ArrayList<Activity>();

    public static MyApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ToastHelp.initToast(this);
        SoundPlayUtils.init(this);
        JPushInterface.init(this);
        TUIKit.init(this, Config.IM_SDKAPPID, TUIKitConfigs.getConfigs());
        Bugly.init(this, BUGLY_APP_ID, false);
    }

    public void Add(Activity activity) {
        activityList.add(activity);
    }

    public void Remove(Activity activity) {
        activityList.remove(activity);
    }

    /** Closes every open screen, which ends the app. */
    public void Exit() {
        // Loops over a copy so that Remove calls from finishing screens cannot change the list
        // during the loop.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        // Cleared here as well, because finished screens may remove themselves only later.
        activityList.clear();
    }
}
