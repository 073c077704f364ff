/*
 * Carries the id of the grab order just created, as text. The fixed serialVersionUID keeps saved
 * copies readable after fields are added.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;

/**
 * 生成抢票订单的返回: 抢票订单id.
 */
public class GenerateGrabForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private String grapOrderId;

    public String getGrapOrderId() {
        return grapOrderId;
    }

    public void setGrapOrderId(String grapOrderId) {
        this.grapOrderId = grapOrderId;
    }
}
