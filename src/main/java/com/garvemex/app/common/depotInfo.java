/*
 * Serializable holder for a depot's name, an int order, and its latitude and longitude stored as
 * separate strings. The fixed serialVersionUID of 1 keeps stored or sent forms readable while the
 * fields stay compatible.
 */
package com.garvemex.app.common;

import java.io.Serializable;

public class depotInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Coordinates are kept as text, so a consumer must parse them and handle null or malformed
     * values.
     */
    private String depotLat;
    private String depotLong;

    public String getDepotLong() {
        return depotLong;
    }

    public void setDepotLong(String depotLong) {
        this.depotLong = depotLong;
    }

    public String getDepotLat() {
        return depotLat;
    }

    public void setDepotLat(String depotLat) {
        this.depotLat = depotLat;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    private String depotName;
    /**
     * Defaults to 0 when never set. No code here validates or sorts by it.
     */
    private int order;

}
