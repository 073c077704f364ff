/*
 * Shows a one-line date picker for flight searches: a previous-day button, the selected date and a
 * next-day button. Only the attrs constructor inflates R.layout.dateselection. The full yyyy-MM-dd
 * date lives in the tag of tv_time, while the text shows only month-day and weekday, and
 * setTextTime is the one place that updates both. The arrow listeners read the tag, shift it one
 * day with Calendar, write it back through setTextTime and report it through the getSelectTime
 * callback. Tapping the date instead opens InternationalSelectDateActivity for a result, passing
 * the depot codes from setData and, when the stored STATUS is "1", the first date mSelectTime.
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
 * Date bar for a flight search with a previous-day button, the selected date and a next-day
 * button. The first date set is kept as a "yyyy-MM-dd" string in mSelectTime, and the shown date in
 * the tag of tv_time.
 */
public class FlightDateSelection extends LinearLayout {

    private TextView to_go, to_go_to, tv_time;
    private Context context;
    /**
     * mSelectTime is set once, by the first non-empty setTextTime call, and after that is the
     * earliest date the previous-day button may reach when STATUS is "1".
     */
    private String mStatus, mSelectTime;
    private String selectMaxTime, allowStartTime;
    private getSelectTime mySelectTime;
    /**
     * Number of days after today used as the comparison date in setTextTime and the next-day
     * listener; setView overrides it from the "dateTime" intent extra.
     */
    private int dateTime = 30;
    private String startDeopt, endDepot;

    /**
     * This constructor inflates nothing, so tv_time and the arrow views are assigned only by the
     * attrs constructor through setView.
     */
    public FlightDateSelection(Context context) {
        super(context);
        this.context = context;
    }

    public FlightDateSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // setView needs context to be an Activity, because it casts it to read the launching
        // Intent.
        setView(attrs);
    }

    public int getDateTime() {
        return dateTime;
    }

    public void setDateTime(int dateTime) {
        this.dateTime = dateTime;
    }

    public void setData(String startDeopt, String endDepot) {
        this.startDeopt = startDeopt;
        this.endDepot = endDepot;
    }

    /**
     * Reads the initial date and dateTime from the hosting Activity's Intent, inflates the layout
     * with this view as root, wires the three click listeners and then shows the initial date;
     * setTextTime comes last because it needs all three views assigned.
     */
    private void setView(AttributeSet attrs) {
        //获得选择时间
        String selectTime = ((Activity) context).getIntent()
                .getStringExtra("selectTime");
        // 航班起飞时间范围
        selectMaxTime = SaveData.getString(context,
                "planeEndDate", "");
        allowStartTime = SaveData.getString(context,
                "planeStartDate", "");
        // getInt returns 0 when the "dateTime" extra is absent, so a missing or non-positive value
        // falls back to 30 days.
        dateTime = ((Activity) context).getIntent().getExtras()
                .getInt("dateTime");
        if (dateTime <= 0) {
            dateTime = 30;
        }

        View allView = LayoutInflater.from(context).inflate(
                R.layout.dateselection, this, true);
        to_go = (TextView) allView.findViewById(R.id.to_go);
        to_go_to = (TextView) allView.findViewById(R.id.select_to_go_to);
        tv_time = (TextView) allView.findViewById(R.id.tv_time);
        tv_time.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * 国际日历
                 */
                Intent intent = new Intent(context,
                        InternationalSelectDateActivity.class);
                // The calendar screen gets the first date only when the "STATUS" preference equals
                // "1"; otherwise it receives just the two codes.
                if (((String)SharedPreferencesUtils.getParam(context, "STATUS", "0")).equals("1")) {
                    intent.putExtra("selectTime", mSelectTime);
                }
                // The pick does not update this view by itself; the result goes to the host
                // Activity's onActivityResult under request code 902.
                intent.putExtra("startAdCode", startDeopt);
                intent.putExtra("arriveAdCode", endDepot);
                ((Activity) context).startActivityForResult(intent, 902);
            }
        });

        to_go.setOnClickListener(new OnClickListener() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String sysDate = format.format(new Date());
                // The tag holds the full yyyy-MM-dd date set by setTextTime, unlike the shortened
                // text.
                String sxxMonth = (String) tv_time.getTag();
                String status = (String) SharedPreferencesUtils.getParam(context, "STATUS", "0");
                // When STATUS is "1" the shown date cannot go below mSelectTime: pressing back on
                // that date shows a toast and greys the button instead of moving.
                if (!TextUtils.isEmpty(status) && status.equals("1")) {
                    if (mSelectTime.equals(sxxMonth)) {
                        ToastHelp.showToast("不可以选择比去程早的日期！");
                        to_go.setTextColor(context.getResources()
                                .getColor(R.color.kq_aaaaaa));
                        return;
                    }
                }
                Date d = null;
                try {
                    d = commonUtils.DATE_FORMAT_DATE.parse(sxxMonth);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(d);
                    // Calendar.add rolls across month and year ends, so the first of a month
                    // becomes the last day of the previous month.
                    calendar.add(Calendar.DATE, -1);
                    String format2 = commonUtils.DATE_FORMAT_DATE
                            .format(calendar.getTime());
                    // setTextTime refreshes the tag, the text and the arrow colours, and the
                    // callback then receives the same yyyy-MM-dd string.
                    setTextTime(format2);
                    if (mySelectTime != null) {
                        mySelectTime.setDate(format2);
                    }
                } catch (ParseException e) {
                    // An unparsable tag leaves the shown date unchanged and the callback uncalled.
                    e.printStackTrace();
                }
            }
        });

        to_go_to.setOnClickListener(new OnClickListener() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String sysDate = format.format(new Date());
                Date date = null;
                try {
                    date = commonUtils.DATE_FORMAT_DATE.parse(sysDate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // The comparison date is today plus dateTime days, 30 days ahead by default.
                    calendar.add(Calendar.DATE, dateTime);// 把日期往后增加n天.正数往后推,负数往前推
                    String date2 = commonUtils.DATE_FORMAT_DATE
                            .format(calendar.getTime());// 这个时间就是日期往后推n天的结果
                    String sxxMonth = (String) tv_time.getTag();// 选择的日期
                    if (date2.equals(sxxMonth)) {
                        to_go_to.setTextColor(context.getResources().getColor(
                                R.color.white));
                    } else {
                        to_go_to.setTextColor(context.getResources().getColor(
                                R.color.white));
                    }
                    // The forward move reads the tag just as the previous-day listener does and
                    // adds one day, with the same month rollover.
                    Date d = commonUtils.DATE_FORMAT_DATE.parse(sxxMonth);
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    c.add(Calendar.DATE, 1);
                    String format2 = commonUtils.DATE_FORMAT_DATE.format(c
                            .getTime());
                    setTextTime(format2);
                    if (mySelectTime != null) {
                        mySelectTime.setDate(format2);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        setTextTime(selectTime);
    }

    /**
     * 设置选中的时间
     */
    @SuppressLint("SimpleDateFormat")
    public void setTextTime(String selectTime) {
        // Input that CommonMethod.judgmentString reports as empty leaves the view and mSelectTime
        // untouched.
        if (CommonMethod.judgmentString(selectTime)) {
            //为空就不干啥
        } else {
            // Only the first non-empty date is kept, so later arrow moves or picks never change
            // the lower bound.
            if (mSelectTime == null) {
                mSelectTime = selectTime;
            }
            tv_time.setTag(selectTime);
            // substring(5, 10) takes the MM-dd part of a yyyy-MM-dd string, so the input needs at
            // least ten characters.
            tv_time.setText(selectTime.substring(5, 10) + " "
                    + commonUtils.getWeek(selectTime));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String sysDate = format.format(new Date());
            // The previous-day button is greyed when the shown date equals today, compared as
            // yyyy-MM-dd strings.
            if (sysDate.equals(selectTime)) {
                to_go.setTextColor(context.getResources().getColor(
                        R.color.kq_aaaaaa));
            } else {
                to_go.setTextColor(context.getResources().getColor(
                        R.color.white));
            }
            Date date = null;
            try {
                date = commonUtils.DATE_FORMAT_DATE.parse(sysDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, dateTime);// 把日期往后增加n天.正数往后推,负数往前推
                String date2 = commonUtils.DATE_FORMAT_DATE
                        .format(calendar.getTime());// 这个时间就是日期往后推n天的结果
                if (date2.equals(selectTime)) {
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
     * Registers the listener that receives each date produced by the arrow buttons; tapping the
     * date itself does not reach it.
     */
    public void getMySelect(getSelectTime mySelectTime) {
        this.mySelectTime = mySelectTime;
    }

    /**
     * Callback whose setDate receives the new yyyy-MM-dd string after each arrow move.
     */
    public interface getSelectTime {
        void setDate(String selectTime);
    }

}
