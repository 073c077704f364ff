/*
 * Holds a station's display name and its code.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * 火车站点查询的一个站点(名称、代码).
 */
public class TrainSearchSiteBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String dataName;
    /**
     * The code, not the name, is what identifies the station; two entries may share a name.
     */
    private String dataCode;

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }
}
