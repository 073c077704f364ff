/*
 * Collects a cross-border carpool request (start and end place, departure date, and a half-hour
 * departure time window) and posts it to the carpool service. Pickers run as separate activities
 * or a dialog. onActivityResult writes the chosen place or date into the station fields and the
 * labels, and the time dialog writes its range straight into tv_time. startStationBean and
 * endStationBean are shared by the prefill path, the swap animation, the result handler and the
 * submit check. Submission needs both places, a date and a time, adCode prefixes forming a
 * Shenzhen–Hong Kong pair in either direction, and a logged-in user. On success the server's exec
 * code is handed to CarSharingWriteActivity.
 */
package com.garvemex.app.common.carpooling.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.charterebus.bean.queryBuscharterOrderDetail;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.activity.MainTicketActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.carpooling.activity.CarSharingWriteActivity;
import com.garvemex.app.common.carpooling.bean.StartCarSharing;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.fragment.ETicketFragmentNew;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import java.util.Calendar;
import java.util.Date;

import org.xutils.http.RequestParams;

public class Pqzcfragment extends BaseFragment implements View.OnClickListener {
	private Context context;
	/**
	 * Stays null until a place is chosen, copied from another screen, or delivered by the
	 * GetAddressInfo callback; submission is refused while either station is null.
	 */
	private SearchStationBean startStationBean = null;
	private SearchStationBean endStationBean = null;
	private View view;
	private TextView tv_or_city;
	private TextView tv_re_city;
	private ImageView kq_image;
	private TextView tv_date;
	private TextView tv_time;
	private Button bt_submit;
	/**
	 * Holds "start" or "end", set just before the place picker opens, so onActivityResult knows
	 * which station the returned item replaces; any other value makes the result be ignored.
	 */
	private String selectAddress;
	/**
	 * Lock that stops a second swap from starting while the swap animations run; it is reopened in
	 * the end handler of the image animation, or at once when there is nothing to swap.
	 */
	private Boolean YNRotate = true;
	private StartCarSharing startCarSharing;
	private String execBusCode;
	private String selectTime;
	/**
	 * Set to a fixed value in initView and sent unchanged as the carpoolType parameter.
	 */
	private String carsgharingtype;

	private queryBuscharterOrderDetail mBuscharterOrderDetail;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initView looks up every child view through it.
		view = inflater.inflate(R.layout.pqzcfragment, container, false);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView so that the view is already inflated and
		// getActivity() is available for the context.
		initMethod();
	}

	private void initMethod() {
		initView();
		// With no order detail the form is prefilled from other screens or the current location;
		// otherwise every field is copied from the order detail.
		if (mBuscharterOrderDetail == null) {
			setStartAddress();
		} else {
			RepeatOrders();
		}
	}

	private void RepeatOrders() {
		// Double.parseDouble throws on a null or non-numeric coordinate string, so the order
		// detail must carry valid longitude and latitude text.
		startStationBean = new SearchStationBean(mBuscharterOrderDetail.getStartDepotUid(), mBuscharterOrderDetail.getStartDepot(), mBuscharterOrderDetail.getStartAdd(), Double.parseDouble(mBuscharterOrderDetail.getStartLong()), Double.parseDouble(mBuscharterOrderDetail.getStartLat()), mBuscharterOrderDetail.getStartAdCode(), "");
		endStationBean = new SearchStationBean(mBuscharterOrderDetail.getEndDepotUid(), mBuscharterOrderDetail.getEndDepot(), mBuscharterOrderDetail.getEndAdd(), Double.parseDouble(mBuscharterOrderDetail.getEndLong()), Double.parseDouble(mBuscharterOrderDetail.getEndLat()), mBuscharterOrderDetail.getEndAdCode(), "");
		tv_or_city.setText(startStationBean.getStationName());
		tv_re_city.setText(endStationBean.getStationName());
		selectTime = mBuscharterOrderDetail.getDepartDate();
		// The label is the date followed by a parenthesised suffix from commonUtils.getToday;
		// uploading later reads the first 10 characters of this label as the date.
		tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
		tv_time.setText(mBuscharterOrderDetail.getDepartTime());
	}

	@Override
	protected void initView() {
		context = getActivity();
		carsgharingtype = "239003";//写死
		tv_or_city = (TextView) view.findViewById(R.id.tv_or_city);
		tv_re_city = (TextView) view.findViewById(R.id.tv_re_city);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);
		kq_image = (ImageView) view.findViewById(R.id.kq_image);
		// Every tappable view shares this fragment as its listener and is told apart by id in
		// onClick.
		tv_or_city.setOnClickListener(this);
		tv_re_city.setOnClickListener(this);
		tv_date.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		kq_image.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	private void setStartAddress() {
		// Static fields on MainTicketActivity are tried first. For the start point,
		// ETicketFragmentNew's static field is tried next, then the device location.
		startStationBean = MainTicketActivity.startStationBean;
		endStationBean = MainTicketActivity.endStationBean;
		selectTime = MainTicketActivity.selectTime;
		if (startStationBean != null) {
			tv_or_city.setText(startStationBean.getStationName());
		} else if (ETicketFragmentNew.startStationBean != null) {
			startStationBean = ETicketFragmentNew.startStationBean;
			tv_or_city.setText(startStationBean.getStationName());
		} else {
			// 设置当前地址
			new GetAddressInfo(context,
					new GetAddressInfo.backSearchStationBean() {

						@Override
						public void backData(
								SearchStationBean mStationBean) {
							startStationBean = mStationBean;
							tv_or_city.setText(startStationBean.getStationName());
						}
					});
		}
		if (endStationBean != null) {
			tv_re_city.setText(endStationBean.getStationName());
		}
		if (selectTime != null) {
			tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
		} else {
			// When no date was carried over, today's date is formatted with
			// commonUtils.DATE_FORMAT_DATE and used as the default.
			selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
			tv_date.setText(Html.fromHtml(selectTime + "("
					+ commonUtils.getToday(selectTime) + ")"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 提交
			case R.id.bt_submit:
				// The checks run in order (places, then date text, then time text), and only the
				// first failing check is reported.
				if (startStationBean == null || endStationBean == null) {
					showContent("请选择地址！");
				} else if (CommonMethod.judgmentString(tv_date.getText()
						.toString())) {
					showContent("请选择出发日期！");
				} else if (CommonMethod.judgmentString(tv_time.getText()
						.toString())) {
					showContent("请选择出发时间！");
				} else {
					// Only the first four characters of each adCode are compared; for an adCode of
					// "440305" this gives "4403". A null adCode or one shorter than four
					// characters throws here.
					String strAd = startStationBean.getAdCode().substring(0, 4);
					String strEd = endStationBean.getAdCode().substring(0, 4);
					// 8100 为香港，4403 为深圳
					if ((strAd.equals("8100") && strEd.equals("4403"))
							|| (strAd.equals("4403") && strEd.equals("8100"))) {
						// The login check comes before any network call; a user who is not logged
						// in is sent to the login screen and nothing is posted.
						if (CommonMethod
								.YNUserBackBoolean(context)) {
							uploading();
						} else {
							CommonMethod.toLogin1(getContext());
						}
					} else {
						showContent("只能发布深圳和香港两地的拼车需求");
					}
				}

				break;
			// 交换两个地址
			case R.id.kq_image:
				addressSwitch();
				break;
			// 点击出发日期
			case R.id.tv_date:
				selectDate();
				break;
			// 选择出发城市
			case R.id.tv_or_city:
				selectAddress = "start";
				selectAddress();
				break;
			// 选择目的地城市
			case R.id.tv_re_city:
				selectAddress = "end";
				selectAddress();
				break;
			case R.id.tv_time:
				selectTime();
				break;
		}

	}

	private void selectAddress() {
		Intent intent = new Intent(context, EPleaceSelectActivity.class);
		// Request code 903 is matched in onActivityResult, which accepts only result code 902 from
		// this picker.
		startActivityForResult(intent, 903);
	}

	// 选择日期
	private void selectDate() {
		Intent intent = new Intent(context, CustomCalendaerActivity.class);
		intent.putExtra("dateTime", 30);
		startActivityForResult(intent, 904);
	}

	// 选择时间
	private void selectTime() {
		// The TextView is handed to the dialog so the chosen range can be written without going
		// back through the fragment.
		SetTimeDialogA std = new SetTimeDialogA(tv_time);
		std.show(((android.support.v4.app.FragmentActivity) getActivity()).getSupportFragmentManager(), "timePicker");
	}


	private void addressSwitch() {
		if (YNRotate) {
			YNRotate = false;
			// If only one side is set, the swap still happens, and the empty side's label falls
			// back to its default string when the animation ends.
			if (startStationBean == null && endStationBean == null) {
				showContent("请选择出发地或目的地！");
				YNRotate = true;
			} else {
				// The fields are swapped at once, but the labels change only when their
				// out-animations end, so a submit made during the animation already uses the
				// swapped stations.
				SearchStationBean item = startStationBean;
				startStationBean = endStationBean;
				endStationBean = item;
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.imageanim);
				animClick(animation, 0);
				kq_image.startAnimation(animation);
				Animation animation1 = AnimationUtils.loadAnimation(context,
						R.anim.e_tv_anim_out);
				animClick(animation1, 1);
				tv_or_city.startAnimation(animation1);
				Animation yanimation = AnimationUtils.loadAnimation(context,
						R.anim.e_tv_anim_out1);
				animClick(yanimation, 2);
				tv_re_city.startAnimation(yanimation);
			}
		}
	}

	/**
	 * The index chooses the action run when the animation ends: 0 reopens the swap lock, 1
	 * relabels the start view and plays its in-animation, and 2 does the same for the end view.
	 */
	private void animClick(Animation animation, final int i) {
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				switch (i) {
					case 0:
						YNRotate = true;
						break;
					case 1:
						if (startStationBean != null) {
							tv_or_city.setText(startStationBean.getStationName());
						} else {
							tv_or_city.setText(R.string.kq_start_address);
						}
						Animation animation3 = AnimationUtils.loadAnimation(
								context, R.anim.e_tv_anim_in);
						tv_or_city.startAnimation(animation3);
						break;
					case 2:
						if (endStationBean != null) {
							tv_re_city.setText(endStationBean.getStationName());
						} else {
							tv_re_city.setText(R.string.my_destination);
						}
						Animation animation4 = AnimationUtils.loadAnimation(
								context, R.anim.e_tv_anim_in1);
						tv_re_city.startAnimation(animation4);
						break;

				}
			}
		});
	}

	// 提交请求
	private void uploading() {
		RequestParams params = new RequestParams(
				"http://api.carpool.example/com/yxd/pris/kedolaopen/guest/addCarPoolInfo.action");
		// Takes characters 0–9 of the date label, which drops the parenthesised suffix; a label
		// shorter than 10 characters would throw.
		params.addBodyParameter("departDate", tv_date.getText().toString()
				.substring(0, 10));
		params.addBodyParameter("departTime", tv_time.getText()
				.toString());
		params.addBodyParameter("isLongShort", "080002");
		params.addBodyParameter("carpoolType", carsgharingtype);
		params.addBodyParameter("startLong", startStationBean.getLongiTude() + "");
		params.addBodyParameter("startLat", startStationBean.getLatiTude() + "");
		// The city-level coordinates are the same station coordinates sent for startLong and
		// startLat.
		params.addBodyParameter("startCityLong",
				startStationBean.getLongiTude() + "");
		params.addBodyParameter("startCityLat", startStationBean.getLatiTude() + "");
		params.addBodyParameter("startCityCode", startStationBean.getAdCode());
		params.addBodyParameter("startCity", startStationBean.getCityName());
		params.addBodyParameter("startAdd", startStationBean.getStationAdd());
		params.addBodyParameter("startCode", startStationBean.getPOI());
		params.addBodyParameter("startName", startStationBean.getStationName());
		params.addBodyParameter("endLong", endStationBean.getLongiTude() + "");
		params.addBodyParameter("endLat", endStationBean.getLatiTude() + "");
		params.addBodyParameter("endCityLong", endStationBean.getLongiTude() + "");
		params.addBodyParameter("endCityLat", endStationBean.getLatiTude() + "");
		params.addBodyParameter("endName", endStationBean.getStationName());
		params.addBodyParameter("endCityCode", endStationBean.getAdCode());
		params.addBodyParameter("endCity", endStationBean.getCityName());
		params.addBodyParameter("endAdd", endStationBean.getStationAdd());
		params.addBodyParameter("endCode", endStationBean.getPOI());
		// The callback receives the literal string "onError" when the request fails, and the
		// server body otherwise.
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					// When analysisJSON1 gives null, the callback takes no further action and
					// shows no message.
					String result1 = CommonMethod
							.analysisJSON1(result);
					if (result1 != null) {
						startCarSharing = GsonUtil
								.parse(result1, StartCarSharing.class);
						execBusCode = startCarSharing.getExecBusCode();
						// Login is checked again when the reply arrives, and the exec code is
						// passed on under the "carpPoolUnique" extra.
						if (CommonMethod.YNUserBackBoolean(getContext())) {
							Intent intent = new Intent(getContext(),
									CarSharingWriteActivity.class);
							intent.putExtra("carpPoolUnique", execBusCode);
							startActivity(intent);
						} else {
							CommonMethod.toLogin(getContext());
						}
					}
				}
			}
		});
	}

	/**
	 * The chosen time range is written straight into the TextView given to the constructor, or,
	 * once the dialog has been re-created, into the activity's tv_time view.
	 */
	@SuppressLint("ValidFragment")
	public static class SetTimeDialogA extends DialogFragment implements
			TimePickerDialog.OnTimeSetListener {
		/**
		 * Null when the dialog was built with the no-argument constructor, as happens when the
		 * framework re-creates it; onTimeSet then falls back to looking up the view in the
		 * activity.
		 */
		TextView tView;

		/**
		 * A public no-argument constructor is required for the framework to re-instantiate a
		 * fragment.
		 */
		public SetTimeDialogA() {
		}

		public SetTimeDialogA(TextView textView) {
			tView = textView;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use current time as the default values for the picker
			final Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			// Create a new instance of TimePickerDialog and return it
			TimePickerDialog tpd = new TimePickerDialog(getActivity(), this,
					hour, minute, DateFormat.is24HourFormat(getActivity()));
			return tpd;
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// The range ends 30 minutes after the chosen time and wraps past the hour and
			// midnight. For example, 23:45 gives minutes 75, which becomes 15 and hour 24, which
			// becomes 0, so the range is "23:45-00:15".
			int ingss = 30;
			String minutes = minute + "";
			String hourOfDays = hourOfDay + "";
			int curhh = hourOfDay;
			int curmm = minute + ingss;
			if (curmm >= 60) {
				curmm = curmm - 60;
				curhh = curhh + 1;
				if (curhh >= 24) {
					curhh = curhh - 24;
				}
			}
			String newhh = curhh + "";
			String newmm = curmm + "";
			// Both ends are zero-padded to two digits, so 9:05 is shown as "09:05-09:35".
			if (newhh.length() < 2) {
				newhh = "0" + newhh;
			}
			if (newmm.length() < 2) {
				newmm = "0" + newmm;
			}
			if (minute < 10) {
				minutes = "0" + minutes;
			}
			if (hourOfDay < 10) {
				hourOfDays = "0" + hourOfDays;
			}
			TextView target = tView != null ? tView
					: (TextView) getActivity().findViewById(R.id.tv_time);
			// Nothing is written if neither the stored view nor the activity's tv_time view can be
			// found.
			if (target != null) {
				target.setText(hourOfDays + ":" + minutes + "-" + newhh + ":"
						+ newmm);
			}

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 903:
				// Only result code 902 counts as a choice, and the picked station comes back as
				// the serializable "item" extra.
				if (resultCode == 902) {
					if ("start".equals(selectAddress)) {
						startStationBean = (SearchStationBean) data
								.getSerializableExtra("item");
						tv_or_city.setText(startStationBean.getStationName());
					} else if ("end".equals(selectAddress)) {
						endStationBean = (SearchStationBean) data
								.getSerializableExtra("item");
						tv_re_city.setText(endStationBean.getStationName());
					}
				}
				break;
			// 选择日期
			case 904:
				// The calendar screen reports a chosen date with result code 903 and puts it in
				// the "date" extra; that value replaces selectTime and the date label.
				if (resultCode == 903) {
					selectTime = data.getStringExtra("date");
					tv_date.setText(selectTime + "("
							+ commonUtils.getToday(selectTime) + ")");
				}
				break;
		}
	}

}
