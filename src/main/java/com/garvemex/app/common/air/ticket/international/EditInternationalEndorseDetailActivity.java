/*
 * Shows one passenger's international date-change record: name, total price, the old and new
 * itineraries with their order lines, and a log list. initMethod runs initView, which binds the
 * views and hides the change-fee and service-fee rows. It then runs queryChangeLogdetail, which
 * posts the intent's orderGuestId. A usable response is parsed into
 * internationalAirEndorseLogDetailBean, and setData builds the screen from it. Each time setData
 * runs it refills oldList and newList and creates fresh adapters.
 */
package com.garvemex.app.common.air.ticket.international;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.InternationalEndorseAndBackLogListAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalEndorseDetailCityAdapter;
import com.garvemex.app.common.air.ticket.bean.BackOrderDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalAirEndorseLogDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalAirEndorseSegmentListBean;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 国际改期处理的页面
 * **/
public class EditInternationalEndorseDetailActivity extends BaseActivity {



	private CustomListView lv_new_endorse_city;//新行程
	private CustomListView lv_old_endorse_city;//原行程
	private InternationalEndorseDetailCityAdapter endorseDetailCityAdapter;
	private InternationalEndorseDetailCityAdapter endorseDetailCityAdapter1;
	private TextView tv_endorse_name;
	private InternationalAirEndorseLogDetailBean internationalAirEndorseLogDetailBean;
	private CustomListView lv_endorse_loginfo; //日志列表
	private TextView  tv_endorse_allprice; //总额
	private TextView  tv_endorse_price; //改期费
	private TextView  tv_endorse_airline_price;//服务费
	private InternationalEndorseAndBackLogListAdapter logListAdapter;
	private TextView tv_new_endorse_startandend; //新始行程
	private TextView tv_old_endorse_startandend; //旧行程
	private RelativeLayout rl_endorse_airline_price;
	private RelativeLayout rl_endorse_price;
	private RelativeLayout rl_endorse_allprice;


	private String customerPhone = "";


	/**
	 * These lists hold the order lines shown under the old and new itineraries; setData clears
	 * both first, so running it again does not duplicate rows.
	 */
	private ArrayList<BackOrderDetailBean> oldList = new ArrayList<BackOrderDetailBean>();
	private ArrayList<BackOrderDetailBean> newList = new ArrayList<BackOrderDetailBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_air_endorse_details);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		queryChangeLogdetail();
	}

	@Override
	protected void initView() {
		customerPhone = getIntent().getStringExtra("customerPhone");
		lv_new_endorse_city = (CustomListView) findViewById(R.id.lv_new_endorse_city);
		lv_old_endorse_city = (CustomListView) findViewById(R.id.lv_old_endorse_city);
		tv_endorse_name = (TextView) findViewById(R.id.tv_endorse_name);
		lv_endorse_loginfo = (CustomListView) findViewById(R.id.lv_endorse_loginfo);
		tv_endorse_allprice = (TextView) findViewById(R.id.tv_endorse_allprice);
		tv_endorse_price = (TextView) findViewById(R.id.tv_endorse_price);
		tv_endorse_airline_price =(TextView) findViewById(R.id.tv_endorse_airline_price);
		tv_new_endorse_startandend = (TextView) findViewById(R.id.tv_new_endorse_startandend);
		tv_old_endorse_startandend = (TextView) findViewById(R.id.tv_old_endorse_startandend);
		rl_endorse_allprice = (RelativeLayout) findViewById(R.id.rl_endorse_allprice);
		rl_endorse_price = (RelativeLayout) findViewById(R.id.rl_endorse_price);
		rl_endorse_airline_price = (RelativeLayout) findViewById(R.id.rl_endorse_airline_price);

		// Both fee rows start hidden, and setData hides them again after filling them.
		rl_endorse_price.setVisibility(View.GONE);
		rl_endorse_airline_price.setVisibility(View.GONE);

	}

	/**
	 * 查询国际航线改期订单详情接口
	 * **/
	private void queryChangeLogdetail(){
		RequestParams params = new RequestParams("https://www.ticketsite.example/airticketapi/api/airTicketChange/v1/queryChangeLogDetail");
		// The guest id is read from the intent when the request is built; initView does not store
		// it.
		params.addBodyParameter("orderGuestId", getIntent().getStringExtra("orderGuestId"));
		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// A result of "onError" is ignored here and shows no message, while an empty
				// result shows the net_erro string.
				if (!"onError".equals(result)) {
					if (!TextUtils.isEmpty(result)) {
						// The string from CommonMethod.analysisJSON1 is parsed by Gson; a null
						// bean skips setData and leaves the views as initView left them.
						String values =CommonMethod.analysisJSON1(result);
						internationalAirEndorseLogDetailBean = new GsonUtil().parse(values, InternationalAirEndorseLogDetailBean.class);
						if(internationalAirEndorseLogDetailBean!=null){
							setData();
						}

					} else {
						showContent(R.string.net_erro);
					}
				}
			}
		});
	}

	public void setData(){
		oldList.clear();
		newList.clear();
		tv_endorse_name.setText(internationalAirEndorseLogDetailBean.getGuestName());
		// Prices arrive as strings. Double.parseDouble throws NumberFormatException on text that
		// is not a number and NullPointerException on null. A value like "1200" becomes 1200.0 and
		// is shown as "¥ 1200.0", because concatenating a double keeps its decimal part.
		double count = Double.parseDouble(internationalAirEndorseLogDetailBean.getCountPrice());
		double chang = Double.parseDouble(internationalAirEndorseLogDetailBean.getChangPrice());
		double service  = Double.parseDouble(internationalAirEndorseLogDetailBean.getServicePrice());

		// The total row is shown only for a strictly positive amount; zero or a negative value
		// hides it.
		if(count>0){
			rl_endorse_allprice.setVisibility(View.VISIBLE);
			tv_endorse_allprice.setText("¥ "+count);
		}else{
			rl_endorse_allprice.setVisibility(View.GONE);
		}
		// These two rows get their text and become visible when positive, but the calls just below
		// hide them again, so the text is set but not shown.
		if(chang>0){
			rl_endorse_price.setVisibility(View.VISIBLE);
			tv_endorse_price.setText("¥ "+chang);
		}
		if(service>0){
			rl_endorse_airline_price.setVisibility(View.VISIBLE);
			tv_endorse_airline_price.setText("¥ "+service);
		}

		//改期费和服务费始终不显示
		rl_endorse_price.setVisibility(View.GONE);
		rl_endorse_airline_price.setVisibility(View.GONE);


		ArrayList<InternationalAirEndorseSegmentListBean> ChangelogLists = internationalAirEndorseLogDetailBean.getSegmentList();

		ArrayList<InternationalAirEndorseSegmentListBean> ChangelogListold = new ArrayList<InternationalAirEndorseSegmentListBean>();
		ArrayList<InternationalAirEndorseSegmentListBean> ChangelogListnew = new ArrayList<InternationalAirEndorseSegmentListBean>();

		// Segments are split by type. "1" goes to the old itinerary, and every other value, null
		// included, goes to the new one.
		for(int i=0;i<ChangelogLists.size();i++){
			if("1".equals(ChangelogLists.get(i).getSegmentType())){
				ChangelogListold.add(ChangelogLists.get(i));
			}else{
				ChangelogListnew.add(ChangelogLists.get(i));
			}
		}

		// Only the first segment of each group is used: its start and arrival cities joined by "—"
		// (for example "A—B") and its order detail list.
		if(ChangelogListold.size()>0){
			tv_old_endorse_startandend.setText(ChangelogListold.get(0).getStartAirCity()+"—"+ChangelogListold.get(0).getArrAirCity());
			oldList.addAll(ChangelogListold.get(0).getOrderDetailList());
		}

		if(ChangelogListnew.size()>0){
			tv_new_endorse_startandend.setText(ChangelogListnew.get(0).getStartAirCity()+"—"+ChangelogListnew.get(0).getArrAirCity());
			newList.addAll(ChangelogListnew.get(0).getOrderDetailList());
		}

		// New adapters are made on every setData call, each wrapping the long-lived newList or
		// oldList.
		endorseDetailCityAdapter = new InternationalEndorseDetailCityAdapter(newList, this);
		lv_new_endorse_city.setAdapter(endorseDetailCityAdapter);

		endorseDetailCityAdapter1 = new InternationalEndorseDetailCityAdapter(oldList, this);
		lv_old_endorse_city.setAdapter(endorseDetailCityAdapter1);

		// The log list is passed straight from the bean to the adapter, without being stored in a
		// field.
		logListAdapter = new InternationalEndorseAndBackLogListAdapter(internationalAirEndorseLogDetailBean.getChangeLogList(),this);
		lv_endorse_loginfo.setAdapter(logListAdapter);

	}

}
