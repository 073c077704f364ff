/*
 * A row for one passenger: it shows the name and bus type, radio buttons for the ticket price
 * option and PsgBabyFlg, and a list of insurance choices. setUserInfo fills the row from the order
 * model, sets defaults and the adapter, writes the insurance fields into the Passengers record,
 * and returns the starting price. After that, each radio change or insurance choice recomputes
 * ticket price plus insPrice through backUserPrice. The result and the Passengers record go to the
 * listener registered with getPriceandPassenger. The delete icon sends -10.0 in place of a total.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.bean.EditOrderInfoModel;
import com.garvemex.app.bean.Passengers;
import com.garvemex.app.bean.insTypeCodeList;
import com.garvemex.app.common.bean.passengerList;

import java.util.ArrayList;
import java.util.List;

public class PassengersMyView extends LinearLayout implements
		CompoundButton.OnCheckedChangeListener {
	private CustomListView my_bx_list;
	PassengersMyViewAdapter adapter;
	Passengers myPassengers;
	private RadioButton rb_bz01, rb_bz02, rb_bz03, rb_xt01, rb_xt02;
	private TextView tv_name, tv_type;
	private ImageView ig_del;
	private Context context;
	private double insPrice = 0;
	EditOrderInfoModel eModel1;
	backPriceAndPassengers myPriceAndPassengers = null;

	public PassengersMyView(Context context) {
		super(context);
	}

	public PassengersMyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The layout is inflated with this row as its parent, so the findViewById calls below
		// reach its children. The one-argument constructor skips all of this.
		View view = LayoutInflater.from(context).inflate(
				R.layout.passengers_my_view, this, true);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_type = (TextView) view.findViewById(R.id.tv_type);
		ig_del = (ImageView) view.findViewById(R.id.ig_del);
		rb_bz01 = (RadioButton) view.findViewById(R.id.rb_bz01);
		rb_bz01.setOnCheckedChangeListener(this);
		rb_bz02 = (RadioButton) view.findViewById(R.id.rb_bz02);
		rb_bz02.setOnCheckedChangeListener(this);
		rb_bz03 = (RadioButton) view.findViewById(R.id.rb_bz03);
		rb_bz03.setOnCheckedChangeListener(this);
		rb_xt01 = (RadioButton) view.findViewById(R.id.rb_xt01);
		rb_xt01.setOnCheckedChangeListener(this);
		rb_xt02 = (RadioButton) view.findViewById(R.id.rb_xt02);
		rb_xt02.setOnCheckedChangeListener(this);
		my_bx_list = (CustomListView) view.findViewById(R.id.my_bx_list);
		ig_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myPriceAndPassengers != null) {
					// -10.0 goes out in place of a total, together with this row's Passengers
					// record.
					myPriceAndPassengers.backInfo(-10.0, myPassengers);
				}
			}
		});
	}

	public Passengers getMyPassengers() {
		return myPassengers;
	}

	public void setMyPassengers(Passengers myPassengers) {
		this.myPassengers = myPassengers;
	}

	public Double setUserInfo(final EditOrderInfoModel eModel,
			passengerList passeList) {
		if (myPassengers == null) {
			myPassengers = new Passengers();
		}
		// eModel1 is stored before the setChecked calls below. Those calls can fire
		// onCheckedChanged, which prices from eModel1.
		eModel1 = eModel;
		tv_name.setText("乘客：" + passeList.getPassengerName());
		
		
		if(!TextUtils.isEmpty(eModel.getBusCodeModel().getBusCodeType())){
			// Codes 1 to 5 map to a label; other numbers leave the text unchanged. An empty code
			// shows 普通, and non-numeric text makes parseInt throw.
			switch (Integer.parseInt(eModel.getBusCodeModel().getBusCodeType())) {
			case 1:
				tv_type.setText("高速");
				break;
			case 2:
				tv_type.setText("快运");
				break;
			case 3:
				tv_type.setText("直达");
				break;
			case 4:
				tv_type.setText("专线");
				break;
			case 5:
				tv_type.setText("普通");
				break;
			default:
				break;
			}
		}else{
			tv_type.setText("普通");
		}
		// Defaults are the first price option and rb_xt02. Options whose flag in the model is "0"
		// are disabled.
		rb_bz01.setChecked(true);
		if ("0".equals(eModel.getIsBjp())) {
			rb_bz02.setEnabled(false);
		}
		if ("0".equals(eModel.getIsXsp())) {
			rb_bz03.setEnabled(false);
		}
		rb_xt02.setChecked(true);
		if ("0".equals(eModel.getIsXtp())) {
			rb_xt01.setEnabled(false);
		}
		// With insurance off, the list is empty and the Passengers insurance fields are cleared
		// with flag "0".
		if ("0".equals(eModel.getIsBx())) {
			List<insTypeCodeList> list1 = new ArrayList<insTypeCodeList>();
			adapter = new PassengersMyViewAdapter(context, list1, null, "否");
			insPrice = 0;
			myPassengers.setInsPrice("");
			myPassengers.setInsTypeCode("");
			myPassengers.setPsgInsuranceFlg("0");
		} else {
			adapter = new PassengersMyViewAdapter(context,
					eModel.getInsTypeCodeLists(), new PassengersMyViewAdapter.backBxPrice() {
						@Override
						public void backPrice(String price) {
							// The label's last character is dropped and the rest is parsed into
							// insPrice. It is then matched by string equality against each entry's
							// premium, and the first match fills the Passengers fields. With no
							// match, insPrice changes but those fields keep their earlier values.
							if (!price.equals("否")) {
								price = price.substring(0, price.length() - 1);
								insPrice = Double.parseDouble(price);
								for (int i = 0; i < eModel.getInsTypeCodeLists()
										.size(); i++) {
									if (price
											.equals(eModel
													.getInsTypeCodeLists()
													.get(i)
													.getINSURE_TYPE_PRDPREM())) {
										myPassengers
												.setInsPrice(eModel
														.getInsTypeCodeLists()
														.get(i)
														.getINSURE_TYPE_PRDPREM()
														+ "");
										myPassengers
												.setInsTypeCode(eModel
														.getInsTypeCodeLists()
														.get(i)
														.getINSURE_TYPE_CODE());
										myPassengers.setPsgInsuranceFlg("1");
										break;
									}
								}
								if (myPriceAndPassengers != null) {
									Double myPrice = backUserPrice(eModel1);
									myPriceAndPassengers.backInfo(myPrice,
											myPassengers);
								}

							} else {
								// Choosing "否" clears insurance, then reports the ticket price
								// alone.
								insPrice = 0;
								myPassengers.setInsPrice("");
								myPassengers.setInsTypeCode("");
								myPassengers.setPsgInsuranceFlg("0");
								if (myPriceAndPassengers != null) {
									Double myPrice = backUserPrice(eModel1);
									myPriceAndPassengers.backInfo(myPrice,
											myPassengers);
								}
							}
						}
					}, eModel.getInsMap().getInsPriceMap().getInsPrice());
			// Before the user picks anything, the record is prefilled with the InsPriceMap default
			// price and code.
			myPassengers.setInsPrice(eModel.getInsMap().getInsPriceMap()
					.getInsPrice()
					+ "");
			myPassengers.setInsTypeCode(eModel.getInsMap().getInsPriceMap().getInsCode());
			myPassengers.setPsgInsuranceFlg("1");
		}
		my_bx_list.setAdapter(adapter);
		// insPrice is set again after the adapter is attached. An empty default price counts as 0.
		if ("0".equals(eModel.getIsBx())) {
			insPrice = 0;
		} else {
			if (!TextUtils.isEmpty(eModel.getInsMap().getInsPriceMap()
					.getInsPrice())) {
				insPrice = Double.parseDouble(eModel.getInsMap()
						.getInsPriceMap().getInsPrice());
			} else {
				insPrice = 0;
			}
		}

		return backUserPrice(eModel);
	}

	/**
	 * The price comes from whichever option is checked: full, half or student. That option also
	 * sets TicketType to "1", "2" or "3" and PsgBabyFlg from the rb_xt pair. For example, a full
	 * price of 50.0 with insPrice 3.0 returns 53.0. With no option checked, only insPrice is
	 * returned.
	 */
	private Double backUserPrice(EditOrderInfoModel eModel) {
		
		if (myPassengers == null) {
			myPassengers = new Passengers();
		}
		Double bzPrice = 0.0;
		if (rb_bz01.isChecked()) {
			bzPrice = Double.parseDouble(eModel.getBusCodeModel()
					.getFullPrice());
			myPassengers.setTicketType("1");
		} else if (rb_bz02.isChecked()) {
			bzPrice = Double.parseDouble(eModel.getBusCodeModel()
					.getHalfPrice());
			myPassengers.setTicketType("2");
		} else if (rb_bz03.isChecked()) {
			bzPrice = Double.parseDouble(eModel.getBusCodeModel()
					.getStudentPrice());
			myPassengers.setTicketType("3");
		}
		if (rb_xt01.isChecked()) {
			myPassengers.setPsgBabyFlg("1");
		} else if (rb_xt02.isChecked()) {
			myPassengers.setPsgBabyFlg("0");
		}
		
		return bzPrice + insPrice;
	}

	public interface backPriceAndPassengers {
		public void backInfo(Double myTotal, Passengers passengers);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A button that loses its check also lands here, so one switch between options can report
		// twice.
		if (myPriceAndPassengers != null) {
			Double myPrice = backUserPrice(eModel1);
			myPriceAndPassengers.backInfo(myPrice, myPassengers);
		}
	}

	/**
	 * Until a listener is registered here, check changes and insurance picks update no one; the
	 * delete icon likewise sends nothing.
	 */
	public void getPriceandPassenger(
			backPriceAndPassengers myPriceAndPassengers) {
		this.myPriceAndPassengers = myPriceAndPassengers;

	}
}
