/*
 * Holds one floor number with the households on it, the middle level between BuildingList and
 * HouseholdList.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;
import java.util.List;

public class FloorList implements Serializable {
    /**
     * A primitive int, so an unset floor reads as 0 rather than null.
     */
    private int floor;
    private List<HouseholdList> householdList;

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getFloor() {
        return floor;
    }

    public void setHouseholdList(List<HouseholdList> householdList) {
        this.householdList = householdList;
    }

    public List<HouseholdList> getHouseholdList() {
        return householdList;
    }
}
