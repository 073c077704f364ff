/*
 * Carries the same nine String offer properties as offerList plus three order fields, orderUser,
 * orderDays and remark, all set and read through accessors that do no checks. Unlike offerList it
 * does not override toString, so printing an instance shows only the class name and hash code, not
 * the field values. The two classes share no code, so a change to the common field set has to be
 * repeated by hand in each.
 */
package com.garvemex.app.charterebus.bean;

import java.io.Serializable;

public class offerMap implements Serializable{

	
	/**
	 * Keep this at 1L unless instances serialized earlier no longer need to load, since a
	 * different value makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String ID;                
	private String MEMNAME;                  
	private String BUSINFOID;                 
	private String AMOUNT;                 
	private String BUSINFOCODE;                    
	private String SEAT;                   
	private String ARRIVENAME;                     
	private String FCSJ;                     
	private String STARTNAME;
	
	private String orderUser;//联系人
	/**
	 * The day count is stored as text, so a value such as "3" must be parsed by the caller before
	 * use.
	 */
	private String orderDays;//租车天数
	private String remark;//备注
	
	public String getOrderUser() {
		return orderUser;
	}
	public void setOrderUser(String orderUser) {
		this.orderUser = orderUser;
	}
	public String getOrderDays() {
		return orderDays;
	}
	public void setOrderDays(String orderDays) {
		this.orderDays = orderDays;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getMEMNAME() {
		return MEMNAME;
	}
	public void setMEMNAME(String mEMNAME) {
		MEMNAME = mEMNAME;
	}
	public String getBUSINFOID() {
		return BUSINFOID;
	}
	public void setBUSINFOID(String bUSINFOID) {
		BUSINFOID = bUSINFOID;
	}
	public String getAMOUNT() {
		return AMOUNT;
	}
	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}
	public String getBUSINFOCODE() {
		return BUSINFOCODE;
	}
	public void setBUSINFOCODE(String bUSINFOCODE) {
		BUSINFOCODE = bUSINFOCODE;
	}
	public String getSEAT() {
		return SEAT;
	}
	public void setSEAT(String sEAT) {
		SEAT = sEAT;
	}
	public String getARRIVENAME() {
		return ARRIVENAME;
	}
	public void setARRIVENAME(String aRRIVENAME) {
		ARRIVENAME = aRRIVENAME;
	}
	public String getSTARTNAME() {
		return STARTNAME;
	}
	public void setSTARTNAME(String sTARTNAME) {
		STARTNAME = sTARTNAME;
	}
	public String getFCSJ() {
		return FCSJ;
	}
	public void setFCSJ(String fCSJ) {
		FCSJ = fCSJ;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

    
    
}
