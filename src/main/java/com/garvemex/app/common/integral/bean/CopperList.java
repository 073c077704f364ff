/*
 * Holds a copper points history split into gain records and consume records, each made of string
 * fields with getters and setters. Every value is kept as a String, amounts and dates included, so
 * any sum or date comparison must parse it first. Either list stays null until its setter is
 * called.
 */
package com.garvemex.app.common.integral.bean;

import java.util.List;

public class CopperList {

	private List<CopperGainList> copperGainList;
	private List<CopperConsumeList> copperConsumeList;
	public List<CopperGainList> getCopperGainList() {
		return copperGainList;
	}
	public void setCopperGainList(List<CopperGainList> copperGainList) {
		this.copperGainList = copperGainList;
	}
	public List<CopperConsumeList> getCopperConsumeList() {
		return copperConsumeList;
	}
	public void setCopperConsumeList(List<CopperConsumeList> copperConsumeList) {
		this.copperConsumeList = copperConsumeList;
	}
	/**
	 * This is a non-static inner class, so building one directly needs an enclosing CopperList
	 * instance (outer.new CopperConsumeList()). Consume records carry an order number that gain
	 * records do not.
	 */
	public class CopperConsumeList{
		
		private String copperDate;
		private String copperNum;
		private String copperOrderNo;
		private String copperDesc;
		public String getCopperDesc() {
			return copperDesc;
		}
		public void setCopperDesc(String copperDesc) {
			this.copperDesc = copperDesc;
		}
		public String getCopperOrderNo() {
			return copperOrderNo;
		}
		public void setCopperOrderNo(String copperOrderNo) {
			this.copperOrderNo = copperOrderNo;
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
	 * Gain record with date, amount and description but no order number. Like the consume record,
	 * it is non-static and needs an enclosing instance.
	 */
	public class CopperGainList{
		
		private String copperDate;
		private String copperNum;
		private String copperDesc;;
		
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
}
