/*
 * Holds one named building and its floors, the level of the tree that PropertyListBean roots and
 * that descends through FloorList down to HouseholdList.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;
import java.util.List;

public class BuildingList implements Serializable {
    private String buildingName;
    /**
     * The setter stores the caller's list reference itself, so later edits to that list show
     * through getFloorList; the field is null until set.
     */
    private List<FloorList> floorList;

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setFloorList(List<FloorList> floorList) {
        this.floorList = floorList;
    }

    public List<FloorList> getFloorList() {
        return floorList;
    }
}
