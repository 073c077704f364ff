/*
 * Carries code, msg and several string values next to a list of AddressManagementBean entries.
 * Callers fill it through the setters and read it through the getters, and no method checks,
 * converts or links the values to one another.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.util.ArrayList;

public class AddressManaagementListBean {
    private String code;
    private String msg;
    private String priChainUrl;
    private String shareCode;
    private String drawAmount;
    private String scale;
    private String maxAmount;

    /**
     * Starts null, not empty, so a reader must null-check before iterating unless setPriUrlList
     * has run.
     */
    private ArrayList<AddressManagementBean> priUrlList;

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

    public String getPriChainUrl() {
        return priChainUrl;
    }

    public void setPriChainUrl(String priChainUrl) {
        this.priChainUrl = priChainUrl;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(String drawAmount) {
        this.drawAmount = drawAmount;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public ArrayList<AddressManagementBean> getPriUrlList() {
        return priUrlList;
    }

    /**
     * Keeps the passed list object itself, so later changes made through the caller's reference
     * show up here too.
     */
    public void setPriUrlList(ArrayList<AddressManagementBean> priUrlList) {
        this.priUrlList = priUrlList;
    }
}
