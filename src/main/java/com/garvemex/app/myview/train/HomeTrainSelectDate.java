/*
 * Shows a calendar for picking a train departure date and then routes the chosen date by how far
 * it lies from the end of the booking window. initView reads the window length from the saved
 * "grapTicketDate" preference (30 if unset) and the "trainDateTime" extra minus one. It fills the
 * header texts through setDate, then passes today and the computed end date to ListCalendar. The
 * calendar's callback either opens TrainWriteOrderActivity with the stations, date and ticket
 * type, or returns the date to the caller with result code 903; both paths finish this screen.
 */
package com.garvemex.app.myview.train;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.train.activity.TrainWriteOrderActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期的类
 * 
 */
public class HomeTrainSelectDate extends BaseActivity {

	private ListCalendar lc_date; // 自定义日历控件
	private TextView tv_time;
	private TextView tv_yuyue;

	private String fromStation;// 出发地
	private String toStation;// 目的地
	private int trainDateTime;// 几天后
	private int grapticketdate;// 几天内
	private String ticketType;// 车票类型

	private String endTime;// 预抢票的最后一天
	private String selectTime;// 选择的时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traincalendaeractivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initView() {
		
		grapticketdate = (Integer) SharedPreferencesUtils.getParam(context, "grapTicketDate", 30);
		trainDateTime = getIntent().getExtras().getInt("trainDateTime", 0);
		toStation = getIntent().getStringExtra("toStation");
		fromStation = getIntent().getStringExtra("fromStation");
		selectTime = getIntent().getStringExtra("selectTime");
		ticketType = getIntent().getStringExtra("ticketType");
		// 选择日期控件初始化
		tv_yuyue = (TextView) findViewById(R.id.tv_yuyue); 
		tv_time = (TextView) findViewById(R.id.tv_time); 
		lc_date = (ListCalendar) findViewById(R.id.lc_date); 
		// Reduced by one before both setDate and the end-date calculation use it, so an extra of
		// 30 with the default window of 30 gives an end date 59 days from today.
		trainDateTime = trainDateTime - 1;
		// 设置日期
		setDate(tv_time, tv_yuyue);

		lc_date = (ListCalendar) findViewById(R.id.lc_date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = sdf.getCalendar();
		c.setTime(new Date());
		String trainGoDate = sdf.format(c.getTime());
		c.add(Calendar.DATE, trainDateTime + grapticketdate);
		endTime = sdf.format(c.getTime());
		lc_date.setDate(trainGoDate,endTime,selectTime);
		lc_date.setOnItemCallback(new ListCalendar.ItemListenerCallback() {  
			@Override
			public void itemCallback(String dateTime) {
				// ListCalendar passes null when the tapped day lies outside today to endTime; that
				// lands here, only a message is shown and this screen stays open.
				if (TextUtils.isEmpty(dateTime)) {
					showContent(R.string.train_no_date);
				} else {
					Long t2 = CommonMethod.Turntime3(dateTime);// 选择的时间
					Long t1 = CommonMethod.Turntime3(endTime);// 预约的最后一天的时间
					// The difference is divided by 1000, 60, 60 and 24, so it is read as
					// milliseconds and truncated to whole days before the end date. With
					// trainDateTime 29 and grapticketdate 30, endTime is today+59: picking
					// today+40 gives cday 19, which is at most 29, so the order screen opens;
					// picking today+10 gives cday 49, so the date goes back with code 903.
					int cday = (int) ((Long.valueOf(t1) - t2) / 1000 / 60 / 60 / 24);
					if (cday <=  grapticketdate - 1) { // 如果选择的日子在预约时间内 
						Intent dateIntent = new Intent(HomeTrainSelectDate.this, TrainWriteOrderActivity.class);
						dateIntent.putExtra("fromStation", fromStation);
						dateIntent.putExtra("toStation", toStation);
						dateIntent.putExtra("departDate", dateTime);
						dateIntent.putExtra("ticketType", ticketType);
						dateIntent.putExtra("type", 4);
						startActivity(dateIntent);
						finish();
					}else{
						Intent dateIntent = getIntent();
						dateIntent.putExtra("date", dateTime);
						setResult(903, dateIntent);
						finish();
					}

				}
			}
		});

	}
	
	/**
	 * 设置日期
	 * @param tv_time2
	 * @param tv_yuyue2
	 */
	@SuppressLint("SimpleDateFormat")
	private void setDate(TextView tv_time2, TextView tv_yuyue2) {
		// Uses trainDateTime after its decrement in initView, so the end date shown here matches
		// the endTime handed to the calendar.
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
		String date1 = dateFormat2.format(new Date(System.currentTimeMillis()));
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, trainDateTime);
		String date2 = dateFormat2.format(c.getTime());
		tv_time2.setText(getString(R.string.rob_train,date1,date2));
		c.add(Calendar.DATE, grapticketdate);
		tv_yuyue2.setText(getString(R.string.rob_end_date,dateFormat2.format(c.getTime())));
		
	}
}
