/*
 * A return-date bar that shows the selected date with its weekday and offers previous-day and
 * next-day buttons; tapping the date opens a calendar screen. Only the AttributeSet constructor
 * calls setView. setView reads lineType, backTime, selectTime and dateTime from the host
 * Activity's intent and the allowed window from SaveData, so the view must be inflated from a
 * layout inside an Activity that carries these extras. The shown date lives in the tv_time tag as
 * yyyy-MM-dd. Each step reads that tag, shifts it one day, checks the window when both bounds are
 * saved, then calls setTextTime and the getSelectTime callback. The calendar's pick returns to the
 * Activity via request code 902, not to this view.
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
import com.garvemex.app.date.CustomCalendaerAirPlaneActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BackDateSelection extends LinearLayout {
    private TextView tv_time;
    private Context context;
    private TextView to_go;
    private TextView to_go_to;
    private String mSelectTime;
    /**
     * The outbound date as a number string, parsed with Long.parseLong and formatted by
     * commonUtils.getTimeAndDatess1 before use.
     */
    private String selectTime;
    private String backTime;
    /**
     * When either bound is empty, day steps are not range-checked.
     */
    private String allowStartTime;
    private String allowEndTime;
    private String startDeopt;
    private String endDepot;
    private String lineType;
    private String mStatus;
    private getSelectTime mySelectTime;
    /**
     * How many days ahead from today the next-day colour check looks; 30 unless the intent
     * supplies a positive value.
     */
    private int dateTime = 30; //可预售天数

    /**
     * Skips setView, so this constructor inflates no child views and sets no listeners.
     */
    public BackDateSelection(Context context) {
        super(context);
        this.context = context;
    }

    public BackDateSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setView();
    }

    public int getDateTime() {
        return dateTime;
    }

    public void setDateTime(int dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * These codes are passed to the calendar screen as startAdCode and arriveAdCode, so set them
     * before the date can be tapped.
     */
    public void setData(String startDeopt, String endDepot) {
        this.startDeopt = startDeopt;
        this.endDepot = endDepot;
    }

    private void setView() {
        //返程
        lineType = ((Activity) context).getIntent().getStringExtra("lineType");
        allowStartTime = SaveData.getString(context, "planeStartDate", "");
        allowEndTime = SaveData.getString(context, "planeEndDate", "");
        backTime = ((Activity) context).getIntent().getStringExtra("backTime");
        selectTime = ((Activity) context).getIntent().getStringExtra("selectTime");
        // getInt returns 0 when the key is absent, and the check below turns that into 30.
        dateTime = ((Activity) context).getIntent().getExtras().getInt("dateTime");
        if(dateTime <= 0){
            dateTime = 30;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.dateselection, this, true);
        to_go = (TextView) v.findViewById(R.id.to_go);
        to_go_to = (TextView) v.findViewById(R.id.select_to_go_to);
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        tv_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CustomCalendaerAirPlaneActivity.class);
                // Only when the STATUS preference is "1" are the outbound and return dates
                // forwarded, so the calendar can start from them.
                if (((String) SharedPreferencesUtils.getParam(context, "STATUS", "0")).equals("1")) {
                    intent.putExtra("selectTime", String.valueOf(commonUtils.getTimeAndDatess1(Long.parseLong(selectTime))));
                    intent.putExtra("backTime", backTime);
                }
                intent.putExtra("startAdCode", startDeopt);
                intent.putExtra("arriveAdCode", endDepot);
                ((Activity) context).startActivityForResult(intent, 902);
            }
        });
        to_go.setOnClickListener(new OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View arg0) {
                String str2 = null;
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                str2 = formatter1.format(date);
                String startTime = (String) tv_time.getTag();
                // When the shown date is today, the previous-day button is greyed and the step is
                // refused.
                if (str2.equals(startTime)) {
                    to_go.setTextColor(context.getResources().getColor(R.color.kq_aaaaaa));
                    ToastHelp.showToast(context.getResources().getString(R.string.train_no_date));
                    return;
                } else {
                    to_go.setTextColor(context.getResources().getColor(R.color.white));
                }
                mStatus = (String) SharedPreferencesUtils.getParam(context, "STATUS", "0");
                // On a round trip, the step is refused when the shown date already equals the
                // outbound date, so the return can't move before it.
                if ("goAndBack".equals(lineType)) {
                    if (commonUtils.getTimeAndDatess1(Long.parseLong(selectTime)).equals(startTime)) {
                        ToastHelp.showToast("不可以选择比去程早的日期！");
                        to_go.setTextColor(context.getResources().getColor(R.color.kq_aaaaaa));
                        return;
                    }
                }
                try {
                    Date string = commonUtils.DATE_FORMAT_DATE.parse(startTime);

                    Calendar cd = Calendar.getInstance();

                    cd.setTime(string);

                    // Calendar handles month and year rollover, so the first of a month steps back
                    // to the last day of the previous month.
                    cd.add(Calendar.DAY_OF_MONTH, -1);
                    String format = commonUtils.DATE_FORMAT_DATE.format(cd.getTime());
                    if (!TextUtils.isEmpty(allowStartTime) && !TextUtils.isEmpty(allowEndTime)) {
                        // A candidate outside the saved window shows a toast and leaves the shown
                        // date unchanged.
                        if (commonUtils.judgeDateRange(format, allowStartTime, allowEndTime)) {
                            setTextTime(format);
                            if (mySelectTime != null) {
                                mySelectTime.setDate(format);
                            }
                        } else {
                            ToastHelp.showToast(context.getResources().getString(R.string.train_no_date));
                        }
                    } else {
                        setTextTime(format);
                        if (mySelectTime != null) {
                            mySelectTime.setDate(format);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        to_go_to.setOnClickListener(new OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View arg0) {
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                String str1 = null;
                try {
                    // Formatting and then reparsing today drops the time of day, so adding
                    // dateTime days lands exactly on a date.
                    date = commonUtils.DATE_FORMAT_DATE.parse(formatter2.format(new Date()));

                    Calendar cd = Calendar.getInstance();
                    cd.setTime(date);
                    // The last presale day, for example today plus 30 with the default.
                    cd.add(Calendar.DAY_OF_MONTH, dateTime);
                    str1 = commonUtils.DATE_FORMAT_DATE.format(cd.getTime());

                    String startTime = (String) tv_time.getTag();
                    if (str1.equals(startTime)) {
                        to_go_to.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        to_go_to.setTextColor(context.getResources().getColor(R.color.white));
                    }

                    // The next day is the shown date plus one, then the same window check as the
                    // previous-day step.
                    Date string = commonUtils.DATE_FORMAT_DATE.parse(startTime);
                    Calendar cd2 = Calendar.getInstance();
                    cd2.setTime(string);
                    cd2.add(Calendar.DAY_OF_MONTH, 1);
                    String mStrt = commonUtils.DATE_FORMAT_DATE.format(cd2.getTime());
                    if (!TextUtils.isEmpty(allowStartTime) && !TextUtils.isEmpty(allowEndTime)) {
                        if (commonUtils.judgeDateRange(mStrt, allowStartTime, allowEndTime)) {
                            setTextTime(mStrt);
                            if (mySelectTime != null) {
                                mySelectTime.setDate(mStrt);
                            }
                        } else {
                            ToastHelp.showToast(context.getResources().getString(R.string.train_no_date));
                        }

                    } else {
                        setTextTime(mStrt);
                        if (mySelectTime != null) {
                            mySelectTime.setDate(mStrt);
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        });
        // Shows the return date from the intent; setTextTime ignores values that
        // CommonMethod.judgmentString flags, and in that case the label keeps its layout text.
        setTextTime(backTime);
    }

    @SuppressLint("SimpleDateFormat")
    public void setTextTime(String time) {
        if (!CommonMethod.judgmentString(time)) {
            mSelectTime = time;
            tv_time.setTag(time);
            tv_time.setText(time.substring(5, 10) + " " + commonUtils.getWeek(time));
            //根据所选日期设置前一天、后一天的文字颜色
            String str2 = null;
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            str2 = formatter1.format(date);
            // Greys the previous-day button when today is shown, matching the refusal in its click
            // handler.
            if (str2.equals(time)) {
                to_go.setTextColor(context.getResources().getColor(R.color.kq_aaaaaa));
            } else {
                to_go.setTextColor(context.getResources().getColor(R.color.white));
            }
            try {
                Date string = commonUtils.DATE_FORMAT_DATE.parse(str2);
                Calendar cd = Calendar.getInstance();
                cd.setTime(string);
                cd.add(Calendar.DAY_OF_MONTH, this.dateTime);
                String str3 = commonUtils.DATE_FORMAT_DATE.format(cd.getTime());
                if (str3.equals(time)) {
                    to_go_to.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    to_go_to.setTextColor(context.getResources().getColor(R.color.white));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Registers the callback that receives each stepped date; the initial setTextTime call does
     * not invoke it.
     */
    public void getMySelect(getSelectTime mySelectTime) {
        this.mySelectTime = mySelectTime;
    }

    public interface getSelectTime {
        void setDate(String time);
    }


}
