/*
 * Holds one order record as plain text fields with getters and setters, and is Serializable so it
 * can go into an Intent or Bundle. Gson matches JSON keys to field names exactly and
 * case-sensitively, so the names must keep the backend's spelling, capitals and underscores
 * included. A renamed field is simply left null, with no error. Nothing is parsed or checked here,
 * so numbers, dates and times stay in whatever format the backend sends.
 */
package com.garvemex.app.charterebus.bean;

import java.io.Serializable;

/**
 * orderlist as the backend sends it (read with Gson) and its callers read it.
 */
public class orderlist implements Serializable {

    private String ID;
    private String orderNo;
    private String APPLYTIME;
    private String FCRQ;
    private String FCSJ;
    private String BCRS;
    private String S_DEPOT;
    private String I_DEPOT;
    private String ORDERSTATE;
    private String BJS;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAPPLYTIME() {
        return APPLYTIME;
    }

    public void setAPPLYTIME(String APPLYTIME) {
        this.APPLYTIME = APPLYTIME;
    }

    public String getFCRQ() {
        return FCRQ;
    }

    public void setFCRQ(String FCRQ) {
        this.FCRQ = FCRQ;
    }

    public String getFCSJ() {
        return FCSJ;
    }

    public void setFCSJ(String FCSJ) {
        this.FCSJ = FCSJ;
    }

    public String getBCRS() {
        return BCRS;
    }

    public void setBCRS(String BCRS) {
        this.BCRS = BCRS;
    }

    public String getS_DEPOT() {
        return S_DEPOT;
    }

    public void setS_DEPOT(String S_DEPOT) {
        this.S_DEPOT = S_DEPOT;
    }

    public String getI_DEPOT() {
        return I_DEPOT;
    }

    public void setI_DEPOT(String I_DEPOT) {
        this.I_DEPOT = I_DEPOT;
    }

    public String getORDERSTATE() {
        return ORDERSTATE;
    }

    public void setORDERSTATE(String ORDERSTATE) {
        this.ORDERSTATE = ORDERSTATE;
    }

    public String getBJS() {
        return BJS;
    }

    public void setBJS(String BJS) {
        this.BJS = BJS;
    }
}
