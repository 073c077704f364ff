/*
 * Carries a cabin lookup result: a code string and a list of cabin entries. Each entry holds
 * price, discount, remaining-seat and bond text plus a nested notice record with change, refund,
 * endorsement and ticketing notes. Both nested types are inner classes, so a detail can only be
 * created through an enclosing CabinDataBean, and a notice only through an enclosing detail.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国内航班详情舱位集合实体类
 */
public class CabinDataBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String code;
	private ArrayList<CabinDataBeanDetail> cabinList;
	
	public ArrayList<CabinDataBeanDetail> getCabinList() {
		return cabinList;
	}
	public void setCabinList(ArrayList<CabinDataBeanDetail> cabinList) {
		this.cabinList = cabinList;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * This is a non-static inner class: each instance is created as outer.new
	 * CabinDataBeanDetail() and keeps a hidden reference to that outer bean. Serializing a detail
	 * therefore also writes the enclosing CabinDataBean. The fields are public, so other code may
	 * read and write them without the accessors.
	 */
	public class CabinDataBeanDetail implements Serializable{
		public String CABIN_TYPE;
		public String cabinId;
		public String cabinName;
		public String discount;		
		public String note;
		public String price;
		public String remainsSeat;
		/**舱位是否失效  1是失效 0是可用**/
		public String isLapse;
		/**
		 * The accessors for this field are named getNoticeM/setNoticeM. Bean-property tools
		 * therefore expose it as "noticeM", while direct field access and field-based mappers use
		 * "noticeMap".
		 */
		public noticeMap noticeMap;
		/**舱位保证金**/
		public String bondAmount;
		/**舱位保证金名称**/
		public String bondName;
		
		public String getBondAmount() {
			return bondAmount;
		}
		public void setBondAmount(String bondAmount) {
			this.bondAmount = bondAmount;
		}
		public String getBondName() {
			return bondName;
		}
		public void setBondName(String bondName) {
			this.bondName = bondName;
		}
		public String getIsLapse() {
			return isLapse;
		}
		public void setIsLapse(String isLapse) {
			this.isLapse = isLapse;
		}
		public String getCABIN_TYPE() {
			return CABIN_TYPE;
		}
		/**
		 * The parameter is spelled cABIN_TYPE so that the unqualified assignment targets the
		 * field. If the parameter were renamed to CABIN_TYPE, the line would assign the parameter
		 * to itself and leave the field unchanged.
		 */
		public void setCABIN_TYPE(String cABIN_TYPE) {
			CABIN_TYPE = cABIN_TYPE;
		}
		public String getCabinId() {
			return cabinId;
		}
		public void setCabinId(String cabinId) {
			this.cabinId = cabinId;
		}
		public String getCabinName() {
			return cabinName;
		}
		public void setCabinName(String cabinName) {
			this.cabinName = cabinName;
		}
		public String getDiscount() {
			return discount;
		}
		public void setDiscount(String discount) {
			this.discount = discount;
		}
		public String getNote() {
			return note;
		}
		public void setNote(String note) {
			this.note = note;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getRemainsSeat() {
			return remainsSeat;
		}
		public void setRemainsSeat(String remainsSeat) {
			this.remainsSeat = remainsSeat;
		}
		public noticeMap getNoticeM(){
			return noticeMap;
		}
		public void setNoticeM(com.garvemex.app.common.air.ticket.bean.CabinDataBean.CabinDataBeanDetail.noticeMap noticeM){
			this.noticeMap=noticeM;
		}
		
		/**
		 * The lower-case class name also serves as the field's type. Each notice keeps a reference
		 * to its enclosing detail, and through that detail to the outer bean.
		 */
		public class noticeMap implements Serializable{
			private static final long serialVersionUID = 1L;
			/** 更改说明**/
			public String changeNoteList;
			/** 退票说明**/
			public String returnNoteList;
			/** 签转说明**/
			public String signCondition;
			/** 出票出注**/
			public String ticketNotice;
			public String getChangeNoteList() {
				return changeNoteList;
			}
			public void setChangeNoteList(String changeNoteList) {
				this.changeNoteList = changeNoteList;
			}
			public String getReturnNoteList() {
				return returnNoteList;
			}
			public void setReturnNoteList(String returnNoteList) {
				this.returnNoteList = returnNoteList;
			}
			public String getSignCondition() {
				return signCondition;
			}
			public void setSignCondition(String signCondition) {
				this.signCondition = signCondition;
			}
			public String getTicketNotice() {
				return ticketNotice;
			}
			public void setTicketNotice(String ticketNotice) {
				this.ticketNotice = ticketNotice;
			}
		}
	}
}
