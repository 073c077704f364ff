/*
 * Pairs a bank type code with a display name; CardIssuingBankActivity fills both through the
 * setters and returns the bean as a Serializable extra.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * BankBean as the backend sends it (read with Gson) and its callers read it.
 */
public class BankBean implements Serializable {

    private String bankTypeCode;
    private String bankName;

    public String getBankTypeCode() {
        return bankTypeCode;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
