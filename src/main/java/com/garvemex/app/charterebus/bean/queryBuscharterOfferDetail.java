package com.garvemex.app.charterebus.bean;

import java.io.Serializable;

/**
 * queryBuscharterOfferDetail as the backend sends it (read with Gson) and its callers read it.
 */
public class queryBuscharterOfferDetail implements Serializable {

    private String offerMap;

    public String getOfferMap() {
        return offerMap;
    }

    public void setOfferMap(String offerMap) {
        this.offerMap = offerMap;
    }
}
