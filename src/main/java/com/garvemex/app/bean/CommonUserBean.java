/*
 * Wraps a list of passengerList entries. The list starts empty, so the getter returns non-null
 * unless the setter is given null. It returns the live list, so adding to it changes this bean.
 */
package com.garvemex.app.bean;

import com.garvemex.app.common.bean.passengerList;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonUserBean implements Serializable {
    private ArrayList<passengerList> passengerLists = new ArrayList<>();

    public ArrayList<passengerList> getPassengerLists() {
        return passengerLists;
    }

    public void setPassengerLists(ArrayList<passengerList> passengerLists) {
        this.passengerLists = passengerLists;
    }
}
