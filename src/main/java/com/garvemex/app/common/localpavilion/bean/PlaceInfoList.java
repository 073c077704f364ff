/*
 * Serializable holder for a place's name, remark, logo and id, plus its list of ProductList items.
 * All fields have plain accessors and read as null until set.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * PlaceInfoList as the backend sends it (read with Gson) and its callers read it.
 */
public class PlaceInfoList implements Serializable {

    private String name;
    private String remark;
    private String logo;
    /**
     * Stored and returned by reference; it is not copied or defaulted to an empty list.
     */
    private List<ProductList> productList;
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

    public List<ProductList> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
