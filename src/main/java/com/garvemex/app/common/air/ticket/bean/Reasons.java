/*
 * Pairs a reasonCode with a readable reasonDesc as two independent strings. Nothing checks that
 * codes are unique within a list of Reasons, so duplicates pass through.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

/**
 * 退票原因
 */
public class Reasons implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reasonDesc;
    private String reasonCode;

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }
}
