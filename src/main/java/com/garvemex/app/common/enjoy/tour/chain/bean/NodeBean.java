/*
 * One node entry with four text fields: type, nums, used and surp. Gson copies each from the JSON
 * key of the same name and leaves it null when that key is absent.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * NodeBean as the backend sends it (read with Gson) and its callers read it.
 */
public class NodeBean implements Serializable {

    private String type;
    /**
     * Counts arrive as Strings, so comparing them needs parsing first.
     */
    private String nums;
    private String used;
    private String surp;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getSurp() {
        return surp;
    }

    public void setSurp(String surp) {
        this.surp = surp;
    }
}
