/*
 * Shows, for each day of a month grid, the lowest fare found for that day in costList, falling
 * back to the parent's text, and counts a day as in range from today onward.
 */
package com.garvemex.app.date;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.garvemex.app.common.air.ticket.bean.AirPlaneCostListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The flight calendar's month: as CustomCalendarAdapter, with the lowest fare of a day (from
 * costList, by depDate) in place of its lunar text. Only past days are grey: the flight screen
 * checks the bookable range itself when a day is picked.
 */
@SuppressLint("SimpleDateFormat")
public class CustomCalendarAirPlaneAdapter extends CustomCalendarAdapter {
	private List<AirPlaneCostListBean> costList;

	public CustomCalendarAirPlaneAdapter(Context context, Resources rs, int jumpMonth, int jumpYear,
			int year_c, int month_c, int day_c, String endDate, List<AirPlaneCostListBean> costList) {
		super(context, rs, jumpMonth, jumpYear, year_c, month_c, day_c, endDate);
		this.costList = costList;
	}

	@Override
	protected String getExtraText(int position, String curDate) {
		// A null costList leaves every day with the parent's text; with two entries on one date
		// the first in list order wins, and curDate must equal depDate character for character.
		if (costList != null) {
			for (AirPlaneCostListBean bean : costList) {
				if (curDate.equals(bean.getDepDate())) {
					return "¥" + bean.getMinCost();
				}
			}
		}
		return super.getExtraText(position, curDate);
	}

	@Override
	protected boolean isDateAmong(String date) {
		// Plain text comparison works because zero-padded yyyy-MM-dd sorts like the dates
		// themselves; today compares equal and so stays in range.
		return date.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
	}
}
