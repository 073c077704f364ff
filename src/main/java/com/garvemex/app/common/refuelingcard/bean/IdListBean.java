/*
 * Holds an id with its companyType, both strings null until set; RefuelingCardProductListBean
 * keeps a list of these in idList.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;

/**
 * IdListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class IdListBean implements Serializable {

    private String companyType;
    private String id;

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
