/*
 * Shows a calendar for picking an international flight date and returns the chosen day to the
 * caller with result code 903. The range and mode are rebuilt in onStart each time the screen
 * starts. Days run from today through 390 days later. A stored STATUS of "1" marks a return-date
 * pick, which rejects days before the departure date passed in as selectTime. Any accepted day
 * goes back through backData, together with the saved plane start and end dates.
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.date.InternationalListCalendar;
import com.garvemex.app.help.commonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 国际机票选时间
 *
 */
public class InternationalSelectDateActivity extends BaseActivity {

    // 日历
    private InternationalListCalendar lc_date;
    private String mBackTime;
    /**
     * Non-empty only in return mode; its presence is what turns on the departure check in the
     * callback.
     */
    private String mSelectTime;
    /**
     * Departure date compared against in return mode.
     */
    private String mStartTime;
    private String lineType;
    private String position;
    private String endTime ;
    private String selectTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.internationalcalendaeractivity_airplane);

        initMethod();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so the extras and range are read again
        // whenever the screen comes back.
        initView();
    }

    @Override
    protected void initMethod() {
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void initView() {
        this.lineType = getIntent().getStringExtra("lineType");
        this.mSelectTime = getIntent().getStringExtra("selectTime");
        this.mBackTime = getIntent().getStringExtra("backTime");
        this.position = getIntent().getStringExtra("position");
        lc_date = (InternationalListCalendar) this.findViewById(R.id.lc_date);


        // Both calendar bounds are produced in this yyyy-MM-dd form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = format.getCalendar();
        calendar.setTime(new Date());
        // 允许选择开始时间
        String startDate = null;

        // Only the return-date pick (STATUS "1") checks against the passed departure date.
        if ("1".equals(SharedPreferencesUtils.getParam(this, "STATUS", "0"))) {
            mStartTime = mSelectTime;
        } else {
            // Clearing it makes the callback skip the departure comparison.
            mSelectTime = null;
        }
            // The lower bound is today in either mode.
            startDate = format.format(calendar.getTime());


        // 允许选择结束时间
        calendar.add(Calendar.DAY_OF_MONTH, 390);
        // Adding 390 days to today gives an upper bound roughly thirteen months ahead.
        endTime = format.format(calendar.getTime());
        lc_date.setDate(startDate, endTime);

        lc_date.setOnItemCallback(new InternationalListCalendar.ItemListenerCallback() {

            @Override
            public void itemCallback(String selectDate) {

                if (!TextUtils.isEmpty(selectDate)) {
                    if (!TextUtils.isEmpty(mSelectTime)) {
                                if (!InternationalSelectDateActivity.this.comparDate(InternationalSelectDateActivity.this.mStartTime, selectDate)) {
                                    InternationalSelectDateActivity.this.showContent(R.string.date_earlier_than_the_journey);
                                }else{
                                    InternationalSelectDateActivity.this.backData(selectDate);
                                }
                    } else {
                        InternationalSelectDateActivity.this.backData(selectDate);
                    }
                } else {
                    InternationalSelectDateActivity.this.showContent(R.string.train_no_date);
                }
            }
        });


    }

    public void backData(String selectDate) {
        Intent i = this.getIntent();
        i.putExtra("date", selectDate);
        i.putExtra("allowStartTime", SaveData.getString(this, "planeStartDate", ""));
        i.putExtra("allowEndTime", SaveData.getString(this, "planeEndDate", ""));
        // The caller must match 903. The launching intent is reused, so its original extras come
        // back along with the new ones.
        setResult(903, i);
        finish();
    }

    public boolean comparDate(String startTime, String arriveTime) {
        long comparStartTime = commonUtils.getDateToTimeLong(startTime);
        long comparArriveTime = commonUtils.getDateToTimeLong(arriveTime);
        // Using <= lets a return fall on the departure day itself, since equal times pass.
        if (comparStartTime <= comparArriveTime) {
            return true;
        }
        return false;
    }

}
