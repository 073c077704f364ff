/*
 * Shows a notice that the chosen route has a connecting flight whose later leg will be matched
 * automatically, with buttons to close it or to call customer service or the airline. initView
 * reads the order bean and both phone numbers from the intent, builds the highlighted message, and
 * wires the three click listeners.
 */
package com.garvemex.app.common.air.ticket.international;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.air.ticket.bean.InternationalAirBackOrderDetailBean;
import com.garvemex.app.untils.PopupUtils;

/**
 * 国际机票改签
 */
public class InternationalAirEndorseDetailActivity extends BaseActivity {

	private TextView tv_endorse_detail_city;
	private LinearLayout ll_endorse_finish;
	private TextView tv_contact_service, tv_contact_aviation;			//联系客服,联系航空
	private String customerPhone = "";
	private String airwayPhon = "";
	private InternationalAirBackOrderDetailBean airOrderDetailListBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_air_endorse_notice);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		
	}

	@Override
	protected void initView() {
		airOrderDetailListBean = (InternationalAirBackOrderDetailBean) getIntent().getSerializableExtra("airOrderDetailListBean");
		customerPhone = getIntent().getStringExtra("customerPhone");
		airwayPhon = getIntent().getStringExtra("airwayPhon");
		
		ll_endorse_finish = (LinearLayout) findViewById(R.id.ll_endorse_finish);
		tv_contact_service = (TextView) findViewById(R.id.tv_contact_service);		
		tv_contact_aviation = (TextView) findViewById(R.id.tv_contact_aviation);
		tv_endorse_detail_city = (TextView) findViewById(R.id.tv_endorse_detail_city);
		
		// The airOrderDetailListBean extra must be present, since its cities are read here without
		// a check.
		String str = "您选择了(" + airOrderDetailListBean.getStartAirCity() + "—" + airOrderDetailListBean.getArrAirCity() + ")改签，该航程有中转航班，后段航班将为您改签匹配航班。";
		SpannableString ss = new SpannableString(str);
		// The colored span runs from the first "(" through the first ")"; setSpan's end is
		// exclusive, hence endIndex + 1. With cities A and B the text starts "您选择了(A—B)", giving
		// indexes 4 and 8 and a span from 4 to 9.
		int startIndex = str.indexOf("(");
		int endIndex = str.indexOf(")");
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kq_49C4FF)), startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_endorse_detail_city.setText(ss);
		
		ll_endorse_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_contact_service.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a missing extra is skipped; an empty string is still passed to callPhone.
				if (customerPhone != null ) {
					PopupUtils.callPhone(InternationalAirEndorseDetailActivity.this, customerPhone);
				}
			}
		});
		tv_contact_aviation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (airwayPhon != null) {
					PopupUtils.callPhone(InternationalAirEndorseDetailActivity.this, airwayPhon);
				}
			}
		});
	}
	

	
	
}
