/*
 * Carries a single orderId string with plain accessors. Being Serializable, it can travel inside
 * an Intent or Bundle.
 */
package com.garvemex.app.common.carpooling.bean;

import java.io.Serializable;

/**
 * SumbitDeposit as the backend sends it (read with Gson) and its callers read it.
 */
public class SumbitDeposit implements Serializable {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
