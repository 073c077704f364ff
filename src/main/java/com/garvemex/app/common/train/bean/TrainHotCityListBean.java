/*
 * Holds one hot city as a display name and a code, both text. The fixed serialVersionUID keeps
 * serialized copies readable when fields are added.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;

/**
 * 热门城市接口列表中的一个城市(名称、代码), the dataList items of TrainHotCityBean.
 */
public class TrainHotCityListBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String dataName;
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
