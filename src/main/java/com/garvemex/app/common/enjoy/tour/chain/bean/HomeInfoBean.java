/*
 * Carries code, msg, five price strings and a hatchSerialId, filled and read through plain
 * accessors. No method relates the prices to each other, so countPrice is stored as given rather
 * than computed from the other fields.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

public class HomeInfoBean {
    private String code;
    private String msg;
    /**
     * The prices are strings, so "0.10" and "0.1" stay distinct values, and comparing them needs
     * numeric parsing rather than equals.
     */
    private String currPrice;
    private String countPrice;
    private String assetPrice;
    private String chainPrice;
    private String orePrice;
    /**
     * Like every field here it starts null, so a caller that reads before the setters have run
     * gets null, not an empty string.
     */
    private String hatchSerialId;

    public String getHatchSerialId() {
        return hatchSerialId;
    }

    public void setHatchSerialId(String hatchSerialId) {
        this.hatchSerialId = hatchSerialId;
    }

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

    public String getCurrPrice() {
        return currPrice;
    }

    public void setCurrPrice(String currPrice) {
        this.currPrice = currPrice;
    }

    public String getCountPrice() {
        return countPrice;
    }

    public void setCountPrice(String countPrice) {
        this.countPrice = countPrice;
    }

    public String getAssetPrice() {
        return assetPrice;
    }

    public void setAssetPrice(String assetPrice) {
        this.assetPrice = assetPrice;
    }

    public String getChainPrice() {
        return chainPrice;
    }

    public void setChainPrice(String chainPrice) {
        this.chainPrice = chainPrice;
    }

    public String getOrePrice() {
        return orePrice;
    }

    public void setOrePrice(String orePrice) {
        this.orePrice = orePrice;
    }
}
