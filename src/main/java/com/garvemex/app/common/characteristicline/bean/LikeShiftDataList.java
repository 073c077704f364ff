/*
 * Wraps a list of ShiftList in one public field, readable directly or through its accessors.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.util.List;

public class LikeShiftDataList {
	public List<ShiftList> shiftList;

	public List<ShiftList> getShiftList() {
		return shiftList;
	}

	public void setShiftList(List<ShiftList> shiftList) {
		this.shiftList = shiftList;
	}




}
