/*
 * Supplies the month lengths and the first weekday that a month grid needs to place its days.
 */
package com.garvemex.app.date;

import java.util.Calendar;

/**
 * Month arithmetic for the calendar grids: leap years, days of a month and the weekday
 * (0 = Sunday) of a month's first day.
 */
public class SpecialCalendar {

	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 2:
			return isLeapyear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		// clear() drops the current time fields; DAY_OF_WEEK runs from 1 (Sunday) to 7, so
		// subtracting 1 gives 0 to 6.
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
