/*
 * Serializable holder for a payment account: the holder's name, community and household ids and
 * addresses, a check state and a remarks code. All fields are strings with plain getters and
 * setters and no checks, so any unset field reads as null.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

/**
 * PaymentAccountBean as the backend sends it (read with Gson) and its callers read it.
 */
public class PaymentAccountBean implements Serializable {

    /**
     * The community name and address are stored here alongside communityId; nothing keeps them in
     * step with that id.
     */
    private String communityName;
    private String householdAddress;
    private String communityAddress;
    private String name;
    private String id;
    /**
     * Held as text; there is no mapping to an enum or boolean here.
     */
    private String checkState;
    /**
     * Another text code; it is stored independently of every other field.
     */
    private String remarksCode;
    /**
     * communityId and householdId are separate text ids, distinct from the account's own id.
     */
    private String communityId;
    private String householdId;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getHouseholdAddress() {
        return householdAddress;
    }

    public void setHouseholdAddress(String householdAddress) {
        this.householdAddress = householdAddress;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getRemarksCode() {
        return remarksCode;
    }

    public void setRemarksCode(String remarksCode) {
        this.remarksCode = remarksCode;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(String householdId) {
        this.householdId = householdId;
    }
}
