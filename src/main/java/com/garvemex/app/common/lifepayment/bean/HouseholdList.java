/*
 * Holds the text fields describing one household, the leaf of the PropertyListBean, BuildingList,
 * FloorList tree; it has no nested lists below it.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

public class HouseholdList implements Serializable {
    /**
     * Every field is a String with no parsing or validation, so each reads as null until its
     * setter runs and then returns exactly the value last stored.
     */
    private String householdId;
    /**
     * Community name and address are held on each household rather than on a parent level, and
     * nothing makes households under one building agree on them.
     */
    private String communityAddress;
    private String householdNo;
    private String communityName;
    private String householdAddress;

    public void setHouseholdId(String householdId) {
        this.householdId = householdId;
    }

    public String getHouseholdId() {
        return householdId;
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    public void setHouseholdNo(String householdNo) {
        this.householdNo = householdNo;
    }

    public String getHouseholdNo() {
        return householdNo;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setHouseholdAddress(String householdAddress) {
        this.householdAddress = householdAddress;
    }

    public String getHouseholdAddress() {
        return householdAddress;
    }
}
