package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EndorseAndBackLogListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String operDate;
    public String getOperDate() {
        return operDate;
    }
    public void setOperDate(String operDate) {
        this.operDate = operDate;
    }
    private String operDesc;
    public String getOperDesc() {
        return operDesc;
    }
    public void setOperDesc(String operDesc) {
        this.operDesc = operDesc;
    }
}
