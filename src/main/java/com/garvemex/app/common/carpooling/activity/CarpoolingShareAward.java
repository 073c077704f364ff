/*
 * Builds and shows a share panel for a carpool route as soon as it is constructed. The constructor
 * stores the route fields and requests the user's promo code; on success, showShare puts the promo
 * code and carpool id into a link and opens the OnekeyShare panel with a title, a route text, the
 * link and an image. If the reply can't be parsed, nothing is shown.
 */
package com.garvemex.app.common.carpooling.activity;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CarpoolingShareAward {
	
	/**
	 * Set in showShare. If the reply lacks promoCode, the exception is printed, this keeps its
	 * earlier value and sharing still goes ahead with it.
	 */
	String url = "";
	Context context;
	String carpPoolUnique,startDepot,endDepot,departDate,departTime;
    
    public CarpoolingShareAward(Context context,String carpPoolUnique,String startDepot,String endDepot,String departDate,String departTime) {
    	this.context = context;
    	this.carpPoolUnique = carpPoolUnique;
    	this.startDepot = startDepot;
    	this.endDepot = endDepot;
    	this.departDate = departDate;
    	this.departTime = departTime;
    	getMyPromoCode();
    }
    private void getMyPromoCode() {
		RequestParams params = new RequestParams("http://www.carshare.example/com/yxd/pris/kedolaopen/guest/getMyPromoCode.action");
		Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// A null from analysisJSON2 ends the flow without showing anything.
				JSONObject object = CommonMethod.analysisJSON2(result);
				if (object != null) {
					showShare(object);
				}
			}
		});
	}

	private void showShare(JSONObject json) {
		
		try {
			url = "http://www.carshare.example/html5/index.html#/tab/carpool/capoolShare/" +json.getString("promoCode") + "/"+carpPoolUnique;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// ShareSDK is initialised before every share, since showShare is the only path into the
		// share panel.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(context.getResources().getString(R.string.app_name2));
		oks.setTitleUrl(url);
		oks.setText("HI，我正在发起拼车线路，由（" + startDepot + "）到（" + endDepot + "）于（" + departDate + " " + departTime + "）出发，需要同行的朋友赶紧加入吧！");
		oks.setUrl(url);
		oks.setImageUrl("http://www.carshare.example/dync/00/common/images/sj_xxxlogo.png");
		oks.setComment(context.getResources().getString(R.string.app_name2));
		oks.setSite(context.getResources().getString(R.string.app_name2));
		oks.setSiteUrl(url);
		// 启动分享GUI
		oks.show(context);
	}
}
