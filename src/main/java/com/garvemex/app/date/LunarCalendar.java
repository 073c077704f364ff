/*
 * Converts a solar date to a lunar year, month and day by counting whole days from a fixed base
 * day, then subtracting lunar year lengths and then month lengths, both read from the LUNAR_INFO
 * bits. convert writes its results to instance fields, and getLunarDate and getLunarDate1 call it
 * and then read them, so each call replaces the last result. animalsYear and cyclical need no
 * conversion and work on the solar year number alone.
 */
package com.garvemex.app.date;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Chinese lunar dates for the calendar grids (years 1900 to 2100): the lunar day text of a solar
 * date, the festival of a date, the zodiac animal and the stem-branch name of a year.
 */
public class LunarCalendar {
	/** The leap month of the year last converted, 0 when it has none. */
	public int leapMonth = 0;

	/**
	 * One entry a year from 1900: bits 0-3 the leap month, bit 16 a long (30 day) leap month,
	 * bits 4-15 from the 12th month down to the 1st set for 30-day months.
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520};
	private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
	private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	/**
	 * dayName indexes TEN by day / 10 and DIGIT by day % 10, so 15 gives 十五 and 21 gives 廿一.
	 */
	private static final String[] TEN = {"初", "十", "廿", "三"};
	private static final String[] DIGIT = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

	private int lunarYear, lunarMonth, lunarDay;
	private boolean isLeap;

	private static int leapMonthOf(int y) {
		return LUNAR_INFO[y - 1900] & 0xf;
	}

	private static int leapDays(int y) {
		if (leapMonthOf(y) == 0) return 0;
		// The long-leap bit is read only when the year has a leap month; otherwise the year gets
		// no leap days.
		return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int y, int m) {
		// 0x10000 >> m runs from bit 15 for month 1 down to bit 4 for month 12; a set bit means 30
		// days.
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	private static int yearDays(int y) {
		// Twelve months of 29 days make 348; the loop adds one for each set month bit from 0x8000
		// down to 0x10, then adds the leap month. Seven long months and no leap month give 355.
		int sum = 348;
		for (int i = 0x8000; i > 0x8; i >>= 1) {
			if ((LUNAR_INFO[y - 1900] & i) != 0) sum++;
		}
		return sum + leapDays(y);
	}

	/** Converts a solar date into lunarYear, lunarMonth, lunarDay and isLeap. */
	private void convert(int year, int month, int day) {
		// Both dates are in UTC with their time fields cleared, so the difference is an exact
		// number of days that daylight saving can't shift.
		Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		base.clear();
		base.set(1900, 0, 31);
		Calendar cur = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cur.clear();
		cur.set(year, month - 1, day);
		// The base day counts as day 1 of month 1 of lunar year 1900.
		int offset = (int) ((cur.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);
		int y = 1900;
		while (y < 2101 && offset >= yearDays(y)) {
			offset -= yearDays(y);
			y++;
		}
		lunarYear = y;
		leapMonth = leapMonthOf(y);
		isLeap = false;
		int m = 1;
		while (m <= 12) {
			int days = monthDays(y, m);
			if (offset < days) break;
			offset -= days;
			// A leap month follows the ordinary month of the same number. With leap month 4, a
			// remainder of 10 once month 4 is spent falls inside the leap month and gives leap
			// month 4, day 11.
			if (m == leapMonth) {
				if (offset < leapDays(y)) {
					isLeap = true;
					break;
				}
				offset -= leapDays(y);
			}
			m++;
		}
		lunarMonth = m;
		lunarDay = offset + 1;
	}

	private static String dayName(int day) {
		// The tables alone would give 十十 and 廿十 for 10 and 20.
		if (day == 10) return "初十";
		if (day == 20) return "二十";
		if (day == 30) return "三十";
		return TEN[day / 10] + DIGIT[day % 10];
	}

	/**
	 * The lunar text of a solar date: the month name on the first of a lunar month, else the day.
	 */
	public String getLunarDate(int year, int month, int day, boolean isday) {
		convert(year, month, day);
		// isday true keeps the day name even on the first; otherwise day 1 shows the month name,
		// with 闰 before a leap month, e.g. 闰四月.
		if (lunarDay == 1 && !isday) {
			return (isLeap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
		}
		return dayName(lunarDay);
	}

	/** The festival of a solar date, or "" when it has none. */
	public String getLunarDate1(int year, int month, int day) {
		convert(year, month, day);
		// Lunar festivals are matched only outside leap months and are checked before the solar
		// ones, so they win a shared day; 除夕 is month 12's last day, 29 or 30.
		if (!isLeap) {
			if (lunarMonth == 1 && lunarDay == 1) return "春节";
			if (lunarMonth == 1 && lunarDay == 15) return "元宵";
			if (lunarMonth == 5 && lunarDay == 5) return "端午";
			if (lunarMonth == 7 && lunarDay == 7) return "七夕";
			if (lunarMonth == 8 && lunarDay == 15) return "中秋";
			if (lunarMonth == 9 && lunarDay == 9) return "重阳";
			if (lunarMonth == 12 && lunarDay == 8) return "腊八";
			if (lunarMonth == 12 && lunarDay == monthDays(lunarYear, 12)) return "除夕";
		}
		if (month == 1 && day == 1) return "元旦";
		if (month == 5 && day == 1) return "劳动节";
		if (month == 6 && day == 1) return "儿童节";
		if (month == 10 && day == 1) return "国庆";
		return "";
	}

	public String animalsYear(int year) {
		// Adding 12 keeps the index non-negative below year 4; year 16 gives 12 % 12 = 0, so 鼠.
		return ANIMALS[((year - 4) % 12 + 12) % 12];
	}

	public String cyclical(int year) {
		int n = year - 4;
		// Year 16 gives n = 12, so GAN[2] and ZHI[0], which makes 丙子.
		return GAN[(n % 10 + 10) % 10] + ZHI[(n % 12 + 12) % 12];
	}
}
