/*
 * Serializable holder for a single name string with a plain getter and setter.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

/**
 * PlaceInfo as the backend sends it (read with Gson) and its callers read it.
 */
public class PlaceInfo implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
