/*
 * Holds the offerMap object of a charter offer detail reply; Gson fills the field by its name, so
 * renaming the field stops it being filled.
 */
package com.garvemex.app.charterebus.bean;

import java.io.Serializable;

/**
 * queryBuscharterOfferDetail as the backend sends it (read with Gson) and its callers read it.
 */
public class queryBuscharterOfferDetail implements Serializable {

    private offerMap offerMap;

    public offerMap getOfferMap() {
        return offerMap;
    }

    public void setOfferMap(offerMap offerMap) {
        this.offerMap = offerMap;
    }
}
