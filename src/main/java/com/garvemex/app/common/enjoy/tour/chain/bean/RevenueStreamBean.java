/*
 * Holds one row of revenue-stream data as five plain text fields, each with a getter and setter
 * that store and return the value unchanged with no checks, parsing or defaults, so an unset field
 * reads as null.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

public class RevenueStreamBean implements Serializable {
    private String chain;
    private String ore;
    private String silver;

    public String getChain() {
        return chain;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public String getOre() {
        return ore;
    }

    public void setOre(String ore) {
        this.ore = ore;
    }

    public String getSilver() {
        return silver;
    }

    public void setSilver(String silver) {
        this.silver = silver;
    }

    /**
     * assets and assetsName are separate fields, and nothing here keeps them in step, so a caller
     * that sets one must set the other itself.
     */
    private String assets;

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    private String assetsName;

}
