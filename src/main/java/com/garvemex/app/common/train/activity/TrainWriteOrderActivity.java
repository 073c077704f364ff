/*
 * Collects a train ticket-grab order: departure and arrival stations, travel date, one or more
 * trains, seat types, a service package, a contact phone and passengers, then posts the order to
 * the server. onCreate runs initMethod, which binds views, seeds fields from the launching intent
 * and fetches the default package. Each row opens a picker screen under its own request code, and
 * onActivityResult writes the picker's answer back into shared fields such as checi, showSeatList,
 * selectTime, stopTime, ticketPrice and packageId. grabTicketQuery reads those same fields to
 * build the request. Changing the date or swapping stations calls resetData, so trains and seats
 * must be picked again afterwards.
 */
package com.garvemex.app.common.train.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.BuyTicketLoginActivity;
import com.garvemex.app.common.activity.ChangeNewPhoneActivity;
import com.garvemex.app.common.activity.CommonUserActivity;
import com.garvemex.app.common.activity.ECommonAddPassengersActivity;
import com.garvemex.app.common.activity.TrainAddModifyStudentActivity;
import com.garvemex.app.common.activity.TrainSelectAddressActivity;
import com.garvemex.app.common.adapter.TrainPassengerAdapter;
import com.garvemex.app.common.bean.CertificatesBean;
import com.garvemex.app.common.bean.seatList;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.myenum.grabSeatType;
import com.garvemex.app.common.train.adapter.TrainStudentPassengerAdapter;
import com.garvemex.app.common.train.adapter.TrainWriteDetailAdapter;
import com.garvemex.app.common.train.bean.GenerateGrabForm;
import com.garvemex.app.common.train.bean.PackageList;
import com.garvemex.app.common.train.bean.passengerList;
import com.garvemex.app.date.CustomTrainCalendaerActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements CommonUserActivity.onSelectItemListener so a passenger selection can be handed back
 * through onItem; initView registers this instance as that static listener.
 */
public class TrainWriteOrderActivity extends BaseActivity implements View.OnClickListener,CommonUserActivity.onSelectItemListener{
	
	private TextView tv_time,tv_start,tv_end,tv_checi,tv_seat,tv_prescription,mTvCommonProblem;
	
	/**
	 * Trains chosen for the grab. Index 0 is sent as trainNo and the rest as trainNos[i-1];
	 * resetData empties it.
	 */
	private ArrayList<trainList> checi;
	
	private EditText tv_receiver;
	private ImageView im_zhuanhuan;
	private boolean YNLOGIN = false;
	
	/**
	 * Union of seat types over all trains in checi, deduplicated by seat type in setData, and
	 * passed to the seat picker.
	 */
	private ArrayList<seatList> showSeatList;
	
	private TrainWriteDetailAdapter adapter;
	private TrainStudentPassengerAdapter adapter1;
	private CustomListView clv_passenger;
	
	private String packageId,packageName;
	
	private TextView tv_package_content;
	/**
	 * Passenger list used when ticketType is "2" (the student path); filled by the student
	 * editor's 903 result.
	 */
	private List<passengerList> selectCommon;
	/**
	 * Passenger list used for every other ticket type; replaced wholesale by onItem and edited by
	 * the delete callback of adapter.
	 */
	private List<com.garvemex.app.common.bean.passengerList> selectCommons;
	
	/**
	 * Grab deadline, two hours before the earliest departure in checi on selectTime; showStopTime
	 * sets it, resetData sets it to "" and it is sent as stopTime.
	 */
	private String stopTime;
	
	private PopupWindow pop;
	/**
	 * selectAddress is "start" or "end" and tells the 903 result which station field to fill;
	 * ticketPrice comes from the intent seat or the seat picker and feeds the discount check.
	 */
	private String selectAddress,ticketPrice;
	/**
	 * YNRotate blocks a second swap until the icon animation ends; YNCLICK blocks a second submit
	 * while the order request is in flight.
	 */
	private Boolean YNRotate = true,YNCLICK = true;
	/**
	 * Hold the swapped station names while the out-animations run; animClick writes them into the
	 * fields when those animations end.
	 */
	private String startSite,endSite;
	/**
	 * When true, the text typed into tv_receiver is validated and sent as mbPhone; when false, the
	 * stored username phone is used instead.
	 */
	private boolean isShow = false;
	private String ticketType;
	
	private boolean mSubmit = true;
	
	/**
	 * phone is the stored "username" preference; selectTime is the travel date string, and its
	 * dashes are stripped before it is sent as departDate.
	 */
	private String phone,selectTime;
	/**
	 * isShowDialog becomes true once any passenger is flagged for warning or discount. isShow2
	 * makes the member-limit popup appear only once, so the next submit goes through.
	 */
	private boolean isShowDialog=false;
	private boolean isShow2=false;
	/**
	 * Set when any regular passenger has isUser "0"; it is passed to the order screen after a
	 * successful submit.
	 */
	private boolean isUser = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_writeorder_activity);
		initMethod();
	}
	
	@Override
	protected void initMethod() {
		// initView must run first because getPackage's callback writes into tv_package_content and
		// dataProcessing writes into the other fields.
		initView();
		getPackage();
		phone = (String) SharedPreferencesUtils.getParam(this, "username", "");
		ticketType = getIntent().getStringExtra("ticketType");
		
		// With a stored phone, the field shows the form returned by commonUtils.getPhone, and
		// isShow stays false so the raw stored phone is what gets validated and sent.
		if (!TextUtils.isEmpty(phone)) {
			isShow = false;
			tv_receiver.setText(commonUtils.getPhone(phone));
		}else {
			isShow = true;
			tv_receiver.setText("");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void initView() {
		// The lists are created before dataProcessing runs, because setData and resetData clear
		// and fill them.
		selectCommons = new ArrayList<com.garvemex.app.common.bean.passengerList>();
		selectCommon = new ArrayList<passengerList>();
		pop = new PopupWindow();
		CommonUserActivity.setOnSelectItemListener(this);
		showSeatList = new ArrayList<seatList>();
		checi = new ArrayList<trainList>();
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_start.setOnClickListener(this);
		
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_end.setOnClickListener(this);
		
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_checi = (TextView) findViewById(R.id.tv_checi);
		
		tv_seat = (TextView) findViewById(R.id.tv_seat);
		
		tv_prescription = (TextView) findViewById(R.id.tv_prescription);
		
		im_zhuanhuan = (ImageView) findViewById(R.id.im_zhuanhuan);
		mTvCommonProblem = (TextView) findViewById(R.id.tv_common_problem);
		mTvCommonProblem.setOnClickListener(this);
		
		im_zhuanhuan.setOnClickListener(this);
		
		findViewById(R.id.rl_tv_time).setOnClickListener(this);
		findViewById(R.id.rl_checi).setOnClickListener(this);
		findViewById(R.id.rl_seat).setOnClickListener(this);
		findViewById(R.id.rl_add).setOnClickListener(this);
		
		//选择出行人
		adapter = new TrainWriteDetailAdapter(selectCommons, this, context,new TrainPassengerAdapter.delItem() {
			
			@Override
			public void item(int i) {
				selectCommons.remove(i);
				adapter.notifyDataSetChanged();
			}
		});
		clv_passenger = (CustomListView) findViewById(R.id.clv_passenger);
		clv_passenger.setAdapter(adapter);
	
		tv_receiver = (EditText) findViewById(R.id.tv_receiver);
		findViewById(R.id.iv_select_passager).setOnClickListener(this);
		
		//选择套餐
		findViewById(R.id.rl_taocan).setOnClickListener(this);
		findViewById(R.id.mt_tab_text_right).setOnClickListener(this);
		tv_package_content = (TextView) findViewById(R.id.tv_package_content);
		
		findViewById(R.id.bt_submit).setOnClickListener(this);
		
		// Runs after every view is bound, since it may write tv_time, the station fields,
		// tv_checi, tv_seat and tv_prescription.
		dataProcessing();
		
		// Any focus change, whether gaining or losing focus, switches to the typed number for the
		// rest of the screen's life.
		tv_receiver.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				isShow = true;
			}
		});
		
		tv_receiver.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
			}
			
			@SuppressLint("WrongConstant")
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * 抢票登录状态
	 */
	private void getTrainLoginState() {
		RequestParams params = new RequestParams("https://www.ticketing.example/trainticketapi/api/trainTicket/trainAccountLogin");
		params.addBodyParameter("loginModel", "1");
		post(params, false, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				// post reports failure as the literal string "onError"; a failure or a JSON error
				// leaves the screen unchanged.
				if (!"onError".equals(result)) {
				try {
					JSONObject json = new JSONObject(result);
					JSONObject values = json.getJSONObject("values");
					JSONObject resu = values.getJSONObject("result");
					String code = resu.getString("code");
					if ("000000".equals(code)) {//成功
						YNLOGIN = true;
						if (ticketType!=null&&"2".equals(ticketType)) {
							Intent intent=new Intent(TrainWriteOrderActivity.this, TrainAddModifyStudentActivity.class);
							intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommons);
							startActivityForResult(intent, 902);
						}else {
							Intent intent=new Intent(TrainWriteOrderActivity.this, CommonUserActivity.class);
							intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommon);
							intent.putExtra("type", "9");
							startActivityForResult(intent, 909);
						}
						
					}else if ("999999".equals(code)||"511422".equals(code)) {//弹出登录提示框
						setTrainLoginPop();
					}else if ("511418".equals(code)) {//12306维护时间
						YNLOGIN = false;
						Toast.makeText(TrainWriteOrderActivity.this, "23:00-6:00为12306系统维护时间，该期间不能登录12306账号", Toast.LENGTH_SHORT).show();
					} else if ("511419".equals(code)) {
						String userName=SaveData.getName2(TrainWriteOrderActivity.this, "trainUserName");
						String passWord=SaveData.getName2(TrainWriteOrderActivity.this, "trainPassWord");
						Bundle bundle = new Bundle();
						bundle.putString("accountNo", userName);
						bundle.putString("accountPwd", passWord);
						bundle.putString("loginModel", "0");
						openActivity(TrainLoginVerifyAct.class, bundle);
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
			}
		});
	}
	
	/**
	 	获取套餐包集合
	 */
	private void getPackage(){
		// Fetches the package list and takes its last entry as the default, formatting the name as
		// name + "  ¥" + money + "/人". For example, money 20 gives "...  ¥20/人", which the
		// rl_taocan click later maps to package type "2".
		RequestParams params = new RequestParams("https://www.ticketing.example/trainticketapi/api/trainGrabOrder/trainTicketQueryGrabPackage");
		post(params, false, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				// On failure, or when analysisJSON1 returns null, both values become "" and
				// setPackage is not called, so the label keeps its layout text.
				if ("onError".equals(result)) {
					packageName = "";
					packageId = "";
				}else{
					String json1 = CommonMethod.analysisJSON1(result);
					if (json1 != null) {
						PackageList packagelist = GsonUtil.parse(json1, PackageList.class);
						if (packagelist!=null&&packagelist.getPackageList().size()>0) {
							packageName = packagelist.getPackageList().get(packagelist.getPackageList().size() - 1).getPackageName()+"  ¥"+packagelist.getPackageList().get(packagelist.getPackageList().size() - 1).getPackageMoney()+"/人";
							packageId = packagelist.getPackageList().get(packagelist.getPackageList().size() - 1).getPackageId();
						}
						setPackage();
					}else{
						packageName = "";
						packageId = "";
					}
				}
			}
		});
	}
	/**
	 *  获取传递过来的车次实体类，并处理数据
	 */
	private void dataProcessing() {
		// Intent "type" picks the source of the initial values: 0 means today plus the located
		// city, 1 means a single train passed in as mTrainList, 4 means station names only. Any
		// other value leaves only departDate applied.
		int type = getIntent().getIntExtra("type", 0);
		
		String departDate=getIntent().getStringExtra("departDate");
		// departDate is applied before the switch, so type 0 overwrites both selectTime and
		// tv_time with today.
		if (!CommonMethod.judgmentString(departDate)) {
			String time2Format = commonUtils.getTimeToDates(commonUtils.getDateToTime(departDate));
			String today = commonUtils.getToday(departDate);
			tv_time.setText(time2Format +" "+today);
			selectTime=departDate;
		}
		
		switch (type) {
		case 0:
			selectTime=commonUtils.getTimeAndDatess1(System.currentTimeMillis());
			String time1Format = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
			String today = commonUtils.getToday(selectTime);
			tv_time.setText(time1Format +" "+today);
			//定位获取当前城市
			new GetAddressInfo(context, new GetAddressInfo.backAddressInfo() {
				@Override
				public void backAMapLocation(AMapLocation amapLocation) {
					// The located city name is shown as the start station with every "市" removed.
					String add1 = amapLocation.getCity().replace("市","");
					tv_start.setText(add1);
				}
			});
			break;
		case 1:
			trainList ticket = (trainList) getIntent().getSerializableExtra("mTrainList");
			if (ticket != null) {
				tv_start.setText(ticket.getFromStation());
				tv_end.setText(ticket.getToStation());
				
				ArrayList<trainList> list = new ArrayList<trainList>();
				list.add(ticket);
				setData(list);
				
				// A position other than -1 indexes the passed train's seat list; it fills the seat
				// label and ticketPrice, then computes the deadline.
				int position = getIntent().getIntExtra("position", -1);
				if (position !=-1) {
					tv_seat.setText(ticket.getSeatList().get(position).getSeatName());
					ticketPrice = ticket.getSeatList().get(position).getTicketPrice();
					showStopTime();
				}
			}
			break;
		case 4:
			String fromStation=getIntent().getStringExtra("fromStation");
			String toStation=getIntent().getStringExtra("toStation");
			if (!CommonMethod.judgmentString(fromStation)) {
				tv_start.setText(fromStation);
			}
			if (!CommonMethod.judgmentString(toStation)) {
				tv_end.setText(toStation);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 车次选择逻辑
	 * @param ticket
	 */
	private void setData(ArrayList<trainList> ticket) {
		resetData();
		checi.addAll(ticket);
		StringBuffer btn_checi = new StringBuffer();
		for (int i = 0; i < checi.size(); i++) {
			if (i == 0) {
				btn_checi.append(getString(R.string.rob_select_no,checi.get(i).getTrainNo()));
			}else{
				btn_checi.append(getString(R.string.rob_select_no1,checi.get(i).getTrainNo()));
			}
		}
		// When the joined label equals the literal "null(优先)", the field is left empty and shows a
		// hint instead.
		if (btn_checi.toString().equals("null(优先)")) {
			tv_checi.setHint("请选择出发车次，建议多选");
		}else{
			tv_checi.setText(btn_checi.toString());
		}
		
		tv_seat.setText("");

		// 合并所有车次的座位类型，去掉重复的
		showSeatList.addAll(checi.get(0).getSeatList());
		for(int j = 1;j<checi.size();j++){
			ArrayList<seatList> seatList = checi.get(j).getSeatList();
			for (int i = 0; i < seatList.size(); i++) {
				Boolean YNFalse1 = false;
				for (int j2 = 0; j2 < showSeatList.size(); j2++) {
					if (seatList.get(i).getSeatType().equals(showSeatList.get(j2).getSeatType())) {
						YNFalse1 = true;
					}
				}
				if (!YNFalse1) {
					showSeatList.add(seatList.get(i));
				}
			}
		}


	}
	/**
	 * Finds the earliest departure by reading "HH:mm" as an integer, so "07:45" becomes 745 and
	 * "13:05" becomes 1305. The deadline is that departure on selectTime minus two hours, so 07:45
	 * gives 05:45. If the deadline has already passed, a message is shown and resetData drops the
	 * trains and seats. Otherwise the first 16 characters of the deadline string are shown in
	 * tv_prescription.
	 */
	private void showStopTime(){
		int a = 2359;
		int b = -1;
		for(int i = 0;i<checi.size();i++){
			int c = Integer.parseInt(checi.get(i).getDepartureTime().replace(":", ""));
			if (a>c) {
				a=c;
				b=i;
			}
		}
		if (b != -1) {
			// 最早车次发车前两小时截止
			long time = commonUtils.getDateToTime11(selectTime+" "+checi.get(b).getDepartureTime())-2*60*60*1000;
			if(time < System.currentTimeMillis()){
				showContent(R.string.rob_select);
				resetData();
			}else{
				stopTime = commonUtils.getTimeAndDatess(time);
				tv_prescription.setVisibility(View.VISIBLE);
				tv_prescription.setText(getString(R.string.rob_train_sj,stopTime.substring(0, 16)));
			}
		}
	}
	
	/**
	 * Clears everything derived from the train choice. Callers use it whenever the date, route or
	 * train list changes, so the user has to choose trains and seats again.
	 */
	private void resetData(){
		stopTime = "";
		tv_prescription.setVisibility(View.GONE);
		showSeatList.clear();
		checi.clear();
		tv_checi.setText("");
		tv_seat.setText("");
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.bt_submit:
			// While a submit is in flight YNCLICK is false and taps are ignored; the request
			// callback sets it back to true.
			if (YNCLICK) {
				grabTicketQuery();
			}
			break;
		case R.id.tv_end:
			selectAddress = "end";
			selectAddress();
			break;
		case R.id.tv_start:
			selectAddress = "start";
			selectAddress();
			break;
		case R.id.mt_tab_text_right:
			if (CommonMethod.YNUserBackBoolean(context)) {
				Intent intent = new Intent(context, TrainRobAvtivity.class);
				intent.putExtra("ticketType", ticketType);
				startActivity(intent);
			}else{
				CommonMethod.toLogin1(context);
			}
			break;
		case R.id.rl_add:
			getTrainLoginState();
			break;
		case R.id.im_zhuanhuan:
			addressSwitch();
			break;
		case R.id.rl_tv_time:
			// The "premiseDate" preference (default 1) is passed to the calendar as trainDateTime;
			// the chosen date returns under request 904 with result 903.
			int trainDateTime = (Integer) com.garvemex.app.chat.SharedPreferencesUtils.getParam(context, "premiseDate", 1);
			Intent intent = new Intent(context, CustomTrainCalendaerActivity.class);
			intent.putExtra("trainDateTime", trainDateTime);
			intent.putExtra("type", "qp");
			startActivityForResult(intent, 904);
			break;
		case R.id.rl_checi:
			// The train list needs date, start and end; if judgmentString flags them, a message is
			// shown and the picker does not open.
			if (CommonMethod.judgmentString(tv_time.getText().toString().trim(),tv_start.getText().toString().trim(),tv_end.getText().toString().trim())) {
				showContent(R.string.rob_time_s_e);
				return;
			}else{
				Intent intent1 = new Intent(this, TrainTicketlistActivity.class);
				intent1.putExtra("fromStation", tv_start.getText().toString().trim());
				intent1.putExtra("toStation", tv_end.getText().toString().trim());
				intent1.putExtra("fromDate", selectTime);
				startActivityForResult(intent1, 1);
			}
			break;
		case R.id.rl_seat:
			// Seat choice is only possible once the train label has text. The current seat label
			// is passed as "weizhi" along with the union list.
			if (!CommonMethod.judgmentString(tv_checi.getText().toString().trim())) {
				Intent intent2 = new Intent(context, TrainSeatlistActivity.class);
				intent2.putExtra("seatList", showSeatList);
				intent2.putExtra("weizhi", tv_seat.getText().toString());
				startActivityForResult(intent2, 2);
			}else{
				showContent(getString(R.string.rob_select_no2));
				return;
			}
			break;
		case R.id.iv_select_passager:
			// Opens the system contact picker; the chosen contact arrives as request 900.
			startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI),900);
			break;
		case R.id.rl_taocan:
			// The package type sent to the chooser is read back from the price in the label:
			// "¥30/人" maps to "3", "¥20/人" to "2" and "¥0/人" to "1". Any other label opens
			// nothing.
			if (tv_package_content.getText().toString().contains("¥30/人")) {
				Intent intentPackage = new Intent(context, TrainChoosePackageActivity.class);
				intentPackage.putExtra("type", "3");
				startActivityForResult(intentPackage, 111);
			}else if (tv_package_content.getText().toString().contains("¥20/人")) {
				Intent intentPackage = new Intent(context, TrainChoosePackageActivity.class);
				intentPackage.putExtra("type", "2");
				startActivityForResult(intentPackage, 111);
			}else if (tv_package_content.getText().toString().contains("¥0/人")) {
				Intent intentPackage = new Intent(context, TrainChoosePackageActivity.class);
				intentPackage.putExtra("type", "1");
				startActivityForResult(intentPackage, 111);
			}
			break;
		case R.id.tv_common_problem:
			this.startActivity(new Intent(context,UserMyOpinionActivity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * 提交订单
	 */
	private void grabTicketQuery(){
		// Checks run in a fixed order: route, date, trains and seats; then the receiver phone;
		// then passengers; then the discount check. The first failure shows its message and stops.
		if (CommonMethod.judgmentString(tv_start.getText().toString().trim(),tv_end.getText().toString().trim(),
				tv_time.getText().toString().trim(),tv_checi.getText().toString().trim(),tv_seat.getText().toString().trim())) {
			showContent(R.string.rob_time_s_e1);
			return;
		}
		if (CommonMethod.judgmentString(tv_receiver.getText().toString().trim())) {
			showContent(R.string.rob_select_phpne);
			return;
		}else{
			// The phone that is validated matches the one that will be sent: the typed text when
			// isShow is true, the stored phone otherwise.
			if (isShow) {
				if (!commonUtils.isPhone(tv_receiver.getText().toString().trim())) {
					showContent(R.string.rob_select_phpne1);
					return;
				}
			}else{
				if (!commonUtils.isPhone(phone)) {
					showContent(R.string.rob_select_phpne1);
					return;
				}
			}
		}
		if (selectCommons.size() == 0&&selectCommon.size() == 0) {
			if (ticketType!=null&&"2".equals(ticketType)) {
				showContent(R.string.rob_select_ck);
				return;
			}else{
				showContent(R.string.rob_select_ck);
				return;
			}
		}
		//ticketType为"2"时不判断优惠
		if (ticketType==null||!"2".equals(ticketType)) {
			List<com.garvemex.app.common.bean.passengerList> passengerList = CommonMethod.FortunellaVenosaDiscount(selectCommons,ticketPrice);
			String warningMsg = "";
			String discountMsg = "";
			for (int i = 0; i <passengerList.size() ; i++) {
				if (passengerList.get(i).isWarning() || passengerList.get(i).isDiscount()) {
					isShowDialog = true;
					warningMsg = passengerList.get(i).getWarningMsg()!=null ? passengerList.get(i).getWarningMsg() : "";
					discountMsg = passengerList.get(i).getDiscountMsg()!=null ? passengerList.get(i).getDiscountMsg() : "";
				}
			}
			// The popup is shown once per screen and the submit stops there. Because isShow2 stays
			// true, the next tap skips this block and posts the order.
			if (isShowDialog && !isShow2 ) {
				isShow2 = true;
				YNCLICK = true;
				String[] split = discountMsg.split("、");
				String discountMsg1 = "";
				String warningMsg1 = "";
				for (int i = 0; i < split.length; i++) {
					if (i == split.length-1) {
						discountMsg1 += split[i];
					}else {
						discountMsg1 += split[i] + "、";
					}
				}
				
				// The popup text is the warning text followed, when the discount text is not
				// empty, by a sentence naming it; otherwise only the warning text is shown.
				PopupUtils.showMemberLimit(TrainWriteOrderActivity.this, warningMsg+ (!TextUtils.isEmpty(discountMsg1)?("尊敬的"+discountMsg1+"会员，您的优惠额度已不足,请及时升级。"):warningMsg1));
				return;
			}
		}
		
		RequestParams params = new RequestParams("https://www.ticketing.example/trainticketapi/api/trainGrabOrder/v2/trainTicketGrabOrderNew");
		params.addBodyParameter("fromStation", tv_start.getText().toString().trim());
		params.addBodyParameter("toStation", tv_end.getText().toString().trim());
		// Example: with trains A, B and C, A is sent as trainNo, B as trainNos[0] and C as
		// trainNos[1].
		params.addBodyParameter("trainNo", checi.get(0).getTrainNo());
		params.addBodyParameter("packageId", packageId);
		params.addBodyParameter("departDate", selectTime.replaceAll("-", ""));
		params.addBodyParameter("stopTime", stopTime);
		if (isShow) {
			params.addBodyParameter("mbPhone", tv_receiver.getText().toString());
		}else{
			params.addBodyParameter("mbPhone", phone);
		}
		for (int i = 1; i < checi.size(); i++) {
			params.addBodyParameter("trainNos["+(i-1)+"]", checi.get(i).getTrainNo());
		}
		
		// The seat label is split on "、" and each piece is mapped through grabSeatType.getCode
		// into seatType[j], so the label's wording must match those names.
		String[] seatType = tv_seat.getText().toString().trim().split("、");
		for (int j = 0; j < seatType.length; j++) {
			params.addBodyParameter("seatType["+j+"]", grabSeatType.getCode(seatType[j]));
		}

		//学生票
		if (ticketType!=null&&"2".equals(ticketType)) {
			for (int i = 0; i < selectCommon.size(); i++) {
				if (selectCommon.get(i).getGuestType().equals("222001")||selectCommon.get(i).getGuestType().equals("222002")) {
					params.addBodyParameter("guestInfo["+i+"].guestType", "222001");
				}else {
					params.addBodyParameter("guestInfo["+i+"].guestType", selectCommon.get(i).getGuestType());
				}
				params.addBodyParameter("guestInfo["+i+"].idType", selectCommon.get(i).getIdType());
				params.addBodyParameter("guestInfo["+i+"].sex", selectCommon.get(i).getSex());
				params.addBodyParameter("guestInfo["+i+"].passengerName", selectCommon.get(i).getPassengerName());
				params.addBodyParameter("guestInfo["+i+"].pid", selectCommon.get(i).getPid());
				params.addBodyParameter("guestInfo["+i+"].phone", selectCommon.get(i).getPhone());
				params.addBodyParameter("guestInfo["+i+"].email", selectCommon.get(i).getEmail());
				params.addBodyParameter("guestInfo["+i+"].passengerUniquer", selectCommon.get(i).getPassengerUniquer());	                //乘客uuid*
			}
		}else {
			for (int i = 0; i < selectCommons.size(); i++) {
				if ("0".equals(selectCommons.get(i).getIsUser())) {
					isUser = true;
				}
				if (selectCommons.get(i).getGuestType().equals("222001")||selectCommons.get(i).getGuestType().equals("222002")) {
					params.addBodyParameter("guestInfo["+i+"].guestType", "222001");
				}else {
					params.addBodyParameter("guestInfo["+i+"].guestType", selectCommons.get(i).getGuestType());
				}
				params.addBodyParameter("guestInfo["+i+"].idType", selectCommons.get(i).getCheckType());
				params.addBodyParameter("guestInfo["+i+"].sex", selectCommons.get(i).getSex());
				params.addBodyParameter("guestInfo["+i+"].passengerName", selectCommons.get(i).getPassengerName());
				params.addBodyParameter("guestInfo["+i+"].pid", selectCommons.get(i).getCheckNum());
				params.addBodyParameter("guestInfo["+i+"].phone", selectCommons.get(i).getPhone());
				params.addBodyParameter("guestInfo["+i+"].email", selectCommons.get(i).getEmail());
				params.addBodyParameter("guestInfo["+i+"].passengerUniquer", selectCommons.get(i).getPassengerUniquer());	                //乘客uuid*
			}
		}
		
		
		// Cleared just before posting and set back to true first thing in the callback, whatever
		// the outcome.
		YNCLICK = false;
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				YNCLICK = true;
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				}else{
					try {
						JSONObject json = new JSONObject(result);
						JSONObject values = json.getJSONObject("values");
						JSONObject resu = values.getJSONObject("result");
						// The same "result" object is also read as a string so GsonUtil can parse
						// it into GenerateGrabForm for the grab order id.
						String result1 = values.getString("result");
						String code = resu.getString("code");
						String msg = resu.getString("msg");
						
						if ("000000".equals(code)) {//成功

							GenerateGrabForm bean = GsonUtil.parse(result1,GenerateGrabForm.class);
							
							Intent intent = new Intent(context, TrainOrderActivity.class);
							intent.putExtra("grapOrderId", bean.getGrapOrderId());	
							intent.putExtra("isUser", isUser);	

							startActivity(intent);
						}else if ("221527".equals(code)) {
							showContent(msg);
							Intent intent = new Intent(context, ChangeNewPhoneActivity.class);
							intent.putExtra("CHANGE_PHONE_NUM", 0);
							startActivity(intent);
						}else if ("221520".equals(code)) {
							showContent(msg);
							startActivity(new Intent(context, UserMyDataActivity.class));
						}else if ("511314".equals(code)||"511315".equals(code)||"511316".equals(code)) {
							String[] fu = msg.split(";");
							showDialog1(fu);
						}else{
							showContent(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro);
					}
				}
			}
		});
	}

	/**
	 * Shows each piece of the server message on its own line, with a "去完善" button that opens the
	 * passenger editor. The custom view is set after show(), once the dialog's window exists.
	 */
	public void showDialog1(String[] cardnum) {
		String card = "";
		for (int i = 0; i < cardnum.length; i++) {
			card += cardnum[i]+"\n";
		}
		View view = View.inflate(this,R.layout.dialog_check_phone_number, null);
		TextView yes = (TextView) view.findViewById(R.id.tv_content);
		TextView no = (TextView) view.findViewById(R.id.tv_check);
		
		final Dialog dialog1 = new AlertDialog.Builder(this).create(); // 创建对话框
		dialog1.setCancelable(true);
		dialog1.setCanceledOnTouchOutside(true);
		dialog1.show(); // 显示对话框
		
		dialog1.getWindow().setContentView(view);
		
		yes.setText(card);
		no.setText("去完善");
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the passenger editor with the non-student list under request 902. For a
				// non-student order that result replaces selectCommons through onItem.
				Intent intent=new Intent(TrainWriteOrderActivity.this, ECommonAddPassengersActivity.class);
				intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommons);
				intent.putExtra("type", "2");
				intent.putExtra("ticketLimit", "5");
				startActivityForResult(intent, 902);
				dialog1.dismiss();
			}
		});
	}
	
	/**
	 * The picked name returns under request 903 with result 902 and goes into the field named by
	 * selectAddress.
	 */
	private void selectAddress(){
		Intent intent = new Intent(context, TrainSelectAddressActivity.class);
		startActivityForResult(intent, 903);
	}
	
	/**
	 * 互换两地点
	 */
	private void addressSwitch(){
		if (YNRotate) {
			YNRotate = false;
			
			startSite = tv_start.getText().toString();
			endSite = tv_end.getText().toString();
			
			if (CommonMethod.judgmentString(startSite,endSite)) {
				showContent(getString(R.string.rob_select_address));
				YNRotate = true;
			}else{
				resetData();
				startSite = endSite;
				endSite = tv_start.getText().toString();
				
				Animation imageanim = AnimationUtils.loadAnimation(context, R.anim.imageanim);
				animClick(imageanim,0);
				im_zhuanhuan.startAnimation(imageanim);     //开始动画
	
				Animation tv_anim_out = AnimationUtils.loadAnimation(context, R.anim.train_tv_anim_out);  //载入XML文件
				animClick(tv_anim_out,1);
				tv_start.startAnimation(tv_anim_out);     //开始动画
	
				Animation tv_anim_out1 = AnimationUtils.loadAnimation(context,R.anim.train_tv_anim_out1);  //载入XML文件
				animClick(tv_anim_out1, 2);
				tv_end.startAnimation(tv_anim_out1);     //开始动画
			}
		}
	}
	/**
	 * 添加动画监听器
	 * @param anim  需要添加动画监听器的动画
	 * @param type  动画监听器的类型
	 */
	private void animClick(Animation anim,final int type) {
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				switch (type) {
				case 0:
					YNRotate  = true;
					break;
				case 1:
					if (startSite != null) {
						tv_start.setText(startSite);
					}else{
						tv_start.setText("");
					}
					Animation tv_anim_in = AnimationUtils.loadAnimation(TrainWriteOrderActivity.this, R.anim.train_tv_anim_in);  //载入XML文件
					tv_start.startAnimation(tv_anim_in);     //开始动画
					break;
				case 2:
					if (endSite != null) {
						tv_end.setText(endSite);
					}else{
						tv_end.setText("");
					}
					Animation tv_anim_in1 = AnimationUtils.loadAnimation(context,R.anim.train_tv_anim_in1);  //载入XML文件
					tv_end.startAnimation(tv_anim_in1);     //开始动画
					break;
				}
			}
		});
	}
	
	/**
	 * Colours the text from "¥" to the end. For example, "X  ¥20/人" has "¥20/人" coloured.
	 * packageName must contain "¥" for the span start to be valid.
	 */
	private void setPackage() {
		int indexOf = packageName.indexOf("¥");
		
		SpannableString spannableString = new SpannableString(packageName);

		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kq_ff9600)), indexOf,packageName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置指定位置的文字颜色

		spannableString.setSpan(this, indexOf, packageName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_package_content.setText(spannableString);
	}
	
	/**
	 * 装返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Each request code accepts one specific resultCode; any other code is ignored. Cases 1, 2
		// and 111 expect 1, 2 and 1; 903 expects 902; 904 expects 903.
		switch (requestCode) {
		case 1:    //选择车次
			if (resultCode == 1) {
				// The returned list replaces the trains through setData, which also clears the
				// seat label and deadline.
				ArrayList<trainList> ticket = (ArrayList<trainList>) data.getSerializableExtra("checi");
				setData(ticket);
			}
			break;
		case 2:    //选择座位
			if (resultCode == 2) {
				// The first seat name goes through CommonMethod.PositionConversion and the rest
				// through rob_select_no1. The deadline is then recomputed because it depends on
				// the trains and the date.
				ArrayList<String> seatList = data.getStringArrayListExtra("seatType");
				ticketPrice = data.getStringExtra("ticketPrice");
				StringBuffer btn_seat = new StringBuffer();
				for (int i = 0; i < seatList.size(); i++) {
					if (i == 0) {
						btn_seat.append(CommonMethod.PositionConversion(seatList.get(i)));
					}else{
						btn_seat.append(getString(R.string.rob_select_no1,seatList.get(i)));
					}
				}
				tv_seat.setText(btn_seat.toString());
				
				showStopTime();
				
			}
			break;
		case 903: //选择地址
			if (resultCode == 902) {
				if ("start".equals(selectAddress)) {
					startSite = data.getStringExtra("dataName");
					tv_start.setText(startSite);
				}else if ("end".equals(selectAddress)) {
					endSite = data.getStringExtra("dataName");
					tv_end.setText(endSite);
				}
			}
			break;
		case 904: //选择乘车时间
			if (resultCode == 903) {
				// A new date clears the trains and seats, since train numbers and the deadline
				// depend on the date.
				selectTime = data.getStringExtra("date");
				String time2Format = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
				String today = commonUtils.getToday(selectTime);
				tv_time.setText(time2Format +" "+today);
				resetData();
			}
			break;
		case 111:  //选择套餐包
			// packageName comes from the chooser's result. An empty packageId is normalised to ""
			// before the label is redrawn.
			if (resultCode == 1) {
				packageId = data.getStringExtra("packageId");
				packageName = data.getStringExtra("packageName");
				if (!TextUtils.isEmpty(packageId)) {
					setPackage();
				}else{
					packageId = "";
					setPackage();
				}
			}
			break;
		case 900://选择联系人电话
            if (resultCode == -1) {
                String shown = tv_receiver.getText().toString();
                commonUtils.getPhone(this, data, tv_receiver);
                // A number picked from contacts replaces the field text and sets isShow to true,
                // so the field text is used. A contact without a number leaves both as they were.
                if (!shown.equals(tv_receiver.getText().toString())) {
                    isShow = true;
                }
            }
			break;
		case 902:
			// The passenger editor that showDialog1 opens answers 902 with the non-student list.
			if (resultCode == 902 && (ticketType==null||!"2".equals(ticketType))) {
				onItem((List<com.garvemex.app.common.bean.passengerList>) data.getSerializableExtra("selectCommon"));
			}
			// The student editor answers with result 903. The list is replaced and a student
			// adapter takes over clv_passenger, whose delete callback edits the new list.
			if (resultCode ==903 ) {
				selectCommon.clear();
				selectCommon = (List<passengerList>) data.getSerializableExtra("selectCommon");
				adapter1 = new TrainStudentPassengerAdapter(selectCommon,this, new TrainStudentPassengerAdapter.delItem() {
					@Override
					public void item(int i) {
						selectCommon.remove(i);
						adapter1.notifyDataSetChanged();
					}
				});
				clv_passenger.setAdapter(adapter1);
			}
			break;
		default:
			break;
			}
		}

	@Override
	public void onItem(List<com.garvemex.app.common.bean.passengerList> selectList) {
		selectCommons = selectList;
		 for (int i = 0; i < selectList.size() ; i++) {
			String checkType = selectList.get(i).getCheckType();
			if (checkType != null) {
				ArrayList<CertificatesBean> papersList = selectList.get(i).getPapersList();
				for (int j = 0; j <papersList.size() ; j++) {
					String papersType = selectList.get(i).getPapersList().get(j).getPapersType();
					String papersNo = selectList.get(i).getPapersList().get(j).getPapersNo();
					if (checkType.equals(papersType)) {
						selectList.get(i).setPid(papersNo);
						selectList.get(i).setIdType(papersType);
						break;
					}
				}
				if (selectList.get(i).getPid() == null) {
					selectList.get(i).setPid(" ");
					selectList.get(i).setIdType(" ");
				}
			}else {
				selectList.get(i).setPid(selectList.get(i).getPapersList().get(0).getPapersNo());
				selectList.get(i).setIdType(selectList.get(i).getPapersList().get(0).getPapersType());
				selectList.get(i).setCheckNum(selectList.get(i).getPapersList().get(0).getPapersNo());
				selectList.get(i).setCheckType(selectList.get(i).getPapersList().get(0).getPapersType());
			}
		}
		// A new adapter is built over the new list; its delete callback removes from
		// selectCommons, which is now that same list.
		adapter = new TrainWriteDetailAdapter(selectList, this, context,new TrainPassengerAdapter.delItem() {
			@Override
			public void item(int i) {
				selectCommons.remove(i);
				adapter.notifyDataSetChanged();
			}
		});

		clv_passenger.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Shows a full-screen login prompt centred on rl_add and dims the window to 0.5 alpha; the
	 * dismiss listener restores alpha 1. Cancel closes the popup and finishes the screen. The
	 * login button opens BuyTicketLoginActivity with type "5". A background drawable is set so
	 * that touches outside the popup can dismiss it.
	 */
	private void setTrainLoginPop() {
		View contentView = View.inflate(this, R.layout.dialog_login_train, null);
		pop.setContentView(contentView);
		pop.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		pop.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		pop.showAtLocation((View) findViewById(R.id.rl_add), Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
		pop.setContentView(contentView);
		
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		TextView tv_go_login = (TextView) contentView.findViewById(R.id.tv_go_login);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				finish();
			}
		});
		tv_go_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("type", "5");
				openActivity(BuyTicketLoginActivity.class, bundle);
				pop.dismiss();
			}
		});
		
		setBackgroundAlpha(0.5f);//设置屏幕透明度
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {//popupWindow消失的时候恢复成原来的透明度
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
	}
}
