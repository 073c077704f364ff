/*
 * Plain holder of three Strings that Gson fills from keys equal to the field names. Renaming a
 * field silently drops its value on parsing.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * One row of the recommended award list (tjjltzlist): member name, phone and amount,
 * as the backend sends it (read with Gson).
 */
public class RecommendedAwardsBean implements Serializable {

    private String name;
    private String phone;
    /**
     * num is text, so parse it before summing rows.
     */
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
