/*
 * Starts a WeChat authorization request for user info from its constructor. The only thing it
 * reports to the callback is failure, as "-1"; on success the constructor calls nothing back.
 */
package com.garvemex.app.untils;

import android.content.Context;

import com.garvemex.app.common.statusInformation;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: asks WeChat to sign the user in. When WeChat is not there or does not take the
 * request, the caller gets "-1", its failure value.
 */
public class WXLogin {

    public static final String APPID = statusInformation.APP_ID;

    public interface loginWx {
        void backOpenid(String openid);
    }

    public WXLogin(Context context, loginWx back) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APPID, true);
        api.registerApp(APPID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        // The short-circuit means sendReq is tried only when WeChat is installed; either a missing
        // app or a refused request ends in the same "-1" callback.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            back.backOpenid("-1");
        }
    }
}
