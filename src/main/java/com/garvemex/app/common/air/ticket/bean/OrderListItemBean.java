/*
 * Carries one order record as a flat set of fields for listing, with no behavior beyond storage.
 * Every getter returns its field unchanged and every setter overwrites it with no checking,
 * trimming or conversion, so whatever text a caller supplies is what later readers see. All values
 * except id are strings, including amounts, counts and dates, and any string never set stays null.
 * The class is Serializable, and the fixed serialVersionUID decides whether previously saved
 * instances still load.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

public class OrderListItemBean implements Serializable {
    /**
     * Fixed at 1L, so adding or removing fields keeps stream compatibility with earlier serialized
     * instances; changing this number makes those older forms fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The only primitive field: it starts at 0 rather than null, so an unset id and an id of 0
     * look the same to readers.
     */
    private int id;
    /**
     * Every field from here on is a String even where it holds a date, time, amount or count, so
     * parsing and format checks fall to the code that reads it; a field never set returns null,
     * not an empty string.
     */
    private String ARRAYDATE;
    private String ASSESS;
    private String CARNO;
    private String CHECKSTATE;
    private String COMPANYCODE;
    private String COMPANYNAME;
    private String CRDATE;
    private String DEPARTDATE;
    private String DEPARTTIME;
    private String DRIVER;
    private String DRIVERPHONE;
    private String ENDNAME;
    private String ENDTIME;
    private String MEMID;
    /**
     * Amount kept as text: comparing two amounts as strings orders them by characters, so "9.00"
     * sorts after "10.00"; convert before any arithmetic or ordering.
     */
    private String ORDERAMOUNT;
    private String ORDERDATE;
    private String ORDERID;
    private String ORDERNO;
    private String ORDERSTATE;
    private String ORDERTYPE;
    private String PAYSTATE;
    private String PAYCODE;
    private String POSTFEE;
    private String PROTYPE;
    private String STRNAME;
    private String STRTIME;
    private String TICKETNUMS;
    private String TRIPID;
    private String TRIPTYPE;
    /**
     * Stored exactly as given, so an upper-case "Y" stays distinct from "y"; the bean itself never
     * interprets the value.
     */
    private String ISCHANGE;//是否支持改签，y为支持,其他为不支持
    private String GUESTS;
    /**
     * As with ISCHANGE, the raw text is kept, so " 1" or "01" would not equal "1" in any string
     * comparison made against it.
     */
    private String STAFFTYPE;//1为员工订单，其他为非员工
    private String VIOLETFEE;//费用小计
    private String VIOLETMENTYPE;
    private String DEPOSITMONEYPAY;
    private String ISUSESILVER;
    private String SILVERCOUNT;
    private String COPPERCOUNT;
    private String ORDERMILEAGE;
    private String CARDPACKTYPE;
    private String BLOCKTIME;//停留时间
    private String SPECIALTYPE;// 特殊订单类型（Y:换乘中间站， T:特殊订单， K: 增值订单（接送机服务），Z：组合订单(赠送接送机) ）
    /**
     * Unlike its neighbours this field is camelCase, and its accessors follow as getUpBusTime and
     * setUpBusTime, so bean-style tools see the property name upBusTime.
     */
    private String upBusTime;  // 接站信息 - 用车时间
    private String LINETYPE; // 接站标志 -- PICKUP:接站订单    *****接站
    private String ISFS;// 是否变价(Y:变价）
    private String RECKONPRICE;
    private String EBCCODE;
    private String EBCTYPE;//E 电子票   其他非电子票
    /**
     * isSelf and ORDERSTATES are declared below their accessors; placement in the class body has
     * no effect on access or serialization.
     */
    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    private String isSelf;
    /**
     * Distinct from ORDERSTATE, which differs only by the trailing S; the two are stored and set
     * independently and neither updates the other.
     */
    public String getORDERSTATES() {
        return ORDERSTATES;
    }

    public void setORDERSTATES(String ORDERSTATES) {
        this.ORDERSTATES = ORDERSTATES;
    }

    private String ORDERSTATES;
    /**
     * Accessor names keep the field's upper-case spelling, so under the JavaBeans naming rule the
     * property name stays PAYCODE, not pAYCODE, because its first two letters are both capitals;
     * the same holds for every upper-case field in this class.
     */
    public String getPAYCODE() {
        return PAYCODE;
    }

    public void setPAYCODE(String PAYCODE) {
        this.PAYCODE = PAYCODE;
    }

    public String getPOSTFEE() {
        return POSTFEE;
    }

    public void setPOSTFEE(String POSTFEE) {
        this.POSTFEE = POSTFEE;
    }

    public String getISUSESILVER() {
        return ISUSESILVER;
    }

    public void setISUSESILVER(String ISUSESILVER) {
        this.ISUSESILVER = ISUSESILVER;
    }

    public String getSILVERCOUNT() {
        return SILVERCOUNT;
    }

    public void setSILVERCOUNT(String SILVERCOUNT) {
        this.SILVERCOUNT = SILVERCOUNT;
    }

    public String getCOPPERCOUNT() {
        return COPPERCOUNT;
    }

    public void setCOPPERCOUNT(String COPPERCOUNT) {
        this.COPPERCOUNT = COPPERCOUNT;
    }

    public String getORDERMILEAGE() {
        return ORDERMILEAGE;
    }

    public void setORDERMILEAGE(String ORDERMILEAGE) {
        this.ORDERMILEAGE = ORDERMILEAGE;
    }

    public String getCARDPACKTYPE() {
        return CARDPACKTYPE;
    }

    public void setCARDPACKTYPE(String CARDPACKTYPE) {
        this.CARDPACKTYPE = CARDPACKTYPE;
    }

    public String getBLOCKTIME() {
        return BLOCKTIME;
    }

    public void setBLOCKTIME(String BLOCKTIME) {
        this.BLOCKTIME = BLOCKTIME;
    }

    public String getSPECIALTYPE() {
        return SPECIALTYPE;
    }

    public void setSPECIALTYPE(String SPECIALTYPE) {
        this.SPECIALTYPE = SPECIALTYPE;
    }

    public String getUpBusTime() {
        return upBusTime;
    }

    public void setUpBusTime(String upBusTime) {
        this.upBusTime = upBusTime;
    }

    public String getLINETYPE() {
        return LINETYPE;
    }

    public void setLINETYPE(String LINETYPE) {
        this.LINETYPE = LINETYPE;
    }

    /**
     * id is read and written as a plain int, so a caller holding it as text must convert it first,
     * unlike every other field.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getISFS() {
        return ISFS;
    }

    public void setISFS(String ISFS) {
        this.ISFS = ISFS;
    }

    public String getRECKONPRICE() {
        return RECKONPRICE;
    }

    public void setRECKONPRICE(String RECKONPRICE) {
        this.RECKONPRICE = RECKONPRICE;
    }

    /**
     * The getter and setter for DEPOSITMONEYPAY are split by the EBCTYPE pair; both still read and
     * write the same single field.
     */
    public String getDEPOSITMONEYPAY() {
        return DEPOSITMONEYPAY;
    }

    public String getEBCTYPE() {
        return EBCTYPE;
    }

    public void setEBCTYPE(String EBCTYPE) {
        this.EBCTYPE = EBCTYPE;
    }

    public void setDEPOSITMONEYPAY(String DEPOSITMONEYPAY) {
        this.DEPOSITMONEYPAY = DEPOSITMONEYPAY;
    }

    public String getTRIPID() {
        return TRIPID;
    }

    public void setTRIPID(String TRIPID) {
        this.TRIPID = TRIPID;
    }

    /**
     * The value is whatever string was set; no total is computed here from the amount or fee
     * fields.
     */
    public String getVIOLETFEE() {
        return VIOLETFEE;
    }

    public void setVIOLETFEE(String VIOLETFEE) {
        this.VIOLETFEE = VIOLETFEE;
    }

    public String getVIOLETMENTYPE() {
        return VIOLETMENTYPE;
    }

    public void setVIOLETMENTYPE(String VIOLETMENTYPE) {
        this.VIOLETMENTYPE = VIOLETMENTYPE;
    }

    public String getSTAFFTYPE() {
        return STAFFTYPE;
    }

    public void setSTAFFTYPE(String STAFFTYPE) {
        this.STAFFTYPE = STAFFTYPE;
    }

    public String getISCHANGE() {
        return ISCHANGE;
    }

    public void setISCHANGE(String ISCHANGE) {
        this.ISCHANGE = ISCHANGE;
    }

    public String getTRIPTYPE() {
        return TRIPTYPE;
    }

    public void setTRIPTYPE(String TRIPTYPE) {
        this.TRIPTYPE = TRIPTYPE;
    }

    public String getMEMID() {
        return MEMID;
    }

    public void setMEMID(String MEMID) {
        this.MEMID = MEMID;
    }

    public String getORDERDATE() {
        return ORDERDATE;
    }

    public void setORDERDATE(String ORDERDATE) {
        this.ORDERDATE = ORDERDATE;
    }

    public String getPAYSTATE() {
        return PAYSTATE;
    }

    public void setPAYSTATE(String PAYSTATE) {
        this.PAYSTATE = PAYSTATE;
    }

    public String getASSESS() {
        return ASSESS;
    }

    public void setASSESS(String ASSESS) {
        this.ASSESS = ASSESS;
    }

    public String getCHECKSTATE() {
        return CHECKSTATE;
    }

    public void setCHECKSTATE(String CHECKSTATE) {
        this.CHECKSTATE = CHECKSTATE;
    }

    public String getCRDATE() {
        return CRDATE;
    }

    public void setCRDATE(String CRDATE) {
        this.CRDATE = CRDATE;
    }

    public String getDEPARTTIME() {
        return DEPARTTIME;
    }

    public void setDEPARTTIME(String DEPARTTIME) {
        this.DEPARTTIME = DEPARTTIME;
    }

    public String getCOMPANYCODE() {
        return COMPANYCODE;
    }

    public void setCOMPANYCODE(String COMPANYCODE) {
        this.COMPANYCODE = COMPANYCODE;
    }

    public String getCOMPANYNAME() {
        return COMPANYNAME;
    }

    public void setCOMPANYNAME(String COMPANYNAME) {
        this.COMPANYNAME = COMPANYNAME;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getORDERTYPE() {
        return ORDERTYPE;
    }

    public void setORDERTYPE(String ORDERTYPE) {
        this.ORDERTYPE = ORDERTYPE;
    }

    public String getORDERSTATE() {
        return ORDERSTATE;
    }

    public void setORDERSTATE(String ORDERSTATE) {
        this.ORDERSTATE = ORDERSTATE;
    }

    public String getSTRNAME() {
        return STRNAME;
    }

    public void setSTRNAME(String STRNAME) {
        this.STRNAME = STRNAME;
    }

    public String getSTRTIME() {
        return STRTIME;
    }

    public void setSTRTIME(String STRTIME) {
        this.STRTIME = STRTIME;
    }

    public String getENDNAME() {
        return ENDNAME;
    }

    public void setENDNAME(String ENDNAME) {
        this.ENDNAME = ENDNAME;
    }

    public String getENDTIME() {
        return ENDTIME;
    }

    public void setENDTIME(String ENDTIME) {
        this.ENDTIME = ENDTIME;
    }

    public String getEBCCODE() {
        return EBCCODE;
    }

    public void setEBCCODE(String EBCCODE) {
        this.EBCCODE = EBCCODE;
    }

    public String getDEPARTDATE() {
        return DEPARTDATE;
    }

    public void setDEPARTDATE(String DEPARTDATE) {
        this.DEPARTDATE = DEPARTDATE;
    }

    public String getORDERAMOUNT() {
        return ORDERAMOUNT;
    }

    public void setORDERAMOUNT(String ORDERAMOUNT) {
        this.ORDERAMOUNT = ORDERAMOUNT;
    }

    public String getPROTYPE() {
        return PROTYPE;
    }

    public void setPROTYPE(String PROTYPE) {
        this.PROTYPE = PROTYPE;
    }

    public String getGUESTS() {
        return GUESTS;
    }

    public void setGUESTS(String GUESTS) {
        this.GUESTS = GUESTS;
    }

    public String getDRIVER() {
        return DRIVER;
    }

    public void setDRIVER(String DRIVER) {
        this.DRIVER = DRIVER;
    }

    public String getDRIVERPHONE() {
        return DRIVERPHONE;
    }

    public void setDRIVERPHONE(String DRIVERPHONE) {
        this.DRIVERPHONE = DRIVERPHONE;
    }

    public String getCARNO() {
        return CARNO;
    }

    public void setCARNO(String CARNO) {
        this.CARNO = CARNO;
    }

    public String getTICKETNUMS() {
        return TICKETNUMS;
    }

    public void setTICKETNUMS(String TICKETNUMS) {
        this.TICKETNUMS = TICKETNUMS;
    }

    /**
     * ARRAYDATE is spelled exactly this way in the field and both accessors, so any name-based
     * lookup must use this spelling.
     */
    public String getARRAYDATE() {
        return ARRAYDATE;
    }

    public void setARRAYDATE(String ARRAYDATE) {
        this.ARRAYDATE = ARRAYDATE;
    }
}
