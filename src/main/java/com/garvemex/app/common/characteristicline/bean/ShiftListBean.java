/*
 * Groups three parts of one answer: a list of ShiftList, a list of LineList and a single
 * ShiftChiefRecom, each stored and handed back as is.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ShiftListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class ShiftListBean implements Serializable {

    private List<ShiftList> shiftList;
    private List<LineList> lineList;
    /**
     * A single object, not a list. It stays null when not set, so readers check it before use.
     */
    private ShiftChiefRecom shiftChiefRecom;

    public List<ShiftList> getShiftList() {
        return shiftList;
    }

    public void setShiftList(List<ShiftList> shiftList) {
        this.shiftList = shiftList;
    }

    public List<LineList> getLineList() {
        return lineList;
    }

    public void setLineList(List<LineList> lineList) {
        this.lineList = lineList;
    }

    public ShiftChiefRecom getShiftChiefRecom() {
        return shiftChiefRecom;
    }

    public void setShiftChiefRecom(ShiftChiefRecom shiftChiefRecom) {
        this.shiftChiefRecom = shiftChiefRecom;
    }
}
