/*
 * Wraps a list of Reasons under the name reasons, held by reference. getReasons returns null until
 * setReasons is called.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 退票原因列表
 */
public class ResonList implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<Reasons> reasons;

    public ArrayList<Reasons> getReasons() {
        return reasons;
    }

    public void setReasons(ArrayList<Reasons> reasons) {
        this.reasons = reasons;
    }
}
