/*
 * One depot entry with a name, an id and isCheck, all Strings with plain accessors and no logic.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

/**
 * LineDepotList as the backend sends it (read with Gson) and its callers read it.
 */
public class LineDepotList implements Serializable {

    private String depotName;
    /**
     * isCheck is a String, not a boolean, so callers compare text and must treat null as its own
     * case.
     */
    private String isCheck;
    private String depotId;

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getDepotId() {
        return depotId;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }
}
