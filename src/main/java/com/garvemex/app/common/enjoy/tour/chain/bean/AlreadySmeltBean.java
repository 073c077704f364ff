/*
 * Holds one entry of the sxjelist of AlreadySmeltListBean: three strings, bz, date and amount,
 * kept as text with no parsing. It is Serializable so it can travel in an Intent or Bundle.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * AlreadySmeltBean as the backend sends it (read with Gson) and its callers read it.
 */
public class AlreadySmeltBean implements Serializable {

    private String bz;
    private String date;
    private String amount;

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
