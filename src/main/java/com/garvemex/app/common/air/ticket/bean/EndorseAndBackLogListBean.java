/*
 * Carries one log record as two strings, operDate and operDesc. Both are stored exactly as given,
 * so the date format is whatever the producer supplied; it is never parsed here.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

/**
 * 国际机票改签、退票记录
 */
public class EndorseAndBackLogListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String operDate;
    private String operDesc;

    public String getOperDate() {
        return operDate;
    }

    public void setOperDate(String operDate) {
        this.operDate = operDate;
    }

    public String getOperDesc() {
        return operDesc;
    }

    public void setOperDesc(String operDesc) {
        this.operDesc = operDesc;
    }
}
