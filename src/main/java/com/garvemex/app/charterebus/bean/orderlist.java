package com.garvemex.app.charterebus.bean;

import java.io.Serializable;

/**
 * orderlist as the backend sends it (read with Gson) and its callers read it.
 */
public class orderlist implements Serializable {

    private String iD;
    private String orderNo;
    private String aPPLYTIME;
    private String fCRQ;
    private String fCSJ;
    private String bCRS;
    private String s_DEPOT;
    private String i_DEPOT;
    private String oRDERSTATE;
    private String bJS;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAPPLYTIME() {
        return aPPLYTIME;
    }

    public void setAPPLYTIME(String aPPLYTIME) {
        this.aPPLYTIME = aPPLYTIME;
    }

    public String getFCRQ() {
        return fCRQ;
    }

    public void setFCRQ(String fCRQ) {
        this.fCRQ = fCRQ;
    }

    public String getFCSJ() {
        return fCSJ;
    }

    public void setFCSJ(String fCSJ) {
        this.fCSJ = fCSJ;
    }

    public String getBCRS() {
        return bCRS;
    }

    public void setBCRS(String bCRS) {
        this.bCRS = bCRS;
    }

    public String getS_DEPOT() {
        return s_DEPOT;
    }

    public void setS_DEPOT(String s_DEPOT) {
        this.s_DEPOT = s_DEPOT;
    }

    public String getI_DEPOT() {
        return i_DEPOT;
    }

    public void setI_DEPOT(String i_DEPOT) {
        this.i_DEPOT = i_DEPOT;
    }

    public String getORDERSTATE() {
        return oRDERSTATE;
    }

    public void setORDERSTATE(String oRDERSTATE) {
        this.oRDERSTATE = oRDERSTATE;
    }

    public String getBJS() {
        return bJS;
    }

    public void setBJS(String bJS) {
        this.bJS = bJS;
    }
}
