/*
 * Fetches the user's promo code and opens a share dialog with a registration link built from it.
 * Constructing the object is enough to start the request. The dialog appears only after a reply
 * that analysisJSON2 parses into a non-null object.
 */
package com.garvemex.app.common;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obnevel.app.R;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class TaxiShareAward {
    Context context;
    /**
     * Share link; it keeps its previous value if the reply lacks a needed field.
     */
    String url = "";

    public TaxiShareAward(Context context) {
        this.context = context;
        getMyPromoCode();
    }

    private void getMyPromoCode() {
        RequestParams params = new RequestParams("http://www.app-service.example/com/yxd/pris/kedolaopen/guest/getMyPromoCode.action");
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject obj = CommonMethod.analysisJSON2(result);
                if (obj != null) {
                    showShare(obj);
                }
            }
        });
    }

    private void showShare(JSONObject obj) {
        try {
            // promoCode, userType and userNamePy are all required. getString throws JSONException
            // on any missing key, and the dialog still opens with the link left as it was.
            url = "http://www.app-service.example/html5/index.html#/tab/registration?spreadNo=" +
                    obj.getString("promoCode") + "&userType=" + obj.getString("userType") + "&userNamePy=" + obj.getString("userNamePy");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The share SDK is initialised before the one-key share dialog is built and shown.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(context.getResources().getString(R.string.app_name));
        oks.setTitleUrl(url);
        oks.setText(context.getResources().getString(R.string.app_name1));
        oks.setUrl(url);
        oks.setImageUrl("http://www.app-service.example/dync/00/common/images/sj_xxxlogo.png");
        oks.setComment(context.getResources().getString(R.string.app_name));
        oks.setSite(context.getResources().getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.show(context);
    }
}
