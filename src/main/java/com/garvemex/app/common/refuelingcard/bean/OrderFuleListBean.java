/*
 * Groups OrderFuleBean entries under a companyType with a describe text. Each entry also carries
 * its own companyType, and nothing here checks that the two match.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * OrderFuleListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class OrderFuleListBean implements Serializable {

    private String companyType;
    private String describe;
    /**
     * Null until set and kept as given, so changes made through the caller's reference show here
     * too.
     */
    private List<OrderFuleBean> orderFuleList;

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<OrderFuleBean> getOrderFuleList() {
        return orderFuleList;
    }

    public void setOrderFuleList(List<OrderFuleBean> orderFuleList) {
        this.orderFuleList = orderFuleList;
    }
}
