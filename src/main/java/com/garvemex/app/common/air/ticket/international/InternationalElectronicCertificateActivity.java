/*
 * Lets the user have the electronic itinerary of an international order emailed for expense
 * claims. initView fills in the route, the order's stored email and the flight list from the
 * airOrderDetailListBean extra. addListener wires the back icon and the right-hand text, which
 * validates the email and calls submitElectronicCertificate. That method posts the orderId and the
 * address, and closes the screen only when the reply carries the success code.
 */
package com.garvemex.app.common.air.ticket.international;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.air.ticket.adapter.AirElectronicCertificateAdapter;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailListBean;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 国际机票电子行程单
 */
public class InternationalElectronicCertificateActivity extends BaseActivity {
	
	private ImageView mt_tab_image_left;
	private TextView mt_tab_text_right;
	private TextView tv_start_and_end;
	private EditText et_contacts_email;
	
	private ListView lv_arange;
	
	private AirOrderDetailListBean airOrderDetailListBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electronic_ertificate);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
	}

	@Override
	protected void initView() {
		airOrderDetailListBean = (AirOrderDetailListBean) getIntent().getSerializableExtra("airOrderDetailListBean");
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
		
		tv_start_and_end = (TextView) findViewById(R.id.tv_start_and_end);
		et_contacts_email = (EditText) findViewById(R.id.et_contacts_email);
		
		lv_arange = (ListView) findViewById(R.id.lv_arange);
		
		tv_start_and_end.setText(airOrderDetailListBean.getStartCity() + " － " + airOrderDetailListBean.getEndCity());
		
		// Prefilled with the email stored on the order; the user may edit it before submitting.
		et_contacts_email.setText(airOrderDetailListBean.getEmail());
		AirElectronicCertificateAdapter adapter = new AirElectronicCertificateAdapter(InternationalElectronicCertificateActivity.this, airOrderDetailListBean.getFlightList());
		lv_arange.setAdapter(adapter);
		
	}
	
	private void addListener() {
		
		mt_tab_image_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mt_tab_text_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty, and the address sent is the same trimmed
				// text.
				if (TextUtils.isEmpty(et_contacts_email.getText().toString().trim())) {
					showContent("请输入邮箱地址");
					return;
				}
				submitElectronicCertificate();
			}
		});
	}
	
	
	/**
	 * 申请报销
	 */
	private void submitElectronicCertificate() {
		String url = "https://www.ticket-service.example/airticketapi/api/airTicketOrder/v1/applyEmailExpense";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		params.addBodyParameter("emali", et_contacts_email.getText().toString().trim());
		post(params, true, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String resultStr) {
				// The onError string is treated as a network failure and gets the generic network
				// message.
				if ("onError".equals(resultStr)) {
					showContent(R.string.net_erro);
				}else{
					try {
						// The reply must nest values.result with code and msg inside.
						// getJSONObject and getString throw JSONException when a key is missing,
						// which lands in the catch below.
						JSONObject json = new JSONObject(resultStr);
						JSONObject values = json.getJSONObject("values");
						JSONObject result = values.getJSONObject("result");
						if (result != null) {
							String codeStr = result.getString("code");
							String msgStr = result.getString("msg");
							// "000000" is the only code treated as success. Any other code shows
							// the server's msg and keeps the screen open so the user can retry.
							if ("000000".equals(codeStr)) {
								showContent("提交成功");
								finish();
							}else{
								showContent(msgStr);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro1);
					}
				}
			}
		});
	}
	


}
