/*
 * Builds one month into a fixed grid at construction. getCalendar fills the cells from the weekday
 * of day 1 onward, and getView turns each filled cell into a day number, its lunar text, and a
 * yyyy-MM-dd date kept on the holder. Range colouring compares each date with today and endDate on
 * every bind, and setSelectDay redraws with one date marked. Subclasses can change the second line
 * and the range test through the protected methods.
 */
package com.garvemex.app.date;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One month of a list calendar: a 42-cell grid of "day.lunar" texts. Days from today to endDate
 * are black, the others grey; the day given to setSelectDay is drawn selected.
 */
@SuppressLint("SimpleDateFormat")
public class CustomCalendarAdapter extends BaseAdapter {
	protected Context context;
	/** Cells before day 1 and after the last day stay null. */
	protected String[] dayNumber = new String[42];
	protected int daysOfMonth = 0;
	protected int dayOfWeek = 0;
	protected String currentYear = "";
	protected String currentMonth = "";
	private String showYear = "";
	private String showMonth = "";
	protected String endDate;
	protected String selectDay;
	private SpecialCalendar sc = new SpecialCalendar();
	private LunarCalendar lc = new LunarCalendar();

	public CustomCalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear,
			int year_c, int month_c, int day_c, String endDate) {
		this.context = context;
		this.endDate = endDate;
		// The shown year is year_c + jumpYear and the month is month_c + jumpMonth, computed once.
		// This class never refills the grid after construction.
		currentYear = String.valueOf(year_c + jumpYear);
		currentMonth = String.valueOf(month_c + jumpMonth);
		getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
	}

	public class DateHolder {
		public TextView tvDate;
		public String curDate;
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DateHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.calendar_item, null);
			holder = new DateHolder();
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvtext);
			convertView.setTag(holder);
		} else {
			holder = (DateHolder) convertView.getTag();
		}
		// Cleared first, because a recycled cell may still carry the selected background.
		holder.tvDate.setBackgroundColor(0);
		if (dayNumber[position] == null) {
			holder.tvDate.setText("");
			holder.curDate = "";
			return convertView;
		}
		// split takes a regex, so the dot is escaped; part 0 is the day number.
		String d = dayNumber[position].split("\\.")[0];
		holder.curDate = dateOf(d);
		holder.tvDate.setText(d + "\n" + getExtraText(position, holder.curDate));
		// Selection is applied after the range colour, so a selected day is white whether or not
		// it is in range.
		holder.tvDate.setTextColor(isDateAmong(holder.curDate) ? Color.BLACK : Color.GRAY);
		if (holder.curDate.equals(selectDay)) {
			holder.tvDate.setBackgroundResource(R.drawable.selectday_icon);
			holder.tvDate.setTextColor(Color.WHITE);
		}
		return convertView;
	}

	/** The second line of a cell: the lunar text. */
	protected String getExtraText(int position, String curDate) {
		return dayNumber[position].split("\\.")[1];
	}

	/** yyyy-MM-dd of a day of the shown month. */
	protected String dateOf(String d) {
		// Pads one-digit parts: month "3" with day "5" gives "-03-05" after the year.
		return currentYear + "-" + (currentMonth.length() > 1 ? currentMonth : "0" + currentMonth)
				+ "-" + (d.length() > 1 ? d : "0" + d);
	}

	/** Today, endDate and the days between are in range. */
	protected boolean isDateAmong(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			String cur = format.format(new Date(System.currentTimeMillis()));
			// Today is formatted and parsed back to drop the time of day, which keeps today itself
			// in range. An unparseable endDate makes the method return false, greying every day.
			long tSelect = format.parse(date).getTime();
			return tSelect >= format.parse(cur).getTime() && tSelect <= format.parse(endDate).getTime();
		} catch (ParseException e) {
			return false;
		}
	}

	/** day is yyyy-MM-dd, or "" to clear the selection. */
	public void setSelectDay(String day) {
		selectDay = day;
		notifyDataSetChanged();
	}

	private void getCalendar(int year, int month) {
		daysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(year), month);
		dayOfWeek = sc.getWeekdayOfMonth(year, month);
		// With dayOfWeek 3 and 31 days, cells 3 to 33 hold days 1 to 31, so day j sits at cell j +
		// 2. Forty-two cells give six rows of seven, enough for any month.
		for (int i = dayOfWeek; i < daysOfMonth + dayOfWeek; i++) {
			int j = i - dayOfWeek + 1;
			dayNumber[i] = j + "." + lc.getLunarDate(year, month, j, false);
		}
		showYear = String.valueOf(year);
		showMonth = String.valueOf(month);
	}

	/** The cell's "day.lunar" text, null outside the month. */
	public String getDateByClickItem(int position) {
		return dayNumber[position];
	}

	/** The position of day 1 plus 7, as the list calendars compare it. */
	public int getStartPositon() {
		return dayOfWeek + 7;
	}

	public int getEndPosition() {
		// Using the same example, this gives 3 + 31 + 7 - 1 = 40, with getStartPositon giving 10.
		return (dayOfWeek + daysOfMonth + 7) - 1;
	}

	public String getShowYear() {
		return showYear;
	}

	public String getShowMonth() {
		return showMonth;
	}
}
