/*
 * Collects a chartered-bus request (start and end stations from the host CustomTravelActivity,
 * date, time, passenger count, per-day or per-trip mode, day count and remarks), checks it, and
 * posts it as an order. When the view is ready, a lead-time limit is fetched in the background; on
 * every resume the user's profile is checked, and the fragment forces completion of the profile or
 * closes the host. Submission runs from onClick through inspectionData to addBuscharterOrder.
 * Those steps share timeSpan, modelbcxs and the YN_SUBMIT flag. Car type, time and date are picked
 * through a popup, a time dialog and a calendar activity.
 */
package com.garvemex.app.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.charterebus.activity.ACustomActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.CustomTravelActivity;
import com.garvemex.app.common.activity.MyCustomMadeActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/** 
 *  包车定制模块
 *
 */
public class CharteredBusFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Host activity cast in initView; it supplies the start and end station beans and the fragment
	 * manager, launches follow-up screens, and is finished on several failure paths.
	 */
	private CustomTravelActivity mActivity;
	private View view;
	private TextView tv_date;
	private TextView tv_time;
	private TextView tv_car_style;
	private Button bt_submit;
	private ClearEditText et_daynum;
	private ClearEditText et_peoplenum;
	private ClearEditText et_remarks;
	private RadioGroup rb_xs;
	private RelativeLayout ll_day;
	private RelativeLayout ll_trip;
	private TextView tv_message;
	private String selectTime;
	private String carStyle;//车型
	/**
	 * Switched by the rb_xs radio group; it decides whether the day count is validated and whether
	 * bcts or bcqx is sent with the order.
	 */
	private String modelbcxs="209002";// 包车类型 209002按天，209001按次
	/**
	 * Lead time in minutes, kept as the server's string; it stays null until queryTimeList
	 * succeeds, and submission waits for it.
	 */
	private String timeSpan;//时间限制
	private PopupWindow popupWindow;
	/**
	 * Cleared just before the order request and set back at the start of its callback, so a second
	 * tap cannot post the same order twice.
	 */
	private Boolean YN_SUBMIT=true;//防重复点击
	private SearchStationBean startStationBean = null;// 出发地信息
	private SearchStationBean endStationBean = null;// 目的地信息
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_chartered, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// Silent prefetch of timeSpan: with false, failures show nothing and timeSpan simply stays
		// empty.
		queryTimeList(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the profile is checked again after the user returns from the
		// profile screen opened by btnSubmit.
		getUserInfo();
	}

	@Override
	protected void initView() {
		mActivity = (CustomTravelActivity)getActivity();
		tv_message = (TextView)view.findViewById(R.id.tv_message);
		tv_date = (TextView)view.findViewById(R.id.tv_date);
		// The label starts with today's date from selectTime, followed by a weekday and a
		// relative-day note; later code keeps only its first ten characters.
		selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
		tv_date.setText(selectTime+" "+commonUtils.getWeek(selectTime) +
				"("+commonUtils.getToday(selectTime)+")");
		tv_date.setOnClickListener(this);
		tv_time = (TextView)view.findViewById(R.id.tv_time);
		tv_time.setOnClickListener(this);
		tv_car_style = (TextView)view.findViewById(R.id.tv_car_style);
		tv_car_style.setOnClickListener(this);
		bt_submit = (Button)view.findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
		et_daynum = (ClearEditText)view.findViewById(R.id.et_daynum);
		et_peoplenum = (ClearEditText)view.findViewById(R.id.et_peoplenum);
		et_remarks = (ClearEditText)view.findViewById(R.id.et_remarks);
		rb_xs = (RadioGroup)view.findViewById(R.id.rb_xs);
		ll_day = (RelativeLayout)view.findViewById(R.id.ll_day);
		ll_trip = (RelativeLayout)view.findViewById(R.id.ll_trip);
		SpannableString str=new SpannableString("成功提交订单后，司机将会在30分钟内接单，"
				+ "请在个人中心-我的定制查看订单状态");
		// Characters 28 to 31 of the notice are the four that name the My Custom Made page; they
		// get the highlight colour and, on the next span, a click action.
		str.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.check_huangse)),
				28, 32,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		str.setSpan(new MyClickText(mActivity), 28,32,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_message.setText(str);
		tv_message.setMovementMethod(LinkMovementMethod.getInstance());
		// Colour 0 is fully transparent, so tapping the link leaves no highlight box behind.
		tv_message.setHighlightColor(0);
		selectRadioGroup();
	}
	
	/**
	 * Link span that keeps the highlight colour without an underline and opens
	 * MyCustomMadeActivity when tapped.
	 */
	class MyClickText extends ClickableSpan {
		private Context context;

		public MyClickText(Context context) {
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(getResources().getColor(R.color.check_huangse));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(mActivity, MyCustomMadeActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 *  获取包车定制时间限制
	 */
	private void queryTimeList(final Boolean YN) {
		// YN tells whether the call comes from a submit attempt; only then are success and failure
		// reported to the user.
		RequestParams params = new RequestParams("http://www.pww-server.example/com/yxd/pris/kedolaopen/guest/queryTimeList.action");
		post(params, YN, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// The post helper delivers the literal "onError" instead of a body when the
				// request fails.
				if ("onError".equals(result)) {
					if(YN){
						showContent(R.string.net_erro);
					}
					return;
				}
				JSONObject obj = CommonMethod.analysisJSON(result);
				if (obj != null) {
					try {
						timeSpan = obj.getString("timeSpan");
						if(YN){
							// The submission is not resumed here; the user is asked to tap submit
							// again, which now finds timeSpan set.
							showContent("时间限制获取成功，请重新尝试！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if(YN){
							showContent(R.string.net_erro1);
						}
					}
				}
			}
		});
	}

	private void selectRadioGroup() {
		rb_xs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Showing one row and hiding the other keeps the visible inputs in line with
					// modelbcxs.
					switch (checkedId) {
					case R.id.rb_day:
						ll_day.setVisibility(View.VISIBLE);
						ll_trip.setVisibility(View.GONE);
						modelbcxs="209002";
						break;
					case R.id.rb_trip:
						ll_day.setVisibility(View.GONE);
						ll_trip.setVisibility(View.VISIBLE);
						modelbcxs="209001";
						break;
					}
				}
			});
	}
	
	/**
	 * Exposes the date label so the host activity can write the date chosen in the calendar, whose
	 * result goes to the activity, not this fragment.
	 */
	public TextView getDateView(){
		return tv_date;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:
			// A user who is not logged in is sent to login, and nothing is validated.
			if (CommonMethod.YNUserBackBoolean(context)) {
				inspectionData();
			} else {
				CommonMethod.toLogin1(getActivity());
			}
			break;
		case R.id.tv_car_style:
			setPopupWindow();
			break;
		case R.id.tv_date:
			selectDate();
			break;
		case R.id.tv_time:
			selectTime();
			break;
		default:
			break;
		}
	}
	
	/**
	 *  提交包车定制数据
	 */
	private void inspectionData(){
		// Checks run in a fixed order, and the first failure shows its message and stops:
		// addresses, time, passenger count, day count (per-day mode only), then the availability
		// of timeSpan, then the lead-time window, and only then the duplicate guard.
		startStationBean = mActivity.getStartStationBean();
		endStationBean = mActivity.getEndStationBean();
		if (startStationBean != null && endStationBean != null) {
			if(CommonMethod.judgmentString(tv_time.getText().toString())){
				showContent("请选择出发时间！");
			}else if(CommonMethod.judgmentString(et_peoplenum.getText().toString())){
				showContent("请输入包车人数！");
			}else if(Integer.parseInt(et_peoplenum.getText().toString())==0){
				showContent("您输入的包车人数不符合规范！");
			}else{
				if(modelbcxs.equals("209002")){
					if(CommonMethod.judgmentString(et_daynum.getText().toString())){
						showContent("请输入包车天数！");
						return;
					}else if(Integer.parseInt(et_daynum.getText().toString())==0){
						showContent("您输入的包车天数不符合规范！");
						return;
					}
				}
				// When the silent prefetch failed, this triggers a visible retry instead of
				// posting without a time rule.
				if(CommonMethod.judgmentString(timeSpan)){
					showContent("正在判断时间是否符合规范，请稍后！",3000);
					queryTimeList(true);
					return;
				}
				// Compares the chosen departure with now plus timeSpan minutes; see judgmentTime.
				if(this.judgmentTime(tv_date.getText().toString(),tv_time.getText().toString())==false){
					showContent("您选择发起定制的时间段不符合规范,请重新选择(必须晚于当前时间："+timeSpan+"分钟)");
					return;
				}
				if(YN_SUBMIT==true){
					YN_SUBMIT=false;
					addBuscharterOrder();
				}
			}
		}else{
			showContent("请选择地址！");
		}
	}
	
	/**
	 *  提交包车定制信息
	 */
	private void addBuscharterOrder() {
		RequestParams params = new RequestParams("http://www.pww-server.example//com/yxd/pris/kedolaopen/buscharter/addBuscharterOrder.action");
		params.addBodyParameter("model.startDepotUid", startStationBean.getPOI());
		params.addBodyParameter("model.startLong", ""+startStationBean.getLongiTude());
		params.addBodyParameter("model.startLat", ""+startStationBean.getLatiTude());
		params.addBodyParameter("model.startAdCode", startStationBean.getAdCode());
		params.addBodyParameter("model.startDepot", startStationBean.getStationName());
		params.addBodyParameter("model.startAdd", startStationBean.getStationAdd());
		params.addBodyParameter("model.endDepotUid", endStationBean.getPOI());
		params.addBodyParameter("model.endLong", ""+endStationBean.getLongiTude());
		params.addBodyParameter("model.endLat", ""+endStationBean.getLatiTude());
		params.addBodyParameter("model.endAdCode", endStationBean.getAdCode());
		params.addBodyParameter("model.endDepot", endStationBean.getStationName());
		params.addBodyParameter("model.endAdd", endStationBean.getStationAdd());
		params.addBodyParameter("model.bcrs", et_peoplenum.getText().toString());
		// The first ten characters drop the weekday and relative-day suffix added to the label,
		// leaving only the date.
		params.addBodyParameter("model.bcrq", tv_date.getText().toString().substring(0, 10));
		params.addBodyParameter("model.bcsj", tv_time.getText().toString());
		params.addBodyParameter("model.bcyt", "208003");//包车用途
		params.addBodyParameter("model.bcxs", modelbcxs);//包车类型 209002按天，209001按次
		// Per-day orders send the entered day count; per-trip orders send a fixed bcqx of "1"
		// instead.
		if(modelbcxs.equals("209002")){
			params.addBodyParameter("model.bcts", et_daynum.getText().toString());//包车天数
		}else{
			params.addBodyParameter("model.bcqx", "1");
		}
		params.addBodyParameter("model.bcbz", et_remarks.getText().toString());// 备注
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// Reset before any outcome is checked, so the user can submit again after either
				// an error or a reply.
				YN_SUBMIT=true;
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					return;
				}
				
				// Only a parsed non-null reply counts as success: a message is shown,
				// ACustomActivity opens, and the host is finished.
				JSONObject obj=CommonMethod.bcAnalysisJSON(result);
				if(obj!=null){
					showContent(getString(R.string.ty_ts));
					mActivity.startActivity(new Intent(mActivity, ACustomActivity.class));
					mActivity.finish();
				}
			}
		});
	}
	
	/**
	 * 判断 选择发起定制的时间段是否符合规范
	 * @param rq
	 * @param time
	 * @return true  符合规范  ；false  不符合规范
	 */
	private Boolean judgmentTime(String rq,String time){
		// Builds a date-time text from the date label's date part and the picked time with seconds
		// added, for example "14:30" becomes "14:30:00".
		String rq1 = rq.substring(0, 10);
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(rq1+" ");
		strBuffer.append(time+":00");
		String fbTimeString=CommonMethod.Turntime2(strBuffer.toString());
		long newTime = System.currentTimeMillis();
		// Turntime2's result is parsed as a long and compared with System.currentTimeMillis, so
		// both are in milliseconds; with timeSpan "60" the limit moves back 60*60*1000 = 3,600,000
		// ms, so departure must be at least an hour away.
		long fbTime=Long.parseLong(fbTimeString)-(Long.parseLong(timeSpan)*60*1000);
		if(newTime<=fbTime){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 弹出选择车型窗口
	 */
	@SuppressLint("InflateParams")
	public void setPopupWindow() {
		// Builds a new popup on each call and stores it in popupWindow, which the cancel, confirm
		// and dismiss handlers below use.
		View pop = LayoutInflater.from(mActivity).inflate(R.layout.select_pics, null);
		TextView tv_cancel = (TextView) pop.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView) pop.findViewById(R.id.tv_confirm);
		RadioGroup rg_group = (RadioGroup) pop.findViewById(R.id.rg_group);
		popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
		// Dims the whole activity window to half opacity while the popup shows; the dismiss
		// listener sets it back to 1, whichever way the popup closes.
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = 0.5f;
		getActivity().getWindow().setAttributes(params);
		popupWindow.showAtLocation(pop, Gravity.BOTTOM, 0, 0);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// carStyle keeps the last choice made in any popup, so confirming without a new
				// choice shows the previous value.
				tv_car_style.setText(carStyle);
				popupWindow.dismiss();
			}
		});
		rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.tv_bx:
					carStyle = "不限";
					break;
				case R.id.tv_bs:
					carStyle = "巴士";
					break;
				case R.id.tv_jc:
					carStyle = "轿车";
					break;
				case R.id.tv_swc:
					carStyle = "商务车";
					break;
				}
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().setAttributes(params);
			}
		});
	}
	
	/**
	 * 弹出选择时间窗口
	 */
	private void selectTime() {
		// The dialog is given tv_time, so the chosen time appears straight in the label that
		// inspectionData and the order read.
		CommonMethod.SetTimeDialog std=new CommonMethod.SetTimeDialog(tv_time);
		std.show(mActivity.getSupportFragmentManager(), "timePicker");
	}
	
	/**
	 *  选择包车日期(30)
	 */
	private void selectDate() {
		Intent intent=new Intent(mActivity, CustomCalendaerActivity.class);
		intent.putExtra("dateTime", 30);
		// Started on the host activity, so the result goes to the activity's onActivityResult,
		// which can update the label through getDateView.
		mActivity.startActivityForResult(intent,905);
	}
	
	private void getUserInfo() {
		RequestParams params = new RequestParams("http://www.pww-server.example/com/yxd/pris/kedolaopen/guest/detailGuestInfo.action");
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// A failed profile load closes the host, because ordering is not allowed without
				// the profile check.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					mActivity.finish();
					return;
				}
				JSONObject jsonObject = CommonMethod.analysisJSON(result);
				if (jsonObject != null) {
					try {
						String userName = jsonObject.get("trueName").toString();
						String pid = jsonObject.get("pid").toString();
						// When judgmentString flags the name or id, the user must fill in the
						// profile before going on.
						if(CommonMethod.judgmentString(userName,pid)){
							btnSubmit();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro);
						mActivity.finish();
					}
				}else{
					mActivity.finish();
				}
			}
		});
	}
	
	// 提示完善个人信息
	private void btnSubmit() {
		// Not cancelable, so the user must choose: confirm opens the profile editor, and the check
		// runs again on return; cancel finishes the host activity.
		new AlertDialog.Builder(mActivity)
				.setTitle("需完善个人信息，才能发起包车定制")
				.setCancelable(false)
				.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int arg1) {
								Intent intent = new Intent(mActivity, UserMyDataActivity.class);
								startActivity(intent);
							}
						}).setNegativeButton("取消", new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						mActivity.finish();
				}
			}).show();
	}
	
}
