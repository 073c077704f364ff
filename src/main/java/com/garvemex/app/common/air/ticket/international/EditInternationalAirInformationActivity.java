/*
 * Shows booking notes and five fare-rule lists for the chosen international flights, all filled by
 * one network query. initView reads the flight list, order bean and type from the intent and
 * builds five adapters over the same list, airInformationDataBeans. initMethod then calls
 * queryRefundExplain. Its callback appends the returned segments to that shared list, sets the
 * notes text and notifies every adapter, so all five lists refresh from one data set.
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.InternationalApplyExplainAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalBaggageExplainAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalFaresExplainAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalRefundExplainAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalServieceExplainAdapter;
import com.garvemex.app.common.air.ticket.bean.AirInformationDataBean;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalAirInformationDataBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 预定说明 
 * **/
public class EditInternationalAirInformationActivity extends BaseActivity {

	private ImageView ig_finish;  //退出
	private InternationalRefundExplainAdapter refundExplainAdapter;
	private InternationalServieceExplainAdapter servieceExplainAdapter;
	private InternationalBaggageExplainAdapter baggageExplainAdapter;
	private InternationalApplyExplainAdapter applyExplainAdapter;
	private InternationalFaresExplainAdapter faresExplainAdapter;
	private CustomListView lv_back_details;
	private CustomListView lv_serviece_details;
	private CustomListView lv_baggage_details;
	private CustomListView lv_apply_details;
	private CustomListView lv_fares_details;
	private TextView tv_reserve_details;

	private ArrayList<InternationalFlightListDetailBean> multilList;
	private  AirOrderDetailListBean airOrderDetailListBean;
	/**
	 * Read from the intent in initView and may be null; queryRefundExplain tests it with
	 * "1".equals, so null or any other value takes the order-bean branch.
	 */
	private String type = "";

	/**
	 * The single backing list handed to all five adapters; it is created at field initialisation
	 * so it exists before initView builds the adapters.
	 */
	private ArrayList<AirInformationDataBean> airInformationDataBeans = new ArrayList<AirInformationDataBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_international_air_information);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		// initView has to run first, because the query's callback uses the adapters and
		// tv_reserve_details that it creates.
		queryRefundExplain();
	}

	@Override
	protected void initView() {
		// The empty list is replaced on the next line by the intent extra, so multilList ends up
		// holding exactly what the sender passed, or null when nothing was passed.
		multilList = new ArrayList<InternationalFlightListDetailBean>();
		multilList = (ArrayList<InternationalFlightListDetailBean>) getIntent().getSerializableExtra("multilList");
		airOrderDetailListBean = (AirOrderDetailListBean) getIntent().getSerializableExtra("airOrderDetailListBean");
		type = getIntent().getStringExtra("type");

		tv_reserve_details = (TextView) findViewById(R.id.tv_reserve_details);
		ig_finish = (ImageView) findViewById(R.id.ig_finish);
		lv_back_details = (CustomListView) findViewById(R.id.lv_back_details);
		lv_serviece_details = (CustomListView) findViewById(R.id.lv_serviece_details);
		lv_baggage_details = (CustomListView) findViewById(R.id.lv_baggage_details);
		lv_apply_details = (CustomListView) findViewById(R.id.lv_apply_details);
		lv_fares_details = (CustomListView) findViewById(R.id.lv_fares_details);

		refundExplainAdapter = new InternationalRefundExplainAdapter(airInformationDataBeans,EditInternationalAirInformationActivity.this);
		servieceExplainAdapter = new InternationalServieceExplainAdapter(airInformationDataBeans,EditInternationalAirInformationActivity.this);
		baggageExplainAdapter = new InternationalBaggageExplainAdapter(airInformationDataBeans,EditInternationalAirInformationActivity.this);
		applyExplainAdapter = new InternationalApplyExplainAdapter(airInformationDataBeans,EditInternationalAirInformationActivity.this);
		faresExplainAdapter = new InternationalFaresExplainAdapter(airInformationDataBeans,EditInternationalAirInformationActivity.this);

		lv_back_details.setAdapter(refundExplainAdapter);
		lv_serviece_details.setAdapter(servieceExplainAdapter);
		lv_baggage_details.setAdapter(baggageExplainAdapter);
		lv_apply_details.setAdapter(applyExplainAdapter);
		lv_fares_details.setAdapter(faresExplainAdapter);

		ig_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * type 为 1 时按所选航班的 fareId 查询，否则按订单的 fareId 查询
	 * **/
	@SuppressLint("NewApi")
	private void queryRefundExplain() {
		RequestParams params = new RequestParams("https://www.ticketsite.example/airticketapi/api/airTicketQuery/v1/queryRefundExplain");
		if("1".equals(type)){
			// Builds indexed form fields, one pair per flight. For two flights this gives
			// fareIds[0].fareId, fareIds[0].numberNo=0, fareIds[1].fareId and
			// fareIds[1].numberNo=1, with numberNo echoing the list position.
			for(int i=0;i<multilList.size();i++){
				params.addBodyParameter("fareIds["+i+"].fareId", multilList.get(i).getCabin().getFareId());
				params.addBodyParameter("fareIds["+i+"].numberNo", String.valueOf(i));
			}
		}else{
			// Order mode sends exactly one entry, at index 0 with numberNo "0", using the order
			// bean's fareId.
			params.addBodyParameter("fareIds[0].fareId", airOrderDetailListBean.getFareId());
			params.addBodyParameter("fareIds[0].numberNo", "0");
		}

		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				try {

					// The response is nested. The top-level object holds a "values" object, and
					// its "result" field is a string of JSON text. That string is parsed again to
					// read "code", and Gson parses it separately into the bean.
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jsonObject1 = jsonObject.getJSONObject("values");
					String string = jsonObject1.getString("result");
					JSONObject jsonObject2 = new JSONObject(string);
					String code = jsonObject2.getString("code");
					InternationalAirInformationDataBean  Internationalair= GsonUtil.parse(string, InternationalAirInformationDataBean.class);

					// Only the code "000000" fills the screen; any other code shows the server's
					// "msg" text through showContent.
					if("000000".equals(code)){
						if(Internationalair!=null && Internationalair.getSegmentList().size()>0){
							// addAll appends without clearing first, so each successful callback
							// adds its segments after any already in the list.
							airInformationDataBeans.addAll(Internationalair.getSegmentList());
						}
						tv_reserve_details.setText(Internationalair.getReserveNotes());
						// Every adapter wraps the same list, so each one has to be notified for
						// its ListView to redraw.
						refundExplainAdapter.notifyDataSetChanged();
						servieceExplainAdapter.notifyDataSetChanged();
						baggageExplainAdapter.notifyDataSetChanged();
						applyExplainAdapter.notifyDataSetChanged();
						faresExplainAdapter.notifyDataSetChanged();
					}else{
						showContent(jsonObject2.getString("msg"));
					}

				} catch (JSONException e) {
					// A JSON parse failure is only printed, leaving the lists empty and the notes
					// text unchanged.
					e.printStackTrace();
				}
			}
		});
	}
}
