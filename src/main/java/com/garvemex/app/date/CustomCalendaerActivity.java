/*
 * Hosts a ListCalendar whose end date is today plus the dateTime extra in days, and returns the
 * picked date to the caller with result code 903 and a "date" extra. The "type" extra chooses the
 * theme and the message shown when an empty date comes back.
 */
package com.garvemex.app.date;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomCalendaerActivity extends BaseActivity {
	
	private ListCalendar lc_date;
	int dateTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTheme has to run before setContentView so that it applies to the inflated layout.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
			setTheme(R.style.AnimActivityTheme);
		}
		setContentView(R.layout.customcalendaeractivity);
		initMethod();
	}
	
	@Override
	protected void initMethod() {
		initView();
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initView() {
		dateTime = getIntent().getExtras().getInt("dateTime");
		lc_date = (ListCalendar) findViewById(R.id.lc_date);
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
		Calendar c= sdf.getCalendar();
		c.setTime(new Date());
		String mData = sdf.format(c.getTime());
		// endDate is today plus dateTime days, so a value of 15 gives the date fifteen days ahead;
		// a missing key reads as 0, which makes endDate today.
		c.add(Calendar.DATE, dateTime);
		String endDate = sdf.format(c.getTime());
		lc_date.setDate(mData,endDate);
		lc_date.setOnItemCallback(new ListCalendar.ItemListenerCallback() {
			@Override
			public void itemCallback(String scheduleYear) {
				// An empty date selects a message: type "1" reports the seven-day limit, and any
				// other value, or none, reports the sale-time message.
				if(TextUtils.isEmpty(scheduleYear)){
					if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
						if("1".equals(getIntent().getStringExtra("type"))) {
							showContent("只能选7天内的日期");
						}else{
							showContent("不在售票时间范围内！");
						}
					}else {
						showContent("不在售票时间范围内！");
					}
				}else{
					// The launching intent is reused, so its extras go back along with the chosen
					// date.
					Intent intent = getIntent();
					intent.putExtra("date",scheduleYear);
					setResult(903,intent);
					finish();
				}

			}
		});
	}
}
