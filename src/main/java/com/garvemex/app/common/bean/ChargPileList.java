/*
 * Serializable wrapper around a list of charging-pile summaries. Its accessors are named
 * differently from the field.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChargPileList implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<ChargPileListBean> chargPileList;

    /**
     * Bean introspection takes the property name mChargPileListBeans from these accessor names,
     * not chargPileList from the field.
     */
    public ArrayList<ChargPileListBean> getmChargPileListBeans() {
        return chargPileList;
    }

    public void setmChargPileListBeans(ArrayList<ChargPileListBean> chargPileList) {
        this.chargPileList = chargPileList;
    }

}
