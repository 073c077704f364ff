/*
 * Serializable holder for a shop's logo, name, business scope and id, plus its list of LocalBean
 * products. All fields have plain accessors and read as null until set.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * LocalList as the backend sends it (read with Gson) and its callers read it.
 */
public class LocalList implements Serializable {

    private String logo_image;
    private String shop_name;
    private String scope_business;
    /**
     * Stored and returned by reference, so changes to the list are seen by every holder of this
     * object.
     */
    private List<LocalBean> productList;
    private String id;

    public String getLogo_image() {
        return logo_image;
    }

    public void setLogo_image(String logo_image) {
        this.logo_image = logo_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getScope_business() {
        return scope_business;
    }

    public void setScope_business(String scope_business) {
        this.scope_business = scope_business;
    }

    public List<LocalBean> getProductList() {
        return productList;
    }

    public void setProductList(List<LocalBean> productList) {
        this.productList = productList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
