/*
 * Holds one offer record as nine String properties, each read and written through a plain getter
 * and setter pair that stores whatever it is given, null included. Being Serializable, an instance
 * can be written out and read back whole. toString prints every property in declaration order, for
 * example "offerList [ID=7, MEMNAME=null, BUSINFOID=...]", where an unset field prints as null.
 */
package com.garvemex.app.charterebus.bean;

import java.io.Serializable;

public class offerList implements Serializable{

	
	/**
	 * The fixed serialVersionUID of 1L lets serialized instances keep loading after compatible
	 * edits; changing it makes data serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String ID;                
	private String MEMNAME;                  
	private String BUSINFOID;                 
	/**
	 * AMOUNT is kept as text, so callers must parse it before doing any arithmetic.
	 */
	private String AMOUNT;                 
	private String BUSINFOCODE;                    
	private String SEAT;                   
	private String ARRIVENAME;                     
	private String FCSJ;                     
	private String STARTNAME;
	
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
	public String getFCSJ() {
		return FCSJ;
	}
	public void setFCSJ(String fCSJ) {
		FCSJ = fCSJ;
	}
	public String getSTARTNAME() {
		return STARTNAME;
	}
	public void setSTARTNAME(String sTARTNAME) {
		STARTNAME = sTARTNAME;
	}
	@Override
	public String toString() {
		return "offerList [ID=" + ID + ", MEMNAME=" + MEMNAME + ", BUSINFOID="
				+ BUSINFOID + ", AMOUNT=" + AMOUNT + ", BUSINFOCODE="
				+ BUSINFOCODE + ", SEAT=" + SEAT + ", ARRIVENAME=" + ARRIVENAME
				+ ", FCSJ=" + FCSJ + ", STARTNAME=" + STARTNAME + "]";
	}
    
    
}
