/*
 * Carries code, msg, five string values and a kszelist of MineraBean entries, all through plain
 * accessors. It is a separate class from MineralBean, and their fields overlap only in code, msg,
 * wdks and kyks, so neither can stand in for the other.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.util.ArrayList;

public class MineraListBean {
    private String code;
    private String msg;
    private String wdks;
    private String hydj;
    private String kyks;
    private String djje;
    private String endDate;
    /**
     * Null until setKszelist runs, and the getter hands back the stored list itself, so edits made
     * through it change this bean's contents.
     */
    private ArrayList<MineraBean> kszelist;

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

    public String getWdks() {
        return wdks;
    }

    public void setWdks(String wdks) {
        this.wdks = wdks;
    }

    public String getHydj() {
        return hydj;
    }

    public void setHydj(String hydj) {
        this.hydj = hydj;
    }

    public String getKyks() {
        return kyks;
    }

    public void setKyks(String kyks) {
        this.kyks = kyks;
    }

    public String getDjje() {
        return djje;
    }

    public void setDjje(String djje) {
        this.djje = djje;
    }

    public ArrayList<MineraBean> getKszelist() {
        return kszelist;
    }

    public void setKszelist(ArrayList<MineraBean> kszelist) {
        this.kszelist = kszelist;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
