/*
 * One screen handles three one-field edits, chosen by the "type" extra: "1" adds a referrer code,
 * "2" changes the community code, and any other value changes the nickname. The confirm button
 * rejects empty input with a type-specific message, then posts the text to the matching endpoint.
 * Each reply handler reads values.result and treats code "000000" as success. On success it
 * notifies the static refresh listener and closes; any other code shows the server's msg.
 */
package com.garvemex.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class AddReferrerActivity extends BaseActivity {

	private TextView tv_cancel,tv_check,tv_add_title;
	private ClearEditText et_add_referrer;

	private String type;
	/**
	 * The listener is static, so one registered through setRefreshListener serves every later
	 * instance of this screen until replaced. It may be null, which every call site checks.
	 */
	private static backRefreshDataLisener mRefreshListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_referrer);
		initMethod();
	}

	protected void initMethod() {
		initView();
	}

	protected void initView() {
		type = getIntent().getStringExtra("type");
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_check = (TextView) findViewById(R.id.tv_check1);

		tv_add_title = (TextView) findViewById(R.id.tv_add_title);
		et_add_referrer = (ClearEditText) findViewById(R.id.et_add_referrer);

		// A type other than "1", "2" or "3" leaves the layout's default title and hint.
		if("1".equals(type)){
			tv_add_title.setText("添加推荐人");
			et_add_referrer.setHint("添加推荐人");
		}else if("2".equals(type)){
			tv_add_title.setText("更换社区码");
			et_add_referrer.setHint("更换社区码");
		}else if("3".equals(type)){
			tv_add_title.setText("修改昵称");
			et_add_referrer.setHint("修改昵称");
		}

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(et_add_referrer.getText().toString().isEmpty()){
					if("1".equals(type)){
						showContent("请输入推荐码");
					}else if("2".equals(type)){
						showContent("请输入社区码");
					}else{
						showContent("请输入昵称");
					}
					return;
				}
				if("1".equals(type)){
					updateReferee(et_add_referrer.getText().toString());
				}else if("2".equals(type)){
					changeBusinessCode(et_add_referrer.getText().toString());
				}else{
					modifyGuestInfo(et_add_referrer.getText().toString());
				}
			}

		});
	}

	public void modifyGuestInfo(String userName){
		RequestParams rp = new RequestParams("http://www.coachtickets.example/pubserviceapi/api/tPubMember/modifyGuestInfo");
		// Input containing emoji is rejected locally and no request is sent.
		if(!commonUtils.isEmoji(userName)){
			rp.addBodyParameter("userName", userName);
			post(rp, false, new Net_Base.SuccessCallback() {
				@Override
				public void onSuccess(String result) {
					if("onError".equals(result)){
						showContent(R.string.net_erro);
					}else{
						try {
							JSONObject ob = new JSONObject(result);
							ob = ob.getJSONObject("values");
							JSONObject result1 = ob.getJSONObject("result");
							String code = result1.getString("code");
							String msg = result1.getString("msg");
							// The listener runs before finish, so the calling screen can reload
							// while this one closes.
							if("000000".equals(code)){
								if(mRefreshListener != null)
									mRefreshListener.refreshData();
								showContent("修改成功");
								finish();
							}else{
								showContent(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro);
						}
					}
				}
			});
		}else{
			showContent("不支持emoji表情");
		}
	}

	private void updateReferee(String shareCode) {
		RequestParams rp = new RequestParams("http://www.coachtickets.example/pubserviceapi/api/tPubMember/v1/updateReferee");
		rp.addBodyParameter("shareCode",shareCode);
		post(rp, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				// A reply that is not a JSON object containing values.result lands in the catch
				// and shows net_erro1 rather than a server message.
				try {
					JSONObject ob = new JSONObject(result);
					JSONObject r = ob.getJSONObject("values").getJSONObject("result");
					if("000000".equals(r.getString("code"))){
						if(mRefreshListener != null)
							mRefreshListener.refreshData();
						showContent("添加成功");
						finish();
					}else{
						showContent(r.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(getResources().getString(R.string.net_erro1));
				}
			}
		});
	}

	private void changeBusinessCode(String communityCode) {
		RequestParams rp = new RequestParams("http://www.coachtickets.example/pubserviceapi/api/tPubMember/v1/changeBusinessCode");
		rp.addBodyParameter("communityCode",communityCode);
		post(rp, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject ob = new JSONObject(result);
					JSONObject r = ob.getJSONObject("values").getJSONObject("result");
					if("000000".equals(r.getString("code"))){
						if(mRefreshListener != null)
							mRefreshListener.refreshData();
						showContent("修改成功");
						finish();
					}else{
						showContent(r.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(getResources().getString(R.string.net_erro1));
				}
			}
		});
	}

	/**
	 * Implemented by a screen that wants to reload its data after any of the three edits succeeds
	 * here.
	 */
	public interface backRefreshDataLisener {

		public void refreshData();
	}

	public static void setRefreshListener(backRefreshDataLisener listener) {
		mRefreshListener = listener;
	}
}
