/*
 * Invitation screen with three clickable views. The description text opens
 * CouponInstructionsActivity with type 3, and the ranking image opens ERankingListActivity. The
 * invite image sends logged-out users to login. For logged-in users it fetches the promo code
 * once, caches the JSON in result1, then opens a one-click share panel. The shared link is built
 * from the cached promoCode, userType and userNamePy values.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class EInvitationActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_id4;
	private ImageView qi_djyq;
	private ImageView qi_phb;
	/**
	 * Cached promo-code response; null means it was never fetched or the last reply failed to
	 * parse, so the next invite tap fetches again.
	 */
	JSONObject result1 = null;
	/**
	 * Shared link, rebuilt on each showShare.
	 */
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.einvitationactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		tv_id4 = (TextView) findViewById(R.id.tv_id4);
		qi_djyq = (ImageView) findViewById(R.id.qi_djyq);
		qi_phb = (ImageView) findViewById(R.id.qi_phb);
		tv_id4.setOnClickListener(this);
		qi_djyq.setOnClickListener(this);
		qi_phb.setOnClickListener(this);
		setTextStyle();
	}

	private void setTextStyle() {
		String stex2 = "奖励仅限邀请新用户有效，如有违规行为，公司有权取消相关奖励"
				+ "<FONT COLOR='#ffb400'>《详细说明》</FONT>";
		tv_id4.setText(Html.fromHtml(stex2));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qi_djyq:
			if (CommonMethod.YNUserBackBoolean(context)) {
				// The first tap fetches and then shares from the callback; later taps share
				// straight from the cache.
				if (result1 == null) {
					getMyPromoCode(true);
				} else {
					showShare();
				}
			} else {
				CommonMethod.toLogin(context);
			}
			break;
		case R.id.qi_phb:
			Intent intent = new Intent(this, ERankingListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_id4:
			Intent intent1 = new Intent(this, CouponInstructionsActivity.class);
			intent1.putExtra("type", 3);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	/*
	 * 获取我的邀请码基本信息的接口
	 */
	private void getMyPromoCode(final Boolean YN) {
		RequestParams params = new RequestParams("http://www.busapp.example/pubserviceapi/api/tPubMember/getMyPromoCode");
		// YN controls the follow-up: when true, errors are shown and a successful fetch opens the
		// share panel; when false, the call only refreshes the cache.
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if (("onError").equals(result)) {
					if (YN) {
						showContent(R.string.net_erro);
					}
				} else {
					result1 = CommonMethod.analysisJSON(result);
					if (YN) {
						if (result1 != null) {
							showShare();
						}
					}
				}
			}
		});
	}

	private void showShare() {
		try {
			// If any key is missing, the JSONException is only logged and url keeps its previous
			// value, initially empty, while the share panel still opens.
			url = "http://www.busapp.example/html5/index.html#/tab/registration?"
					+ "spreadNo=" + result1.getString("promoCode")
					+ "&userType=" + result1.getString("userType")
					+ "&userNamePy=" + result1.getString("userNamePy");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// ShareSDK is initialised on every share, before the OnekeyShare panel is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(getString(R.string.app_name));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText(getString(R.string.app_name1));
		// url是分享链接
		oks.setUrl(url);
		oks.setImageUrl("http://www.busapp.example/dync/00/common/images/sj_xxxlogo.png");
		// comment是我对这条分享的评论
		oks.setComment(getString(R.string.app_name));
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url);
		// 启动分享GUI
		oks.show(this);
	}

}
