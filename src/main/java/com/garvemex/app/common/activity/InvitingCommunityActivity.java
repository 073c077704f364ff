/*
 * Shows the invite code carried in by the launching intent, then runs a chain of requests (guest
 * info, then promo code, then system parameter 10030, then share message S017) in which each reply
 * starts the next request only if it parsed. The last reply builds the share URL from state that
 * earlier steps stored in fields (memberId, paramValue, recommendCode) and draws it as a QR code.
 * The share button does nothing until that URL exists, and sends users who fail the login check to
 * the login screen instead.
 */
package com.garvemex.app.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.UserResultBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.zxing.create.CreateQRImageUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/***
 * 推广社区
 */
public class InvitingCommunityActivity extends BaseActivity{
	private MyTab myTab;
	private TextView tv_recommend_code,tv_recommend_name,tv_share;
	private UserResultBean userResultBean;
	private ImageView iv_icon;
	private String memberId;//用户memberId
	private String shareInfo;//推广描述
	private String shareName;//推广社区名称
	private String recommendCode;//推广码
	/**
	 * Stays empty until the share-message step succeeds, so an empty value means the chain has not
	 * finished or has failed.
	 */
	private String url="";
	/**
	 * Filled by the system-parameter step before the share-message request starts, and used as the
	 * v= query value.
	 */
	private String paramValue = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_home);
		initMethod();
	}
	
	@Override
	protected void initMethod() {
		initView();
		getUserInfo();
	}
	
	@Override
	protected void initView() {
		// The intent must carry this extra: recommendCode is read from it below and the apply type
		// is read when the URL is built, so a missing bean throws a NullPointerException.
		userResultBean = (UserResultBean) getIntent().getSerializableExtra("userResultBean");
		myTab = (MyTab) findViewById(R.id.myTab);
		tv_recommend_code = (TextView) findViewById(R.id.tv_recommend_code);
		tv_recommend_name = (TextView) findViewById(R.id.tv_recommend_name);
		tv_share = (TextView) findViewById(R.id.tv_share);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		
		//点击分享
		tv_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks the login state first; only a user who passes gets the share path.
				boolean ynUserBackBoolean = CommonMethod.YNUserBackBoolean(context);
				if (ynUserBackBoolean) {
					// A tap before the request chain has produced a URL is silently ignored.
					if(!TextUtils.isEmpty(url)){
						commonUtils.showShare(InvitingCommunityActivity.this,shareName,url,shareInfo,"http://www.app-service.example/dync/00/common/images/ck_fx.png");
					}
				} else {
					CommonMethod.toLogin(context);
				}
			}
		});
		myTab.setText("推广社区码");
		tv_recommend_name.setText("邀请码");
		recommendCode = userResultBean.getRecommendCode();
		tv_recommend_code.setText(recommendCode);
	}
	
	/** 获取用户信息 */
	private void getUserInfo() {
		RequestParams params = new RequestParams("http://www.app-service.example/pubserviceapi/api/tPubMember/detailGuestInfo");
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// A transport failure ends the chain with no message to the user.
				if ("onError".equals(result)) {

				} else {
					try {
						JSONObject jb = CommonMethod.analysisJSON2(result);
						if (jb != null) {
							// The promo-code request starts only once the guest-info reply parses;
							// memberId is stored in the same branch and is read only when the
							// final reply builds the URL.
							getMyPromoCode();
							memberId = jb.get("memberId").toString();//用户memberId
						} else {
							showContent(R.string.net_erro);
						}
					} catch (JSONException e) {
						showContent(R.string.net_erro);
						e.printStackTrace();
					}
				}

			}

		});
	}

	/** 生成二维码 */
	private void getBitmap(String url){
		CreateQRImageUtils createQR = new CreateQRImageUtils();
		// Encodes the whole share URL, query string included, so the QR image and the shared link
		// carry the same address.
		Bitmap createQRImage = createQR.createQRImage(url);
		iv_icon.setImageBitmap(createQRImage);
	} 
	
	/** 查询推广码 */
	private void getMyPromoCode() {
		RequestParams params = new RequestParams("http://www.app-service.example/pubserviceapi/api/tPubMember/getMyPromoCode");
		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent("获取推广码信息失败,请稍后再试");
				} else {
					// A null parse result stops the chain with no message.
					JSONObject jsonObject = CommonMethod.analysisJSON(result);
					if(jsonObject!=null){
						getSystemParameter(jsonObject);
					}
				}
			}

		});
	}

	/**
	 * 根据key获取配置文件的参数
	 */
	private void getSystemParameter(final JSONObject jsonObject) {

		RequestParams params = new RequestParams("http://www.app-service.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
		// The reply's paramValue is kept in a field for the URL.
		params.addBodyParameter("paramKey", "10030");//系统参数key
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					JSONObject jb = CommonMethod.analysisJSON(result);
					if(jb!=null){
						try {
							paramValue = jb.getString("paramValue");
							selectPubSharemsg(jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro);
						}
					}
				}
			}

		});
	}
	
	/** 获取推广信息 */
	public void selectPubSharemsg( JSONObject jsonObject) {
		RequestParams params = new RequestParams("http://www.app-service.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
		params.addBodyParameter("shareCode", "S017");//分享编码
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if("000000".equals(result)){
				}else{
					JSONObject jb = CommonMethod.analysisJSON(result);
					if (jb != null) {
						try {
							shareInfo = jb.getString("shareInfo");	//推广描述
							shareName = jb.getString("shareName");	//推广社区名称
							String shareAddress = jb.getString("shareAddress");	//推广地址
							// Example: shareAddress "A", paramValue "3", memberId "m1",
							// recommendCode "ABC", applyType "1" gives
							// "A?v=3&memberId=m1&communityType=2&recommendCode=ABC&applyType=1";
							// the values are joined without URL encoding.
							url = shareAddress+ "?v="+paramValue+"&memberId="+memberId+"&communityType=2&recommendCode="+recommendCode+"&applyType="+userResultBean.getApplyType();	//推广地址
							getBitmap(url);
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro);
						}
					}
				}
			}

		});
	}
}
