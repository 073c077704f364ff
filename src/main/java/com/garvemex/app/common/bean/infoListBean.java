/*
 * Holds one list entry's display data (a name and secondary name, an image address, a page address
 * and an ordering value), each stored and returned unchanged.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class infoListBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String infoName;
    private String infoViceName;
    private String imgUrl;
    private String pageUrl;
    /**
     * The ordering value is kept as a String, so sorting by string comparison puts "10" before
     * "9"; numeric order requires the caller to parse it.
     */
    private String orders;

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getInfoViceName() {
        return infoViceName;
    }

    public void setInfoViceName(String infoViceName) {
        this.infoViceName = infoViceName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Returns null for entries whose order was never set, so any sort over these values must
     * handle null.
     */
    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }
}
