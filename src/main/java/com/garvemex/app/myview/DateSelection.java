/*
 * Compound date picker row: a centre label shows the selected day, and two arrows step it back or
 * forward by one day within a window that starts today. The full yyyy-MM-dd value lives in the
 * centre label's tag. Both arrow handlers read that tag, and setTextTime rewrites it and greys an
 * arrow when the date sits at either end of the window. Stepping with an arrow notifies the
 * registered getSelectTime listener, while tapping the label opens CustomCalendaerActivity for a
 * result. The host context must be an Activity whose intent supplies the extras read during
 * inflation.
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
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateSelection extends LinearLayout {

	/**
	 * Days from today to the last date the forward arrow may reach; 30 unless an intent extra or a
	 * setter replaces it.
	 */
	private int dateTime = 30;
	// 前一天
	private TextView to_go;
	// 后一天
	private TextView select_to_go_to;
	// 中间时间
	private TextView tv_time;
	private Context context;
	private String type;

	public int getDateTime() {
		return dateTime;
	}

	public void setDateTime(int dateTime) {
		this.dateTime = dateTime;
	}

	public DateSelection(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only this constructor inflates the layout and wires the arrows.
	 */
	public DateSelection(Context context, AttributeSet ats) {
		super(context, ats);
		this.context = context;
		setView(ats);
	}

	private void setView(AttributeSet ats) {
		final String selectTime = ((Activity) context).getIntent()
				.getStringExtra("selectTime");
		// A positive extra is reduced by one so that today counts as the first day of the window:
		// an extra of 7 gives 6, letting the user reach today plus six days. Zero, a negative
		// value or a missing key (getInt then returns 0) falls back to 30.
		dateTime = ((Activity) context).getIntent().getExtras()
				.getInt("dateTime");
		if (dateTime <= 0) {
			dateTime = 30;
		} else {
			dateTime = dateTime - 1;
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.dateselection_orginal, this, true);

		to_go = (TextView) view.findViewById(R.id.to_go);
		select_to_go_to = (TextView) view.findViewById(R.id.select_to_go_to);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		
		tv_time.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The calendar gets the same window and type. Its pick comes back to the hosting
				// Activity's onActivityResult with request code 902, not through getSelectTime.
				Intent intent = new Intent(context,CustomCalendaerActivity.class);
				intent.putExtra("dateTime", dateTime);
				if(!TextUtils.isEmpty(type)){
					intent.putExtra("type", type);
				}
				((Activity)context).startActivityForResult(intent, 902);
			}
		});

		// 前一天
		to_go.setOnClickListener(new OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
				String time = dft.format(new Date());
				// The tag is null until setTextTime has accepted a date, so the arrow does nothing
				// before then.
				String weekTime = (String) tv_time.getTag();
				if (weekTime == null) {
					return;
				}
				// At today the date cannot go further back, so the arrow is dimmed and a toast
				// explains the limit.
				if (time.equals(weekTime)) {
					to_go.setTextColor(context.getResources().getColor(
							R.color.kq_666666));

					ToastHelp.showToast("所选日期不能小于当前日期！");
				} else {
					to_go.setTextColor(context.getResources().getColor(
							R.color.kq_333333));
					try {
						// Otherwise parse the tagged date, move it one calendar day back, and push
						// the result through setTextTime so that label, tag and arrow colours stay
						// in step.
						Date dt1 = commonUtils.DATE_FORMAT_DATE
								.parse(weekTime);
						Calendar rightNow = Calendar.getInstance();
						rightNow.setTime(dt1);
						rightNow.add(Calendar.DATE, -1);
						Date dt2 = rightNow.getTime();
						String reStr = commonUtils.DATE_FORMAT_DATE
								.format(dt2);
						setTextTime(reStr);
						if (mySelectTime != null) {
							mySelectTime.setDate(reStr);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// 后一天
		select_to_go_to.setOnClickListener(new OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				try {
					SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
					String date = dft.format(new Date());
					// Formatting today as yyyy-MM-dd and parsing it back drops the time of day, so
					// the window end computed below compares as a plain date string.
					Date dt = commonUtils.DATE_FORMAT_DATE.parse(date);
					Calendar rightNow = Calendar.getInstance();
					rightNow.setTime(dt);
					rightNow.add(Calendar.DATE, dateTime);
					Date dt1 = rightNow.getTime();
					String nextDay = commonUtils.DATE_FORMAT_DATE
							.format(dt1);
					String weekTime = (String) tv_time.getTag();
					if (weekTime == null) {
						return;
					}
					// With type "1", reaching the window end also shows a toast about the
					// seven-day limit before returning.
					if (!TextUtils.isEmpty(type) && "1".equals(type)) {
						if (nextDay.equals(weekTime)) {
							ToastHelp.showToast("只能选7天内的日期");
							return;
						}
					}
					// At the window end the arrow is dimmed and the date is left unchanged; only
					// earlier dates advance by one day.
					if (nextDay.equals(weekTime)) {
						select_to_go_to.setTextColor(context.getResources()
								.getColor(R.color.kq_666666));
					} else {

						Date dt3 = commonUtils.DATE_FORMAT_DATE
								.parse(weekTime);
						Calendar rigb = Calendar.getInstance();
						rigb.setTime(dt3);
						rigb.add(Calendar.DATE, +1);
						Date dt4 = rigb.getTime();
						String reStr = commonUtils.DATE_FORMAT_DATE
								.format(dt4);

						setTextTime(reStr);
						if (mySelectTime != null) {
							mySelectTime.setDate(reStr);
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		});
		// Show the date passed in the intent's selectTime extra. setTextTime skips it when
		// CommonMethod.judgmentString returns true, leaving the tag null.
		setTextTime(selectTime);
	}

	/**
	 * 设置标题上的时间
	 * 
	 * @param date
	 */
	@SuppressLint("SimpleDateFormat")
	public void setTextTime(String date) {
		// Runs only when CommonMethod.judgmentString returns false for the date. The date must be
		// yyyy-MM-dd, since characters 5 to 10 are shown as its MM-dd part, followed by
		// commonUtils.getWeek(date).
		if (!CommonMethod.judgmentString(date)) {
			tv_time.setTag(date);
			String s = date.substring(5, 10) + " " + commonUtils.getWeek(date);
			tv_time.setText(s);
			SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
			String d = dft.format(new Date());
			// The back arrow is greyed when the date is today and white otherwise.
			if (d.equals(date)) {
				to_go.setTextColor(context.getResources().getColor(
						R.color.kq_aaaaaa));
			} else {
				to_go.setTextColor(context.getResources().getColor(
						R.color.white));
			}

			// The forward arrow is greyed when the date equals today plus dateTime, the same end
			// the forward handler checks.
			try {
				Date dt = commonUtils.DATE_FORMAT_DATE.parse(d);
				Calendar rightNow = Calendar.getInstance();
				rightNow.setTime(dt);
				rightNow.add(Calendar.DATE, dateTime);
				Date dt1 = rightNow.getTime();
				String nextDay = commonUtils.DATE_FORMAT_DATE
						.format(dt1);

				if (nextDay.equals(date)) {
					select_to_go_to.setTextColor(context.getResources()
							.getColor(R.color.kq_aaaaaa));
				} else {
					select_to_go_to.setTextColor(context.getResources()
							.getColor(R.color.white));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	private getSelectTime mySelectTime;

	/**
	 * Callback given each date reached through the arrows, as a yyyy-MM-dd string.
	 */
	public interface getSelectTime {
		void setDate(String date);
	}

	public void getMySelect(getSelectTime mySelectTime) {
		this.mySelectTime = mySelectTime;
	}

	/**
	 * Stores the parsed number as is, without the minus-one applied to the intent extra; a
	 * non-numeric string throws NumberFormatException.
	 */
	public void setDateTime(String dateTime) {
		this.dateTime = Integer.parseInt(dateTime);
	}
	/**
	 * Forwarded to the calendar activity when non-empty; the value "1" also turns on the seven-day
	 * toast on the forward arrow.
	 */
	public void setType(String type) {
		this.type = type;
	}

}
