package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

/**
 * PlaceInfoList as the backend sends it (read with Gson) and its callers read it.
 */
public class PlaceInfoList implements Serializable {

    private String name;
    private String remark;
    private String logo;
    private String productList;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getProductList() {
        return productList;
    }

    public void setProductList(String productList) {
        this.productList = productList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
