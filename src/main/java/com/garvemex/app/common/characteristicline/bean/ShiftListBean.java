package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ShiftListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ShiftListBean implements Serializable {

    private List<Object> shiftList;
    private List<Object> lineList;
    private String shiftChiefRecom;

    public List<Object> getShiftList() {
        return shiftList;
    }

    public void setShiftList(List<Object> shiftList) {
        this.shiftList = shiftList;
    }

    public List<Object> getLineList() {
        return lineList;
    }

    public void setLineList(List<Object> lineList) {
        this.lineList = lineList;
    }

    public String getShiftChiefRecom() {
        return shiftChiefRecom;
    }

    public void setShiftChiefRecom(String shiftChiefRecom) {
        this.shiftChiefRecom = shiftChiefRecom;
    }
}
