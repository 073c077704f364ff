/*
 * Shows the insurance details of an international air order passed in through the launching
 * intent. The order supplies a route header and two lists, one adapter over its flight segments
 * and one over its passengers; nothing is fetched or edited here.
 */
package com.garvemex.app.common.air.ticket.international;

import android.os.Bundle;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.air.ticket.adapter.InternationalAirEndorseCityAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalAirInsuranceCityAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalInsurancePassengerAdapter;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailListBean;
import com.garvemex.app.common.air.ticket.bean.GuestListBean;
import com.garvemex.app.myview.CustomListView;

import java.util.ArrayList;

public class InternationalLookInsurancePolicyActivity extends BaseActivity {

	private CustomListView lv_look_insurance_segment;
	private InternationalAirInsuranceCityAdapter insuranceCityAdapter;
	private InternationalAirEndorseCityAdapter endorseCityAdapter;//航段
	private InternationalInsurancePassengerAdapter insurancePassengerAdapter;//乘机人
	
	private CustomListView lv_insurance_person;
	private TextView tv_insurance_startAndend;//航线
	private AirOrderDetailListBean airOrderDetailListBean;
	private ArrayList<GuestListBean> insuranceList=new ArrayList<GuestListBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_look_insurance_policy);
		// initMethod only runs initView, which must come after setContentView because it looks up
		// views in that layout.
		initMethod();
	}
	
	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		// Precondition: the intent must carry the order as a Serializable under
		// "airOrderDetailListBean", because the lines below read from it without a null check.
		airOrderDetailListBean = (AirOrderDetailListBean) getIntent().getSerializableExtra("airOrderDetailListBean");
		tv_insurance_startAndend = (TextView) findViewById(R.id.tv_insurance_startAndend);
		lv_look_insurance_segment = (CustomListView) findViewById(R.id.lv_look_insurance_segment);
		lv_insurance_person = (CustomListView) findViewById(R.id.lv_insurance_person);
		
		// Joins the two city names with a spaced dash, e.g. start "A" and end "B" give "A — B".
		tv_insurance_startAndend.setText(airOrderDetailListBean.getStartCity()+" — "+airOrderDetailListBean.getEndCity());
		// Each flight in the order becomes one row of the segment list.
		insuranceCityAdapter=new InternationalAirInsuranceCityAdapter(airOrderDetailListBean.getFlightList(), InternationalLookInsurancePolicyActivity.this);
		lv_look_insurance_segment.setAdapter(insuranceCityAdapter);
		
		// The passenger list is built from the order's guest list in the same way.
		insurancePassengerAdapter=new InternationalInsurancePassengerAdapter(airOrderDetailListBean.getGuestList(), InternationalLookInsurancePolicyActivity.this);
		lv_insurance_person.setAdapter(insurancePassengerAdapter);
	}
}
