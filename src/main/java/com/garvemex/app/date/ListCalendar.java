/*
 * A vertical view that lays out three consecutive month grids inside a ScrollView and reports
 * which day the user taps. setDate stores the start and end days and builds the grids. The first
 * month comes from the start date, and the next two are one and two months after the current date.
 * Each grid's click listener turns the tapped cell into a zero-padded yyyy-MM-dd string and checks
 * it with isAmong against the span from today to the end date. It then either marks that day
 * selected in its own grid and clears the other two, or passes null to the registered callback.
 */
package com.garvemex.app.date;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnevel.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 以列表形式显示连续三个月的日历
 */
public class ListCalendar extends LinearLayout {
    private Context mContext;

    /**
     * Year, month and day of the month being built; getDates overwrites them right before each
     * adapter is created.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;

    /**
     * Three yyyy-MM-dd strings, one per displayed month, filled by getAmongDate.
     */
    private String[] dates;
    private GridView gv_calendar;
    private GridView gv_next_calender;
    private GridView gv_three_calender;
    private CustomCalendarAdapter calV;
    private CustomCalendarAdapter nextCalV;
    private CustomCalendarAdapter threeCalV;
    /**
     * Static, so every instance shares them; they stay 0 in this class and are passed unchanged to
     * each adapter.
     */
    private static int jumpMonth = 0;
    private static int jumpYear = 0;
    private String date;
    private boolean isSelect = false;

    /**
     * Field initializers run in order, so dateFormat must stay above today, which formats curDate
     * with it; YYYY_MM_DD is a compile-time constant, so it can be used here even though it is
     * declared later.
     */
    @SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD);//设置日期格式

    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    private ItemListenerCallback itemClickListener;
    private String endDate;
    private TextView tv_date_title;
    private TextView tv_next_date;
    private TextView tv_three_date;
    /**
     * Result of the most recent isAmong call, read by the click listeners right after they make
     * that call.
     */
    private boolean isAmong = false;
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    /**
     * Fixed when the view is constructed; isAmong uses it as the lower bound of the selectable
     * span.
     */
    String today = dateFormat.format(curDate);
    private ScrollView sl_view;

    public ListCalendar(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor inflates the layout and installs the click listeners; the
     * single-argument constructor leaves every view field null.
     */
    public ListCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.calendar_gridview, this, true);
        tv_date_title = (TextView) view.findViewById(R.id.tv_date_title);
        gv_calendar = (GridView) view.findViewById(R.id.gv_calendar);
        tv_next_date = (TextView) view.findViewById(R.id.tv_next_date);
        gv_next_calender = (GridView) view.findViewById(R.id.gv_next_calender);
        tv_three_date = (TextView) view.findViewById(R.id.tv_three_date);
        gv_three_calender = (GridView) view.findViewById(R.id.gv_three_calender);
        sl_view = (ScrollView) view.findViewById(R.id.sl_view);
        addListenter();
    }

    private void addListenter() {
        gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                CustomCalendarAdapter.DateHolder holder = (CustomCalendarAdapter.DateHolder) view.getTag();
                int startPositon = calV.getStartPositon();
                int endPosition = calV.getEndPosition();
                // Accepts positions from startPositon minus 7 through endPosition minus 7, as
                // reported by this grid's adapter; taps outside that range are ignored without any
                // callback.
                if (startPositon <= position+7  && position <= endPosition-7) {
                    // The text before the first dot is the day number, which is then padded to two
                    // digits.
                    String scheduleDay = calV.getDateByClickItem(position).split("\\.")[0];  //这一天的阳历
                    scheduleDay = getAddDate(scheduleDay);
                    String scheduleMonth = calV.getShowMonth() ;
                    scheduleMonth = getAddDate(scheduleMonth);
                    String scheduleYear = calV.getShowYear();
                    String[] dateArr = {scheduleYear, scheduleMonth, scheduleDay};
                    String dates = dateArr[0] + "-" + dateArr[1] + "-" + dateArr[2];
                    // isAmong stores its result in a field, so the check below must follow this
                    // call.
                    isAmong(dates);
                    if (itemClickListener != null) {
                        // Selection is exclusive across the three grids: this grid marks the
                        // tapped day and the other two are cleared.
                        if (isAmong) {
                            if (calV != null) {
                                calV.setSelectDay(holder.curDate);
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                            }
                            itemClickListener.itemCallback(dates);
                        } else {
                            // Days outside the span reach the callback as null, which the train
                            // calendar activity treats as a rejected tap.
                            itemClickListener.itemCallback(null);
                        }
                    }
                }
            }
        });

        gv_next_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                CustomCalendarAdapter.DateHolder holder = (CustomCalendarAdapter.DateHolder) view.getTag();
                int startPositon = nextCalV.getStartPositon();
                int endPosition = nextCalV.getEndPosition();
                if (startPositon <= position+7  && position <= endPosition-7) {
                    String scheduleDay = nextCalV.getDateByClickItem(position).split("\\.")[0];  //这一天的阳历
                    scheduleDay = getAddDate(scheduleDay);
                    String scheduleMonth = nextCalV.getShowMonth() ;
                    scheduleMonth = getAddDate(scheduleMonth);
                    String scheduleYear = nextCalV.getShowYear();
                    // Only this listener pads the year; a four-digit year passes through
                    // getAddDate unchanged.
                    scheduleYear = getAddDate(scheduleYear);
                    String[] dateArr = {scheduleYear,  scheduleMonth, scheduleDay};
                    String dates = dateArr[0] + "-" +  dateArr[1] + "-" + dateArr[2];
                    isAmong(dates);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (nextCalV != null) {
                                calV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                nextCalV.setSelectDay(holder.curDate);
                            }
                            itemClickListener.itemCallback(dates);
                        } else {
                            itemClickListener.itemCallback(null);
                        }
                    }
                }
            }
        });

        gv_three_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                CustomCalendarAdapter.DateHolder holder = (CustomCalendarAdapter.DateHolder) view.getTag();
                int startPositon = threeCalV.getStartPositon();
                int endPosition = threeCalV.getEndPosition();
                // Same steps as the first grid, applied to the month two months ahead.
                if (startPositon <= position+7  && position <= endPosition-7) {
                    String scheduleDay = threeCalV.getDateByClickItem(position).split("\\.")[0];  //这一天的阳历
                    scheduleDay = getAddDate(scheduleDay);
                    String scheduleMonth = threeCalV.getShowMonth() ;
                    scheduleMonth = getAddDate(scheduleMonth);					String scheduleYear = threeCalV.getShowYear();
                    String[] dateArr = {scheduleYear, scheduleMonth, scheduleDay};
                    String dates = dateArr[0] + "-" +  dateArr[1] + "-" + dateArr[2];
                    isAmong(dates);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (nextCalV != null) {
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay(holder.curDate);
                            }
                            itemClickListener.itemCallback(dates);
                        } else {
                            itemClickListener.itemCallback(null);
                        }
                    }
                }
            }
        });
    }


    /**
     * Requires setDate to have stored date and endDate first; each getDates call must come right
     * before its adapter, because all three adapters read the same year_c, month_c and day_c
     * fields.
     */
    private void  inintView() {
        getAmongDate();
        // The title uses the year and month parts of dates[0], which must be in yyyy-MM-dd form or
        // the split indexing fails.
        tv_date_title.setText(dates[0].split("-")[0] + "年" + dates[0].split("-")[1] + "月");
        getDates(dates[0]);
        calV = new CustomCalendarAdapter(mContext, mContext.getResources(),
                jumpMonth, jumpYear, year_c, month_c, day_c,endDate);
        gv_calendar.setAdapter(calV);

        tv_next_date.setText(dates[1].split("-")[0] + "年" + dates[1].split("-")[1] + "月");
        getDates(dates[1]);
        nextCalV = new CustomCalendarAdapter(mContext, mContext.getResources(),
                jumpMonth, jumpYear, year_c, month_c, day_c,endDate);
        gv_next_calender.setAdapter(nextCalV);
        // getAmongDate sets isSelect to true on every call, so the start date is preselected in
        // the first grid and the scroll view returns to the top.
        if(isSelect){
            calV.setSelectDay(dates[0]);
            sl_view.scrollTo(0, 0);
        }else{
            nextCalV.setSelectDay(dates[1]);
            int[] location = new int[2];
            gv_next_calender.getLocationInWindow(location);
            sl_view.post(new Runnable() {
                @Override
                public void run() {
                    sl_view.scrollTo(0, 300);
                }
            });
        }

        tv_three_date.setText(dates[2].split("-")[0] + "年" + dates[2].split("-")[1] + "月");
        getDates(dates[2]);
        threeCalV = new CustomCalendarAdapter(mContext, mContext.getResources(),
                jumpMonth, jumpYear, year_c, month_c, day_c,endDate);
        gv_three_calender.setAdapter(threeCalV);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @SuppressLint("SimpleDateFormat")
	public void getAmongDate(){
        // dates[0] is the caller's start date as given, while dates[1] and dates[2] are one and
        // two months after the current date, not after the start.
        dates = new String[3];
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Calendar c = df.getCalendar();
        Date date1=new Date();
        c.setTime(date1);
        //获取当前时间的下一月
        c.add(Calendar.MONTH, 1);//取时间
        Date d2 = c.getTime();
        String nextTime = df.format(d2);
        dates[0] = date;
        dates[1] = nextTime;
        isSelect = true;

        //获取当前时间的下下个月
        c.setTime(date1);
        c.add(Calendar.MONTH, 2);//取时间
        Date d3 = c.getTime();
        String threeTime = df.format(d3);
        dates[2] = threeTime;
    }
    /**
     * Pads one-digit values with a leading zero: "7" becomes "07" and "12" stays the same, but an
     * already padded "07" becomes "007"; non-numeric text throws NumberFormatException.
     */
    private String getAddDate(String scheduleDay) {
        int startDay = Integer.valueOf(scheduleDay);
        if(startDay <= 9){
            scheduleDay = "0"+scheduleDay;
        }
        return scheduleDay;
    }
    /**
     * 获取日期
     */
    public void getDates(String date) {
        // Needs at least three dash-separated numeric parts; the results go into the shared fields
        // that the next CustomCalendarAdapter constructor reads.
        String[] dates = date.split("-") ;

        year_c = Integer.parseInt(dates[0]);
        month_c = Integer.parseInt(dates[1]);
        day_c = Integer.parseInt(dates[2]);
    }

    @SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                YYYY_MM_DD, Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    /**
     * item的点击事件回调
     */
    public interface ItemListenerCallback {
        void itemCallback(String date);
    }

    public void setOnItemCallback(ItemListenerCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Accepts days from today through endDate inclusive. Both ends match by exact string equality
     * and the days between them by parsed time. For example, with endDate 29 days ahead, a day 10
     * days ahead gives true and yesterday gives false. A ParseException leaves the previous result
     * in place.
     */
    public void isAmong(String date) {
        try {
            Date dateo = dateFormat.parse(date);//输入日期
            // Reparsing today drops the time of day from curDate, so the comparison is between
            // midnights.
            curDate = dateFormat.parse(today);// 开始日期
            Date datej = dateFormat.parse(endDate);// 结束日期
            if (today.equals(date)) {
                isAmong =  true;
            } else if (dateo.getTime() > curDate.getTime()
                    && dateo.getTime() < datej.getTime()) {
                isAmong =  true;
            } else if (endDate.equals(date)) {
                isAmong =  true;
            } else {
                isAmong =  false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds all three grids on every call; endDate must be in yyyy-MM-dd form because isAmong
     * parses it and compares it by string.
     */
    public void setDate(String date, String endDate) {
        this.date = date;// 开始时间
        this.endDate = endDate; //结束时间
        inintView();// 初始化view
    }

    public String  getDate() {
        // Returns the first month's title text set in inintView, not the tapped day.
        return tv_date_title.getText().toString();// 选定时间
    }
}
