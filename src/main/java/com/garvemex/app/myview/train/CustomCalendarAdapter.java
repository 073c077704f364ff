/*
 * Fills a 42-cell, seven-column month grid in which each cell shows a day number in bold with its
 * lunar date smaller beneath it. The constructor picks the month, and getCalendar then fills
 * dayNumber through getweek. getView turns each cell string into styled text, colours it black
 * only between today and endDate, and marks the tapped day (selectDay) with a drawable and the
 * preselected day (mSelectedDay) with an orange background. setTextShow toggles a per-cell marker
 * based on distance to endDate. The isAmong and selectDate fields are rewritten on every getView
 * call and read within that call.
 */
package com.garvemex.app.myview.train;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.date.LunarCalendar;
import com.garvemex.app.date.SpecialCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class CustomCalendarAdapter extends BaseAdapter {
    private Context context;

    private int daysOfMonth = 0; // 某月的天数
    private int dayOfWeek = 0; // 某月第一天是星期几
    /**
     * Six rows of seven cells; entries outside the month stay null, and filled entries read
     * "day.lunarText".
     */
    private String[] dayNumber = new String[42]; // 一个gridview中的日期存入此数组
    private SpecialCalendar sc = null;
    private LunarCalendar lc = null;

    private String currentYear = "";
    private String currentMonth = "";

    private String showYear = "";// 用于在头部显示的年份
    private String showMonth = "";// 用于在头部显示的月份

    private String animalsYear = "";
    private String leapMonth = "";// 闰哪一个月
    private String cyclical = "";// 天干地支

    /**
     * Written by isDateAmong and read by getView right after that call; on a parse failure it
     * keeps the previous cell's value.
     */
    private boolean isAmong = false;
    /**
     * Parsed as yyyy-MM-dd, both here and in setTextShow.
     */
    private String endDate; //结束日期
    /**
     * Preselected day in yyyy-MM-dd form, matched against selectDate in getView.
     */
    private String mSelectedDay;

    private String mSelectNextMouth;
    private String mSelectThreeMouth;
    /**
     * Zero-padded yyyy-MM-dd of the cell being drawn; getView overwrites it per cell before
     * comparing it with mSelectedDay.
     */
    private String selectDate;

    /**
     * Tapped day in yyyy-MM-dd form, matched against holder.curDate.
     */
    private String selectDay; //点击选中需要改变背景的日期

    // 日程安排
    public void matchScheduleDate(int year, int month, int day) {

    }

    /**
     * Year and month are the base values plus the jump offsets, and the sums are used unchanged
     * before the grid is built.
     */
    public CustomCalendarAdapter(Context context, Resources rs, int jumpMonth,
                                 int jumpYear, int year_c, int month_c, int day_c, String endDate, String selectedDay) {
        this.context = context;
        mSelectedDay = selectedDay;
        sc = new SpecialCalendar();
        lc = new LunarCalendar();
        this.endDate = endDate;
        currentYear = String.valueOf(year_c + jumpYear);
        currentMonth = String.valueOf(month_c + jumpMonth);
        getCalendar(Integer.parseInt(currentYear),
                Integer.parseInt(currentMonth));
    }

    @Override
    public int getCount() {
        // Always 42, so the grid shows six full weeks whether or not every cell holds a day.
        return dayNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class DateHolder {
        public TextView tvDate;
        public TextView tv_qian;
        public TextView tvDates;
        public String curDate;
    }

    /**
     * Null cells (padding before or after the month) skip all text and colour setting.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateHolder holder;
        View curView = convertView;
        if (convertView == null) {
            holder = new DateHolder();
            curView = View.inflate(context, R.layout.train_custom_calendar_item, null);
            holder.tvDate = (TextView) curView.findViewById(R.id.tvtext);
            holder.tvDates = (TextView) curView.findViewById(R.id.tvtexts);
            holder.tv_qian = (TextView) curView.findViewById(R.id.tv_qian);

            curView.setTag(holder);
        } else {
            holder = (DateHolder) curView.getTag();

        }
        if (dayNumber[position] != null) {
            // Splitting at the first dot gives the day digits and the lunar text, e.g. "5.xyz"
            // gives d = "5" and dv = "xyz".
            String d = dayNumber[position].split("\\.")[0];
            String dv = dayNumber[position].split("\\.")[1];
            setTextShow(Integer.parseInt(d), holder.tv_qian);
            SpannableString sp = new SpannableString(d + "\n" + dv);
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, d.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            sp.setSpan(new RelativeSizeSpan(1.0f), 0, d.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            if (dv != null || dv != "") {
                // Scales the lunar part to 0.75; it starts after the day digits and the newline,
                // hence d.length() + 1.
                sp.setSpan(new RelativeSizeSpan(0.75f), (d.length() + 1),
                        dayNumber[position].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (TextUtils.isEmpty(sp)) {
                holder.curDate = "";
                selectDate = "";
            } else {
                // Same zero-padded yyyy-MM-dd form as selectDay, so month 3 and day 7 become
                // "...-03-07" and equals() can match.
                holder.curDate = currentYear
                        + "-"
                        + (currentMonth.length() > 1 ? currentMonth : "0"
                        + currentMonth)
                        + "-"
                        + (d.length() > 1 ? d : "0" + d);
                selectDate = currentYear
                        + "-"
                        + (currentMonth.length() > 1 ? currentMonth : "0"
                        + currentMonth)
                        + "-"
                        + (d.length() > 1 ? d : "0" + d);
                mSelectNextMouth = currentYear
                        + "-"
                        + (currentMonth.length() > 1 ? currentMonth + 1 : "0"
                        + currentMonth)
                        + "-"
                        + (d.length() > 1 ? d : "0" + d);
                mSelectThreeMouth = currentYear
                        + "-"
                        + (currentMonth.length() > 1 ? currentMonth + 2 : "0"
                        + currentMonth)
                        + "-"
                        + (d.length() > 1 ? d : "0" + d);
            }
            // Grey is set first so a recycled view never keeps black or white from an earlier
            // cell.
            holder.tvDate.setText(sp);
            holder.tvDate.setTextColor(Color.GRAY);
            holder.tvDates.setText(sp);
            holder.tvDates.setTextColor(Color.GRAY);
            // Must run before reading isAmong, since it only reports through that field.
            isDateAmong(position);
            if (isAmong) {//是否在规定范围内
                holder.tvDate.setText(sp);
                holder.tvDate.setTextColor(Color.BLACK);
                holder.tvDates.setText(sp);
                holder.tvDates.setTextColor(Color.BLACK);
            }

            if (!TextUtils.isEmpty(mSelectedDay)) {

                if (!TextUtils.isEmpty(selectDay)) {

                    // When the tapped day is also the preselected day, only the drawable highlight
                    // is used.
                    if (selectDay.equals(mSelectedDay)) {
                        if (holder.curDate.equals(selectDay) && !TextUtils.isEmpty(selectDay)) {
                            holder.tvDate
                                    .setBackgroundResource(R.drawable.selectday_icon);
                            holder.tvDate.setTextColor(Color.WHITE);
                        } else {
                            // Background colour 0 clears a highlight left on a recycled view.
                            holder.tvDate.setBackgroundColor(0);
                        }
                    } else {
                        if (holder.curDate.equals(selectDay) && !TextUtils.isEmpty(selectDay)) {
                            holder.tvDate
                                    .setBackgroundResource(R.drawable.selectday_icon);
                            holder.tvDate.setTextColor(Color.WHITE);
                        } else {
                            holder.tvDate.setBackgroundColor(0);
                        }
                        // If the tapped day differs, the preselected day keeps its orange
                        // background alongside the tap highlight.
                        if (selectDate.equals(mSelectedDay) && !TextUtils.isEmpty(mSelectedDay)) {
                            holder.tvDates.setBackgroundColor(context.getResources().getColor(R.color.kq_ff9600));
                            holder.tvDates.setTextColor(Color.WHITE);
                        } else {
                            holder.tvDates.setBackgroundColor(0);
                        }

                    }



                } else {
                    // With nothing tapped, only the preselected day can be highlighted.
                    if (selectDate.equals(mSelectedDay) && !TextUtils.isEmpty(mSelectedDay)) {
                        holder.tvDates.setBackgroundColor(context.getResources().getColor(R.color.kq_ff9600));
                        holder.tvDates.setTextColor(Color.WHITE);
                    } else {
                        holder.tvDates.setBackgroundColor(0);
                    }
                }
            } else {
                // With no preselected day, only the tap highlight applies.
                if (holder.curDate.equals(selectDay) && !TextUtils.isEmpty(selectDay)) {
                    holder.tvDate
                            .setBackgroundResource(R.drawable.selectday_icon);
                    holder.tvDate.setTextColor(Color.WHITE);
                } else {
                    holder.tvDate.setBackgroundColor(0);
                }
            }


        }
        return curView;
    }

    public void setTextShow(int day, TextView tv) {
        // A stored value of 0 is treated as the default window of 30 days.
        int grapTicketDate = (Integer) SharedPreferencesUtils.getParam(context, "grapTicketDate", 0);

        if (grapTicketDate == 0)//默认是30天
            grapTicketDate = 30;
        StringBuffer sb = new StringBuffer();
        // The month is not zero-padded here, while the day is.
        sb.append(currentYear + "-" + currentMonth + "-");
        if (day > 9) {

            sb.append(day);
        } else {
            sb.append("0" + day);
        }
        Long currentDate = CommonMethod.Turntime3(sb.toString());

        Long mEndDate = CommonMethod.Turntime3(endDate);

        if (currentDate > mEndDate) {
            tv.setVisibility(View.GONE);
            return;
        }
        // Whole days until endDate, treating both values as milliseconds and truncating. With the
        // default 30, a day 29 days before endDate gives 29 <= 29 and the marker shows, while 30
        // days before hides it.
        int cday = (int) ((mEndDate - currentDate) / 1000 / 60 / 60 / 24);
        if (cday <= (grapTicketDate - 1)) {

            tv.setVisibility(View.VISIBLE);
        } else {

            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Triggers a redraw so getView can move the tap highlight.
     */
    public void setSelectDay(String day) {
        selectDay = day;
        notifyDataSetChanged();
    }

    private void isDateAmong(int position) {

        // Pads the month and day to two digits so the string parses and compares as yyyy-MM-dd.
        String m = Integer.valueOf(currentMonth) <= 9 ? "0" + currentMonth
                : currentMonth;
        String d = Integer.valueOf(getDateByClickItem(position).split("\\.")[0]) <= 9 ? "0"
                + Integer.valueOf(getDateByClickItem(position).split("\\.")[0])
                : getDateByClickItem(position).split("\\.")[0];
        // This local shadows the selectDate field and leaves it untouched.
        String selectDate = getShowYear() + "-" + m + "-" + d;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting and reparsing today drops the time of day, so tCur is midnight and
            // compares cleanly with other parsed dates.
            String cur = format.format(new Date(System.currentTimeMillis()));
            Date tCur = format.parse(cur);
            Date tSelect = format.parse(selectDate);
            Date tEnd = format.parse(endDate);
            // Today and endDate count as in range, and so does any day strictly between them. If
            // today is day 10 and endDate is day 20, days 10 through 20 are in range.
            if (cur.equals(selectDate)
                    || (tSelect.getTime() > tCur.getTime() && tSelect.getTime() < tEnd
                    .getTime())
                    || endDate.equals(selectDate)) {
                isAmong = true;
            } else {
                isAmong = false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 得到某年的某月的天数且这月的第一天是星期几
    public void getCalendar(int year, int month) {
        // dayOfWeek is the column of day 1, used by getweek as the number of leading empty cells.
        boolean isLeapyear = sc.isLeapYear(year); // 是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
        getweek(year, month);
    }

    // 将一个月中的每一天的值添加入数组dayNuber中
    private void getweek(int year, int month) {
        // For example, with dayOfWeek 3 and 30 days, cells 3 to 32 get days 1 to 30 (j = i - 3 +
        // 1), and the rest stay null.
        for (int i = 0; i < dayNumber.length; i++) {
            if (i >= dayOfWeek && i < daysOfMonth + dayOfWeek) {
                int j = i - dayOfWeek + 1;
                String tempLunar = lc.getLunarDate(year, month, j, false);
                dayNumber[i] = (j) + "." + tempLunar;
                setShowYear(String.valueOf(year));
                setShowMonth(String.valueOf(month));
                setAnimalsYear(lc.animalsYear(year));
                // A leapMonth of 0 becomes an empty string.
                setLeapMonth(lc.leapMonth == 0 ? "" : String
                        .valueOf(lc.leapMonth));
                setCyclical(lc.cyclical(year));
            }
        }
    }

    /**
     * 点击每一个item时返回item中的日期
     */
    public String getDateByClickItem(int position) {
        return dayNumber[position];
    }

    // 在点击gridView时，得到这个月中第一天的位置
    public int getStartPositon() {
        // Adds one row of seven cells to the first-day column, so dayOfWeek 3 gives 10.
        return dayOfWeek + 7;
    }

    public int getEndPosition() {
        // With dayOfWeek 3 and 30 days this gives 3 + 30 + 7 - 1 = 39, the last day's position on
        // the same offset as getStartPositon.
        return (dayOfWeek + daysOfMonth + 7) - 1;
    }

    public String getShowYear() {
        return showYear;
    }

    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }

    public String getShowMonth() {
        return showMonth;
    }

    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }

    public String getAnimalsYear() {
        return animalsYear;
    }

    public void setAnimalsYear(String animalsYear) {
        this.animalsYear = animalsYear;
    }

    public String getLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(String leapMonth) {
        this.leapMonth = leapMonth;
    }

    public String getCyclical() {
        return cyclical;
    }

    public void setCyclical(String cyclical) {
        this.cyclical = cyclical;
    }

}
