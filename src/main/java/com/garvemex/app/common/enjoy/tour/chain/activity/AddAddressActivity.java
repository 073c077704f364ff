/*
 * Collects a chain address and a remark name from two text fields and checks that both are
 * non-empty after trimming. It then posts them as the privateChainUrl and noteTag body parameters.
 * The reply is read as values.result, with a code and a msg. Code "000000" shows a success notice
 * and closes the screen, any other code shows the server msg, and a reply that lacks that shape
 * shows the network-error string.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 
 * 添加地址
 *
 */
public class AddAddressActivity extends BaseActivity {

	private TextView tv_submit;//提交
	private EditText et_address;//地址
	private EditText et_bz_name;//备注名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		initMethod();
	}

	protected void initMethod() {
		initView();
	}

	protected void initView() {
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		et_address = (EditText) findViewById(R.id.et_address);
		et_bz_name = (EditText) findViewById(R.id.et_bz_name);
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String strAddress = et_address.getText().toString().trim();
				String strbzName = et_bz_name.getText().toString().trim();
				// The address is checked before the remark name, so with both fields empty only
				// the address prompt appears and no request is sent.
				if (TextUtils.isEmpty(strAddress)) {
					showContent(R.string.please_input_tz_address);
					return;
				}
				if (TextUtils.isEmpty(strbzName)) {
					showContent(R.string.please_input_remark_name);
					return;
				}
				addAdress();
			}
		});
	}
	/**
	 * 
	 *添加地址请求
	 */
	private void addAdress() {
		String url = "https://www.chain-service.example/chainapi/api/chain/url/v1/addChainUrl";
		RequestParams params = new RequestParams(url);
		// The fields are read and trimmed again here, which gives the same values the click
		// handler has just checked.
		params.addBodyParameter("privateChainUrl",et_address.getText().toString().trim());
		params.addBodyParameter("noteTag",et_bz_name.getText().toString().trim());
		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {

				try {
					// getJSONObject and getString throw JSONException when a key is missing, so a
					// reply without values, result, code or msg ends up in the catch below.
					JSONObject allJsonObj = new JSONObject(result);
					JSONObject valuesobj = allJsonObj.getJSONObject("values");
					JSONObject resultObj = valuesobj.getJSONObject("result");
					String code = resultObj.getString("code");
					String msg = resultObj.getString("msg");
					if ("000000".equals(code)) {
						showContent(R.string.add_address_sucess);
						finish();
					} else {
						showContent(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(R.string.net_erro);
				}
			}
		});

	}
}
