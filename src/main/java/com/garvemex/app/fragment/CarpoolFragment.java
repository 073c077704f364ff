/*
 * Runs a carpool booking form. It inflates the layout, and initView then wires the date, time and
 * car-type labels and the submit button to onClick. Submitting checks login, takes the start and
 * end SearchStationBean from the hosting CustomTravelActivity, validates the labels, and then
 * posts them with fixed type codes through uploading. A successful reply is parsed into
 * StartCarSharing, and its execBusCode is handed to CarSharingWriteActivity. The YN_SUBMIT flag
 * blocks repeat submits until the reply arrives, and date picking goes through the activity, which
 * receives the 904 result.
 */
package com.garvemex.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.CustomTravelActivity;
import com.garvemex.app.common.activity.MyCustomMadeActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.carpooling.activity.CarSharingWriteActivity;
import com.garvemex.app.common.carpooling.activity.OnAndOffCarSharingActivity;
import com.garvemex.app.common.carpooling.bean.StartCarSharing;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import java.util.Date;

import org.xutils.http.RequestParams;

/**
 * 发布拼车
 */
@SuppressLint("InflateParams")
public class CarpoolFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Root view from onCreateView; initView looks up every child through it, so initView must run
	 * only after inflation, which onActivityCreated ensures.
	 */
	private View view;
	private TextView tv_date;
	private TextView tv_time;
	private TextView tv_car_style;
	private TextView tv_message;
	private PopupWindow popupWindow;
	private Button bt_onandoffcarsharing_submit;
	/**
	 * The last car type picked in the popup's radio group; it persists across popups and is copied
	 * to tv_car_style only on confirm.
	 */
	private String carStyle;
	private CustomTravelActivity mActivity;
	// 是否提交订单
	private boolean YN_SUBMIT = true;
	// 初始显示的日期（当天）
	private String selectTime;
	/**
	 * The parsed reply from the last successful submit; only its execBusCode is read here.
	 */
	private StartCarSharing startCarSharing;
	private String execBusCode;
	/**
	 * Filled from mActivity at submit time; both must be non-null before uploading reads their
	 * coordinates and names.
	 */
	private SearchStationBean startStationBean = null;
	private SearchStationBean endStationBean = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_carpool, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so view is non-null and the activity is attached when initView
		// casts it.
		initView();
	}

	@Override
	protected void initView() {
		// The host must be a CustomTravelActivity or this cast throws a ClassCastException.
		mActivity = (CustomTravelActivity) getActivity();
		// 弹窗选择车辆类型
		tv_car_style = (TextView) view.findViewById(R.id.tv_car_style);
		tv_car_style.setOnClickListener(this);
		// 日期
		tv_date = (TextView) view.findViewById(R.id.tv_dates);
		tv_date.setOnClickListener(this);
		// Today's date is followed by the commonUtils week and today results in brackets;
		// uploading later sends only the first ten characters of this label.
		selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
		tv_date.setText(selectTime + " "
				+ commonUtils.getWeek(selectTime) + "("
				+ commonUtils.getToday(selectTime) + ")");
		// 时间
		tv_time = (TextView) view.findViewById(R.id.tv_times);
		tv_time.setOnClickListener(this);

		bt_onandoffcarsharing_submit = (Button) view
				.findViewById(R.id.bt_onandoffcarsharing_submit);
		bt_onandoffcarsharing_submit.setOnClickListener(this);
		tv_message = (TextView) view.findViewById(R.id.tv_message);
		// Offsets 28 to 32 (end exclusive) select 我的定制 in this exact sentence; editing the text
		// means recounting them, or the colour and link land on the wrong characters.
		SpannableString str = new SpannableString(
				"成功提交订单后，司机将会在30分钟内接单，请在个人中心-我的定制查看订单状态");
		str.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.check_huangse)), 28, 32,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		str.setSpan(new MyClickText(mActivity), 28, 32,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_message.setText(str);
		// LinkMovementMethod routes taps to the ClickableSpan; without it the link text does
		// nothing when tapped.
		tv_message.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight stops the default selection colour from flashing over the link
		// on tap.
		tv_message.setHighlightColor(Color.TRANSPARENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_onandoffcarsharing_submit:
			// 提交
			if (CommonMethod.YNUserBackBoolean(context)) {
				// The stations are read from the activity on every press, so changes made there
				// after the fragment opened are picked up.
				startStationBean = mActivity.getStartStationBean();
				endStationBean = mActivity.getEndStationBean();
				if (startStationBean == null || endStationBean == null) {
					showContent("请选择地址！");
					return;
				}
				if (CommonMethod
						.judgmentString(tv_date.getText().toString())) {
					showContent("请选择出发日期！");
					return;
				}
				if (CommonMethod
						.judgmentString(tv_time.getText().toString())) {
					showContent("请选择出发时间！");
					return;
				}
				// The flag is cleared before the request and set back at the top of onSuccess, so
				// a second tap while waiting does nothing.
				if (YN_SUBMIT) {
					YN_SUBMIT = false;
					uploading();
				}
			} else {
				CommonMethod.toLogin1(getActivity());
			}

			break;
		case R.id.tv_car_style:
			setPopupWindow();
			break;
		case R.id.tv_dates:
			selectDate();
			break;
		case R.id.tv_times:
			selectTime();
			break;
		default:
			break;
		}
	}

	private void uploading() {
		// Every value goes in as a form body parameter; the coordinates are turned into text by
		// concatenation with an empty string.
		RequestParams params = new RequestParams("http://www.carpool-service.example/com/yxd/pris/kedolaopen/guest/addCarPoolInfo.action");// 端口
		/* 拼车行程类型 */
		params.addBodyParameter("departDate", tv_date.getText().toString().substring(0, 10));// 出发日期
		params.addBodyParameter("departTime", tv_time.getText().toString());// 出发时间
		// These two codes are the same for every submit from this form.
		params.addBodyParameter("isLongShort", "080002");// 长短途标志
		params.addBodyParameter("carpoolType", "239002");// 拼车类型

		params.addBodyParameter("startLong", startStationBean.getLongiTude() + "");// 起点经度
		params.addBodyParameter("startLat", startStationBean.getLatiTude() + "");// 起点纬度
		params.addBodyParameter("startCityLong", startStationBean.getLongiTude() + "");// 城市经度
		params.addBodyParameter("startCityLat", startStationBean.getLatiTude() + "");// 城市纬度
		params.addBodyParameter("startCityCode", startStationBean.getAdCode());// 城市编码
		params.addBodyParameter("startCity", startStationBean.getCityName());// 城市名称
		params.addBodyParameter("startAdd", startStationBean.getStationAdd());// 出发地址
		params.addBodyParameter("startCode", startStationBean.getPOI());// 出发地编码
		params.addBodyParameter("startName", startStationBean.getStationName());// 出发地点名称

		params.addBodyParameter("endLong", endStationBean.getLongiTude() + "");// 目的地经度
		params.addBodyParameter("endLat", endStationBean.getLatiTude() + "");// 目的地纬度
		params.addBodyParameter("endCityLong", endStationBean.getLongiTude() + "");// 城市经度
		params.addBodyParameter("endCityLat", endStationBean.getLatiTude() + "");// 城市纬度
		params.addBodyParameter("endName", endStationBean.getStationName());// 目的城市名称
		params.addBodyParameter("endCityCode", endStationBean.getAdCode());// 目的城市编码
		params.addBodyParameter("endCity", endStationBean.getCityName());// 目的地城市
		params.addBodyParameter("endAdd", endStationBean.getStationAdd());// 要到达的地址
		params.addBodyParameter("endCode",endStationBean.getPOI());// 目的地点编码

		// The callback receives either the literal onError for a network failure or the raw
		// response body.
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// Re-enables submitting before any branch, so both failed and successful replies
				// allow another try.
				YN_SUBMIT = true;
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					// analysisJSON1 yields the payload to parse; a null result ends here with no
					// message and no navigation.
					String result1 = CommonMethod.analysisJSON1(result);
					if (result1 != null) {
						startCarSharing = GsonUtil.parse(result1, StartCarSharing.class);
						execBusCode = startCarSharing.getExecBusCode();
						// 判断是否登录
						if (CommonMethod.YNUserBackBoolean(getActivity())) {
							Intent intent = new Intent(getActivity(),
									CarSharingWriteActivity.class);
							intent.putExtra("carpPoolUnique", execBusCode);
							startActivity(intent);
						} else {
							CommonMethod.toLogin(getActivity());
						}
					}
				}
			}
		});
	}

	/**
	 * Exposes the date label to code outside the fragment, such as the host activity that receives
	 * the calendar result.
	 */
	public TextView getDateView() {
		return tv_date;
	}

	/**
	 * Each call builds a new PopupWindow from select_pics and replaces the field, dims the host
	 * window, and shows the popup at the bottom of the window anchored to tv_car_style.
	 */
	public void setPopupWindow() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.select_pics,
				null);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

		final RadioGroup rg_group = (RadioGroup) view.findViewById(R.id.rg_group);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		// Black with alpha 0xB0 (176 of 255) forms the semi-transparent backdrop behind the popup
		// content.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
		// 设置屏幕透明度
		WindowManager.LayoutParams params = getActivity().getWindow()
				.getAttributes();
		// Alpha 0.5 dims the whole activity window while the popup is open; onDismiss sets it back
		// to 1.
		params.alpha = 0.5f;
		getActivity().getWindow().setAttributes(params);

		// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		popupWindow.showAtLocation(tv_car_style, Gravity.BOTTOM, 0, 0);

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		// Confirm copies carStyle as it stands, which holds the last choice made in this popup or
		// an earlier one.
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_car_style.setText(carStyle);
				popupWindow.dismiss();
			}
		});
		rg_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps each radio id to its display name; any other id leaves carStyle
						// unchanged.
						switch (checkedId) {
						case R.id.tv_bs:
							carStyle = "巴士";
							break;
						case R.id.tv_swc:
							carStyle = "商务车";
							break;
						case R.id.tv_jc:
							carStyle = "轿车";
							break;
						case R.id.tv_bx:
							carStyle = "不限";
							break;
						}
					}
				});
		// The dismiss listener runs for cancel, confirm and outside taps alike, so each of these
		// paths undoes the dimming.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 重置屏幕
				WindowManager.LayoutParams params = getActivity()
						.getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().setAttributes(params);
			}
		});
	}

	// 选择日期
	private void selectDate() {
		Intent intent = new Intent(mActivity, CustomCalendaerActivity.class);
		intent.putExtra("dateTime", 30);
		// Because the activity starts the calendar, request code 904 arrives in the activity's
		// onActivityResult, not in this fragment's.
		mActivity.startActivityForResult(intent, 904);
	}

	// 选择时间
	private void selectTime() {
		// The dialog gets tv_time directly and is shown through the activity's support fragment
		// manager with the tag timePicker.
		OnAndOffCarSharingActivity.SetTimeDialogA std = new OnAndOffCarSharingActivity.SetTimeDialogA(tv_time);
		std.show(mActivity.getSupportFragmentManager(), "timePicker");
	}
	
	/**
	 * A non-static inner class, so it can use the fragment's getResources, mActivity and
	 * startActivity.
	 */
	class MyClickText extends ClickableSpan {
		private Context context;

		public MyClickText(Context context) {
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Sets the link colour to check_huangse and removes the default underline.
			ds.setColor(getResources().getColor(R.color.check_huangse));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(mActivity, MyCustomMadeActivity.class);
			startActivity(intent);
			// Finishes the host activity after opening MyCustomMadeActivity, so Back does not
			// return to this form.
			mActivity.finish();
		}
	}

}
