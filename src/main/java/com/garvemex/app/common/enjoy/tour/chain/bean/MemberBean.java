package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * MemberBean as the backend sends it (read with Gson) and its callers read it.
 */
public class MemberBean implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
