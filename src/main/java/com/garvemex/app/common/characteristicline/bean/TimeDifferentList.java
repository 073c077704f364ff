/*
 * Nests recursively, so the same type serves as a date entry and as a time entry. Readers walk one
 * level down, and an inner entry's timeList may be null. Unlike the other beans, it is not
 * Serializable.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.util.List;

/**
 * One departure date of a line (timeDate) with its departure times (timeList, each an entry whose
 * timeDate is the time), as queryTimeDifferent answers them (read with Gson).
 */
public class TimeDifferentList {
	private String timeDate;
	private List<TimeDifferentList> timeList;

	public String getTimeDate() {
		return timeDate;
	}

	public void setTimeDate(String timeDate) {
		this.timeDate = timeDate;
	}

	public List<TimeDifferentList> getTimeList() {
		return timeList;
	}

	public void setTimeList(List<TimeDifferentList> timeList) {
		this.timeList = timeList;
	}
}
