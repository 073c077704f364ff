/*
 * A date bar for international flights shows one day in tv_time and lets the user move it back or
 * forward by one day, or tap it to open a calendar screen. The shown date is stored both in
 * mSelectTime and in tv_time's tag, and only setTextTime sets them. The step handlers read the tag
 * and do nothing while it is null. Range checks compare against allowStartTime and selectMaxTime,
 * and each step handler overwrites selectMaxTime before checking. Stepped dates go to the
 * getSelectTime callback, while calendar picks return to the host Activity under request code 902.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.international.InternationalSelectDateActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 特殊的dateselection 只为了适应 国际机票
 */
public class InternationalFlightDateSelection extends LinearLayout {
	private TextView to_go;
	private TextView to_go_to;
	private TextView tv_time;
	private Context context;
	private String mStatus;
	private String mSelectTime;
	private String endDepot;
	private String startDeopt;
	/**
	 * Number of days after today that a date may be, used as the forward limit; setView loads it
	 * from the intent.
	 */
	private int dateTime = 360;
	private String selectMaxTime;
	private String allowStartTime;
	private String mGoTime;

	/**
	 * 动态加载View
	 */
	public InternationalFlightDateSelection(Context context) {
		// This constructor does not call setView, so no child views exist; only the attribute
		// constructor yields a working bar.
		super(context);
		this.context = context;
	}

	/**
	 * 加载View
	 */
	public InternationalFlightDateSelection(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setView(attrs);

	}

	/**
	 * 获取 可提前、延迟最大天数
	 */
	public int getDateTime() {
		return dateTime;
	}

	/** 设置 可提前、延迟最大天数 */
	public void setDateTime(int dateTime) {
		this.dateTime = dateTime;
	}

	private getSelectTime mySelectTime;

	/**
	 * 初始化View
	 */
	private void setView(AttributeSet attrs) {
		// The context must be an Activity, and its intent supplies the initial date and the day
		// limit.
		Intent intent = ((Activity) context).getIntent();
		String date = intent.getStringExtra("selectTime");
		mGoTime = date;
		selectMaxTime = SaveData.getString(context, "planeEndDate", "");
		allowStartTime = SaveData.getString(context, "planeStartDate", "");
		dateTime = ((Activity) context).getIntent().getExtras()
				.getInt("dateTime");
		// A missing extra reads as 0 from getInt, so it and any negative value fall back to 360
		// days.
		if (dateTime <= 0) {
			dateTime = 360;
		}
		View views = LayoutInflater.from(context).inflate(
				R.layout.international_dateselection, this, true);
		to_go = (TextView) views.findViewById(R.id.to_go);
		to_go_to = (TextView) views.findViewById(R.id.select_to_go_to);
		tv_time = (TextView) views.findViewById(R.id.tv_time);
		tv_time.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context,
						InternationalSelectDateActivity.class);
				// This local shadows the mStatus field; when STATUS is "1", the calendar receives
				// the currently shown date.
				String mStatus = (String) SharedPreferencesUtils.getParam(
						context, "STATUS", "0");
				if (mStatus.equals("1")) {
					intent.putExtra("selectTime", mSelectTime);
				}
				((Activity) context).startActivityForResult(intent, 902);
			}
		});

		to_go.setOnClickListener(new OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			public void onClick(View v) {
				SimpleDateFormat data_df = new SimpleDateFormat("yyyy-MM-dd");
				String nowTime = data_df.format(new Date());
				String tagTime = (String) tv_time.getTag();
				if (tagTime == null) {
					return;
				}
				// Stepping back from today is refused: the button is greyed and a toast is shown.
				if (nowTime.equals(tagTime)) {
					to_go.setTextColor(context.getResources().getColor(
							R.color.kq_aaaaaa));
					ToastHelp.showToast(context.getResources().getString(
							R.string.train_no_date));
					return;
				} else {
					to_go.setTextColor(context.getResources().getColor(
							R.color.white));
				}
				String mStatus = (String) SharedPreferencesUtils.getParam(
						context, "STATUS", "0");
				if (!TextUtils.isEmpty(mStatus) && mStatus.equals("1")) {
					// When STATUS is "1", stepping back from the date held in mGoTime is refused.
					if (tagTime.equals(mGoTime)) {
						ToastHelp.showToast("不可以选择比去程早的日期！");
						to_go.setTextColor(context.getResources().getColor(
								R.color.kq_aaaaaa));
						return;
					}
				}
				try {
					Date date = commonUtils.DATE_FORMAT_DATE.parse(tagTime);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					calendar.add(Calendar.DATE, -1);
					// For a shown day D, MaxDate is D minus one day; selectMaxTime is set to that
					// same value, so the upper bound of the range check equals the candidate.
					String MaxDate = commonUtils.DATE_FORMAT_DATE.format(calendar.getTime());
					selectMaxTime = MaxDate;
					// The range check runs only when both bounds are non-empty, so an unset
					// planeStartDate skips it.
					if (!TextUtils.isEmpty(allowStartTime)
							&& !TextUtils.isEmpty(selectMaxTime)
							&& !commonUtils.judgeDateRange(MaxDate,
									allowStartTime, selectMaxTime)) {
						ToastHelp.showToast(context.getResources().getString(
								R.string.train_no_date));
						return;
					}
					setTextTime(MaxDate);
					if (mySelectTime != null) {
						mySelectTime.setDate(MaxDate);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				return;
			}
		});
		to_go_to.setOnClickListener(new OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			public void onClick(View v) {
				try {
					SimpleDateFormat data_df = new SimpleDateFormat(
							"yyyy-MM-dd");
					String nowTime = data_df.format(new Date());
					Date date = commonUtils.DATE_FORMAT_DATE.parse(nowTime);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					// The forward limit is today plus dateTime days, e.g. 360 days ahead by
					// default.
					calendar.add(Calendar.DATE, dateTime);
					String Maxdate = commonUtils.DATE_FORMAT_DATE.format(calendar.getTime());
					String tagTime = (String) tv_time.getTag();
					if (tagTime == null) {
						return;
					}
					if (Maxdate.equals(tagTime)) {
						to_go_to.setTextColor(context.getResources().getColor(
								R.color.white));
					} else {
						to_go_to.setTextColor(context.getResources().getColor(
								R.color.white));
					}
					Date date2 = commonUtils.DATE_FORMAT_DATE.parse(tagTime);
					Calendar calendar2 = Calendar.getInstance();
					calendar2.setTime(date2);
					calendar2.add(Calendar.DATE, 1);
					String MinDate = commonUtils.DATE_FORMAT_DATE.format(calendar2
							.getTime());

					// The upper bound becomes today+dateTime, so the next day D+1 must lie within
					// [allowStartTime, today+dateTime].
					selectMaxTime = Maxdate;
					if (!TextUtils.isEmpty(allowStartTime)
							&& !TextUtils.isEmpty(selectMaxTime)
							&& !commonUtils.judgeDateRange(MinDate,
									allowStartTime, selectMaxTime)) {
						ToastHelp.showToast(context.getResources().getString(
								R.string.train_no_date));
						return;
					}
					setTextTime(MinDate);
					if (mySelectTime != null) {
						mySelectTime.setDate(MinDate);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		});
		// If CommonMethod.judgmentString rejects the intent date, nothing is shown and the tag
		// stays null, so both step buttons stay inert.
		setTextTime(date);
	}

	/**
	 * 
	 * @param date
	 *            要显示的日期
	 */
	@SuppressLint("SimpleDateFormat")
	public void setTextTime(String date) {
		// A rejected date leaves the previous text and tag unchanged.
		if (CommonMethod.judgmentString(date)) {
			return;
		}
		mSelectTime = date;
		tv_time.setTag(date);
		// Characters 5 to 10 of a yyyy-MM-dd string give MM-dd; a string shorter than ten
		// characters throws.
		tv_time.setText(date.substring(5, 10) + " "
				+ commonUtils.getWeek(date));
		SimpleDateFormat data_df = new SimpleDateFormat("yyyy-MM-dd");
		String nowTime = data_df.format(new Date());
		// The back button is greyed when the shown date is today, matching the refusal in its
		// click handler.
		if (nowTime.equals(date)) {
			to_go.setTextColor(context.getResources().getColor(
					R.color.kq_aaaaaa));
		} else {
			to_go.setTextColor(context.getResources().getColor(R.color.white));
		}

		try {
			Date date2 = commonUtils.DATE_FORMAT_DATE.parse(nowTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date2);
			calendar.add(Calendar.DATE, dateTime);
			String maxdate = commonUtils.DATE_FORMAT_DATE.format(calendar.getTime());
			if (maxdate.equals(date)) {
				to_go_to.setTextColor(context.getResources().getColor(
						R.color.white));
			} else {
				to_go_to.setTextColor(context.getResources().getColor(
						R.color.white));
			}
		} catch (ParseException e) {

			e.printStackTrace();
		}

	}

	/**
	 * 设置选中日期的回调
	 */
	public void getMySelect(getSelectTime select) {
		// Only the two step buttons call this callback; setTextTime and calendar results do not.
		this.mySelectTime = select;
	}

	/**
	 * Receives the new date as formatted by commonUtils.DATE_FORMAT_DATE after a successful
	 * one-day step.
	 */
	public interface getSelectTime {
		public void setDate(String date);
	}
}
