/*
 * One order-revenue entry as Gson reads it: the buyer's phone text, date, status and commission,
 * all kept as sent.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;

/**
 * OrderRevenueBean as the backend sends it (read with Gson) and its callers read it.
 */
public class OrderRevenueBean implements Serializable {

    /**
     * buyerPhone is stored exactly as received; the bean masks and formats nothing.
     */
    private String buyerPhone;
    private String crDate;
    /**
     * status is a raw code; commission is unparsed text that needs parsing before any sum.
     */
    private String status;
    private String commission;

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
