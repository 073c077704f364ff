/*
 * Shows a fare's refund, change, signing-condition and ticket notices on a screen with no title
 * bar. It fills four text views from a serializable notice map passed in the launching intent. The
 * intent's type extra decides which bean class that map is cast to, and the close icon finishes
 * the activity.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.air.ticket.bean.AirChangTicketBean;
import com.garvemex.app.common.air.ticket.bean.CabinDataBean;
import com.garvemex.app.common.air.ticket.bean.RedunBean;

public class RefundDescriptionActivity extends BaseActivity {
	private TextView tv_tpf_detail;
	private TextView tv_gqf_detail;
	private TextView tv_qztj_detail;
	private TextView tv_gpsm_detail;
	private ImageView iv_delete;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws once
		// content has been added, so the order of these two calls matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_refund_describle);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		String type=getIntent().getStringExtra("type");
		iv_delete=(ImageView) findViewById(R.id.iv_delete);
		tv_tpf_detail=(TextView) findViewById(R.id.tv_tpf_detail);
		tv_gqf_detail=(TextView) findViewById(R.id.tv_gqf_detail);
		tv_qztj_detail=(TextView) findViewById(R.id.tv_qztj_detail);
		tv_gpsm_detail=(TextView) findViewById(R.id.tv_gpsm_detail);
		// A type of "1" reads a RedunBean map and "2" reads an AirChangTicketBean map, both under
		// the key noticeM. Any other non-empty type fills nothing, and a missing or empty type
		// falls through to the else branch.
		if(!TextUtils.isEmpty(type)){
			switch (type) {
				case "1":
					RedunBean.noticeMap noticeMap=(RedunBean.noticeMap) getIntent().getSerializableExtra("noticeM");
					tv_tpf_detail.setText(noticeMap.getReturnNoteList());
					tv_gqf_detail.setText(noticeMap.getChangeNoteList());
					tv_qztj_detail.setText(noticeMap.getSignCondition());
					tv_gpsm_detail.setText(noticeMap.getTicketNotice());
					break;
				case "2":
					AirChangTicketBean.noticeMap noticeMap2=(AirChangTicketBean.noticeMap) getIntent().getSerializableExtra("noticeM");
					tv_tpf_detail.setText(noticeMap2.getReturnNoteList());
					tv_gqf_detail.setText(noticeMap2.getChangeNoteList());
					tv_qztj_detail.setText(noticeMap2.getSignCondition());
					tv_gpsm_detail.setText(noticeMap2.getTicketNotice());
					break;
			}
		}
		else {
			// This branch reads a CabinDataBean notice map under the key noiceM. Unlike the typed
			// branches, it turns <br> tags in the ticket notice into newlines, so they show as
			// line breaks in the plain TextView.
			CabinDataBean.CabinDataBeanDetail.noticeMap noticeMap3=(CabinDataBean.CabinDataBeanDetail.noticeMap) getIntent().getSerializableExtra("noiceM");
			tv_tpf_detail.setText(noticeMap3.getReturnNoteList());
			tv_gqf_detail.setText(noticeMap3.getChangeNoteList());
			tv_qztj_detail.setText(noticeMap3.getSignCondition());
			String ticketNotice=noticeMap3.getTicketNotice();
			String  string=ticketNotice.replaceAll("<br>","\n");
			tv_gpsm_detail.setText(string);
		}
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
