/*
 * Lets the user pick flight segments and passengers of an existing international order to change,
 * then passes the edited order to the flight list. On creation, initView reads the two phone
 * numbers from the intent and wires the endorse button. queryChangeDetail then posts the orderId,
 * parses the reply into the shared order bean, and builds the segment, adult and child adapters
 * from it. The button handler reads selections from those adapters and checks the adult and child
 * rules. It then rewrites the bean's cities, guests and segments, and starts
 * FirstInternationalTicketListActivity in endorse mode.
 */
package com.garvemex.app.common.air.ticket.international;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.InternationalAirEndorseCityAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalAirEndorsePassengerAdapter;
import com.garvemex.app.common.air.ticket.bean.GuestListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalAirBackOrderDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 国际机票改签
 */
public class InternationalAirEndorseActivity extends BaseActivity {
	
	private TextView tv_endorse_stipulate;			//改签政策
	private CustomListView lv_endorse_city;			// 航程信息
	private CustomListView lv_endorse_adult;		// 改签成人列表
	private LinearLayout ll_child_list;				// 改签儿童列表
	private CustomListView lv_endorse_children;		// 改签儿童列表
	
	private TextView tv_endorseAndback_city;
	private Button btn_endorse;
	
	private ArrayList<InternationalFlightListDetailBean> multilList;

	private String customerPhone = "";
	private String airwayPhon = "";
	
	/**
	 * Shared between the response handler, which fills it, and the button handler, which
	 * overwrites its cities, guests and segments before passing it on.
	 */
	private InternationalAirBackOrderDetailBean internationalAirBackOrderDetailBean;
	/**
	 * Saved from the response before any click edits the bean, so a later click can put the
	 * original route back.
	 */
	private String orderStartAirCity;		// 订单原出发城市
	private String orderArrAirCity;			// 订单原到达城市
	
	private InternationalAirEndorseCityAdapter endorseCityAdapter;					// 改签城市适配器
	private InternationalAirEndorsePassengerAdapter adultPassengerAdapter;			// 成人列表适配器
	private InternationalAirEndorsePassengerAdapter childrenPassengerAdapter;		// 儿童列表适配器
	
	/**
	 * All adult and child guests of the order, split by guest type when the detail arrives; the
	 * companion checks compare these totals with what is selected.
	 */
	private ArrayList<GuestListBean> adultList = new ArrayList<GuestListBean>();
	private ArrayList<GuestListBean> childrenList = new ArrayList<GuestListBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_international_air_endorse);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		queryChangeDetail();
	}

	@Override
	protected void initView() {
		multilList = new ArrayList<InternationalFlightListDetailBean>();
		customerPhone = getIntent().getStringExtra("customerPhone");
		airwayPhon = getIntent().getStringExtra("airwayPhon");
		
		tv_endorse_stipulate = (TextView) findViewById(R.id.tv_endorse_stipulate);
		lv_endorse_city = (CustomListView) findViewById(R.id.lv_endorse_city);
		lv_endorse_adult = (CustomListView) findViewById(R.id.lv_endorse_adult);
		ll_child_list = (LinearLayout) findViewById(R.id.ll_child_list);
		lv_endorse_children = (CustomListView) findViewById(R.id.lv_endorse_children);
		tv_endorseAndback_city = (TextView) findViewById(R.id.tv_endorseAndback_city);		
		btn_endorse = (Button) findViewById(R.id.btn_endorse);
		btn_endorse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These adapters exist only once queryChangeDetail has parsed a response, and
				// their selections drive every check below.
				ArrayList<GuestListBean> adultBeans = adultPassengerAdapter.getMySelectCommon();
				ArrayList<GuestListBean> childBeans = childrenPassengerAdapter.getMySelectCommon();
				// At least one segment must be selected; the getOrderDetailList().get(0) call
				// further down relies on this.
				if (endorseCityAdapter.getMySelectCommon().size() == 0) {
					showContent("请选择您要改签的航段");
					return;
				}
				if (adultBeans.size() == 0) {
					if (childBeans.size() == 0) {
						showContent("请选择改签乘客");
					}else{
						showContent("儿童乘机需由成人陪同");
					}
					return;
				}else{
					// Two checks run only when the order has children. The first compares the
					// passengers left behind: with 2 adults and 3 children, selecting 1 adult and
					// 1 child gives beaAdult 1 and beaChild 2, and 1 >= 2 / 2 passes. Doubles keep
					// the half exact for odd counts. On failure this check only shows the message
					// and reveals the child list, without returning.
					if (childrenList.size() > 0) {							// 如果有儿童
						double beaChild = childrenList.size() - childBeans.size();
						double beaAdult = adultList.size() - adultBeans.size();
						if (beaAdult >= beaChild / 2) {						// 未改签的成人足以陪同未改签的儿童
							lv_endorse_children.setVisibility(View.GONE);
						}else{
							showContent("一个成人最多能带2个儿童");
							lv_endorse_children.setVisibility(View.VISIBLE);
						}
						
						// The second check caps selected children at twice the selected adults,
						// and it is the only one that stops the flow. For example, 1 adult with 3
						// children gives 3 >= 3 and is rejected, while 1 adult with 2 children
						// passes.
						if (childBeans.size() >= adultBeans.size() * 2 + 1) {
							showContent("一个成人最多能带2个儿童");
							lv_endorse_children.setVisibility(View.VISIBLE);
							return;
						}else{
							lv_endorse_children.setVisibility(View.GONE);
						}
					}
					
					// Selected children are appended to the adult selection list, which then
					// becomes the bean's guest list.
					if (childBeans.size() > 0) {
						for (int i = 0; i < childBeans.size(); i++) {
							adultBeans.add(childBeans.get(i));
						}
					}
					// A single selected segment that the city adapter marks as the end replaces
					// the route with that segment's airports. Any other selection resets the route
					// to the saved original cities, undoing what an earlier click wrote into the
					// same bean.
					if (endorseCityAdapter.getIsEnd() && endorseCityAdapter.getMySelectCommon().size() == 1) {	// 证明选择了最后一段
						internationalAirBackOrderDetailBean.setStartAirCity(endorseCityAdapter.getMySelectCommon().get(0).getStartAirPort());
						internationalAirBackOrderDetailBean.setArrAirCity(endorseCityAdapter.getMySelectCommon().get(0).getArrAirPort());
					}else{
						internationalAirBackOrderDetailBean.setStartAirCity(orderStartAirCity);
						internationalAirBackOrderDetailBean.setArrAirCity(orderArrAirCity);
					}
					
					internationalAirBackOrderDetailBean.setGuestList(adultBeans);
					internationalAirBackOrderDetailBean.setOrderDetailList(endorseCityAdapter.getMySelectCommon());
					
					Intent intent = new Intent(context, FirstInternationalTicketListActivity.class);
					intent.putExtra("lineType", "endorse");
					intent.putExtra("internationalAirBackOrderDetailBean", internationalAirBackOrderDetailBean);
					
					// The start date of the first selected segment becomes the initial search date
					// on the next screen.
					intent.putExtra("selectTime", internationalAirBackOrderDetailBean.getOrderDetailList().get(0).getStartDate());
					
					startActivity(intent);
				}
			}
		});
	}

	
	/**
	 * 国际改签详情查询
	 */
	private void queryChangeDetail() {
		String url = "https://www.ticket-service.example/airticketapi/api/airTicketChange/v1/queryChangeDetail";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		post(params, true, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String resultStr) {
				// The onError string is ignored silently; only an empty response disables the
				// button and shows the network error.
				if ("onError".equals(resultStr)) {
				}else{
					if (!TextUtils.isEmpty(resultStr)) {
						String values = CommonMethod.analysisJSON1(resultStr);
						internationalAirBackOrderDetailBean = new GsonUtil().parse(values, InternationalAirBackOrderDetailBean.class);
						if( internationalAirBackOrderDetailBean != null ) {
							btn_endorse.setEnabled(true);
							// Cleared before refilling so that a repeated response does not
							// duplicate guests.
							adultList.clear();
							childrenList.clear();
							orderStartAirCity = internationalAirBackOrderDetailBean.getStartAirCity();
							orderArrAirCity = internationalAirBackOrderDetailBean.getArrAirCity();
							tv_endorseAndback_city.setText(internationalAirBackOrderDetailBean.getStartAirCity() + " — " +
									   internationalAirBackOrderDetailBean.getArrAirCity());
							
							// 改签城市
							endorseCityAdapter = new InternationalAirEndorseCityAdapter(internationalAirBackOrderDetailBean.getOrderDetailList(), InternationalAirEndorseActivity.this);
							lv_endorse_city.setAdapter(endorseCityAdapter);
							endorseCityAdapter.setData(internationalAirBackOrderDetailBean, customerPhone, airwayPhon);
							
							// 成人列表
							ArrayList<GuestListBean> guestList = internationalAirBackOrderDetailBean.getGuestList();
							for (int i = 0; i < guestList.size(); i++) {
								// Guests with any other type code go into neither list and cannot
								// be selected.
								if ("222001".equals(guestList.get(i).getGuestType())) {			// 成人
									adultList.add(guestList.get(i));
								}else if ("222003".equals(guestList.get(i).getGuestType())) {	// 儿童
									childrenList.add(guestList.get(i));
								}
							}
							
							adultPassengerAdapter = new InternationalAirEndorsePassengerAdapter(adultList, InternationalAirEndorseActivity.this);
							lv_endorse_adult.setAdapter(adultPassengerAdapter);
							
							if (childrenList.size() > 0) {						// 如果儿童列表不为空
								ll_child_list.setVisibility(View.VISIBLE);
							}else{
								ll_child_list.setVisibility(View.GONE);
							}
							
							childrenPassengerAdapter = new InternationalAirEndorsePassengerAdapter(childrenList, InternationalAirEndorseActivity.this);
							lv_endorse_children.setAdapter(childrenPassengerAdapter);
						}
					}else{
						btn_endorse.setEnabled(false);
						showContent(R.string.net_erro);
					}
				}
			}
		});
	}
	
	
	
}
