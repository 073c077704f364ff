/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast.
 */
package com.garvemex.app.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	/**
	 * Runs on every broadcast received, whatever the intent's action or extras.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// One ID feeds both createWXAPI and registerApp.
		String APP_ID = "YOUR_WECHAT_APP_ID";
		
		// 将该app注册到微信
		WXAPIFactory.createWXAPI(context, APP_ID, true).registerApp(APP_ID);
	}
}
