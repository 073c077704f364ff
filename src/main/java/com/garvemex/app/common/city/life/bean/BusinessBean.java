/*
 * Describes one business with seven String fields and plain accessors and no logic. Ids, distances
 * and spending figures all stay text as received, so callers parse them and must cope with null or
 * non-numeric values.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * BusinessBean as the backend sends it (read with Gson) and its callers read it.
 */
public class BusinessBean implements Serializable {

    private String businessId;
    private String fileUrl;
    /**
     * distance is text. Any unit or rounding is whatever the data holds, since nothing here
     * formats it.
     */
    private String distance;
    private String businessName;
    /**
     * avgConsumer is a figure held as a String, so sorting or arithmetic needs parsing first.
     */
    private String avgConsumer;
    /**
     * productType and productName are independent strings, and nothing checks that they agree.
     */
    private String productType;
    private String productName;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getAvgConsumer() {
        return avgConsumer;
    }

    public void setAvgConsumer(String avgConsumer) {
        this.avgConsumer = avgConsumer;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
