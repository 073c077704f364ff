/*
 * Holds a silver points history as two lists, gain records and consume records, matching
 * CopperList field for field under silver names. All values are Strings, so amounts and dates must
 * be parsed before any arithmetic or ordering. Each list stays null until its setter is called.
 */
package com.garvemex.app.common.integral.bean;

import java.util.List;

public class SilverList {

	private List<SilverGainList> silverGainList;
	private List<SilverConsumeList> silverConsumeList;
	
	
	public List<SilverGainList> getSilverGainList() {
		return silverGainList;
	}
	public void setSilverGainList(List<SilverGainList> silverGainList) {
		this.silverGainList = silverGainList;
	}
	public List<SilverConsumeList> getSilverConsumeList() {
		return silverConsumeList;
	}
	public void setSilverConsumeList(List<SilverConsumeList> silverConsumeList) {
		this.silverConsumeList = silverConsumeList;
	}
	/**
	 * Gain record with date, amount and description and no order number. It is a non-static inner
	 * class, so creating one needs an enclosing SilverList.
	 */
	public class SilverGainList{
		
		private String silverDate;
		private String silverNum;
		private String silverDesc;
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
	/**
	 * Consume record, which adds an order number to the gain fields. It also needs an enclosing
	 * SilverList instance to be created.
	 */
	public class SilverConsumeList{
		
		private String silverDate;
		private String silverNum;
		private String silverOrderNo;
		private String silverDesc;
		
		
		public String getSilverDesc() {
			return silverDesc;
		}
		public void setSilverDesc(String silverDesc) {
			this.silverDesc = silverDesc;
		}
		public String getSilverOrderNo() {
			return silverOrderNo;
		}
		public void setSilverOrderNo(String silverOrderNo) {
			this.silverOrderNo = silverOrderNo;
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
