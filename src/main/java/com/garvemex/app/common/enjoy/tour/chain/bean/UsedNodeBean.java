/*
 * One used node entry: a type and an address, both Strings copied from the matching JSON keys and
 * null when missing.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * UsedNodeBean as the backend sends it (read with Gson) and its callers read it.
 */
public class UsedNodeBean implements Serializable {

    private String type;
    private String address;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
