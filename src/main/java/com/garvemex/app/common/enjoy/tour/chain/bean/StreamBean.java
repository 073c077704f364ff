/*
 * One flow row of three Strings: descInfo, operDate and amount. Each is left null if its key is
 * absent from the response.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * StreamBean as the backend sends it (read with Gson) and its callers read it.
 */
public class StreamBean implements Serializable {

    private String descInfo;
    /**
     * The date stays unparsed text.
     */
    private String operDate;
    /**
     * amount is text, so callers parse it before arithmetic.
     */
    private String amount;

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getOperDate() {
        return operDate;
    }

    public void setOperDate(String operDate) {
        this.operDate = operDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
