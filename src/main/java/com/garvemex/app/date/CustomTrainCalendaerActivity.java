/*
 * Shows a train date picker that runs from today to a day count set by the caller, optionally
 * extended by a day count stored under grapTicketDate, and returns the tapped date. initView reads
 * both counts and fills two labels through setDate. It then gives the ListCalendar today as its
 * start and the computed day as its end. A tap on an in-range day returns it with result code 903
 * and closes the activity; an out-of-range tap arrives as an empty date and only shows a message.
 */
package com.garvemex.app.date;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义列车日历
 */
public class CustomTrainCalendaerActivity extends BaseActivity{
    private ListCalendar lc_date;
    private String type;
    private TextView tv_yuyue;
    private TextView tv_time;
    /**
     * The caller's day count minus one, read by both setDate and the calendar range.
     */
    private int trainDateTime;
    int grapticketdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customtraincalendaeractivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initView() {
        // Falls back to 5 days when grapTicketDate has never been stored.
        grapticketdate = (int) SharedPreferencesUtils.getParam(context, "grapTicketDate", 5);
        type = getIntent().getStringExtra("type");
        tv_yuyue = (TextView) findViewById(R.id.tv_yuyue);
        tv_time = (TextView) findViewById(R.id.tv_time);
        Bundle extras = getIntent().getExtras();
        // getInt yields 0 when the key is absent, which makes trainDateTime -1 after the
        // decrement.
        trainDateTime = extras.getInt("trainDateTime");
        // The decrement must come before setDate, which reads the field; for example, an extra of
        // 30 ends the first label 29 days after today.
        trainDateTime--;
        setDate( tv_time, tv_yuyue);
        lc_date = (ListCalendar) findViewById(R.id.lc_date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = format.getCalendar();
        Date date=new Date();
        c.setTime(date);
        String str=format.format(c.getTime());
        // With trainDateTime 29 and grapticketdate 5, the end is 29 days ahead in the first branch
        // and 34 in the second.
        if(CommonMethod.judgmentString(type)){
            c.add(Calendar.DAY_OF_MONTH, trainDateTime);
        }else{
            c.add(Calendar.DAY_OF_MONTH, trainDateTime + grapticketdate);
        }
        String str1 = format.format(c.getTime());
        lc_date.setDate(str, str1);
        lc_date.setOnItemCallback(new ListCalendar.ItemListenerCallback() {

            @Override
            public void itemCallback(String date) {
                // ListCalendar passes null for taps outside today to the end day, so this branch
                // reports that instead of returning.
                if(TextUtils.isEmpty(date)){
                    showContent("不在售票时间范围内");
                }else{
                    Intent i = getIntent();
                    i.putExtra("date", date);
                    setResult(903, i);
                    finish();
                }
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void setDate(TextView tv_time, TextView tv_yuyue) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String date = format.format(new Date(System.currentTimeMillis()));

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, trainDateTime);//取时间
        Date d2 = cal.getTime();
        String nextTime = format.format(d2);
        tv_time.setText(getString(R.string.rob_train,date,nextTime));

        // Adds to the already shifted calendar, so the second label is trainDateTime plus
        // grapticketdate days after today, matching the longer calendar range.
        cal.add(Calendar.DATE, grapticketdate);//取时间
        Date d3 = cal.getTime();
        String endTime = format.format(d3);;
        tv_yuyue.setText(getString(R.string.rob_end_date,endTime));
    }
}
