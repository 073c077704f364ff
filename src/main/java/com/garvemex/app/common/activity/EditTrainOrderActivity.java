/*
 * Drives the train order form: it shows one train taken from the "trainList" extra, then lets the
 * user pick a seat class, passengers, seat letters, a contact phone, insurance and a coupon before
 * posting a booking. initView must run before anything else reads mTrainList, and initMethod then
 * builds the seat-class grid and starts the insurance query. onResume checks the train-account
 * login state, which decides which passenger picker opens. Passenger pickers answer through
 * onActivityResult, which fills each passenger's ID fields, rebuilds the list adapter and resets
 * the seat marks. Those marks live in the shared booleans array, capped by setSelect at the
 * passenger count. On submit the form is checked, alrdselect turns the marks into a seat string
 * and submitOrder posts everything.
 */
package com.garvemex.app.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.adapter.TrainPassengerAdapter;
import com.garvemex.app.common.adapter.TrainSeatAdapter;
import com.garvemex.app.common.air.ticket.adapter.AirInsuranceAdapter;
import com.garvemex.app.common.bean.CertificatesBean;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.bean.insurInfo;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.common.bean.seatList;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.common.train.activity.TrainLoginVerifyAct;
import com.garvemex.app.common.train.activity.TrainWriteOrderActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

@SuppressLint("SimpleDateFormat")
public class EditTrainOrderActivity extends BaseActivity implements OnClickListener,
AdapterView.OnItemClickListener {
	/**
	 * Filled once by setTextView with the from station; the four fields below get the to station,
	 * departure time, arrival time and train number.
	 */
	private TextView tv_edord_start;

	private TextView tv_edord_end;

	private TextView tv_edord_starttime;

	private TextView tv_edord_endtime;

	private TextView tv_edord_shift;

	/**
	 * Shows selectCommon; a new TrainPassengerAdapter is set on it each time a passenger picker
	 * returns.
	 */
	private CustomListView clv_passenger;

	private TrainSeatAdapter trainSeatAdapter;

	/**
	 * Grid of seat classes from mTrainList's seat list; taps go to onItemClick, which moves the
	 * highlight and selectPosition.
	 */
	private CustomGridView cgv_seat;

	/**
	 * Recomputed by checkBabyAndChildCount from each passenger's guest type; submit refuses a
	 * BABY_COUNT above zero, and children with no ADULT_COUNT.
	 */
	private int ADULT_COUNT, CHILD_COUNT, BABY_COUNT;

	/**
	 * Set from adapter.getCount() in allMoney and at submit, so it matches the rows shown in the
	 * passenger list.
	 */
	int selectCount;

	/**
	 * First row of seat letters. setSelectType hides it for seat types other than "4", "3", "11"
	 * and "12", and initView also hides it when chooseSeatClass is set and not "0".
	 */
	private LinearLayout ll_line_selectseat;

	/**
	 * The five letters of the first row map to booleans slots 0 to 4 in this order, through the
	 * onClick cases and setSelectTextSeat.
	 */
	private TextView tv_selectseat_a;
	private TextView tv_selectseat_b;
	private TextView tv_selectseat_c;
	private TextView tv_selectseat_d;
	private TextView tv_selectseat_f;

	/**
	 * Second row of letters, shown only when more than one passenger is chosen; its letters map to
	 * booleans slots 5 to 9.
	 */
	private LinearLayout ll_line_selectseattwo;
	private LinearLayout ll_selectseat_b;
	private LinearLayout ll_selectseat_d;
	private LinearLayout ll_selectseat_b1;
	private LinearLayout ll_selectseat_d1;
	private TextView tv_selectseat_a1;
	private TextView tv_selectseat_b1;
	private TextView tv_selectseat_c1;
	private TextView tv_selectseat_d1;
	private TextView tv_selectseat_f1;

	/**
	 * Shows how many seats are marked out of how many may be marked, written by setSelectSeatNum.
	 */
	private TextView tv_seatselect;

	/**
	 * Grid child that has the highlight; onItemClick resets this child's background before it
	 * highlights the newly tapped one.
	 */
	int itemIndex = 0;

	/**
	 * Index into the seat list whose price, ticket count and seat name are used by allMoney, the
	 * sold-out checks and submit.
	 */
	int selectPosition = 0;

	/**
	 * Null until the first passenger result comes back; setCoupon checks for null, and the other
	 * users run only once passengers exist.
	 */
	private TrainPassengerAdapter adapter;

	private RelativeLayout rl_use_coupon;

	private CheckBox iv_invoice_isneed;

	/**
	 * Departure date from the intent; it feeds the date and weekday labels and is passed on to
	 * TrainWriteOrderActivity.
	 */
	private String fromDate;

	private String runTimeSpan;

	private String startTime;

	private String code;

	/**
	 * Chosen passengers. A picker result replaces the list, the delete callbacks remove rows from
	 * it, and its size is the seat-mark limit.
	 */
	private List<passengerList> selectCommon;

	private RelativeLayout rl_tologin;

	/**
	 * Read from the "trainList" extra in initView and dereferenced there without a check, so this
	 * activity needs that extra.
	 */
	private trainList mTrainList;

	private TextView tv_coupon;

	private insurInfo mInfo = null;

	/**
	 * Chosen coupon, or null when none is chosen. setCoupon has the server check it again whenever
	 * the total may change, and submitOrder sends its unique id or an empty one.
	 */
	private couponList mCouponList = null;

	private EditText et_jstz;

	/**
	 * Price of the chosen seat class, parsed with Double.valueOf; it is read again from the seat
	 * list in allMoney and at submit.
	 */
	private double price = 0;

	/**
	 * Ticket total handed to the coupon screen as "ticketMoney"; for example two passengers at
	 * 100.5 give 201.0.
	 */
	private Double oldMoney = 0.00;
	/**
	 * Cleared just before the booking request is posted and set again as its callback starts, so a
	 * tap during the request does not post a second booking.
	 */
	boolean mSubmit = true;

	/**
	 * Price of the chosen insurance: "0" when none is chosen, and set by the list tap, the
	 * insurance screen result and the insurance query.
	 */
	private String insurancePrice = "5";

	private CustomListView lv_air_insurance;

	private AirInsuranceAdapter insuranceAdapter;

	private List<insurInfo> myList;

	private ImageView iv_contacts;

	private TextView tv_air_insurance_message;

	private TextView tv_insurance_message;

	boolean isUse = false;

	/**
	 * Becomes true when a picker returns passengers and false when the list is emptied; the coupon
	 * and submit actions both require it.
	 */
	boolean isAdd = false;

	/**
	 * isShowDialog is set when any passenger comes back with a warning or a discount flag. isShow
	 * makes the limit popup appear once: the first such submit shows it and returns, and later
	 * submits go past it.
	 */
	private boolean isShowDialog = false;

	private boolean isShow = false;

	/**
	 * Insurance code sent as "insureCode"; an empty string means none is chosen.
	 */
	private String insuranceCode;

	private Button btn_submit_order;

	private String submitPrice;

	private PopupWindow pop;

	private String cutPrice;

	private TextView tv_login_state;

	private RelativeLayout rl_travel_insurance;
	/**
	 * Seat code sent as "seatType". At submit it is worked out by seatType.getCode from the chosen
	 * class's seat name.
	 */
	private String seatType1;
	/**
	 * Contact phone sent with the order. The text watcher keeps it in step with the field and maps
	 * a masked 11-character entry back to the stored number.
	 */
	private String phone;
	private String ticketMoney;

	private TextView tv_username;
	/**
	 * Holds the seat type used by setSelectType after initView and onItemClick. Submit overwrites
	 * it with the seat name just before converting that name to seatType1.
	 */
	private String seatType_21;
	private TextView tv_edord_startweek;
	private TextView tv_edord_startdate;
	private TextView tv_edord_endweek;
	private TextView tv_edord_enddate;
	private ImageView mt_tab_image_left;
	/**
	 * True only after the login check returns "000000". It decides which passenger picker opens
	 * and whether the login row offers the account sheet or the login screen.
	 */
	boolean YNLOGIN = false;
	private TextView tv_jtxx;
	private TextView tv_add_modify_passenger;
	private PopupWindow popupWindow;
	private MyTab myTab;
	private TextView tv_insurance_name;

	/**
	 * insurTypeName and insurTypeUnique come back from the insurance screen under request 1000; a
	 * blank value in either clears the insurance.
	 */
	private String insurTypeName;

	private String insurTypeUnique = "002002";
	/**
	 * Used only to delay the not-logged-in popup by 300 ms after the login check answers.
	 */
	Handler handler;
	private String insureName ="火车（乘客）意外险 5 元";
	/**
	 * Number of true slots in booleans; setSelect counts it again after every tap.
	 */
	private int selectSeatCount = 0;

	/**
	 * Passenger count, used as the cap on seat marks; setSelect sets it again from selectCommon on
	 * every call.
	 */
	private int seatMaxCount = 0;

	/**
	 * Seat string built by alrdselect, for example "2A1D", and sent as "chooseSeats"; it is empty
	 * when nothing is marked.
	 */
	private String chooserSeat = "";

	private int index =0;
	/**
	 * Slot of the last tap that left the count at the cap or one below it. When the cap is
	 * reached, tapping a new slot unmarks this one, so the marks follow the user's latest taps.
	 */
	private int lastIndex = -1;
	/**
	 * Ten seat-letter slots: 0 to 4 are the first row and 5 to 9 the second, both in the order A,
	 * B, C, D, F.
	 */
	private boolean[] booleans ={false,false,false,false,false,false,false,false,false,false};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_train_order);
		// initMethod reads views and mTrainList through initView, so the layout must be set first.
		initMethod();
	}

	@Override
	protected void initMethod() {
		// initView sets mTrainList and cgv_seat, and the grid setup below needs both.
		initView();
		handler = new Handler();
		pop = new PopupWindow();
		// Asynchronous; the default insurance is filled in when the reply arrives, which may be
		// after this method returns.
		getQueryInsurance();
		trainSeatAdapter = new TrainSeatAdapter(mTrainList.getSeatList(),
				this);
		cgv_seat.setHorizontalSpacing(0);
		cgv_seat.setAdapter(trainSeatAdapter);
		trainSeatAdapter.notifyDataSetChanged();
		tv_insurance_name.setText(insureName);
		// Preselects the first seat class with tickets left; for example counts "0", "12", "3"
		// pick index 1. If none is above zero, selectPosition stays 0. Integer.valueOf throws on a
		// count that is not a number.
		List<seatList> seatLists = mTrainList.getSeatList();
		for (int i = 0; i < seatLists.size(); i++) {
			if (Integer.valueOf(seatLists.get(i).getTicketCount()) > 0) {
				itemIndex = i;
				selectPosition = i;

				if (trainSeatAdapter != null) {
                    trainSeatAdapter.setSelectionPosition(i);
                }
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		// The login state is only queried when commonUtils reports that train tickets can be
		// bought at the current time.
		if (commonUtils.checkCurrentTimeCanBuyTrainTicket()) {
			getTrainLoginState();
		}
		super.onResume();
	}

	@Override
	protected void initView() {
		iv_contacts = (ImageView) findViewById(R.id.iv_contacts);
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		// Reading this extra before the fields below matters, because several of those lines call
		// into mTrainList.
		mTrainList = (trainList) getIntent().getSerializableExtra("trainList");
		rl_use_coupon = (RelativeLayout) findViewById(R.id.rl_use_coupon);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		tv_edord_endweek = (TextView) findViewById(R.id.tv_edord_endweek);
		tv_edord_startweek = (TextView) findViewById(R.id.tv_edord_startweek);
		tv_edord_enddate = (TextView) findViewById(R.id.tv_edord_enddate);
		tv_edord_startdate = (TextView) findViewById(R.id.tv_edord_startdate);
		fromDate = getIntent().getStringExtra("fromDate");
		startTime = mTrainList.getDepartureTime();
		runTimeSpan = mTrainList.getRunTimeSpan();
		// The arrival date is derived from the departure date plus runTimeSpan; the departure
		// labels use a span of "0".
		commonUtils.setDateAndWeek(fromDate, runTimeSpan, startTime,
				tv_edord_enddate, tv_edord_endweek);
		commonUtils.setDateAndWeek(fromDate, "0", startTime, tv_edord_startdate,
				tv_edord_startweek);
		selectCommon = new ArrayList<passengerList>();
		et_jstz = (EditText) findViewById(R.id.et_jstz);
		lv_air_insurance = (CustomListView) findViewById(R.id.lv_air_insurance);
		tv_insurance_message = (TextView) findViewById(R.id.tv_insurance_message);
		tv_air_insurance_message = (TextView) findViewById(R.id.tv_air_insurance_message);
		tv_insurance_name = (TextView) findViewById(R.id.tv_insurance_name);
		btn_submit_order = (Button) findViewById(R.id.btn_submit_order);
		rl_travel_insurance = (RelativeLayout) findViewById(R.id.rl_travel_insurance);
		tv_username = (TextView) findViewById(R.id.tv_username);
		// The initial seat type and price come from the first seat entry, not from the class that
		// initMethod preselects later.
		seatType_21 = mTrainList.getSeatList().get(0).getSeatType();
		price = Double.valueOf(mTrainList.getSeatList().get(0).getTicketPrice());
		tv_login_state = (TextView) findViewById(R.id.tv_login_state);

		tv_edord_start = (TextView) findViewById(R.id.tv_edord_start);
		tv_edord_end = (TextView) findViewById(R.id.tv_edord_end);
		tv_edord_starttime = (TextView) findViewById(R.id.tv_edord_starttime);
		tv_edord_endtime = (TextView) findViewById(R.id.tv_edord_endtime);
		tv_edord_shift = (TextView) findViewById(R.id.tv_edord_shift);
		cgv_seat = (CustomGridView) findViewById(R.id.cgv_seat);
		ll_line_selectseat = (LinearLayout) findViewById(R.id.ll_line_selectseat);
		ll_line_selectseattwo = (LinearLayout) findViewById(R.id.ll_line_selectseattwo);
		ll_selectseat_b = (LinearLayout) findViewById(R.id.ll_selectseat_b);
		ll_selectseat_d = (LinearLayout) findViewById(R.id.ll_selectseat_d);
		ll_selectseat_b1 = (LinearLayout) findViewById(R.id.ll_selectseat_b1);
		ll_selectseat_d1 = (LinearLayout) findViewById(R.id.ll_selectseat_d1);

		tv_selectseat_a = (TextView) findViewById(R.id.tv_selectseat_a);
		tv_selectseat_b = (TextView) findViewById(R.id.tv_selectseat_b);
		tv_selectseat_c = (TextView) findViewById(R.id.tv_selectseat_c);
		tv_selectseat_d = (TextView) findViewById(R.id.tv_selectseat_d);
		tv_selectseat_f = (TextView) findViewById(R.id.tv_selectseat_f);
		tv_selectseat_a1 = (TextView) findViewById(R.id.tv_selectseat_a1);
		tv_selectseat_b1 = (TextView) findViewById(R.id.tv_selectseat_b1);
		tv_selectseat_c1 = (TextView) findViewById(R.id.tv_selectseat_c1);
		tv_selectseat_d1 = (TextView) findViewById(R.id.tv_selectseat_d1);
		tv_selectseat_f1 = (TextView) findViewById(R.id.tv_selectseat_f1);
		tv_seatselect = (TextView) findViewById(R.id.tv_seatselect);
		// setSelectType calls setSelect(-1), which reads selectCommon and tv_seatselect, so both
		// must already exist, as they do above.
		setSelectType(seatType_21);
		if (mTrainList.getChooseSeatClass() != null) {
			if (mTrainList.getChooseSeatClass().equals("0")) {
				setSelectType(seatType_21);
			} else {
				ll_line_selectseat.setVisibility(View.GONE);
			}
		}

		tv_selectseat_a.setOnClickListener(this);
		tv_selectseat_b.setOnClickListener(this);
		tv_selectseat_c.setOnClickListener(this);
		tv_selectseat_d.setOnClickListener(this);
		tv_selectseat_f.setOnClickListener(this);
		tv_selectseat_a1.setOnClickListener(this);
		tv_selectseat_b1.setOnClickListener(this);
		tv_selectseat_c1.setOnClickListener(this);
		tv_selectseat_d1.setOnClickListener(this);
		tv_selectseat_f1.setOnClickListener(this);
		setTextView();
		myTab = (MyTab) findViewById(R.id.myTab);
		tv_jtxx = (TextView) findViewById(R.id.tv_jtxx);
		tv_add_modify_passenger = (TextView) findViewById(R.id.tv_add_modify_passenger);
		clv_passenger = (CustomListView) findViewById(R.id.clv_passenger);
		rl_tologin = (RelativeLayout) findViewById(R.id.rl_tologin);

		tv_jtxx.setOnClickListener(this);
		tv_add_modify_passenger.setOnClickListener(this);

		iv_contacts.setOnClickListener(this);
		mt_tab_image_left.setOnClickListener(this);
		rl_tologin.setOnClickListener(this);
		cgv_seat.setOnItemClickListener(this);
		btn_submit_order.setOnClickListener(this);
		rl_travel_insurance.setOnClickListener(this);
		rl_use_coupon.setOnClickListener(this);
		tv_air_insurance_message.setOnClickListener(this);
		myTab.setTopbarRight(new MyTab.TopbarRightText() {

			@Override
			public void rightTextClick() {
				Intent intent = new Intent(EditTrainOrderActivity.this, UserMyOpinionActivity.class);
				startActivity(intent);
			}
		});
		// Prefills the field with the stored number in the masked form from commonUtils.getPhone.
		phone = SaveData.getName1(this);
		if (!TextUtils.isEmpty(phone)) {
			et_jstz.setText(commonUtils.getPhone(phone));
		}
		// On any focus change, gained or lost, a masked value is cleared so that the user types a
		// full number.
		et_jstz.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String phoneNumber = et_jstz.getText().toString();
				if (!TextUtils.isEmpty(phoneNumber)) {
					if (phoneNumber.contains("*")) {
						et_jstz.setText("");
					}
				}
			}
		});
		et_jstz.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A valid phone is used as typed. An 11-character value containing "*" is taken as
				// the masked default and mapped back to the stored number. Anything else is kept
				// raw and is then refused by the isPhone check at submit.
				if (commonUtils.isPhone(s.toString().trim())) {
					phone = s.toString().trim();
				} else if (s.toString().trim().length() == 11 && s.toString().trim().contains("*")) {
					phone = SaveData.getName1(EditTrainOrderActivity.this);
				} else {
					phone = s.toString().trim();
				}
			}
		});
		lv_air_insurance.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the tapped row. Unchecking clears the code and sets the price to "0";
				// checking copies that row's code and price.
				if (myList.get(position).isChceked()) {
					myList.get(position).setChceked(false);
					insuranceCode = "";
					insurancePrice = "0";
					tv_insurance_message.setText("  多一份保险，旅游出行多一份放心");
				} else {
					tv_insurance_message.setText("  出行有保障，旅行出行更放心");
					myList.get(position).setChceked(true);
					insuranceCode = myList.get(position).getInsurTypeUnique();
					insurancePrice = myList.get(position).getInsurTypePrice();
				}
				insuranceAdapter.setClickPosition(position);
				insuranceAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mt_tab_image_left:
			finish();
			break;
		case R.id.rl_tologin:
			// When logged in, the row opens the account sheet; otherwise the time window is
			// checked before the login screen opens.
			if (YNLOGIN) {
				showDialog();
			} else {
				//判断当前时间是否可以购买，禁止访问12306时间
				if (!commonUtils.checkCurrentTimeCanBuyTrainTicket()) {
					PopupUtils.flashRulePop(context,
							"对不起，23:00到次日06:00是12306官网系统维护时间，目前不支持访问，如需访问，请用电脑访问12306官网：https://www.12306.cn/index/",
							"2");
					return;
				}
				// Chosen passengers and the phone field are cleared before the login screen opens,
				// and the add and submit actions are disabled again.
				if (selectCommon.size() != 0) {
					selectCommon.clear();
					adapter.notifyDataSetChanged();
					isAdd = false;
					et_jstz.setText("");
				}
				Intent intent = new Intent(this, BuyTicketLoginActivity.class);
				intent.putExtra("type", "1");
				// When this screen comes back to the front, onResume runs the login check again
				// and updates the row.
				startActivityForResult(intent, 905);
			}
			break;
		case R.id.tv_add_modify_passenger:
			// When logged in, the account-based picker answers with request 903; otherwise the
			// local picker answers with 902, with a ticket limit of 5. The current list goes to
			// either picker, cast to ArrayList.
			if (YNLOGIN) {
				Intent intent = new Intent(this, CommonUserActivity.class);
				intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommon);
				intent.putExtra("type", "1");
				startActivityForResult(intent, 903);
			} else {
				Intent intent = new Intent(this, ECommonAddPassengersActivity.class);
				intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommon);
				intent.putExtra("type", "2");
				intent.putExtra("ticketLimit", "5");
				startActivityForResult(intent, 902);
			}
			break;
		case R.id.iv_contacts:
			// Without the contacts permission, the request goes through AndPermission and the
			// listener opens the picker on success; with it, the picker opens at once.
			if (!AndPermission.hasPermission(EditTrainOrderActivity.this, Manifest.permission.READ_CONTACTS)) {
				AndPermission.with(EditTrainOrderActivity.this).requestCode(100).permission(Manifest.permission.READ_CONTACTS).send();
			} else {
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 900);
			}
			break;
		case R.id.tv_air_insurance_message:
			Intent intent1 = new Intent(context, CouponInstructionsActivity.class);
			intent1.putExtra("type", 4);
			startActivity(intent1);
			break;
		case R.id.rl_travel_insurance:
			Intent intent = new Intent(this, TrainTravelInsuranceActivity.class);
			intent.putExtra("insPurpose", "000001");
			startActivityForResult(intent, 1000);
			break;
		case R.id.rl_use_coupon:
			// A coupon needs a total, and the total needs at least one passenger.
			if (!isAdd) {
				ToastHelp.showToast("请先选择乘客");
				return;
			}
			// Ticket total only, with no insurance; allMoney also refreshes price and selectCount.
			oldMoney = allMoney();
			ticketMoney = oldMoney + "";
			Intent iintent = new Intent(this, MyCouponsActivity.class);
			iintent.putExtra("productType", "001007");
			iintent.putExtra("suitableProId", "070007");
			iintent.putExtra("ticketMoney", ticketMoney);
			startActivityForResult(iintent, 904);
			break;
		case R.id.btn_submit_order:
			// A stored profile flag of "1" sends the user to the profile screen instead of
			// booking.
			if ("1".equals(SaveData.getName2(EditTrainOrderActivity.this, "isDataComplata"))) {
				startActivity(new Intent(EditTrainOrderActivity.this, UserMyDataActivity.class));
				return;
			}
			if (!isAdd) {
				ToastHelp.showToast("请添加乘客!");
				return;
			}
			if (!commonUtils.isPhone(phone)) {
				ToastHelp.showToast("请输入正确的手机号!");
				return;
			}
			// The discount check marks passengers with warning or discount flags. Only the last
			// flagged passenger's messages are kept for the popup.
			List<passengerList> selectFortunellaDiscount = CommonMethod.FortunellaVenosaDiscount(selectCommon, mTrainList.getSeatList().get(selectPosition).getTicketPrice());

			String ticketAmounts = "";
			String doesContain = "";
			for (int i = 0; i < selectFortunellaDiscount.size(); i++) {
				if (selectFortunellaDiscount.get(i).isWarning() || selectFortunellaDiscount.get(i).isDiscount()) {
					isShowDialog = true;
					ticketAmounts = selectFortunellaDiscount.get(i).getWarningMsg() != null ? selectFortunellaDiscount.get(i).getWarningMsg() : "";
					doesContain = selectFortunellaDiscount.get(i).getDiscountMsg() != null ? selectFortunellaDiscount.get(i).getDiscountMsg() : "";
				}
			}

			// Compares every pair of passengers by pid. Two passengers whose certificates did not
			// match their checkType both hold the pid " ", so they count as duplicates too.
			for (int j = 0; j < selectCommon.size(); j++) {
				String idNumber = selectCommon.get(j).getPid();
				for (int k = j + 1; k < selectCommon.size(); k++) {
					if (idNumber.equals(selectCommon.get(k).getPid())) {
						showContent("乘客" + selectCommon.get(k).getPassengerName() + "不能重复添加");
						return;
					}
				}
			}
			if (isShowDialog && !isShow) {
				isShow = true;
				// Splitting on "、" and joining with the same mark gives back the same names; for
				// example "A、B" becomes "A、B". A blank result leaves out the member sentence.
				String[] split = doesContain.split("、");
				String name = "";
				for (int j = 0; j < split.length; j++) {
					if (j == split.length - 1) {
						name += split[j];
					} else {
						name += split[j] + "、";
					}
				}
				PopupUtils.showMemberLimit(EditTrainOrderActivity.this, ticketAmounts + (!TextUtils.isEmpty(name) ? "尊敬的" + name + "会员，您的优惠额度已不足,请及时升级。" : ""));
				return;
			}
			selectCount = adapter.getCount();
			// Infant tickets are refused outright, and children need at least one ADULT_COUNT
			// passenger.
			if (BABY_COUNT > 0) {
				PopupUtils.promptSelectPassager(EditTrainOrderActivity.this, "暂不支持婴儿购票。");
				return;
			} else if ((ADULT_COUNT <= 0) && (CHILD_COUNT > 0)) {
				PopupUtils.promptSelectPassager(EditTrainOrderActivity.this, "儿童乘车须由成人陪同。");
				return;
			}
			// seatMaxCount equals the passenger count, so for example 2 tickets left and 3
			// passengers stops the order here.
			int seatNum = Integer.parseInt(mTrainList.getSeatList().get(selectPosition).getTicketCount());
			if (seatNum < seatMaxCount) {
				PopupUtils.promptSelectPassager(EditTrainOrderActivity.this, "余票不足，请重新选票。");
				return;
			}
			if (mTrainList != null) {
				// The seat name, not the type, is what seatType.getCode converts into the code
				// that gets sent.
				seatType_21 = mTrainList.getSeatList().get(selectPosition).getSeatName();
				price = Double.valueOf(mTrainList.getSeatList().get(selectPosition).getTicketPrice());
				submitPrice = String.valueOf(price);
				seatType1 = seatType.getCode(seatType_21);
				// alrdselect must run before submitOrder, because submitOrder sends chooserSeat as
				// it is at that moment.
				alrdselect();
				if (mSubmit) {
					submitOrder();
				}
			}
			break;
		case R.id.tv_jtxx:
			Intent intent2 = new Intent(this, TrainStopOverMessageActivity.class);
			intent2.putExtra("trainNo", mTrainList.getTrainNo());
			intent2.putExtra("fromStation", mTrainList.getFromStation());
			intent2.putExtra("toStation", mTrainList.getToStation());
			startActivity(intent2);
			break;
		case R.id.tv_selectseat_a:
			// Each letter sets its booleans slot and lets setSelect toggle it within the passenger
			// cap.
			index =0;
			setSelect(index);
			break;
		case R.id.tv_selectseat_b:
			index =1;
			setSelect(index);
			break;
		case R.id.tv_selectseat_c:
			index =2;
			setSelect(index);
			break;
		case R.id.tv_selectseat_d:
			index =3;
			setSelect(index);
			break;
		case R.id.tv_selectseat_f:
			index =4;
			setSelect(index);
			break;

		case R.id.tv_selectseat_a1:
			index =5;
			setSelect(index);
			break;
		case R.id.tv_selectseat_b1:
			index =6;
			setSelect(index);
			break;
		case R.id.tv_selectseat_c1:
			index =7;
			setSelect(index);
			break;
		case R.id.tv_selectseat_d1:
			index =8;
			setSelect(index);
			break;
		case R.id.tv_selectseat_f1:
			index =9;
			setSelect(index);
			break;
		default:
			break;
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// AndPermission passes the outcome to listener below.
		AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
	}

	private PermissionListener listener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantPermissions) {
			// 权限申请成功回调。
			if (requestCode == 100) {
				// Request code 100 is the contacts request from the contacts icon; a grant goes
				// straight on to the contact picker.
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 900);
			}
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			PopupUtils.showPermissionApplicationDialog(EditTrainOrderActivity.this, "在权限-应用权限-开启通讯录权限，以正常使用系统联系人等功能");
		}
	};
	public void alrdselect (){
		// Counts the marks for each letter across both rows and writes the count before the
		// letter. For example, slots 0, 5 and 3 marked give "2A" and "1D", so "2A1D". Letters with
		// no mark add nothing, and the fixed order A, B, C, D, F sets the order of the result.
		String seatA = "";
		String seatB = "";
		String seatC = "";
		String seatD = "";
		String seatF = "";
		int ia = 0;
		int ib = 0;
		int ic = 0;
		int id = 0;
		int ic1 = 0;
		for (int i =0;i<booleans.length;i++){
			if (booleans[i]){
				if (i==0||i ==5){
					ia++;
					seatA = ia + "A";
				}else if (i ==1|| i ==6){
					ib++;
					seatB= ib + "B";
				}else if (i ==2 || i ==7){
					ic++;
					seatC= ic + "C";
				}else if (i ==3 || i ==8){
					id++;
					seatD= id + "D";
				}else if (i ==4 || i ==9){
					ic1++;
					seatF = ic1 + "F";
				}
			}
		}
		chooserSeat = seatA+seatB+seatC+seatD+seatF;
	}
	public void setSelect(int index) {
		// The cap is taken from the passenger list on every call, so it follows adds and removals.
		seatMaxCount = selectCommon.size();
		// Index -1 clears every slot, repaints all ten letters and updates the counter; the reset
		// skips the passenger check.
		if (index == -1) {
			selectSeatCount = 0;
			for (int i = 0; i < booleans.length; i++) {
				booleans[i] =false;
				setSelectTextSeat(i,booleans[i]);
			}
			setSelectSeatNum();
			return;
		}
		// With no passengers the tap only shows a prompt and leaves the marks as they are.
		if (selectCommon.size() == 0) {
			showContent("请选择乘客");
			return;
		}
		// At the cap, a tap on an unmarked slot marks it and unmarks lastIndex, while a tap on a
		// marked slot unmarks it. Below the cap, a tap just toggles. For example, with 2
		// passengers: tap A gives count 1 and lastIndex 0; tap C gives 2 and lastIndex 2; tap D
		// marks D, unmarks C, and lastIndex becomes 3.
		if (selectSeatCount ==seatMaxCount-1 || selectSeatCount == seatMaxCount){
			if (selectSeatCount==seatMaxCount){
				if (booleans[index]) {
					booleans[index] = false;
				} else {
					booleans[index] = true;
					booleans[lastIndex] = false;
				}
			}else {
				if (booleans[index]) {
					booleans[index] = false;
				} else {
					booleans[index] = true;
				}
			}
		}else {
			if (booleans[index]) {
				booleans[index] = false;
			} else {
				booleans[index] = true;
			}
		}
		// Counts the slots again and repaints them, rather than adjusting the old count, so the
		// counter always matches the array.
		selectSeatCount = 0;
		for (int i =0;i<booleans.length;i++){
			if (booleans[i]){
				selectSeatCount++;
			}
			setSelectTextSeat(i,booleans[i]);
		}
		// Records the tap as the slot to drop next only once the count is near the cap.
		if (selectSeatCount ==seatMaxCount-1 || selectSeatCount == seatMaxCount){
			lastIndex = index;
		}
		setSelectSeatNum();
	}
	public void setSelectTextSeat(int index,boolean isSelect){
		// The selected state of each letter view mirrors its slot; an index outside 0 to 9 changes
		// nothing.
		if (index == 0) {
			tv_selectseat_a.setSelected(isSelect);
		}else if (index == 1) {
			tv_selectseat_b.setSelected(isSelect);
		}else if (index == 2) {
			tv_selectseat_c.setSelected(isSelect);
		}else if (index == 3) {
			tv_selectseat_d.setSelected(isSelect);
		}else if (index == 4) {
			tv_selectseat_f.setSelected(isSelect);
		}else if (index == 5) {
			tv_selectseat_a1.setSelected(isSelect);
		}else if (index == 6) {
			tv_selectseat_b1.setSelected(isSelect);
		}else if (index == 7) {
			tv_selectseat_c1.setSelected(isSelect);
		}else if (index == 8) {
			tv_selectseat_d1.setSelected(isSelect);
		}else if (index == 9) {
			tv_selectseat_f1.setSelected(isSelect);
		}
	}
	public void setSelectSeatNum(){
		// For example, one mark with two passengers reads "1/2".
		tv_seatselect.setText(selectSeatCount + "/" + seatMaxCount);
	}
	
	
	private Double allMoney() {
		// Reads the price of the chosen class again, so a class change is reflected. The result is
		// price times passenger count; for example 3 at "54.5" gives 163.5.
		price = Double.valueOf(mTrainList.getSeatList().get(selectPosition).getTicketPrice());
		selectCount = adapter.getCount();
		// If CommonMethod.judgmentString reports the insurance price, it is reset to "0"; the
		// insurance price is not part of the returned total.
		if (CommonMethod.judgmentString(insurancePrice)) {
			insurancePrice = "0";
		}
		return price * selectCount;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 900:
			// Request 900 is the contact picker. A pick reads the contact id, then queries that
			// contact's phone numbers.
			if (resultCode == Activity.RESULT_OK) {
				ContentResolver reContentResolverol = getContentResolver();
				// 获取联系人信息
				Uri contactData = data.getData();
				// 查询就是输入URI等参数,返回一个Cursor对象
				Cursor cursor = this.managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
				// 获取ID
				String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
				// Each number overwrites the field, so the last number returned stays;
				// commonUtils.filiterString cleans it first.
				while (phone.moveToNext()) {
					String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					et_jstz.setText(commonUtils.filiterString(usernumber));
				}
			} else {
				// On cancel, the field gets the stored number again in masked form.
				phone = SaveData.getName1(this);
				if (!TextUtils.isEmpty(phone)) {
					et_jstz.setText(commonUtils.getPhone(phone));
				}
			}
			break;
		case 902:
			// The local passenger picker answers with result code 902 rather than RESULT_OK.
			if (resultCode == 902) {
				selectCommon.clear();
				selectCommon = (List<passengerList>) data.getSerializableExtra("selectCommon");
				// 判断是否选择了两个乘客
				if(selectCommon.size()>1){
					ll_line_selectseattwo.setVisibility(View.VISIBLE);
				}else
					ll_line_selectseattwo.setVisibility(View.GONE);
				// The seat limit follows the new passenger count. The label is refreshed and
				// earlier marks are cleared at once.
				seatMaxCount = selectCommon.size();
				setSelect(-1);
				// Fills pid and idType for each passenger. With a checkType set, the first
				// certificate of that type is used, and " " is used when none matches. Without
				// one, the first certificate fills pid, idType, checkNum and checkType; an empty
				// certificate list throws here.
				for (int i = 0; i < selectCommon.size(); i++) {
					String checkType = selectCommon.get(i).getCheckType();
					if (checkType != null) {
						ArrayList<CertificatesBean> papersList = selectCommon.get(i).getPapersList();
						for (int j = 0; j < papersList.size(); j++) {
							String papersType = selectCommon.get(i).getPapersList().get(j).getPapersType();
							String papersNo = selectCommon.get(i).getPapersList().get(j).getPapersNo();
							if (checkType.equals(papersType)) {
								selectCommon.get(i).setPid(papersNo);
								selectCommon.get(i).setIdType(papersType);
								break;
							}
						}
						if (selectCommon.get(i).getPid() == null) {
							selectCommon.get(i).setPid(" ");
							selectCommon.get(i).setIdType(" ");
						}
					} else {
						selectCommon.get(i).setPid(selectCommon.get(i).getPapersList().get(0).getPapersNo());
						selectCommon.get(i).setIdType(selectCommon.get(i).getPapersList().get(0).getPapersType());
						selectCommon.get(i).setCheckNum(selectCommon.get(i).getPapersList().get(0).getPapersNo());
						selectCommon.get(i).setCheckType(selectCommon.get(i).getPapersList().get(0).getPapersType());
					}
				}
				// Counts must be recomputed before submit relies on them.
				checkBabyAndChildCount();
				// The delete callback of this adapter is trainSelectDelItem.
				adapter = new TrainPassengerAdapter(selectCommon, EditTrainOrderActivity.this, context, new trainSelectDelItem());
				clv_passenger.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				isAdd = true;
				// The new passenger count changes the total, so the chosen coupon is checked
				// again.
				setCoupon();
			}
			break;
		case 903:
			// The account-based picker answers with 903. It goes through the same ID filling as
			// 902, but uses an inline delete callback and does not check the coupon again.
			if (resultCode == 903) {
				selectCommon.clear();
				selectCommon = (List<passengerList>) data.getSerializableExtra("selectCommon");
				// 判断是否选择了两个乘客
				if(selectCommon.size()>1){
					ll_line_selectseattwo.setVisibility(View.VISIBLE);
				}else
					ll_line_selectseattwo.setVisibility(View.GONE);
				seatMaxCount = selectCommon.size();
				setSelect(-1);
				for (int i = 0; i < selectCommon.size(); i++) {
					String checkType = selectCommon.get(i).getCheckType();
					if (checkType != null) {
						ArrayList<CertificatesBean> papersList = selectCommon.get(i).getPapersList();
						for (int j = 0; j < papersList.size(); j++) {
							String papersType = selectCommon.get(i).getPapersList().get(j).getPapersType();
							String papersNo = selectCommon.get(i).getPapersList().get(j).getPapersNo();
							if (checkType.equals(papersType)) {
								selectCommon.get(i).setPid(papersNo);
								selectCommon.get(i).setIdType(papersType);
								break;
							}
						}
						if (selectCommon.get(i).getPid() == null) {
							selectCommon.get(i).setPid(" ");
							selectCommon.get(i).setIdType(" ");
						}
					} else {
						selectCommon.get(i).setPid(selectCommon.get(i).getPapersList().get(0).getPapersNo());
						selectCommon.get(i).setIdType(selectCommon.get(i).getPapersList().get(0).getPapersType());
						selectCommon.get(i).setCheckNum(selectCommon.get(i).getPapersList().get(0).getPapersNo());
						selectCommon.get(i).setCheckType(selectCommon.get(i).getPapersList().get(0).getPapersType());
					}
				}
				checkBabyAndChildCount();
				adapter = new TrainPassengerAdapter(selectCommon, EditTrainOrderActivity.this, context, new TrainPassengerAdapter.delItem() {

					// Removes the row first, so that the counts, coupon check, row visibility and
					// seat reset all see the new size.
					@Override
					public void item(int position) {
						selectCommon.remove(position);
						adapter.notifyDataSetChanged();
						checkBabyAndChildCount();
						setCoupon();
						if(selectCommon.size()>1){
							ll_line_selectseattwo.setVisibility(View.VISIBLE);
						}else
							ll_line_selectseattwo.setVisibility(View.GONE);
						setSelect(-1);
						if (adapter.getCount() == 0) {
							isAdd = false;
						}
					}
				});
				clv_passenger.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				isAdd = true;
			}
			break;
		case 904:
			// The coupon screen answers request 904 with result code 902; a null coupon clears the
			// choice.
			if (resultCode == 902) {
				mCouponList = (couponList) data.getSerializableExtra("couponList");
				if (mCouponList != null) {
					cutPrice = mCouponList.getCouponMoney();
					tv_coupon.setText("优惠券金额 " + cutPrice + "元");
					isUse = true;
				} else {
					tv_coupon.setText("请使用优惠券");
					isUse = false;
				}
			}
			break;
		case 1000:
			// A blank insurance name or code means none is chosen. Either way, setCoupon checks
			// the coupon again.
			if (resultCode == 1000) {
				insurTypeName = data.getStringExtra("insurTypeName");
				insurTypeUnique = data.getStringExtra("insurTypeUnique");
				if (CommonMethod.judgmentString(insurTypeName, insurTypeUnique)) {
					tv_insurance_name.setText("暂未选择保险");
					insuranceCode = "";
					insurancePrice = "0";
					setCoupon();
				} else {
					tv_insurance_name.setText(insurTypeName);
					insuranceCode = insurTypeUnique;
					insurancePrice = data.getStringExtra("insruTypePrice");
					setCoupon();
				}

			}
			break;
		default:
			break;
		}

	}

	/**
	 * 统计已选乘客中成人、儿童、婴儿的数量
	 */
	public void checkBabyAndChildCount() {
		ADULT_COUNT = 0;
		CHILD_COUNT = 0;
		BABY_COUNT = 0;
		// Guest type codes other than the three below, "222002" among them, are counted in none of
		// the totals.
		if (selectCommon != null && selectCommon.size() > 0) {
			for (int i = 0; i < selectCommon.size(); i++) {
				passengerList p = selectCommon.get(i);
				if ("222001".equals(p.getGuestType())) {
					ADULT_COUNT++;
				} else if ("222003".equals(p.getGuestType())) {
					CHILD_COUNT++;
				} else if ("222004".equals(p.getGuestType())) {
					BABY_COUNT++;
				}
			}
		}
	}

	public void setCoupon() {
		// With no adapter yet nothing changes. An empty list drops the coupon. With passengers and
		// a coupon, the server checks it against the current total.
		if (adapter != null) {
			if (adapter.getCount() > 0) {
				if (mCouponList != null) {
					checkCouponUse(allMoney());
				} else {
					tv_coupon.setText("请使用优惠券");
				}
			} else {
				mCouponList = null;
				tv_coupon.setText("请使用优惠券");
			}
		}
	}

	private void checkCouponUse(Double price) {
		// Posts the ticket total and the coupon id. The reply arrives later, so the label updates
		// after this method returns.
		RequestParams params = new RequestParams("https://www.ticket-service.example/pubserviceapi/api/tPubCoupon/checkCouponUse");
		params.addBodyParameter("ticketMoney", price + "");
		params.addBodyParameter("couponUnique", mCouponList.getCouponUnique());
		params.addBodyParameter("suitableProId", "070007");
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				JSONObject job = CommonMethod.analysisJSON2(result);
				if (job != null) {
					try {
						// The server's deductMoney replaces the coupon amount. A reply that cannot
						// be parsed, or a missing "deductMoney", drops the coupon.
						String string = job.getString("deductMoney");
						mCouponList.setCouponMoney(string);
						tv_coupon.setText("优惠券优惠金额：" + mCouponList.getCouponMoney() + "元");
					} catch (JSONException e) {
						e.printStackTrace();
						mCouponList = null;
						tv_coupon.setText("请使用优惠券");
					}
				} else {
					mCouponList = null;
					tv_coupon.setText("请使用优惠券");
				}
			}
		});

	}

	/**
	 * Delete callback for the adapter built under request 902. Removal comes first, so the counts,
	 * coupon check, second-row visibility and seat reset all use the shorter list; isAdd is
	 * cleared once it is empty.
	 */
	class trainSelectDelItem implements TrainPassengerAdapter.delItem {

		@Override
		public void item(int position) {
			selectCommon.remove(position);
			adapter.notifyDataSetChanged();
			checkBabyAndChildCount();
			setCoupon();
			if(selectCommon.size()>1){
				ll_line_selectseattwo.setVisibility(View.VISIBLE);
			}else
				ll_line_selectseattwo.setVisibility(View.GONE);
			setSelect(-1);
			if (adapter.getCount() == 0) {
				isAdd = false;
			}
		}

	}

	private void setTextView() {
		tv_edord_start.setText(mTrainList.getFromStation());
		tv_edord_end.setText(mTrainList.getToStation());
		tv_edord_starttime.setText(mTrainList.getDepartureTime());
		tv_edord_endtime.setText(mTrainList.getArrivalTime());
		tv_edord_shift.setText(mTrainList.getTrainNo());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Changing the class moves selectPosition and calls setSelectType, which resets the seat
		// picker and its marks.
		selectPosition = position;
		seatType_21 = mTrainList.getSeatList().get(selectPosition).getSeatType();
		setSelectType(seatType_21);
		// A seat type containing 卧 shows the notice dialog. Otherwise, a class with a ticket count
		// of "0" opens TrainWriteOrderActivity with type 1.
		if (seatType_21.indexOf("卧") != -1) {
			showDialog(this);
		} else if ("0".equals(mTrainList.getSeatList().get(position).getTicketCount())) {
			Intent intent = new Intent(context, TrainWriteOrderActivity.class);
			intent.putExtra("mTrainList", mTrainList);
			intent.putExtra("departDate", fromDate);
			intent.putExtra("position", selectPosition);
			intent.putExtra("type", 1);
			ll_line_selectseat.setVisibility(View.GONE);
			startActivity(intent);
		}
		tv_insurance_name.setText(insureName);
		// Resets the background of the old highlight by index. It then highlights the tapped child
		// when its id matches the clicked view, and checks the coupon against the new price.
		cgv_seat.getChildAt(itemIndex).setBackgroundResource(R.drawable.shape_select_trainticket_normal);
		if (cgv_seat.getChildAt(position).getId() == v.getId()) {
			cgv_seat.getChildAt(position).setBackgroundDrawable(getResources().getDrawable(R.drawable.ecz_xuanzezuowei));
			itemIndex = position;
			setCoupon();
		}
	}

	/**
	 * Type "4" shows all five columns, "3" hides B, and "11" or "12" hides B and D. Any other type
	 * hides the picker. Every type clears the current marks.
	 */
	public void setSelectType(String type) {
		ll_line_selectseat.setVisibility(View.VISIBLE);
		if ("4".equals(type)) {
			ll_selectseat_b.setVisibility(View.VISIBLE);
			ll_selectseat_b1.setVisibility(View.VISIBLE);
			ll_selectseat_d.setVisibility(View.VISIBLE);
			ll_selectseat_d1.setVisibility(View.VISIBLE);
			setSelect(-1);
		} else if ("3".equals(type)) {
			ll_selectseat_b.setVisibility(View.GONE);
			ll_selectseat_b1.setVisibility(View.GONE);
			ll_selectseat_d.setVisibility(View.VISIBLE);
			ll_selectseat_d1.setVisibility(View.VISIBLE);
			setSelect(-1);
		} else if ("11".equals(type) || "12".equals(type)) {
			ll_selectseat_b.setVisibility(View.GONE);
			ll_selectseat_b1.setVisibility(View.GONE);
			ll_selectseat_d.setVisibility(View.GONE);
			ll_selectseat_d1.setVisibility(View.GONE);
			setSelect(-1);
		} else {
			ll_line_selectseat.setVisibility(View.GONE);
			setSelect(-1);
		}
	}

	private void getTrainLoginState() {
		// The reply is read as values.result.code. "999999" or "511422" means logged out, and the
		// login popup follows after 300 ms. "000000" means logged in. "511418" disables the login
		// row. "511419" opens verification with the stored account. Any other code leaves the
		// state as it was.
		RequestParams params = new RequestParams("https://www.ticket-service.example/trainticketapi/api/trainTicket/trainAccountLogin");
		params.addBodyParameter("loginModel", "1");
		post(params, false, new Net_Base.SuccessCallback() {

			@SuppressLint("WrongConstant")
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {

					try {
						JSONObject job = new JSONObject(result);
						JSONObject job2 = job.getJSONObject("values");
						JSONObject job3 = job2.getJSONObject("result");
						code = job3.getString("code");
						// 未登录
						if ("999999".equals(code) || "511422".equals(code)) {
							YNLOGIN = false;
							tv_username.setVisibility(View.GONE);
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									setTrainLoginPop();
								}
							}, 300);
							tv_login_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
						} else if ("000000".equals(code)) {
							YNLOGIN = true;
							String username = SaveData.getName2(EditTrainOrderActivity.this, "trainUserName");
							if (username != null && !"".equals(username)) {
								tv_username.setText(username);
								tv_username.setVisibility(View.VISIBLE);
							}
							tv_login_state.setText("已登录，当前使用12306账号购票");
							tv_login_state.setTextColor(context.getResources().getColor(R.color.kq_999999));
						} else if ("511418".equals(code)) {
							YNLOGIN = false;
							tv_username.setVisibility(View.GONE);
							tv_login_state.setText("23:00-6:00为12306系统维护时间，该期间不能登录12306账号");
							rl_tologin.setClickable(false);
						} else if ("511419".equals(code)) {
							String trainUserName = SaveData.getName2(EditTrainOrderActivity.this, "trainUserName");
							String trainPassWord = SaveData.getName2(EditTrainOrderActivity.this, "trainPassWord");
							Bundle bundle = new Bundle();
							bundle.putString("accountNo", trainUserName);
							bundle.putString("accountPwd", trainPassWord);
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

	private void setTrainLoginPop() {
		// Full-screen popup over the login row; cancelling or closing it ends this activity, and
		// the login choice opens the login screen.
		View view = View.inflate(this, R.layout.dialog_login_train, null);
		pop.setContentView(view);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		pop.showAtLocation((View) findViewById(R.id.rl_tologin), Gravity.CENTER, 0, 0);
		pop.setContentView(view);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_go_login = (TextView) view.findViewById(R.id.tv_go_login);
		ImageView img_del = (ImageView) view.findViewById(R.id.img_del);

		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				finish();
			}
		});
		tv_go_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(BuyTicketLoginActivity.class);
				pop.dismiss();
			}
		});
		img_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				finish();
			}
		});
		// Dims the window while the popup is shown, and the dismiss listener sets the alpha back
		// to 1.0.
		setBackgroundAlpha(0.5f);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(1.0f);
			}
		});
	}

	@SuppressLint("InflateParams")
	public void showDialog() {
		// Bottom sheet for a logged-in user: one button dismisses, btn_pz opens the login screen,
		// and btn_xc logs out.
		View view = LayoutInflater.from(this).inflate(R.layout.select_item, null);
		Button btn_xc = (Button) view.findViewById(R.id.btn_xc);
		Button btn_pz = (Button) view.findViewById(R.id.btn_pz);
		Button btn_qx = (Button) view.findViewById(R.id.btn_qx);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);

		// 设置PopupWindow可获得焦点
		popupWindow.setFocusable(true);

		popupWindow.update();
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(cd);

		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		// 设置选择框监听事件
		btn_qx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断选择框是否处于打开状态，然后关闭它。
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		btn_pz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(EditTrainOrderActivity.this, BuyTicketLoginActivity.class));
				popupWindow.dismiss();
			}
		});
		btn_xc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// exit(true) finishes this activity once the logout reply comes back; passengers
				// are cleared before that.
				exit(true);
				if (selectCommon.size() != 0) {
					selectCommon.clear();
					adapter.notifyDataSetChanged();
					isAdd = false;
				}
				popupWindow.dismiss();
			}
		});
	}

	private void getQueryInsurance() {
		// Loads the insurance list, sorted by CommonMethod.editSort, and preselects the first
		// entry as the default code and price. A network error ends this activity.
		RequestParams params = new RequestParams("https://www.ticket-service.example/pubserviceapi/api/tCmptInsureType/queryInsuerList");
		params.addBodyParameter("insPurpose", "000001");
		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					finish();
				} else {
					JSONObject job = CommonMethod.analysisJSON(result);
					try {
						List<insurInfo> myList1 = new Gson().fromJson(job.getString("insurInfo"), new TypeToken<List<insurInfo>>() {
						}.getType());
						if (myList1 != null) {
							myList = CommonMethod.editSort(myList1);
							insuranceAdapter = new AirInsuranceAdapter(myList, EditTrainOrderActivity.this);
							lv_air_insurance.setAdapter(insuranceAdapter);
							if (myList.size() > 0) {
								myList.get(0).setChceked(true);
								insuranceAdapter.setClickPosition(0);
								insuranceCode = myList.get(0).getInsurTypeUnique();
								insurancePrice = myList.get(0).getInsurTypePrice();
								tv_insurance_message.setText("  出行有保障，旅行出行更放心");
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

	protected void exit(final boolean YN_EXIT) {
		// Logout request; finishing depends on YN_EXIT and happens only on a reply other than
		// "onError".
		RequestParams params = new RequestParams("https://www.ticket-service.example/trainticketapi/api/trainTicket/trainAccountLoginOut");
		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					if (YN_EXIT) {
						finish();
					}
				}
			}
		});
	}

	public void showDialog1(String[] string) {
		// Joins the messages with a newline after each one. The button reopens the local passenger
		// picker under request 902 so the details can be completed.
		String lines = "";
		for (int i = 0; i < string.length; i++) {
			lines += string[i] + "\n";
		}
		View view = View.inflate(this, R.layout.dialog_check_phone_number, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_check = (TextView) view.findViewById(R.id.tv_check);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(view);
		tv_content.setText(lines);
		tv_check.setText("去完善");
		tv_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EditTrainOrderActivity.this, ECommonAddPassengersActivity.class);
				intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommon);
				intent.putExtra("type", "2");
				intent.putExtra("ticketLimit", "5");
				startActivityForResult(intent, 902);
				dialog.dismiss();
			}
		});

	}

	public void showDialog(final Context context) {
		// Notice for sleeper classes. Confirming opens TrainWriteOrderActivity only when the
		// chosen class has a ticket count of "0".
		View view = View.inflate(this, R.layout.dialog_check_phone_number, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_check = (TextView) view.findViewById(R.id.tv_check);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(view);
		tv_content.setText(getResources().getString(R.string.hcp_show));
		tv_check.setText("确定");
		tv_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ("0".equals(mTrainList.getSeatList().get(selectPosition).getTicketCount())) {
					Intent intent = new Intent(context, TrainWriteOrderActivity.class);
					intent.putExtra("mTrainList", mTrainList);
					intent.putExtra("departDate", fromDate);
					intent.putExtra("position", selectPosition);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
				dialog.dismiss();
			}
		});

	}

	private void submitOrder() {
		// Builds the booking form: train, seat code, price, seat string, contact phone, insurance,
		// coupon id (empty when none) and queryKey, followed by guestList[i] fields for each
		// passenger.
		RequestParams params = new RequestParams("https://www.ticket-service.example/trainticketapi/api/trainOrderList/v2/doBookOrder");
		params.addBodyParameter("trainNo", mTrainList.getTrainNo());
		params.addBodyParameter("fromStation", mTrainList.getFromStation());
		params.addBodyParameter("toStation", mTrainList.getToStation());
		params.addBodyParameter("seatType", seatType1);
		params.addBodyParameter("price", submitPrice);
		params.addBodyParameter("chooseSeats", chooserSeat);// 选座
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("insureCode", insuranceCode);
		if (mCouponList != null) {
			params.addBodyParameter("couponUnique", mCouponList.getCouponUnique());
		} else {
			params.addBodyParameter("couponUnique", "");
		}
		params.addBodyParameter("queryKey", mTrainList.getQueryKey());
		for (int i = 0; i < selectCommon.size(); i++) {
			// Guest types "222001" and "222002" are sent as "1", and "222003" as "2"; other codes
			// are sent unchanged.
			String guestType = selectCommon.get(i).getGuestType();
			if ("222001".equals(guestType)) {
				guestType = "1";
			} else if ("222002".equals(guestType)) {
				guestType = "1";
			} else if ("222003".equals(guestType)) {
				guestType = "2";
			}
			params.addBodyParameter("guestList[" + i + "].guestType", guestType);
			params.addBodyParameter("guestList[" + i + "].idType", selectCommon.get(i).getCheckType());
			params.addBodyParameter("guestList[" + i + "].sex", selectCommon.get(i).getSex());
			params.addBodyParameter("guestList[" + i + "].brithday", selectCommon.get(i).getBrithday());
			// For checkType "2", the name sent is the English surname joined directly to the given
			// name, with no space.
			if ("2".equals(selectCommon.get(i).getCheckType())) {
				params.addBodyParameter("guestList[" + i + "].passengerName", selectCommon.get(i).getEnglishSurName() + selectCommon.get(i).getEnglishName());
			} else {
				params.addBodyParameter("guestList[" + i + "].passengerName", selectCommon.get(i).getPassengerName());
			}

			// The pid sent is checkNum, while the duplicate check at submit compares pid.
			params.addBodyParameter("guestList[" + i + "].pid", selectCommon.get(i).getCheckNum());
			params.addBodyParameter("guestList[" + i + "].phone", selectCommon.get(i).getPhone());
			params.addBodyParameter("guestList[" + i + "].email", selectCommon.get(i).getEmail());
			params.addBodyParameter("guestList[" + i + "].passengerUniquer", selectCommon.get(i).getPassengerUniquer());
		}
		mSubmit = false;
		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				mSubmit = true;
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					try {
						JSONObject jb = new JSONObject(result);
						JSONObject jb1 = jb.getJSONObject("values");
						JSONObject jb2 = jb1.getJSONObject("result");
						String code = jb2.getString("code");
						String msg = jb2.getString("msg");
						// "000000" opens payment with the orderId. "221527" opens the phone change
						// screen and "221520" the profile screen. "511314" to "511316" split msg
						// on ";" into the details dialog, and any other code shows msg.
						if ("000000".equals(code)) {
							String orderId = jb2.getString("orderId");
							Intent intent = new Intent(context, AutomobilePaymentActivity.class);
							intent.putExtra("orderId", orderId);
							intent.putExtra("type", "5");
							intent.putExtra("isSubmitTrainOrder", "isSubmitTrainOrder");
							startActivity(intent);
						} else if ("221527".equals(code)) {
							showContent(msg);

							Intent intent = new Intent(context, ChangeNewPhoneActivity.class);
							intent.putExtra("CHANGE_PHONE_NUM", 0);
							startActivity(intent);
						} else if ("221520".equals(code)) {
							showContent(msg);
							startActivity(new Intent(context, UserMyDataActivity.class));
						} else if ("511314".equals(code) || "511315".equals(code) || "511316".equals(code)) {
							String[] split = msg.split(";");
							showDialog1(split);
						} else {
							showContent(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}


}
