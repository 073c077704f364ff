/*
 * Serializable holder for a community's id, name and address, all strings with plain accessors.
 * Being Serializable, it can be passed whole, for example as an Intent extra.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

/**
 * CommunityListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class CommunityListBean implements Serializable {

    private String address;
    private String communityName;
    /**
     * The id is a String, so comparing ids needs equals rather than ==.
     */
    private String id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
