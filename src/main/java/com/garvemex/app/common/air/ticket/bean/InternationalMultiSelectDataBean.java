/*
 * Carries an international cabin-selection response: a code and message, a price, cabin name and
 * expense at the top level, and a list of InternationalSelectCabinDataBean entries that carry
 * their own fields with the same names. It is storage only, and nothing checks that the per-entry
 * values agree with the top-level ones.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票筛选舱位数据
 *
 */
public class InternationalMultiSelectDataBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A text value, so a check against a result code must use equals, since == compares
     * references.
     */
    private String code;
    private String msg;//返回信息
    private ArrayList<InternationalSelectCabinDataBean> segmentList;    //舱位数据
    private String price;//返回价格
    private String cabinName;//舱位名称
    private String expense;//返回费用

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<InternationalSelectCabinDataBean> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(ArrayList<InternationalSelectCabinDataBean> segmentList) {
        this.segmentList = segmentList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }

    public String getExpense() {
        return expense;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }
}
