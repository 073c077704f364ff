/*
 * Thin wrappers over the base screen. Each helper builds an Intent, or adjusts the request
 * parameters and then hands off to the inherited post/get or to Net_Base, so loading and error
 * handling stay in one place.
 */
package com.garvemex.app;

import android.content.Intent;
import android.view.WindowManager;

import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/**
 * Base of the app's screens. The base screen's behaviour stands in NewBaseActivity (no title,
 * portrait, registered with MyApplication while alive, openActivity, post/get, showContent,
 * ONRESUME_BASE); BaseActivity is that same base under the name the screens extend, with the few
 * calls they make besides.
 */
public abstract class BaseActivity extends NewBaseActivity {

    /** Opens the screen with one text extra. */
    protected void openActivity(Class<?> activity, String key, String value) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /** post whose loading dialog is of the given type ("1"). */
    public void post(String type, RequestParams params, boolean isKey, Net_Base.SuccessCallback call) {
        // Goes straight to Net_Base with the dialog type rather than through the inherited post
        // overloads.
        Net_Base.PostNet(type, this, params, isKey, call);
    }

    /** post with the parameters sent as a JSON body. */
    public void postAsJsonContent(RequestParams params, Net_Base.SuccessCallback call) {
        // isKey defaults to true.
        postAsJsonContent(params, true, call);
    }

    public void postAsJsonContent(RequestParams params, boolean isKey, Net_Base.SuccessCallback call) {
        // Flags the caller's own params object, so reusing that object later still sends JSON.
        params.setAsJsonContent(true);
        post(params, isKey, call);
    }

    /** get with the parameters sent as a JSON body. */
    public void getAsJsonContent(RequestParams params, boolean isKey, Net_Base.SuccessCallback call) {
        params.setAsJsonContent(true);
        get(params, isKey, call);
    }

    /** Alpha of this screen's window while a popup is over it (as PopupUtils.setWindow). */
    public void setBackgroundAlpha(float alpha) {
        // Changing alpha on the attributes alone has no effect; setAttributes applies it to the
        // window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}
