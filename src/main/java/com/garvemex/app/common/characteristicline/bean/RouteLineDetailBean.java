/*
 * Holds one route-line detail result: a code and msg pair, line identifiers and flags as strings,
 * a user count, a list of LineDepotList entries, one SpecialLocation and a list of FightAloneList
 * entries. Every field except lineType is public, so callers can bypass the accessors, and the
 * accessors add no checks.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.util.List;

public class RouteLineDetailBean {
	public String code;
	public String msg;
	public String lineId;
	/**
	 * lineType alone is private, so it is reachable only through getLineType and setLineType.
	 */
	private String lineType;
	public String collectionId;
	/**
	 * The isExist flags are strings, not booleans, so callers compare text, and a null means the
	 * flag was never set.
	 */
	public String isExistLine;
	public String isExistfightAlone;
	/**
	 * userNumber is a primitive int and reads as 0 when never set, so an unset count cannot be
	 * told apart from a real zero.
	 */
	public int userNumber;
	public List<LineDepotList> lineDepotList;
	public SpecialLocation specialLocation;
	public List<FightAloneList> fightAloneList;

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public String getIsExistLine() {
		return isExistLine;
	}

	public void setIsExistLine(String isExistLine) {
		this.isExistLine = isExistLine;
	}

	public String getIsExistfightAlone() {
		return isExistfightAlone;
	}

	public void setIsExistfightAlone(String isExistfightAlone) {
		this.isExistfightAlone = isExistfightAlone;
	}

	public int getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(int userNumber) {
		this.userNumber = userNumber;
	}

	public List<LineDepotList> getLineDepotList() {
		return lineDepotList;
	}

	public void setLineDepotList(List<LineDepotList> lineDepotList) {
		this.lineDepotList = lineDepotList;
	}

	public SpecialLocation getSpecialLocation() {
		return specialLocation;
	}

	public void setSpecialLocation(SpecialLocation specialLocation) {
		this.specialLocation = specialLocation;
	}

	public List<FightAloneList> getFightAloneList() {
		return fightAloneList;
	}

	public void setFightAloneList(List<FightAloneList> fightAloneList) {
		this.fightAloneList = fightAloneList;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
}
