/*
 * Shows a return date as "MM-dd weekday" with previous-day and next-day controls, and opens a
 * calendar screen when the date is tapped. The XML constructor reads the trip type, outbound time,
 * return date and day range from the hosting Activity's Intent, inflates the layout and wires the
 * three click handlers. The shown date is kept as a yyyy-MM-dd string in tv_time's tag. The day
 * handlers parse that tag, shift it by one day, redraw it through setTextTime and pass it to the
 * listener set by getMySelect.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
 * The context must be an Activity, because setView casts it to read the Intent and to call
 * startActivityForResult.
 */
public class BackDateSelectionNew extends LinearLayout {
	private Context context;
	private TextView to_go;
	private TextView tv_time;
	private TextView to_go_to;
	private String mStatus;
	private String lineType;
	private String allowStartTime;
	private String allowEndTime;
	/**
	 * Return date taken from the Intent, which sets the first displayed date and is forwarded to
	 * the calendar when STATUS is "1".
	 */
	private String backTime;
	private String mSelectTime;
	/**
	 * Outbound time read through Long.parseLong, so it must hold a number whenever lineType is
	 * goAndBack or STATUS is "1" and the date is tapped.
	 */
	private String selectTime;
	private String startDeopt;
	private String endDepot;
	/**
	 * Number of days after today that setTextTime and the next-day handler use as the range end.
	 */
	private int dateTime = 30;
	private getSelectTime mySelectTime;
	/**
	 * This constructor does not call setView, so no layout is inflated, the TextView fields stay
	 * null and no handlers are wired.
	 */
	public BackDateSelectionNew(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 查询时间
	 * @return
	 */
	public int getDateTime() {
		return dateTime;
	}
	/**
	 * 向日历传递查询时间范围
	 * @param dateTime 查询时间范围， 默认值 30 
	 */
	public void setDateTime(int dateTime) {
		// setView overwrites this field from the Intent during XML construction, so only calls
		// made afterwards take effect.
		this.dateTime = dateTime;
	}
	/**
	 * 设置出发地与到达地
	 * @param startDeopt 出发地
	 * @param endDepot 到达地
	 */
	public void setData(String startDeopt, String endDepot){
		this.startDeopt = startDeopt;
		this.endDepot = endDepot;
	}

	public BackDateSelectionNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		//选定指定正确时间
		setView();
	}

	/**
	 * 对时间选择进行处理
	 */
	private void setView() {
		//线路类型：null 为单程，goAndBack 为往返
		lineType = ((Activity)context).getIntent().getStringExtra("lineType");
		//最小时间
		allowStartTime = SaveData.getString(context, "planeStartDate", "");
		//最大时间
		allowEndTime = SaveData.getString(context, "planeEndDate", "");
		//返程时间
		backTime = ((Activity)context).getIntent().getStringExtra("backTime");
		//去程时间
		selectTime = ((Activity)context).getIntent().getStringExtra("selectTime");
		// Bundle.getInt returns 0 for a missing key, so an absent extra falls to the 30-day
		// default below.
		dateTime = ((Activity)context).getIntent().getExtras().getInt("dateTime");
		if (dateTime <= 0) {
			dateTime = 30;
		}

		// With attachToRoot true, inflate returns this layout itself, so the lookups below search
		// this widget's own children.
		View view = LayoutInflater.from(context).inflate(R.layout.dateselection_new, this, true);
		to_go = (TextView) view.findViewById(R.id.to_go);
		to_go_to = (TextView) view.findViewById(R.id.select_to_go_to);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				String backTime = (String) tv_time.getTag();
				// For a round trip, the outbound time is formatted to a date and compared with the
				// shown return date. When they match, a toast warns against picking a date before
				// the outbound one and the calendar is not opened.
				if ("goAndBack".equals(lineType) && commonUtils.getTimeAndDatess1(
					Long.parseLong(selectTime)).equals(backTime)) {
					ToastHelp.showToast("不可以选择比去程早的日期！");
					to_go.setTextColor(context.getResources().getColor(R.color.kq_aaaaaa));
				}else {
					Intent intent = new Intent(context, InternationalSelectDateActivity.class);
					// Only when the stored STATUS preference is "1" does the calendar receive the
					// outbound date and the Intent's return date. Otherwise it gets just the two
					// codes.
					if(((String) SharedPreferencesUtils.getParam(context, "STATUS", "0")).equals("1")){
						intent.putExtra("selectTime", String.valueOf(commonUtils.getTimeAndDatess1(
								Long.parseLong(selectTime))));
						intent.putExtra("backTime", BackDateSelectionNew.this.backTime);
					}
					// These codes come from setData and are null if it was never called. The
					// result with code 902 is handled by the Activity.
					intent.putExtra("startAdCode", startDeopt);
					intent.putExtra("arriveAdCode", endDepot);
					((Activity)context).startActivityForResult(intent, 902);
				}
			}
		});
		
		to_go.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View view) {
				//向前选择一天
				SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd");
				String time = sdf.format(new Date());

				// Previous-day control: it reads the shown date from the tag, not from a field, so
				// it always steps from what the user sees.
				String backTime = (String) tv_time.getTag();
				String status = (String) SharedPreferencesUtils.getParam(context, "STATUS", "0");

				if ("goAndBack".equals(lineType) && commonUtils.getTimeAndDatess1(
					Long.parseLong(selectTime)).equals(backTime)) {
					ToastHelp.showToast("不可以选择比去程早的日期！");
					// Greying only changes the colour. The click still fires, and this same check
					// runs again on each tap.
					to_go.setTextColor(context.getResources().getColor(R.color.kq_aaaaaa));

				} else {
					//当前选中的日期
					try {
						// Calendar.add carries across month and year, so stepping back from the
						// first of a month gives the last day of the previous month.
						Date date = commonUtils.DATE_FORMAT_DATE
								.parse(backTime);
						//得到日历
						Calendar calendar = Calendar.getInstance();
						//对日历设置选中时间
						calendar.setTime(date);
						//年月日  加  数值
						calendar.add(Calendar.DAY_OF_MONTH, -1);
						//取到其他年月日的值
						String dates = commonUtils.DATE_FORMAT_DATE.format(calendar
								.getTime());

						// setTextTime updates the tag first, so the next tap steps from the new
						// date. The listener then gets the same string.
						setTextTime(dates);
						//回调选中的日期
						if (mySelectTime!=null) {
							mySelectTime.setDate(dates);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		});

		to_go_to.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View view) {
				//查询时间范围的最后一天
				SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd");
				// Today's date is formatted and parsed back so the range end has no time of day.
				// Adding dateTime days gives the last day in range, for example today plus 30.
				String time = sdf.format(new Date());
				try {
					Date date = commonUtils.DATE_FORMAT_DATE
							.parse(time);
					//得到日历
					Calendar calendar = Calendar.getInstance();
					//对日历设置选中时间
					calendar.setTime(date);
					//年月日  加  数值
					calendar.add(Calendar.DAY_OF_MONTH, dateTime);
					//取到其他年月日的值
					String datess = commonUtils.DATE_FORMAT_DATE.format(calendar
							.getTime());

					// This local holds the displayed date from the tag and hides the outbound-time
					// field.
					String selectTime = (String) tv_time.getTag();

					if (datess.equals(selectTime)) {
						to_go_to.setTextColor(context.getResources().getColor(R.color.white));
					} else {
						to_go_to.setTextColor(context.getResources().getColor(R.color.white));
					}

					//向后选择一天
					Date dates = commonUtils.DATE_FORMAT_DATE
							.parse(selectTime);
					Calendar selectCalendar = Calendar.getInstance();
					selectCalendar.setTime(dates);
					//在选中的时间 加一天
					selectCalendar.add(Calendar.DAY_OF_MONTH, 1);
					//获取最新时间
					String selectTimes = commonUtils.DATE_FORMAT_DATE.format(selectCalendar
							.getTime());

					//显示新的日期
					setTextTime(selectTimes);
					//传递给时间参数
					if (mySelectTime!=null) {
						mySelectTime.setDate(selectTimes);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		//初始化返回时间
		setTextTime(backTime);
	}

	/**
	 * 设置显示的日期
	 * @param mSelectTime	yyyy-MM-dd 格式的日期
	 */
	@SuppressLint("SimpleDateFormat")
	public void setTextTime(String mSelectTime){
		// The display changes only when CommonMethod.judgmentString returns false for the input.
		// Otherwise the tag, the text and the colours stay as they were.
		if (!CommonMethod.judgmentString(mSelectTime)) {
			this.mSelectTime = mSelectTime;
			//tag 保存当前显示的日期
			tv_time.setTag(mSelectTime);

			// Characters 5 to 10 of a yyyy-MM-dd string are MM-dd. The weekday from
			// commonUtils.getWeek is appended to it.
			tv_time.setText(mSelectTime.substring(5, 10) + " "
					+ commonUtils.getWeek(mSelectTime));

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String time = sdf.format(new Date());

			// When the shown date is today, the previous-day control is drawn grey.
			if (time.equals(mSelectTime)) {
				to_go.setTextColor(context.getResources().getColor(
						R.color.kq_aaaaaa));
			} else {
				to_go.setTextColor(context.getResources().getColor(
						R.color.white));
			}

			try {
				Date date = commonUtils.DATE_FORMAT_DATE.parse(time);

				Calendar calendar = Calendar.getInstance();

				calendar.setTime(date);
				// The range end is today plus dateTime days, computed the same way as in the
				// next-day handler.
				calendar.add(Calendar.DAY_OF_MONTH, (dateTime));

				String dates = commonUtils.DATE_FORMAT_DATE.format(calendar
						.getTime());

				if (dates.equals(mSelectTime)) {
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
	}

	/**
	 * Only one listener is kept, and a later call replaces the earlier one.
	 */
	public void getMySelect(getSelectTime select){
		this.mySelectTime = select;
	}

	/**
	 * 向外部传入选中的时间
	 */
	public interface getSelectTime{
		/**
		 * Receives the new date as yyyy-MM-dd after each previous-day or next-day step.
		 */
		void setDate(String mDate);
	}
	 
}
