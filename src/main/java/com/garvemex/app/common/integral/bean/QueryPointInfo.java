/*
 * Holds a user's point figures: copper and silver totals, day and month amounts, one copper record
 * and one silver record, a sign-in flag, a warning text and a show flag. Every value is a String,
 * flags included, so callers compare text rather than test booleans or add numbers. copperMap and
 * silverMap are each both a field name and the name of their nested class type.
 */
package com.garvemex.app.common.integral.bean;

public class QueryPointInfo {

	private String copperCount;
	private String silverCount;
	private String dayCopper;
	private String daySilver;
	private String monCopper;
	private String monSilver;
	/**
	 * The field's type is the inner class copperMap, which has the same name as the field.
	 * silverMap on the next line follows the same pattern.
	 */
	private copperMap copperMap;
	private silverMap silverMap;
	/**
	 * Kept as a String rather than a boolean, so a check must compare it against a text value.
	 */
	private String isSign;//判断是否签到
	private String warnInfo;
	/**
	 * A String flag as well, read and written only through getIsShow and setIsShow.
	 */
	private String isShow;
	
	
	
	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	public String getWarnInfo() {
		return warnInfo;
	}
	public void setWarnInfo(String warnInfo) {
		this.warnInfo = warnInfo;
	}
	public String getIsSign() {
		return isSign;
	}
	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}
	public String getCopperCount() {
		return copperCount;
	}
	public void setCopperCount(String copperCount) {
		this.copperCount = copperCount;
	}
	public String getSilverCount() {
		return silverCount;
	}
	public void setSilverCount(String silverCount) {
		this.silverCount = silverCount;
	}
	public String getDayCopper() {
		return dayCopper;
	}
	public void setDayCopper(String dayCopper) {
		this.dayCopper = dayCopper;
	}
	public String getDaySilver() {
		return daySilver;
	}
	public void setDaySilver(String daySilver) {
		this.daySilver = daySilver;
	}
	public String getMonCopper() {
		return monCopper;
	}
	public void setMonCopper(String monCopper) {
		this.monCopper = monCopper;
	}
	public String getMonSilver() {
		return monSilver;
	}
	public void setMonSilver(String monSilver) {
		this.monSilver = monSilver;
	}
	public copperMap getCopperMap() {
		return copperMap;
	}
	public void setCopperMap(copperMap copperMap) {
		this.copperMap = copperMap;
	}
	public silverMap getSilverMap() {
		return silverMap;
	}
	public void setSilverMap(silverMap silverMap) {
		this.silverMap = silverMap;
	}

	/**
	 * One copper record with date, amount, order number and description, the same four fields as
	 * CopperList's consume record. It is a non-static inner class, so creating it needs an
	 * enclosing QueryPointInfo.
	 */
	public class copperMap{
		
		private String copperDate;
		private String copperNum;
		private String copperOrderNo;
		private String copperDesc;
		public String getCopperOrderNo() {
			return copperOrderNo;
		}
		public void setCopperOrderNo(String copperOrderNo) {
			this.copperOrderNo = copperOrderNo;
		}
		public String getCopperDesc() {
			return copperDesc;
		}
		public void setCopperDesc(String copperDesc) {
			this.copperDesc = copperDesc;
		}
		public String getCopperNum() {
			return copperNum;
		}
		public void setCopperNum(String copperNum) {
			this.copperNum = copperNum;
		}
		public String getCopperDate() {
			return copperDate;
		}
		public void setCopperDate(String copperDate) {
			this.copperDate = copperDate;
		}
		
		
	}
	/**
	 * Silver counterpart of copperMap, with the same four string fields under silver names and the
	 * same need for an enclosing instance.
	 */
	public class silverMap{
		
		private String silverDate;
		private String silverNum;
		private String silverOrderNo;
		private String silverDesc;
		public String getSilverOrderNo() {
			return silverOrderNo;
		}
		public void setSilverOrderNo(String silverOrderNo) {
			this.silverOrderNo = silverOrderNo;
		}
		public String getSilverDesc() {
			return silverDesc;
		}
		public void setSilverDesc(String silverDesc) {
			this.silverDesc = silverDesc;
		}
		public String getSilverNum() {
			return silverNum;
		}
		public void setSilverNum(String silverNum) {
			this.silverNum = silverNum;
		}
		public String getSilverDate() {
			return silverDate;
		}
		public void setSilverDate(String silverDate) {
			this.silverDate = silverDate;
		}
		
		
	}
}
