/*
 * Carries code, msg, five string values and a list of SmeltingBean records, all set and read
 * through plain accessors with no checks.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or renaming a field changes it, and an instance written before that change can no
 * longer be read back.
 */
public class ApplyForSmeltingBean implements Serializable {
    private String code;
    private String msg;
    private String wdks;
    private String hylx;
    private String djks;
    private String kyks;
    private String ylfy;

    /**
     * Null until setYhkList runs, and the getter returns this same list object, not a copy.
     */
    private ArrayList<SmeltingBean> yhkList;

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

    public String getHylx() {
        return hylx;
    }

    public void setHylx(String hylx) {
        this.hylx = hylx;
    }

    public String getDjks() {
        return djks;
    }

    public void setDjks(String djks) {
        this.djks = djks;
    }

    public String getKyks() {
        return kyks;
    }

    public void setKyks(String kyks) {
        this.kyks = kyks;
    }

    public String getYlfy() {
        return ylfy;
    }

    public void setYlfy(String ylfy) {
        this.ylfy = ylfy;
    }

    public ArrayList<SmeltingBean> getYhkList() {
        return yhkList;
    }

    public void setYhkList(ArrayList<SmeltingBean> yhkList) {
        this.yhkList = yhkList;
    }
}
