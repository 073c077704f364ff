/*
 * Roots the property tree, holding buildings that each hold floors that each hold HouseholdList
 * entries.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;
import java.util.List;

public class PropertyListBean implements Serializable {
    private List<BuildingList> buildingList;

    public void setBuildingList(List<BuildingList> buildingList) {
        this.buildingList = buildingList;
    }

    public List<BuildingList> getBuildingList() {
        return buildingList;
    }
}
