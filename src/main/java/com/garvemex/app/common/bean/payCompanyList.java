/*
 * Holds one payment company as a display name and a code, both plain strings with direct
 * accessors. It is Serializable with a fixed version id so it can pass through Java serialization.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * 支付公司
 */
public class payCompanyList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String payCompanyName;
    private String payCompanyCode;

    public String getPayCompanyName() {
        return payCompanyName;
    }

    public void setPayCompanyName(String payCompanyName) {
        this.payCompanyName = payCompanyName;
    }

    public String getPayCompanyCode() {
        return payCompanyCode;
    }

    public void setPayCompanyCode(String payCompanyCode) {
        this.payCompanyCode = payCompanyCode;
    }

}
