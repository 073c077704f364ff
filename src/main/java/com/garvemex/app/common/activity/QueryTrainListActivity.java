/*
 * Shows the train tickets between two stations on one date, and lets the user filter, sort and
 * pick a train to order or to grab a ticket. Each query posts the stations, ticket type and date,
 * then passes the result through four stages. clearUselessData fills mLists, the screen* methods
 * build the filter options from it, screenConditionRoute narrows it into screen_Lists, and
 * sortShow copies that into mLists_show, which the adapter displays. The filter screen returns its
 * choices through onActivityResult, which re-runs only the local filtering. isRefresh decides
 * whether onResume queries again.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.adapter.TrainTicketListAdapter;
import com.garvemex.app.common.bean.TrainScreening;
import com.garvemex.app.common.bean.seatList;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.bean.trainTicketQuery;
import com.garvemex.app.common.train.activity.TrainChangesDetailActivity;
import com.garvemex.app.common.train.activity.TrainWriteOrderActivity;
import com.garvemex.app.myview.DateSelection;
import com.garvemex.app.net.Net_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 火车票列表
 */
public class QueryTrainListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The four sort check boxes, in the order they are registered, so click() can index them and
	 * keep at most one checked.
	 */
	List<CheckBox> mBoxs = new ArrayList<>();
	// 日期选择控件
	private DateSelection time_select;
	// 列表
	private ListView lv_trainticketlist;
	// 列表适配器
	private TrainTicketListAdapter adapter;
	// 没有车票时显示图片
	private ImageView ig_show;
	// 排序按钮
	private CheckBox r_bt_ks,r_bt_cf,r_bt_pj,r_bt_yp;
	//返回 调换出发到达
	private ImageView mt_tab_image_left,center_ig;
	//出发 到达
	private TextView tv_start,tv_end;
	// 筛选条件
	private TextView mt_tab_text_right;
	//数据源
	private List<trainList> mLists = new ArrayList<>();
	//被筛选数据
	private List<trainList> screen_Lists = new ArrayList<>();
	//显示数据
	private List<trainList> mLists_show = new ArrayList<>();
	//出发城市
	private List<TrainScreening> all_startSite = new ArrayList<>();
	//到达城市
	private List<TrainScreening> all_endstartSite = new ArrayList<>();
	//座位类型
	private List<TrainScreening> all_seat = new ArrayList<>();
	//出发时间
	private ArrayList<String> TimeSelect = new ArrayList<>();
	//出发站 到达站 出发日期 票类型 类型
	private String startSite,endSite,fromDate,ticketType,type = "0";
	//预留时间
	private int premiseDate;
	/**
	 * Refreshed from SaveData on each item selection; the grab-ticket button reads the same key
	 * again itself.
	 */
	private String isDataComplata;
	/**
	 * The launch extras, kept so selectActivity can forward orderId, guestId and ticketType later.
	 */
	Bundle  bundle;
	//只看高铁动车 是否选择了过滤
	private Boolean YN_G = false,YN_REQUIREMENT = false;
	/**
	 * True means the next onResume queries the server again. It is cleared before opening the
	 * filter screen so the filter result is not overwritten by a fresh query.
	 */
	private boolean isRefresh=true;
	private TextView mTvGrabTicket;
	/**
	 * Read before initView, because initView uses it to decide whether to start the grab-ticket
	 * animation; any value other than "1", or an empty one, starts it.
	 */
	private String mShowTrain=String.valueOf(0);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The grab-ticket click stores "1" under this key, so the animation stops for later
		// visits.
		mShowTrain = SaveData.getString(QueryTrainListActivity.this, "ticket_anim",String.valueOf(0));
		setContentView(R.layout.activity_query_trainticketlist);
		initMethod();
	}
	
	@Override
	protected void initMethod() {
		initView();
		click();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isRefresh) {
			trainTicketQuery();
		}
		// Clears the three coupon and product keys to empty strings on every resume, including
		// returns from the order screens.
		SaveData.cacheName2(QueryTrainListActivity.this, "couponUnique", "");
		SaveData.cacheName2(QueryTrainListActivity.this, "couponPosition", "");
		SaveData.cacheName2(QueryTrainListActivity.this, "selectSuitableProId", "");
	}
	@Override
	protected void initView() {
		//预留时间
		premiseDate=(int)SharedPreferencesUtils.getParam(QueryTrainListActivity.this, "premiseDate",1);
		time_select = (DateSelection) findViewById(R.id.time_select);
		lv_trainticketlist = (ListView) findViewById(R.id.lv_trainticketlist);
		// The row callback sends route 2 along with the adapter's own type, which selectActivity
		// forwards to showGrabTicket when a seat is sold out.
		adapter = new TrainTicketListAdapter(mLists_show, QueryTrainListActivity.this,  new TrainTicketListAdapter.positionOnClick() {
			@Override
			public void selectPosition(int position, int type) {
				selectActivity(position,2,type);
			}
		});
		lv_trainticketlist.setAdapter(adapter);
		ig_show = (ImageView) findViewById(R.id.ig_show);
		r_bt_ks = (CheckBox) findViewById(R.id.r_bt_ks);
		r_bt_cf = (CheckBox) findViewById(R.id.r_bt_cf);
		r_bt_pj = (CheckBox) findViewById(R.id.r_bt_pj);
		r_bt_yp = (CheckBox) findViewById(R.id.r_bt_yp);
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		center_ig = (ImageView) findViewById(R.id.center_ig);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
		mBoxs.add(r_bt_ks);
		mBoxs.add(r_bt_cf);
		mBoxs.add(r_bt_pj);
		mBoxs.add(r_bt_yp);

		// Every extra is required except YN_G and TimeSelect; fromDate must be non-null because
		// trainTicketQuery calls replace on it.
		bundle = getIntent().getExtras();
		startSite = bundle.getString("fromStation");
		endSite = bundle.getString("toStation");
		ticketType = bundle.getString("ticketType");
		type = bundle.getString("type");
		fromDate = bundle.getString("fromDate");
		YN_G = bundle.getBoolean("YN_G",false);
		// May be null; screenConditionRoute replaces a null with an empty list before using it.
		TimeSelect = getIntent().getStringArrayListExtra("TimeSelect");
		tv_start.setText(startSite);
		tv_end.setText(endSite);
		mTvGrabTicket = (TextView) findViewById(R.id.tv_grab_ticket);
		if (!TextUtils.isEmpty(mShowTrain)) {
			if(!mShowTrain.equals(String.valueOf(1))) {
				setAnim(mTvGrabTicket);
			}
		}else {
			setAnim(mTvGrabTicket);
		}
		mTvGrabTicket.setOnClickListener(this);
	}

	private void click() {
		for (int i = 0; i < mBoxs.size(); i++) {
			final int item = i;
			mBoxs.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking one box unchecks the others first. Each of those fires this
					// listener with false and runs its own branch on mLists_show. sortShow runs
					// last and rebuilds the list from screen_Lists, so that earlier work is
					// overwritten.
					if(isChecked) {
						for (int j = 0; j < mBoxs.size(); j++) {
							if(j !=item){
								mBoxs.get(j).setChecked(false);
							}
						}
						sortShow();
					}else{
						// Unchecking the active box passes the shown list through
						// CommonMethod.toTurn instead of rebuilding it from screen_Lists.
						List<trainList> mLists = new ArrayList<>();
						mLists.addAll(CommonMethod.toTurn(mLists_show));
						mLists_show.clear();
						mLists_show.addAll(mLists);
						adapter.notifyDataSetChanged();
						showToast();
					}
				}
			});
		}

		time_select.getMySelect(new DateSelection.getSelectTime() {
			@Override
			public void setDate(String text) {
				// A new date from the picker triggers a full server query, which also resets the
				// station and seat options.
				fromDate = text;
				trainTicketQuery();
			}
		});

		lv_trainticketlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A plain row tap uses route 1, which never starts the grab flow while the train
				// has at least one ticket; type2 of -1 is unused on this path.
				selectActivity(position, 1, -1);
			}
		});
		mt_tab_image_left.setOnClickListener(this);
		mt_tab_text_right.setOnClickListener(this);
		center_ig.setOnClickListener(this);
	}

	/**选择去哪个界面*/
	private void selectActivity(int position, int type, int type2) {
		if (CommonMethod.YNUserBackBoolean(this)) {
			isDataComplata = SaveData.getName2(context, "isDataComplata");
			Intent intent = null;
			// Here the parameter type (1 row tap, 2 adapter callback) differs from the field
			// this.type, which marks the change route.
			if (HaveATicket(adapter.getItem(position))) {
				if("1".equals(this.type)){
					intent = new Intent(QueryTrainListActivity.this,TrainChangesDetailActivity.class);// 改签
					intent.putExtra("trainList", adapter.getItem(position));
					intent.putExtra("fromDate",fromDate);// 改签日期
					intent.putExtra("orderId",bundle.getString("orderId"));
					intent.putExtra("guestId",bundle.getString("guestId"));
					intent.putExtra("dateTime", premiseDate);
					intent.putExtra("selectTime", fromDate);
					intent.putExtra("ticketType", bundle.getString("ticketType"));
				}else{
					if (type == 1) {
						// Only ticketType "1" and "2" produce an intent; any other value leaves
						// intent null and nothing starts.
						if (bundle.getString("ticketType").equals("1")) {
							intent = new Intent(QueryTrainListActivity.this, EditTrainOrderActivity.class);//普通票
							intent.putExtra("trainList", adapter.getItem(position));
							intent.putExtra("fromDate", fromDate);
						} else if (bundle.getString("ticketType").equals("2")) {
							intent = new Intent(QueryTrainListActivity.this, TrainStudentTicketActivity.class);//学生票
							intent.putExtra("trainList", adapter.getItem(position));
							intent.putExtra("selectTime", fromDate);
							intent.putExtra("fromDate", fromDate);
							intent.putExtra("dateTime", premiseDate);
						}
					} else if (type == 2) {
						// On route 2 a single seat class with a count of 0 is enough to go to
						// grabbing, even when other classes still have tickets.
						Boolean YN_FF = false;
						trainList trainList = adapter.getItem(position);
						List<seatList> seat_Lists = trainList.getSeatList();
						for (int i = 0; i < seat_Lists.size(); i++) {
							int count = Integer.parseInt(seat_Lists.get(i).getTicketCount());
							if (count == 0) {
								YN_FF = true;
								break;
							}
						}
						if(YN_FF){
							showGrabTicket(adapter.getItem(position), type2);//抢票
						}else{
							if (bundle.getString("ticketType").equals("1")) {
								intent = new Intent(QueryTrainListActivity.this, EditTrainOrderActivity.class);
								intent.putExtra("trainList", adapter.getItem(position));
								intent.putExtra("fromDate", fromDate);
							} else if (bundle.getString("ticketType").equals("2")) {
								intent = new Intent(QueryTrainListActivity.this, TrainStudentTicketActivity.class);
								intent.putExtra("trainList", adapter.getItem(position));
								intent.putExtra("fromDate", fromDate);
								intent.putExtra("dateTime", premiseDate);
							}
						}
					}
				}
			} else {
				showGrabTicket(adapter.getItem(position), 2);//抢票
			}
			// isRefresh is set again so the list is re-queried when the user comes back from the
			// order screen.
			if (intent != null) {
				isRefresh = true;
				startActivity(intent);
			}
		}else{
			CommonMethod.toLogin1(this);
		}
	}

	/**
	 * Sums ticketCount over all seat classes and returns true only for a positive total. An empty
	 * seat list returns false, so such a train always goes to the grab flow.
	 */
	private Boolean HaveATicket(trainList trainList) {
		if (trainList.getSeatList().size() > 0) {
			int count = 0;
			for (seatList seatList : trainList.getSeatList()) {
				count = count + Integer.parseInt(seatList.getTicketCount());
			}
			if (count > 0) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Both branches open TrainWriteOrderActivity with type 1. TYPE 1 attaches the train only when
	 * it is non-null, while the other branch always attaches it.
	 */
	private void showGrabTicket(trainList trainList, int TYPE) {
		if (CommonMethod.YNUserBackBoolean(this)) {
			if(TYPE==1){
				Intent it = new Intent(QueryTrainListActivity.this, TrainWriteOrderActivity.class);
				it.putExtra("type", 1);
				it.putExtra("departDate", fromDate);
				it.putExtra("ticketType", ticketType);
				if(trainList != null){
					it.putExtra("mTrainList", trainList);
				}
				startActivity(it);
			}else{
				Intent it = new Intent(QueryTrainListActivity.this, TrainWriteOrderActivity.class);
				it.putExtra("type", 1);
				it.putExtra("mTrainList", trainList);
				it.putExtra("ticketType", ticketType);
				it.putExtra("departDate", fromDate);
				startActivity(it);
			}
		}else{
			CommonMethod.toLogin1(this);
		}
	}

	@SuppressLint("WrongConstant")
	private void trainTicketQuery() {
		// The list is emptied before the request, so the old results never stay on screen while
		// the new ones load.
		ig_show.setVisibility(View.GONE);
		mLists_show.clear();
		adapter.notifyDataSetChanged();
		RequestParams params = new RequestParams("http://www.ticketservice.example/trainticketapi/api/trainTicket/v1/selectTrainTicket");
		params.addBodyParameter("fromStation", startSite);
		params.addBodyParameter("toStation", endSite);
		params.addBodyParameter("ticketType", ticketType);
		// The date is sent without dashes, so a yyyy-MM-dd value becomes yyyyMMdd.
		params.addBodyParameter("fromDate", fromDate.replace("-", ""));
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// "onError" is the failure marker the callback uses, and it is checked before any
				// parsing.
				if("onError".equals(result)){
					showContent(R.string.net_erro);
					showToast();
				}else{
					String result_success = CommonMethod.analysisJSON3(result);
					if (result_success != null) {
						trainTicketQuery trainTicketQuery = GsonUtil.parse(result_success, trainTicketQuery.class);
						// Order matters: mLists must be filled before the options are built from
						// it, and the options must exist before screenConditionRoute counts them.
						// The rebuilt options are all unselected, so after a fresh query only
						// TimeSelect still filters.
						clearUselessData(trainTicketQuery.getTrainList());
						screenStartSite();
						screenEndSite();
						screenSeat();
						screenConditionRoute();
					} else {
						showToast();
					}
				}
			}
		});
	}

	//---------------------------------------------筛选---------------------------------------------------------------

	/**
	 * 条件筛选
	 * **/
	private void screenConditionRoute() {
		screen_Lists.clear();
		int count = 0;
		//出发城市
		Boolean YN = false;
		for (int i = 0; i < all_startSite.size(); i++) {
			if(all_startSite.get(i).getYn_condition()){
				count++;
			}
		}
		if(count != all_startSite.size() && count != 0){
			YN_REQUIREMENT = true;
			YN = true;
		}
		if(YN){
			for (int i = 0; i < all_startSite.size(); i++) {
				if(all_startSite.get(i).getYn_condition()){
					for (int j = 0; j < mLists.size(); j++) {
						if(mLists.get(j).getFromStation().equals(all_startSite.get(i).getCondition())){
							screen_Lists.add(mLists.get(j));
						}
					}
				}
			}
		}else{
			// When the station group does not filter, screen_Lists starts as a full copy of
			// mLists; the later groups then narrow it in place.
			screen_Lists.addAll(mLists);
		}
		//到达城市
		count = 0;
		YN = false;
		for (int i = 0; i < all_endstartSite.size(); i++) {
			if(all_endstartSite.get(i).getYn_condition()){
				count++;
			}
		}
		if(count!=all_endstartSite.size() && count!=0){
			YN = true;
			YN_REQUIREMENT = true;
		}
		List<trainList> list = new ArrayList<>();
		if(YN){
			for (int i = 0; i < all_endstartSite.size(); i++) {
				if(all_endstartSite.get(i).getYn_condition()){
					for (int j = 0; j < screen_Lists.size(); j++) {
						if(screen_Lists.get(j).getToStation().equals(all_endstartSite.get(i).getCondition())){
							list.add(screen_Lists.get(j));
						}
					}
				}
			}
			screen_Lists.clear();
			screen_Lists.addAll(list);
		}
		//座位类型
		count = 0;
		YN = false;
		for (int i = 0; i < all_seat.size(); i++) {
			if(all_seat.get(i).getYn_condition()){
				count++;
			}
		}
		if (count!=all_seat.size() && count!=0){
			list.clear();
			YN = true;
			YN_REQUIREMENT = true;
		}
		if(YN){
			// A train passes when at least one selected seat class on it has a ticketCount above
			// zero. A selected class that is sold out does not count.
			for (int	i = 0; i < screen_Lists.size(); i++) {
				ArrayList<seatList> seatLists = screen_Lists.get(i).getSeatList();
				YN = false;
				for (int j = 0; j < seatLists.size(); j++) {
					for (int j2 = 0; j2 < all_seat.size(); j2++) {
						if(all_seat.get(j2).getYn_condition() && seatLists.get(j).getSeatName().equals(all_seat.get(j2).getCondition()) && Integer.parseInt(seatLists.get(j).getTicketCount())>0){
							YN = true;
							break;
						}
					}
					if(YN){
						break;
					}
				}
				if(YN){
					list.add(screen_Lists.get(i));
				}
			}
			screen_Lists.clear();
			screen_Lists.addAll(list);
		}
		//乘车时间
		if(TimeSelect == null){
			TimeSelect = new ArrayList<>();
		}
		// An empty time list skips this step, and so does a list of exactly 4 entries.
		if((TimeSelect.size() != 0) && (TimeSelect.size() != 4)) {
			YN_REQUIREMENT = true;
			list.clear();
			for (int i = 0; i < screen_Lists.size(); i++) {
				if(accordWithTime(screen_Lists.get(i).getDepartureTime())){
					list.add(screen_Lists.get(i));
				}
			}
			screen_Lists.clear();
			screen_Lists.addAll(list);
		}
		if(YN_REQUIREMENT){
			// The flag is reset here so the next run starts clean, and the filter tab colour shows
			// whether this run narrowed the list.
			YN_REQUIREMENT = false;
			mt_tab_text_right.setTextColor(getResources().getColor(R.color.kq_ffb400));
		}else{
			mt_tab_text_right.setTextColor(getResources().getColor(R.color.white));
		}
		sortShow();
	}

	/**
	 * Only the first checked box counts. Keys map as ks→1 run time, cf→4 departure time, pj→2
	 * price and yp→3 total tickets; the yp result also passes through CommonMethod.toTurn.
	 */
	private void sortShow() {
		mLists_show.clear();
		if(r_bt_ks.isChecked()){
			mLists_show.addAll(timeConsuming(1));
		}else if(r_bt_cf.isChecked()){
			mLists_show.addAll(timeConsuming(4));
		}else if(r_bt_pj.isChecked()){
			mLists_show.addAll(timeConsuming(2));
		}else if(r_bt_yp.isChecked()){
			mLists_show.addAll(CommonMethod.toTurn(timeConsuming(3)));
		}else{
			mLists_show.addAll(screen_Lists);
		}
		adapter.notifyDataSetChanged();
		showToast();
	}




	/**按耗时、票价、余票或出发时间排序*/
	private List<trainList> timeConsuming(int i) {
		List<trainList> lists = new ArrayList<>();
		lists.addAll(screen_Lists);
		for (int j = 0; j < lists.size()-1; j++) {
			for (int j2 = 0; j2 < lists.size()-1; j2++) {
				double d = 0 , d2 = 0;
				try {
					if(i == 1){
						d = Double.parseDouble((lists.get(j2)).getRunTimeSpan());
						d2 = Double.parseDouble((lists.get(j2+1)).getRunTimeSpan());
					}else if (i == 2) {
						d = Double.parseDouble((lists.get(j2)).getTicketPrice());
						d2 = Double.parseDouble((lists.get(j2+1)).getTicketPrice());
					}else if (i == 3) {
						for (int j3 = 0; j3 < lists.get(j2).getSeatList().size(); j3++) {
							d += Double.parseDouble((lists.get(j2)).getSeatList().get(j3).getTicketCount());
						}
						for (int j3 = 0; j3 < lists.get(j2+1).getSeatList().size(); j3++) {
							d2 += Double.parseDouble((lists.get(j2+1)).getSeatList().get(j3).getTicketCount());
						}
					}else if (i == 4) {
						d = Double.parseDouble((lists.get(j2)).getDepartureTime().replace(":", "").trim());
						d2 = Double.parseDouble((lists.get(j2+1)).getDepartureTime().replace(":", "").trim());
					}
				} catch (Exception e) {
				}
				if(CommonMethod.judgmentString(d+"")){
					d=0;
				}
				if(CommonMethod.judgmentString(d2+"")){
					d2=0;
				}
				// The swap is done with inserts and removes. For [A,B]: add(0,B) gives [B,A,B],
				// remove(1) gives [B,B], add(1,A) gives [B,A,B], and remove(2) gives [B,A].
				if(d > d2){
					trainList list = lists.get(j2);
					lists.add(j2,lists.get(j2+1));
					lists.remove(j2+1);
					lists.add(j2+1,list);
					lists.remove(j2+2);
				}
			}
		}
		return lists;
	}

	/**过滤没用的数据*/
	private void clearUselessData(List<trainList>  trainList) {
		mLists.clear();
		if(YN_G){
			for (int i = 0; i < trainList.size(); i++) {
				if(trainList.get(i).getDepartureTime().contains(":")){
					if(trainList.get(i).getTrainNo().contains("G") || trainList.get(i).getTrainNo().contains("D")){
						mLists.add(trainList.get(i));
					}
				}
			}
		}else{
			for (int i = 0; i < trainList.size(); i++) {
				if(trainList.get(i).getDepartureTime().contains(":")){
					mLists.add(trainList.get(i));
				}
			}
		}
	}

	/**
	 * 将旅途中的出发站筛选出来
	 */
	private void screenStartSite() {
		all_startSite.clear();
		for (int i = 0; i < mLists.size(); i++) {
			Boolean YN = true;
			for (int j = 0; j < all_startSite.size(); j++) {
				if(mLists.get(i).getFromStation().equals(all_startSite.get(j).getCondition())){
					YN = false;
					break;
				}
			}
			if(YN){
				TrainScreening trainScreening = new TrainScreening(mLists.get(i).getFromStation(), false);
				all_startSite.add(trainScreening);
			}
		}
	}

	/**
	 * 将旅途中的到达站筛选出来
	 */
	private void screenEndSite() {
		all_endstartSite.clear();
		for (int i = 0; i < mLists.size(); i++) {
			Boolean YN = true;
			for (int j = 0; j < all_endstartSite.size(); j++) {
				if(mLists.get(i).getToStation().equals(all_endstartSite.get(j).getCondition())){
					YN = false;
					break;
				}
			}
			if(YN){
				TrainScreening trainScreening = new TrainScreening(mLists.get(i).getToStation(), false);
				all_endstartSite.add(trainScreening);
			}
		}
	}

	/**
	 * 筛选座位类型
	 */
	private void screenSeat() {
		all_seat.clear();
		List<seatList> seatLists = null;
		for (int i = 0; i < mLists.size(); i++) {
			 seatLists = mLists.get(i).getSeatList();
			for (int j = 0; j < seatLists.size(); j++) {
				Boolean YN = true;
				for (int k = 0; k < all_seat.size(); k++) {
					if(seatLists.get(j).getSeatName().equals(all_seat.get(k).getCondition())){
						YN = false;
						break;
					}
				}
				if(YN){
					TrainScreening trainScreening = new TrainScreening(seatLists.get(j).getSeatName(), false);
					all_seat.add(trainScreening);
				}
			}
		}
	}

	/**
	 * 判断出发时间在不在范围内
	 */
	private Boolean accordWithTime(String departureTime) {
		Boolean YN = false;
		for (int i = 0; i < TimeSelect.size(); i++) {
			String[] str = TimeSelect.get(i).split("-");
			int A = Integer.parseInt(str[0].replace(":", ""));
			int B = Integer.parseInt(str[1].replace(":", ""));
			int C = Integer.parseInt(departureTime.replace(":", ""));
			if((C >= A) && (C <= B)){
				YN = true;
				break;
			}
		}
		return YN;
	}

	/**
	 * 没有车票时显示图片
	 * 
	 */
	@SuppressLint("WrongConstant")
	private void showToast() {
		// Called after every change to mLists_show, so the empty-state image follows the visible
		// list.
		if (mLists_show.size() > 0) {
			ig_show.setVisibility(View.GONE);
		} else {
			ig_show.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A returned date re-queries the server. Returned filter choices replace the option lists
		// and are re-applied locally without a query. isRefresh is still false at that point, so
		// the following onResume does not overwrite them.
		if(requestCode == 902 && resultCode == 903){
			fromDate = data.getStringExtra("date");
			time_select.setTextTime(fromDate);
			trainTicketQuery();
		}else if (requestCode == 903 &&  resultCode == 903) {
			//筛选条件
			all_startSite.clear();
			all_startSite.addAll((List<TrainScreening>)data.getExtras().getSerializable("all_startSite"));
			all_endstartSite.clear();
			all_endstartSite.addAll((List<TrainScreening>)data.getExtras().getSerializable("all_endstartSite"));
			all_seat.clear();
			all_seat.addAll((List<TrainScreening>)data.getExtras().getSerializable("all_seat"));
			TimeSelect.clear();
			TimeSelect.addAll(data.getStringArrayListExtra("TimeSelect"));
			screenConditionRoute();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.mt_tab_image_left:
			finish();
			break;
		//调换出发到达
		case R.id.center_ig:
			// On the change route ("1") the stations stay fixed. Otherwise the labels swap and the
			// fields are read back from them before querying again.
			if(!"1".equals(type)){// 改签不能调换出发地路线
				tv_start.setText(endSite);
				tv_end.setText(startSite);
				startSite = tv_start.getText().toString();
				endSite = tv_end.getText().toString();
				trainTicketQuery();
			}
			break;
			//筛选条件
		case R.id.mt_tab_text_right:
			Intent intent_TrainNumber = new Intent(QueryTrainListActivity.this, TrainFilterConditionActivity.class);
			Bundle  bundle = new Bundle();
			// The current option lists go to the filter screen and come back through
			// onActivityResult with request code 903.
			bundle.putSerializable("all_startSite", (Serializable)all_startSite);
			bundle.putSerializable("all_endstartSite", (Serializable)all_endstartSite);
			bundle.putSerializable("all_seat", (Serializable)all_seat);
			bundle.putStringArrayList("TimeSelect",TimeSelect);
			intent_TrainNumber.putExtras(bundle);
			isRefresh=false;
			startActivityForResult(intent_TrainNumber, 903);
			break;
		//抢票
		case R.id.tv_grab_ticket:
			if (CommonMethod.YNUserBackBoolean(this)) {
				// A stored "1" sends the user to the profile screen instead of ordering.
				if("1".equals(SaveData.getName2(context, "isDataComplata"))){
					showContent("请先完善个人资料!");
					startActivity(new Intent(QueryTrainListActivity.this, UserMyDataActivity.class));
				}else {
					SaveData.putString(this, "ticket_anim", "1");
					mTvGrabTicket.clearAnimation();
					Intent it = new Intent(QueryTrainListActivity.this, TrainWriteOrderActivity.class);
					// The grab flow gets a train that holds only the two stations, since no
					// specific train was chosen.
					trainList trainList = new trainList();
					trainList.setFromStation(startSite);
					trainList.setToStation(endSite);
					it.putExtra("type", 1);
					it.putExtra("mTrainList", trainList);
					it.putExtra("departDate", fromDate);
					it.putExtra("ticketType", ticketType);
					startActivity(it);
				}
			}else{
				CommonMethod.toLogin1(this);
			}
			break;
		}
	}

	/**
	 * Combines a scale from 1.0 to 1.1 with an upward shift of 150 over 1500 ms, with linear
	 * timing. The set repeats once in REVERSE mode. cancel and reset come before startAnimation so
	 * the set starts from its beginning.
	 */
	private void setAnim(View mTvGrabTicket) {
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation animation=new ScaleAnimation(1.0f,1.1f,1.0f,1.1f);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.INFINITE);
		TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,-150);
		translateAnimation.setRepeatCount(Animation.INFINITE);
		translateAnimation.setRepeatMode(Animation.INFINITE);
		set.addAnimation(animation);
		set.addAnimation(translateAnimation);
		set.setInterpolator(new LinearInterpolator());
		set.setDuration(1500);
		set.setFillAfter(false);
		set.setFillBefore(true);
		set.setRepeatMode(Animation.REVERSE);
		set.setRepeatCount(1);
		set.setStartOffset(10);
		set.cancel();
		set.reset();
		mTvGrabTicket.startAnimation(set);
	}

}
