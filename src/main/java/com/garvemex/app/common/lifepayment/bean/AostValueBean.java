/*
 * Serializable holder for five string fields, each with a plain getter and setter. Nothing is
 * checked or converted, so the prices and the stock flag stay as text, and any unset field reads
 * as null.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;

/**
 * AostValueBean as the backend sends it (read with Gson) and its callers read it.
 */
public class AostValueBean implements Serializable {

    /**
     * Held as text; nothing here turns it into a boolean.
     */
    private String isStock;
    private String id;
    private String packageFlowName;
    /**
     * Both prices are plain text, so any arithmetic or comparison needs parsing by the caller.
     */
    private String price;
    private String sellPrice;

    public String getIsStock() {
        return isStock;
    }

    public void setIsStock(String isStock) {
        this.isStock = isStock;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageFlowName() {
        return packageFlowName;
    }

    public void setPackageFlowName(String packageFlowName) {
        this.packageFlowName = packageFlowName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }
}
