/*
 * One general-card income entry as Gson reads it: its date, amount and type, kept as the Strings
 * the backend sent.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;

/**
 * GeneralCardIncomeBean as the backend sends it (read with Gson) and its callers read it.
 */
public class GeneralCardIncomeBean implements Serializable {

    private String crDate;
    private String amount;
    /**
     * type is a raw code that callers compare as text; the bean gives it no meaning.
     */
    private String type;

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
