/*
 * Backs a 42-cell grid of six weeks by seven days, used to pick a departure date within one month.
 * The constructor and setSelectDate both call init. init reads the year and month from selectDate
 * at characters 0–4 and 5–7, so a yyyy-MM-dd string is expected, and gets the first-weekday offset
 * and the day count through getWeekdayOfMonth. It then fills dayNumber and clears booleans through
 * getweek. getView and getItemDate read only those two arrays, and selection state is read and
 * replaced through getBooleans and setBooleans.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.date.LunarCalendar;
import com.garvemex.app.date.SpecialCalendar;

import java.util.Calendar;

/**
 * 自定义日历控件出发日期的日历
 * 
 */
public class DepartureDateAdapter extends BaseAdapter {

	private Context context;
	private String selectDate;
	/**
	 * Compared with the month parsed from selectDate to decide whether day-relative labels are
	 * shown.
	 */
	private int CurrentMonth;
	/**
	 * Day of the month that getView measures each cell against for the past, today, tomorrow and
	 * day-after labels.
	 */
	private int CurrentDate;
	private Resources mResources;//资源
	private SpecialCalendar sc = null;
	private LunarCalendar lc = null;
	private int daysOfMonth = 0; // 某月的天数
	private int dayOfWeek = 0; // 某月第一天是星期几
	private Boolean YN_MONTH = false;//是否是当前月份
	/**
	 * Each cell holds null outside the month, the day digits, or "lunarText.day" when getweek
	 * keeps the lunar text.
	 */
	private String[] dayNumber = new String[42]; // 一个gridview中的日期存入此数组中
	/**
	 * getView unboxes booleans[position], so every entry must be non-null; getweek resets all of
	 * them to false.
	 */
	private Boolean[] booleans = new Boolean[42]; // 一个gridview中的日期是否选择存入此数组中
	
	public DepartureDateAdapter(Context context,String selectDate,int CurrentMonth,int CurrentDate) {
		this.context = context;
		this.selectDate = selectDate;
		this.CurrentMonth=CurrentMonth;
		this.CurrentDate=CurrentDate;
		mResources=context.getResources();
		sc = new SpecialCalendar();
		lc = new LunarCalendar();
		init();
	}

	/**
	 * 获取选择的日期
	 *
	 * @return
	 */
	public String getSelectDate() {
		return selectDate;
	}

	/**
	 * 设置选择的日期
	 *
	 * @param selectDate
	 */
	public void setSelectDate(String selectDate) {
		// Rebuilding through init also clears every selection flag, because getweek resets
		// booleans.
		this.selectDate = selectDate;
		//更新属性
		init();
		//刷新
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * 获取选择的日期位置
	 *
	 * @return
	 */
	public Boolean[] getBooleans() {
		return booleans;
	}

	/**
	 * 设置选择的日期
	 *
	 * @param booleans
	 */
	public void setBooleans(Boolean[] booleans) {
		// The replacement array must hold at least 42 non-null entries, since getView indexes it
		// by grid position.
		this.booleans = booleans;
	}

	/**
	 * getWeekdayOfMonth must run before getweek, because it sets daysOfMonth and dayOfWeek, which
	 * getweek uses to place the days.
	 */
	private void init(){
		//获取当前月的第一天是星期几
		getWeekdayOfMonth();
		//拆分日期
		int year = Integer.parseInt(selectDate.substring(0, 4));
		int month = Integer.parseInt(selectDate.substring(5, 7));
		//判断是否是当前月
		if (month == CurrentMonth){
			YN_MONTH = true;
		}else {
			YN_MONTH = false;
		}
		//获取选择的月的数据
		getweek(year,month);
	}

	@Override
	public int getCount() {
		// Always 42, including the blank cells before and after the month.
		return dayNumber.length;
	}

	@Override
	public String getItem(int position) {
		return dayNumber[position];
	}

	/**
	 * Builds a full date from the first eight characters of selectDate (yyyy-MM-) plus a two-digit
	 * day taken from the part after the dot when present. For example, a cell "7" gives the prefix
	 * followed by "07". Blank cells return null.
	 */
	public String getItemDate(int position) {
		String temp;
		if (dayNumber[position]!=null){
			// The dot is escaped because split takes a regular expression.
			String[] temps = dayNumber[position].split("\\.");
			int dayorlunarday;
			if (temps.length==2){
				dayorlunarday = Integer.parseInt(temps[1]);
			}else {
				dayorlunarday = Integer.parseInt(temps[0]);
			}
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(selectDate.subSequence(0,8));
			if (dayorlunarday<10){
				sBuffer.append("0"+dayorlunarday);
			}else {
				sBuffer.append(dayorlunarday);
			}
			temp = sBuffer.toString();
		}else {
			temp = dayNumber[position];
		}
		return temp;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//创建持有者
		ViewHolder mHolder;
		// A recycled cell reuses the ViewHolder stored in its tag, which avoids repeated
		// findViewById calls.
		if (convertView==null){
			convertView=View.inflate(context,R.layout.departuredate_item, null);
			mHolder = new ViewHolder();
			mHolder.rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			mHolder.tv_rq = (TextView) convertView.findViewById(R.id.tv_rq);
			mHolder.tv_bz = (TextView) convertView.findViewById(R.id.tv_bz);
			convertView.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		//如果当前的天数不为空
		if (dayNumber[position] != null) {
			//周末显示休
			if (position % 7 == 0 || position % 7 == 6){
				// Column 0 is Sunday and column 6 is Saturday, because dayOfWeek counts from
				// Sunday, so these cells are marked as rest days.
				mHolder.tv_bz.setText("休");
				mHolder.tv_bz.setTextColor(context.getResources().getColor(R.color.kq_ffb400));
			}else {
				mHolder.tv_bz.setText("");
				mHolder.tv_bz.setTextColor(context.getResources().getColor(R.color.white));
			}
			//判断是否是当前月份
			if (YN_MONTH){
				// temps[0] is the lunar text when one is kept, so such cells show that text
				// instead of the number.
				String[] temps = dayNumber[position].split("\\.");
				int dayorlunarday;
				if (temps.length==2){
					dayorlunarday = Integer.parseInt(temps[1]);
				}else {
					dayorlunarday = Integer.parseInt(temps[0]);
				}
				// With CurrentDate 10, day 9 is grey, 10 shows 今天, 11 shows 明天, 12 shows 后天 and 13
				// onward keeps its normal colour.
				if (CurrentDate>dayorlunarday){
					mHolder.tv_rq.setText(temps[0]);
					mHolder.tv_rq.setTextColor(context.getResources().getColor(R.color.kq_999999));
				}else if (dayorlunarday-CurrentDate > 2){
					mHolder.tv_rq.setText(temps[0]);
					mHolder.tv_rq.setTextColor(context.getResources().getColor(R.color.my_yue1));
				}else if (dayorlunarday-CurrentDate == 0){
					mHolder.tv_rq.setText("今天");
					mHolder.tv_rq.setTextColor(context.getResources().getColor(R.color.kq_ffb400));
				}else if (dayorlunarday-CurrentDate == 1){
					mHolder.tv_rq.setText("明天");
					mHolder.tv_rq.setTextColor(context.getResources().getColor(R.color.kq_ffb400));
				}else if (dayorlunarday-CurrentDate == 2){
					mHolder.tv_rq.setText("后天");
					mHolder.tv_rq.setTextColor(context.getResources().getColor(R.color.kq_ffb400));
				}
			}else {
				// Other months get no relative labels and show every day in the normal colour.
				mHolder.tv_rq.setText(dayNumber[position].split("\\.")[0]);
				mHolder.tv_rq.setTextColor(context.getResources().getColor(R.color.my_yue1));
			}
			//选中
			if (booleans[position]){
				// Selection is applied last, so its white text overrides any colour chosen above.
				mHolder.rl_layout.setBackground(mResources.getDrawable(R.drawable.departure_shape));
				mHolder.tv_rq.setTextColor(context.getResources().getColor(R.color.white));
			}else {
				mHolder.rl_layout.setBackgroundColor(mResources.getColor(R.color.white));
			}

		}else {
			// Blank cells reset every field, so a recycled view keeps nothing from the day it
			// showed before.
			mHolder.tv_rq.setText("");
			mHolder.tv_rq.setTextColor(context.getResources().getColor(R.color.white));
			mHolder.tv_bz.setText("");
			mHolder.tv_bz.setTextColor(context.getResources().getColor(R.color.white));
			mHolder.rl_layout.setBackgroundColor(mResources.getColor(R.color.white));
		}
		return convertView;
	}



	//定义变量持有者中保存的类
	class ViewHolder {
		RelativeLayout rl_layout;//背景
		TextView tv_rq;//日期
		TextView tv_bz;//节日名称或者说明
	}



	//获取这个月的日期
	private void getweek(int year, int month) {
		// For example, with dayOfWeek 3 and daysOfMonth 30, cells 3 to 32 get days 1 to 30 and all
		// other cells stay null.
		for (int j = 0; j < dayNumber.length; j++) {// 每次都初始化gridview的日期和选中状态
			dayNumber[j] = null;
			booleans[j] = false;
			//获取这个月的日期
			if ((j >= dayOfWeek) && (j < (daysOfMonth + dayOfWeek))) {
				String lunarDay = lc.getLunarDate1(year, month, j - dayOfWeek + 1);
				//根据节假日文字决定日期格式
				if (!CommonMethod.judgmentString(lunarDay)) {
					int day = j - dayOfWeek + 1;
					dayNumber[j] = lunarDay + "." + day;
				}else{
					dayNumber[j] = (j - dayOfWeek + 1) + "";
				}
			}
		}
	}

	/**
	 * 获取当前月的第一天是星期几
	 *
	 * @return
	 */
	public int getWeekdayOfMonth() {
		//拆分日期
		int year = Integer.parseInt(selectDate.substring(0, 4));
		int month = Integer.parseInt(selectDate.substring(5, 7));
		//获取当前月的天数
		daysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(year), month);
		//获取当前月的第一天是星期几
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1.
		cal.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives the 0–6 column of
		// the month's first day.
		dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return dayOfWeek;
	}
}
