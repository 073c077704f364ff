/*
 * Holds a time string and an fhtz string, both returned exactly as set; it is the entry type of
 * HatchingListBean's fhtzlist.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * HatchingBean as the backend sends it (read with Gson) and its callers read it.
 */
public class HatchingBean implements Serializable {

    private String time;
    private String fhtz;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFhtz() {
        return fhtz;
    }

    public void setFhtz(String fhtz) {
        this.fhtz = fhtz;
    }
}
