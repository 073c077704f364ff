/*
 * Holds code, msg and six string values with plain accessors and no list. Nothing converts the
 * values to numbers, so a value such as "1,000" keeps its comma.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

public class MineralBean {
    private String code;
    private String msg;
    private String wdks;
    private String hylx;
    private String sxje;
    private String kyks;
    private String djks;
    /**
     * wdks, hylx, kyks and djks match field names in ApplyForSmeltingBean, but the two classes
     * share no supertype, so neither can be used where the other is expected.
     */
    private String ylks;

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

    public String getSxje() {
        return sxje;
    }

    public void setSxje(String sxje) {
        this.sxje = sxje;
    }

    public String getKyks() {
        return kyks;
    }

    public void setKyks(String kyks) {
        this.kyks = kyks;
    }

    public String getDjks() {
        return djks;
    }

    public void setDjks(String djks) {
        this.djks = djks;
    }

    public String getYlks() {
        return ylks;
    }

    public void setYlks(String ylks) {
        this.ylks = ylks;
    }
}
