/*
 * Lays out three stacked month grids (the start month and the two after it) in a scroll view and
 * reports taps on days as yyyy-MM-dd strings. setDate must be called before any tap is handled: it
 * stores the start, end and selected dates and builds the three CustomCalendarAdapter instances
 * that the click listeners, registered by the two-argument constructor, read. Each listener turns
 * the tapped cell into a date string and checks it with isAmong against today and endDate. It then
 * either highlights the day in its own grid, clears the other two and passes the string on, or
 * passes null.
 */
package com.garvemex.app.myview.train;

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

public class ListCalendar extends LinearLayout {
	private Context mContext;

	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private static int jumpMonth = 0; // 默认为0
	private static int jumpYear = 0; // 默认为0

	private boolean isSelect = false; // 默认选中第一个月，还是选中第二个月

	/**
	 * 日期变量
	 */
	private String[] dates; // 近三个月的日期
	/**
	 * Start date in yyyy-MM-dd as given to setDate; it becomes dates[0], the month of the first
	 * grid.
	 */
	private String date; // 当前日期
	/**
	 * Last bookable day in yyyy-MM-dd; passed to every adapter and compared in isAmong.
	 */
	private String endDate; // 最后的预约的的日期

	private TextView tv_date_title;
	private GridView gv_calendar;
	private CustomCalendarAdapter calendarAdapter;

	private TextView tv_next_date;
	private GridView gv_next_calender;
	private CustomCalendarAdapter nextCalV; // 下一个日期

	private TextView tv_three_date;
	private GridView gv_three_calender;
	private CustomCalendarAdapter threeCalV; // 下两个日期

	private ScrollView sl_view; // 控制自动滚动

	public ListCalendar(Context context) {
		super(context);
		mContext = context;
	}

	public ListCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		View view = LayoutInflater.from(context).inflate(R.layout.calendar_gridview, this, true);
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
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long l) {
				// The cell's tag holds the adapter's DateHolder, whose curDate is what
				// setSelectDay highlights.
				CustomCalendarAdapter.DateHolder date = (CustomCalendarAdapter.DateHolder) v.getTag();
				int startPositon = calendarAdapter.getStartPositon();

				int endPosition = calendarAdapter.getEndPosition();
				String dateClickItem = calendarAdapter.getDateByClickItem(pos); // 点击Item的日期
				// The cell text is split on a literal dot, and its first piece is taken as the day
				// number, which getAddDate then pads to two digits.
				String[] split = dateClickItem.split("\\.");
				String firstSplit = split[0];

				// Accepts pos only from startPositon - 7 up to endPosition - 7; with start 3 and
				// end 33, positions 0 through 26 pass, and any other cell returns with no callback
				// at all.
				if (startPositon <= (pos + 7) && (pos <= endPosition - 7)) {
					firstSplit = getAddDate(firstSplit);
				} else {
					return; // 点击的不是本月份的日期
				}

				String showYear = calendarAdapter.getShowYear();

				String showMonth = calendarAdapter.getShowMonth();
				showMonth = getAddDate(showMonth);

				String threeDates = showYear + "-" + showMonth + "-" + firstSplit;

				// isAmong reports through the isAmong field rather than a return value, so the
				// check must run here before the field is read below.
				isAmong(threeDates);

				if (null != itemClickListener) {
					if (isAmong) { // 选中的时间在预约时间段内
						if (calendarAdapter != null) {
							calendarAdapter.setSelectDay(date.curDate);
							nextCalV.setSelectDay("");
							threeCalV.setSelectDay("");
						}
						itemClickListener.itemCallback(threeDates);
					} else {
						// Null tells the listener the day is outside today to endDate; the current
						// highlight is left unchanged.
						itemClickListener.itemCallback(null);
					}
				}

			}
		});

		gv_next_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
				CustomCalendarAdapter.DateHolder date = (CustomCalendarAdapter.DateHolder) v.getTag();
				int startPositon = nextCalV.getStartPositon();

				int endPosition = nextCalV.getEndPosition();
				String dateClickItem = nextCalV.getDateByClickItem(pos); // 点击Item的日期
				String[] split = dateClickItem.split("\\.");
				String firstSplit = split[0];

				if (startPositon <= (pos + 7) && (pos <= endPosition - 7)) {
					firstSplit = getAddDate(firstSplit);
				} else {
					return; // 点击的不是本月份的日期
				}

				String showYear = nextCalV.getShowYear();
				// Only this grid pads the year too; a four-digit year is above 9, so getAddDate
				// returns it unchanged.
				showYear = getAddDate(showYear);

				String showMonth = nextCalV.getShowMonth();
				showMonth = getAddDate(showMonth);

				String threeDates = showYear + "-" + showMonth + "-" + firstSplit;
				isAmong(threeDates);

				if (null != itemClickListener) {
					if (isAmong) { // 选中的时间在预约时间段内
						if (nextCalV != null) {
							calendarAdapter.setSelectDay("");
							threeCalV.setSelectDay("");
							nextCalV.setSelectDay(date.curDate);
						}
						itemClickListener.itemCallback(threeDates);
					} else {
						itemClickListener.itemCallback(null);
					}
				}

			}
		});

		gv_three_calender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
				CustomCalendarAdapter.DateHolder date = (CustomCalendarAdapter.DateHolder) v.getTag();
				int startPositon = threeCalV.getStartPositon();

				int endPosition = threeCalV.getEndPosition();
				String dateClickItem = threeCalV.getDateByClickItem(pos); // 点击Item的日期
				String[] split = dateClickItem.split("\\.");
				String firstSplit = split[0];

				if (startPositon <= (pos + 7) && (pos <= endPosition - 7)) {
					firstSplit = getAddDate(firstSplit);
				} else {
					return; // 点击的不是本月份的日期
				}

				String showYear = threeCalV.getShowYear();

				String showMonth = threeCalV.getShowMonth();
				showMonth = getAddDate(showMonth);

				String threeDates = showYear + "-" + showMonth + "-" + firstSplit;
				isAmong(threeDates);

				if (null != itemClickListener) {
					if (isAmong) { // 选中的时间在预约时间段内
						if (nextCalV != null) {
							calendarAdapter.setSelectDay("");
							nextCalV.setSelectDay("");
							threeCalV.setSelectDay(date.curDate);
						}
						itemClickListener.itemCallback(threeDates);
					} else {
						itemClickListener.itemCallback(null);
					}
				}

			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void inintView() {
		// Fills dates before any title or adapter is built, which needs date to have been set by
		// setDate.
		getAmongDate();

		tv_date_title.setText(dates[0].split("-")[0] + "年" + dates[0].split("-")[1] + "月");

		// getDates overwrites year_c, month_c and day_c, which the next adapter constructor reads,
		// so each getDates call must come directly before the adapter it is meant for.
		getDates(dates[0]);

		calendarAdapter = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth, jumpYear, year_c,
				month_c, day_c, endDate, selectTime);
		gv_calendar.setAdapter(calendarAdapter);

		tv_next_date.setText(dates[1].split("-")[0] + "年" + dates[1].split("-")[1] + "月");
		getDates(dates[1]);
		nextCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth, jumpYear, year_c, month_c,
				day_c, endDate, selectTime);
		gv_next_calender.setAdapter(nextCalV);
		if (isSelect) { // 默认选中的是第一个月
			calendarAdapter.setSelectDay(dates[0]);

			sl_view.scrollTo(0, 0);
		} else {
			nextCalV.setSelectDay(dates[1]);
			int[] location = new int[2];
			gv_next_calender.getLocationInWindow(location);
			sl_view.post(new Runnable() {
				public void run() {
					sl_view.scrollTo(0, 300);
				}
			});
		}

		tv_three_date.setText(dates[2].split("-")[0] + "年" + dates[2].split("-")[1] + "月");
		getDates(dates[2]);
		threeCalV = new CustomCalendarAdapter(mContext, mContext.getResources(), jumpMonth, jumpYear, year_c, month_c,
				day_c, endDate, selectTime);
		gv_three_calender.setAdapter(threeCalV);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * 获取三个月的日期
	 */
	@SuppressLint("SimpleDateFormat")
	public void getAmongDate() {
		dates = new String[3];
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = sdf.getCalendar();
		c.setTime(new Date());
		// Adding a month clamps to the last day of the shorter month, so from the 31st of January
		// the second grid's date becomes the last day of February.
		c.add(Calendar.MONTH, 1);

		String nextDate = sdf.format(c.getTime());

		dates[0] = date;
		dates[1] = nextDate;

		isSelect = true;

		c.setTime(new Date());
		c.add(Calendar.MONTH, 2);
		nextDate = sdf.format(c.getTime());
		dates[2] = nextDate;
	}

	/**
	 * 个位数前补0
	 * 
	 * @param date
	 * @return
	 */
	private String getAddDate(String date) {
		// Values of 9 or less get a zero prefixed to the string as given, so "7" becomes "07"
		// while "12" stays; because the original text is kept, "07" would become "007", and a
		// non-number throws NumberFormatException.
		int month = Integer.valueOf(date);
		if (month <= 9) {
			date = "0" + date;
		}
		return date;
	}

	/**
	 * 设置当前的年月
	 * 
	 * @param str
	 */
	public void getDates(String str) {

		// Expects yyyy-MM-dd; a string with fewer than two dashes throws
		// ArrayIndexOutOfBoundsException.
		String Year = str.split("-")[0];

		String month = str.split("-")[1];

		String day = str.split("-")[2];

		year_c = Integer.parseInt(Year);
		month_c = Integer.parseInt(month);
		day_c = Integer.parseInt(day);

	}

	/**
	 * 得到当前的日期
	 * 
	 * @return
	 */
	public static String getCurrentTime() {
		String time = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		time = sdf.format(new Date());
		return time;
	}

	// 点击每一天时的回调接口
	private ItemListenerCallback itemClickListener;

	public void setOnItemCallback(ItemListenerCallback listener) {
		this.itemClickListener = listener;
	}

	// 点击每一天时的回调接口
	public interface ItemListenerCallback {

		public void itemCallback(String dateTime);

	}

	private static final String YYYY_MM_DD = "yyyy-MM-dd";
	// 定义日期格式
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD);
	// 当前日期
	Date curDate = new Date(System.currentTimeMillis());
	// 当前日期的字符串
	String today = dateFormat.format(curDate);
	/**
	 * Written only by isAmong(String) and read by the click listeners right after they call it.
	 */
	private boolean isAmong = false;// 是否在预约时间内

	/**
	 * 判断选中日期是否在今天到结束预约日期之间
	 * 
	 * @param selectDate
	 *            选中的日期
	 */
	public void isAmong(String selectDate) {
		try {
			// 获取当前日期
			curDate = dateFormat.parse(today); // 将日期字符串转换日期
			Date t1 = dateFormat.parse(selectDate);// 选中的
			Date t2 = dateFormat.parse(endDate);// 结束预约的

			// 选中的时间等于今天或结束日期，或者在两者之间
			if (today.equals(selectDate) || (t1.getTime() > curDate.getTime() && t1.getTime() < t2.getTime())
					|| endDate.equals(selectDate)) {
				isAmong = true;
			} else {
				isAmong = false;
			}
		} catch (ParseException e) {
			// On a parse error the field keeps its earlier value, so a listener acts on the
			// previous tap's result.
			e.printStackTrace();
		}
	}

	/**
	 * 设置显示的日期
	 * 
	 * @param date
	 *            当前日期
	 */
	public void setDate(String date, String endDate, String selectTime) {
		// Stored before inintView runs, since getAmongDate, the adapters and isAmong read these
		// fields.
		this.date = date;
		this.endDate = endDate;
		this.selectTime = selectTime;
		inintView();
	}

	// 获取文本框的数据
	public String getDate() {
		// Returns the first month's title in the form YYYY年MM月 built in inintView.
		return tv_date_title.getText().toString();
	}

	/**
	 * Passed unchanged to all three adapters; HomeTrainSelectDate supplies it from its selectTime
	 * extra.
	 */
	private String selectTime;
}
