/*
 * Shows a scrollable list of thirteen month grids and turns a tap on a day into a "yyyy-MM-dd"
 * string for a registered callback. The two-argument constructor inflates the layout, binds one
 * title TextView and one GridView per month, and attaches a click listener to each grid. setDate
 * must be called next: it stores the start and end dates, getAmongDate builds the thirteen month
 * strings, and inintView gives each grid its own CustomCalendarAdapter, so taps before that find
 * no adapters. On a tap, the listener rebuilds the date from the adapter's shown year and month,
 * checks it with isAmong against today and the end date, moves the selection to the tapped adapter
 * when it is in range, and reports the date or null.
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
 * Compound view holding the title and grid for each of thirteen months inside one ScrollView; the
 * index i of every title, grid and adapter matches dates[i].
 */
public class InternationalListCalendar extends LinearLayout {
    /**
     * Pattern shared by getAmongDate and getCurrentTime; every date string this class builds,
     * parses or compares uses it, so changing it here alone breaks the comparisons in isAmong.
     */
    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    private Context mContext;
    /**
     * Scratch fields: getDates writes the parsed year, month and day of one month string, and
     * inintView passes them straight into the next adapter it constructs, so they only hold the
     * most recently parsed month.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;

    /**
     * Never reassigned in this class, so every adapter receives 0 for both values; being static,
     * they are shared by every instance of this view.
     */
    private static int jumpMonth = 0;
    private static int jumpYear = 0;

    /**
     * Set through setOnItemCallback; while it is null a tap changes nothing, not even the
     * highlighted day, because the selection code sits inside the null check.
     */
    private ItemListenerCallback itemClickListener;

    /**
     * getAmongDate sets this to true right before inintView reads it to decide which month gets
     * the initial selection and where the list scrolls.
     */
    private boolean isSelect = false;

    /**
     * Month titles in screen order; each shows the year and month parts of the matching dates
     * entry followed by the characters 年 and 月.
     */
    private TextView tv_date_title, tv_next_date,tv_three_date,tv_four_date,
            tv_five_date,tv_six_date,tv_seven_date,tv_eight_date,tv_night_date,
            tv_ten_date,tv_eleven_date,tv_twelve_date,tv_twelve_next_date;

    /**
     * Month grids, each paired with the title above it and with one adapter below; their click
     * listeners are attached in addListenter.
     */
    private GridView gv_calendar, gv_next_calender,gv_three_calender,gv_four_calender,
            gv_five_calender,gv_six_calender,gv_seven_calender,gv_eight_calender,gv_night_calender,
            gv_ten_calender,gv_eleven_calender,gv_twelve_calender,gv_twelve_next_calender;

    private ScrollView sl_view;
    /**
     * One adapter per grid, created only in inintView; until setDate runs they are null, and both
     * clearSelectDays and the click handlers dereference them.
     */
    private CustomCalendarAdapter calV,nextCalV,threeCalV,fourCalV,
            fiveCalV,sixCalV,sevenCalV,eightCalV,nightCalV,
            tenCalV,elevenCalV,twelveCalV,twelveNextCalV;

    /**
     * Result of the last isAmong call, read by a click handler immediately after it calls isAmong;
     * if parsing fails the previous result is left in place.
     */
    private boolean isAmong = false;
    /**
     * Start date passed to setDate; it becomes dates[0] and so decides the first month shown and
     * the day selected initially.
     */
    private String date;
    /**
     * Last selectable day passed to setDate; isAmong compares taps against it and every adapter
     * receives it too.
     */
    private String endDate;
    /**
     * Thirteen "yyyy-MM-dd" strings filled by getAmongDate, one per month grid.
     */
    private String[] dates;
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat adf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Overwritten in isAmong with today's date parsed back from todayStr, which puts it at the
     * start of the day.
     */
    Date curDate = new Date(System.currentTimeMillis());
    /**
     * Computed once when the view is created, so if the view stays alive past midnight isAmong
     * still treats the creation day as today.
     */
    String todayStr = adf.format(curDate);

    /**
     * Only the two-argument constructor inflates the layout and binds the views and listeners; an
     * instance built through this one has no grids, and setDate would fail on it.
     */
    public InternationalListCalendar(Context context) {
        super(context);
        this.mContext = context;
    }

    public InternationalListCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // With attachToRoot true the inflater adds the layout under this view and returns this
        // view, so the findViewById calls below search the inflated children.
        View view = LayoutInflater.from(context).inflate(
                R.layout.international_calendar_gridview,
                this, true);
        tv_date_title = (TextView) view.findViewById(R.id.tv_date_title);
        gv_calendar = (GridView) view.findViewById(R.id.gv_calendar);
        tv_next_date = (TextView) view.findViewById(R.id.tv_next_date);
        gv_next_calender = (GridView) view.findViewById(R.id.gv_next_calender);
        tv_three_date = (TextView) view.findViewById(R.id.tv_three_date);
        gv_three_calender = (GridView) view.findViewById(R.id.gv_three_calender);
        tv_four_date = (TextView) view.findViewById(R.id.tv_four_date);
        gv_four_calender = (GridView) view.findViewById(R.id.gv_four_calender);
        tv_five_date = (TextView) view.findViewById(R.id.tv_five_date);
        gv_five_calender = (GridView) view.findViewById(R.id.gv_five_calender);
        tv_six_date = (TextView) view.findViewById(R.id.tv_six_date);
        gv_six_calender = (GridView) view.findViewById(R.id.gv_six_calender);
        tv_seven_date = (TextView) view.findViewById(R.id.tv_seven_date);
        gv_seven_calender = (GridView) view.findViewById(R.id.gv_seven_calender);
        tv_eight_date = (TextView) view.findViewById(R.id.tv_eight_date);
        gv_eight_calender = (GridView) view.findViewById(R.id.gv_eight_calender);
        tv_night_date = (TextView) view.findViewById(R.id.tv_night_date);
        gv_night_calender = (GridView) view.findViewById(R.id.gv_night_calender);
        tv_ten_date = (TextView) view.findViewById(R.id.tv_ten_date);
        gv_ten_calender = (GridView) view.findViewById(R.id.gv_ten_calender);
        tv_eleven_date = (TextView) view.findViewById(R.id.tv_eleven_date);
        gv_eleven_calender = (GridView) view.findViewById(R.id.gv_eleven_calender);
        tv_twelve_date = (TextView) view.findViewById(R.id.tv_twelve_date);
        gv_twelve_calender = (GridView) view.findViewById(R.id.gv_twelve_calender);
        tv_twelve_next_date = (TextView) view.findViewById(R.id.tv_twelve_next_date);
        gv_twelve_next_calender = (GridView) view.findViewById(R.id.gv_twelve_next_calender);
        sl_view = (ScrollView) view.findViewById(R.id.sl_view);


        // Must run after every grid is bound above, because it calls setOnItemClickListener on all
        // thirteen of them.
        addListenter();
    }

    /**
     * Attaches one listener per grid, all following the same steps: accept only positions in a
     * band set by the adapter, build the tapped date, test it with isAmong, then move the
     * selection and notify the callback. The handlers differ only in which adapter they read and
     * which adapters they blank by hand before clearSelectDays.
     */
    private void addListenter() {
        gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // The cell's tag is expected to be the adapter's DateHolder; its curDate value is
                // what setSelectDay receives, so the adapter decides the selection key, not
                // currentTime.
                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder) view.getTag();
                // Throws if setDate has not yet created calV, because the adapter is read before
                // any null check.
                int startPositon = calV.getStartPositon();
                int endPosition = calV.getEndPosition();

                // Accepts positions from startPositon minus 7 up to endPosition minus 7; for
                // example with start 10 and end 40 the positions 3 through 33 pass and any other
                // tap is ignored with no callback.
                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    // Keeps only the text before the first dot of the cell's string, which is then
                    // treated as the day number.
                    final String scheduleDay = calV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    // Pads a single-digit day, so a day of "7" becomes "07" and matches the
                    // zero-padded format that isAmong parses and compares.
                    String m = getAddDate(scheduleDay);
                    String y = calV.getShowYear();
                    String c = calV.getShowMonth();
                    // Year as the adapter reports it, then the padded month and padded day; a
                    // shown month of "3" and day "7" give "<year>-03-07".
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    // Stores its verdict in the isAmong field instead of returning it, so the
                    // field has to be read right after this call.
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (calV != null) {
                                // clearSelectDays blanks all thirteen adapters, so the two blanks
                                // after the new selection only touch months other than calV and
                                // leave the tapped day selected.
                                clearSelectDays();
                                calV.setSelectDay(gvFlag.curDate);
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                            }

                            // Reports the in-range date as "yyyy-MM-dd" only after the highlight
                            // has moved.
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            // A tap before today or after the end date still notifies the
                            // callback, but with null and without changing the highlight.
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });


        // Same steps as the first grid, except that the year also goes through getAddDate; a
        // four-digit year is above 9 and comes back unchanged.
        gv_next_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(final AdapterView<?> parent, final View view,
                                    int position, long id) {
                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = nextCalV.getStartPositon();
                int endPosition = nextCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = nextCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = getAddDate(nextCalV.getShowYear());
                    String c = getAddDate(nextCalV.getShowMonth());

                    final String currentTime = y + "-" + c + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (nextCalV != null){
                                // These two blanks and clearSelectDays all run before nextCalV
                                // selects the tapped day, so that selection is the only one that
                                // survives.
                                calV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                clearSelectDays();
                                nextCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });


        // Third month; same band check, date building and range test as the first grid.
        gv_three_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = threeCalV.getStartPositon();
                int endPosition = threeCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = threeCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = threeCalV.getShowYear();
                    String c = threeCalV.getShowMonth();
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if ( threeCalV != null ){
                                // Blanking by hand and then calling clearSelectDays leaves every
                                // adapter empty before threeCalV takes the new selection.
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                clearSelectDays();
                                threeCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }
                    }
                }
            }
        });


        // Fourth month; repeats the steps of the first grid with fourCalV.
        gv_four_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = fourCalV.getStartPositon();
                int endPosition = fourCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = fourCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = fourCalV.getShowYear();
                    String c = fourCalV.getShowMonth();
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if ( fourCalV != null ){
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                // Runs after the explicit blanks and before the new selection,
                                // which must come last or it would be cleared.
                                clearSelectDays();
                                fourCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });

        // Fifth month; repeats the steps of the first grid with fiveCalV.
        gv_five_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = fiveCalV.getStartPositon();
                int endPosition = fiveCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = fiveCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = fiveCalV.getShowYear();
                    String c = fiveCalV.getShowMonth();
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if ( fiveCalV != null ){
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                fourCalV.setSelectDay("");
                                clearSelectDays();
                                fiveCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });

        // Sixth month; repeats the steps of the first grid with sixCalV.
        gv_six_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = sixCalV.getStartPositon();
                int endPosition = sixCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = sixCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = sixCalV.getShowYear();
                    String c = sixCalV.getShowMonth();
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (sixCalV != null){
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                fourCalV.setSelectDay("");
                                fiveCalV.setSelectDay("");
                                clearSelectDays();
                                sixCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });

        // Seventh month; repeats the steps of the first grid with sevenCalV.
        gv_seven_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = sevenCalV.getStartPositon();
                int endPosition = sevenCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = sevenCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = sevenCalV.getShowYear();
                    String c = sevenCalV.getShowMonth();
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (sevenCalV != null){
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                fourCalV.setSelectDay("");
                                fiveCalV.setSelectDay("");
                                sixCalV.setSelectDay("");
                                clearSelectDays();
                                sevenCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });

        // Eighth month; repeats the steps of the first grid with eightCalV.
        gv_eight_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = eightCalV.getStartPositon();
                int endPosition = eightCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = eightCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = eightCalV.getShowYear();
                    String c = eightCalV.getShowMonth();
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (eightCalV != null){
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                fourCalV.setSelectDay("");
                                fiveCalV.setSelectDay("");
                                sixCalV.setSelectDay("");
                                sevenCalV.setSelectDay("");
                                clearSelectDays();
                                eightCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });

        // Ninth month; repeats the steps of the first grid with nightCalV.
        gv_night_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = nightCalV.getStartPositon();
                int endPosition = nightCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = nightCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = nightCalV.getShowYear();
                    String c = nightCalV.getShowMonth();
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (nightCalV != null){
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                fourCalV.setSelectDay("");
                                fiveCalV.setSelectDay("");
                                sixCalV.setSelectDay("");
                                sevenCalV.setSelectDay("");
                                eightCalV.setSelectDay("");
                                clearSelectDays();
                                nightCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });

        // Tenth month; repeats the steps of the first grid with tenCalV.
        gv_ten_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = tenCalV.getStartPositon();
                int endPosition = tenCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = tenCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = tenCalV.getShowYear();
                    String c = tenCalV.getShowMonth();
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (tenCalV != null){
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                fourCalV.setSelectDay("");
                                fiveCalV.setSelectDay("");
                                sixCalV.setSelectDay("");
                                sevenCalV.setSelectDay("");
                                eightCalV.setSelectDay("");
                                nightCalV.setSelectDay("");
                                clearSelectDays();
                                tenCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });

        // Eleventh month; repeats the steps of the first grid with elevenCalV.
        gv_eleven_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = elevenCalV.getStartPositon();
                int endPosition = elevenCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = elevenCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = elevenCalV.getShowYear();
                    String c = elevenCalV.getShowMonth();
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (elevenCalV != null){
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                fourCalV.setSelectDay("");
                                fiveCalV.setSelectDay("");
                                sixCalV.setSelectDay("");
                                sevenCalV.setSelectDay("");
                                eightCalV.setSelectDay("");
                                nightCalV.setSelectDay("");
                                tenCalV.setSelectDay("");
                                clearSelectDays();
                                elevenCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });

        // Twelfth month; repeats the steps of the first grid with twelveCalV.
        gv_twelve_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = twelveCalV.getStartPositon();
                int endPosition = twelveCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = twelveCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = twelveCalV.getShowYear();
                    String c = twelveCalV.getShowMonth();
                    final String currentTime = y + "-" + getAddDate(c) + "-"
                            + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (twelveCalV != null){
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                fourCalV.setSelectDay("");
                                fiveCalV.setSelectDay("");
                                sixCalV.setSelectDay("");
                                sevenCalV.setSelectDay("");
                                eightCalV.setSelectDay("");
                                nightCalV.setSelectDay("");
                                tenCalV.setSelectDay("");
                                elevenCalV.setSelectDay("");
                                clearSelectDays();
                                twelveCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });

        // Thirteenth month, the one twelve months ahead of today; it pads the month before joining
        // the string, as the other handlers do inside the concatenation.
        gv_twelve_next_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                CustomCalendarAdapter.DateHolder gvFlag = (CustomCalendarAdapter.DateHolder)view.getTag();
                int startPositon = twelveNextCalV.getStartPositon();
                int endPosition = twelveNextCalV.getEndPosition();

                if (startPositon <= position + 7
                        && position <= endPosition - 7) {
                    final String scheduleDay = twelveNextCalV.getDateByClickItem(position)
                            .split("\\.")[0]; // 这一天的阳历
                    String m = getAddDate(scheduleDay);
                    String y = twelveNextCalV.getShowYear();
                    String c = getAddDate(twelveNextCalV.getShowMonth());
                    final String currentTime = y + "-" + c + "-" + m;
                    isAmong(currentTime);
                    if (itemClickListener != null) {
                        if (isAmong) {
                            if (twelveCalV != null){
                                // Instead of calling clearSelectDays, this handler blanks each of
                                // the other twelve adapters by hand, and twelveNextCalV then takes
                                // the new selection.
                                calV.setSelectDay("");
                                nextCalV.setSelectDay("");
                                threeCalV.setSelectDay("");
                                fourCalV.setSelectDay("");
                                fiveCalV.setSelectDay("");
                                sixCalV.setSelectDay("");
                                sevenCalV.setSelectDay("");
                                eightCalV.setSelectDay("");
                                nightCalV.setSelectDay("");
                                tenCalV.setSelectDay("");
                                elevenCalV.setSelectDay("");
                                twelveCalV.setSelectDay("");
                                twelveNextCalV.setSelectDay(gvFlag.curDate);
                            }
                            itemClickListener.itemCallback(currentTime);
                        } else {
                            itemClickListener.itemCallback(null);
                        }

                    }
                }
            }
        });
    }

    /**
     * Builds all thirteen months: fills dates, then for each index sets the title, parses the
     * month string into the scratch fields and creates that grid's adapter. It relies on date and
     * endDate from setDate, and each call replaces every adapter, so any earlier selection is
     * lost.
     */
    private void inintView() {
        // Has to run first, because every step below indexes into dates.
        getAmongDate();

        // Splits the first month string on hyphens and shows its year and month parts; a month
        // part of "03" gives a title ending in 03月, and a string with fewer than two parts would
        // throw here.
        tv_date_title
                .setText(dates[0].split("-")[0] + "年" + dates[0].split("-")[1] + "月"); // 显示当前年月
        // Must run just before the adapter is constructed, because the constructor reads the
        // year_c, month_c and day_c values this call writes.
        getDates(dates[0]);
        calV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_calendar.setAdapter(calV);

        tv_next_date.setText(dates[1].split("-")[0] + "年" + dates[1].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[1]);
        nextCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_next_calender.setAdapter(nextCalV);
        // getAmongDate has just set isSelect, so here the first month selects dates[0] (the start
        // date) and the list scrolls to the top. The other branch would select dates[1] and scroll
        // down after layout.
        if (isSelect) {
            calV.setSelectDay(dates[0]);
            sl_view.scrollTo(0, 0);
        } else {
            nextCalV.setSelectDay(dates[1]);
            int[] location = new int[2];
            gv_next_calender.getLocationInWindow(location);
            // post delays the scroll until the current message finishes, after the adapters have
            // been set, so the scroll runs against the laid-out content.
            sl_view.post(new Runnable() {
                @Override
                public void run() {
                    sl_view.scrollTo(0, 300);
                }
            });
        }

        tv_three_date.setText(dates[2].split("-")[0] + "年" + dates[2].split("-")[1]
                + "月"); // 显示当前年月
        // Each later month repeats the same three steps with its own dates index: title, getDates,
        // then a new adapter given endDate.
        getDates(dates[2]);
        threeCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_three_calender.setAdapter(threeCalV);

        tv_four_date.setText(dates[3].split("-")[0] + "年" + dates[3].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[3]);
        fourCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_four_calender.setAdapter(fourCalV);

        tv_five_date.setText(dates[4].split("-")[0] + "年" + dates[4].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[4]);
        fiveCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_five_calender.setAdapter(fiveCalV);

        tv_six_date.setText(dates[5].split("-")[0] + "年" + dates[5].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[5]);

        sixCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_six_calender.setAdapter(sixCalV);

        tv_seven_date.setText(dates[6].split("-")[0] + "年" + dates[6].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[6]);
        sevenCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_seven_calender.setAdapter(sevenCalV);

        tv_eight_date.setText(dates[7].split("-")[0] + "年" + dates[7].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[7]);
        eightCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_eight_calender.setAdapter(eightCalV);


        tv_night_date.setText(dates[8].split("-")[0] + "年" + dates[8].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[8]);
        nightCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_night_calender.setAdapter(nightCalV);

        tv_ten_date.setText(dates[9].split("-")[0] + "年" + dates[9].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[9]);
        tenCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_ten_calender.setAdapter(tenCalV);


        tv_eleven_date.setText(dates[10].split("-")[0] + "年" + dates[10].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[10]);
        elevenCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_eleven_calender.setAdapter(elevenCalV);

        tv_twelve_date.setText(dates[11].split("-")[0] + "年" + dates[11].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[11]);
        twelveCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_twelve_calender.setAdapter(twelveCalV);

        tv_twelve_next_date.setText(dates[12].split("-")[0] + "年" + dates[12].split("-")[1]
                + "月"); // 显示当前年月
        getDates(dates[12]);
        twelveNextCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth,
                jumpYear, year_c, month_c, day_c, endDate);
        gv_twelve_next_calender.setAdapter(twelveNextCalV);
    }

    /**
     * Only delegates to LinearLayout, so drawing comes entirely from the inflated children.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 未来日期
     */
    @SuppressLint("SimpleDateFormat")
    public void getAmongDate() {


        // Thirteen entries, one per grid; inintView reads indexes 0 through 12.
        dates = new String[13];
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD);
        // Uses the formatter's own Calendar, so the offsets below follow that formatter's default
        // time zone.
        Calendar calendar = simpleDateFormat.getCalendar();

        // Each block resets to the current time before adding months, so offsets count from now
        // instead of piling up; the add for 1 month and the one for 12 both start from today.
        calendar.setTime(new Date());
        // Calendar.add keeps the day within the target month, so the 31st plus one month lands on
        // the 30th when the next month has 30 days.
        calendar.add(Calendar.MONTH, 1);
        String dateAhead1 = simpleDateFormat.format(calendar.getTime());
        // The first month is the caller's start date, while indexes 1 to 12 always count from
        // today whatever start date is given.
        dates[0] = date;
        dates[1] = dateAhead1;
        // Tells inintView to select the start date in the first grid and scroll to the top.
        isSelect = true;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 2);
        String dateAhead2 = simpleDateFormat.format(calendar.getTime());
        dates[2] = dateAhead2;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 3);
        String dateAhead3 = simpleDateFormat.format(calendar.getTime());
        dates[3] = dateAhead3;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 4);
        String dateAhead4 = simpleDateFormat.format(calendar.getTime());
        dates[4] = dateAhead4;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 5);
        String dateAhead5 = simpleDateFormat.format(calendar.getTime());
        dates[5] = dateAhead5;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 6);
        String dateAhead6 = simpleDateFormat.format(calendar.getTime());
        dates[6] = dateAhead6;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 7);
        String dateAhead7 = simpleDateFormat.format(calendar.getTime());
        dates[7] = dateAhead7;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 8);
        String dateAhead8 = simpleDateFormat.format(calendar.getTime());
        dates[8] = dateAhead8;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 9);
        String dateAhead9 = simpleDateFormat.format(calendar.getTime());
        dates[9] = dateAhead9;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 10);
        String dateAhead10 = simpleDateFormat.format(calendar.getTime());
        dates[10] = dateAhead10;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 11);
        String dateAhead11 = simpleDateFormat.format(calendar.getTime());
        dates[11] = dateAhead11;

        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 12);
        String dateAhead12 = simpleDateFormat.format(calendar.getTime());
        dates[12] = dateAhead12;

    }

    /**
     * Adds a leading zero to values of 9 or less, so "3" becomes "03" and "12" is returned
     * unchanged. A value that is already padded, such as "05", also parses to 5 and gains another
     * zero, so callers pass unpadded numbers; a non-numeric string makes Integer.valueOf throw.
     */
    private String getAddDate(String date) {
        if (Integer.valueOf(date) <= 9) {
            date = "0" + date;
        }
        return date;
    }

    /**
     * Blanks the selection in all thirteen adapters, so a click handler can set one day afterwards
     * and be sure it is the only highlighted day; every adapter must already exist.
     */
    private void clearSelectDays() {
        calV.setSelectDay("");
        nextCalV.setSelectDay("");
        threeCalV.setSelectDay("");
        fourCalV.setSelectDay("");
        fiveCalV.setSelectDay("");
        sixCalV.setSelectDay("");
        sevenCalV.setSelectDay("");
        eightCalV.setSelectDay("");
        nightCalV.setSelectDay("");
        tenCalV.setSelectDay("");
        elevenCalV.setSelectDay("");
        twelveCalV.setSelectDay("");
        twelveNextCalV.setSelectDay("");
    }

    /**
     * Splits a "yyyy-MM-dd" string into the year_c, month_c and day_c scratch fields; for a day
     * part of "08" day_c becomes 8. A string with fewer than three hyphen-separated parts throws.
     */
    public void getDates(String date) {
        year_c = Integer.parseInt(date.split("-")[0]);
        month_c = Integer.parseInt(date.split("-")[1]);
        day_c = Integer.parseInt(date.split("-")[2]);
    }

    /**
     * Today in the same "yyyy-MM-dd" format, using the default locale; it is static and reads no
     * instance state.
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Replaces any earlier callback; only one callback is held at a time.
     */
    public void setOnItemCallback(ItemListenerCallback itemListenerCallback) {
        itemClickListener = itemListenerCallback;
    }

    /**
     * Sets the isAmong field to true when currentTime is today, the end date, or strictly between
     * the two. Both ends are matched by exact string equality and the interior by millisecond
     * comparison, so every input must use the "yyyy-MM-dd" form with padded month and day.
     */
    public void isAmong(String currentTime) {

        try {
            // Parsing todayStr back puts today at the start of the day, so any tapped date later
            // than today compares as greater.
            curDate = adf.parse(todayStr);
            Date date = adf.parse(currentTime);
            Date lastDay = adf.parse(endDate);
            // With today on day 10 and the end date on day 20 of the same month, days 10 and 20
            // match the equality tests, days 11 to 19 fall in the strict range, and day 9 or day
            // 21 gives false.
            if (todayStr.equals(currentTime) || ((date.getTime() > curDate.getTime())
                    && (date.getTime() < lastDay.getTime())) || endDate.equals(currentTime)) {
                isAmong = true;
            } else {
                isAmong = false;
            }
        } catch (ParseException e) {
            // On a parse failure the isAmong field keeps whatever the previous call left there.
            e.printStackTrace();
        }


    }

    /**
     * @param date1 起始日期
     * @param date2 截止日期
     */
    public void setDate(String date1, String date2) {
        // Both values have to be set before inintView runs, because getAmongDate copies date into
        // dates[0] and every adapter receives endDate.
        date = date1;
        endDate = date2;
        // Rebuilds all thirteen months, so calling setDate again discards the current selection
        // and resets the scroll position.
        inintView();
    }

    /**
     * Returns the first month's title text, with the year and month followed by 年 and 月, not the
     * start date stored by setDate.
     */
    public String getDate(){
        return tv_date_title.getText().toString();
    }

    /**
     * Receives the tapped "yyyy-MM-dd" date when it lies from today to the end date, otherwise
     * null.
     */
    public interface ItemListenerCallback {
        void itemCallback(String timeStr);
    }

}
