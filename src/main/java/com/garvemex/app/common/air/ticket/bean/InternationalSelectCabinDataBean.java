/*
 * Holds the cabin-selection result for one international segment: a code and message,
 * refund/change text, route cities, departure time, baggage, adult price, cabin name and
 * per-person expense. It also holds flight details as InternationalFlightListDetailBean entries
 * and cabin options as InternationalCabinDataBean.InternationalCabinDataBeanDetail entries. It is
 * the element type of InternationalMultiSelectDataBean's segment list, which keeps its own price,
 * cabin name and expense at the top level. All members are stored and returned unchanged.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票筛选舱位数据
 *
 */
public class InternationalSelectCabinDataBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;//返回信息
    /**
     * Both singleInfo and preInfo are single strings, and this class reads no structure from them.
     */
    private String singleInfo;//退改签详情接口数据
    private String preInfo;//退改详情数据
    private String startAirCity;//城市出发地
    private String arrAirCity;//到达城市
    private String startDate;//起飞时间
    private String baggage;//行李
    /**
     * price and expense are separate text values that no code here relates. For example, a price
     * of "2000" and an expense of "150" are never summed in this class.
     */
    private String price;//成人价格
    private String cabinName;//舱位名称
    private String expense;//单人费用
    /**
     * Null until set; the getter hands back this same list rather than a copy.
     */
    private ArrayList<InternationalFlightListDetailBean> detailList;
    /**
     * The element type is a nested class of InternationalCabinDataBean, so that nested class must
     * stay visible to this package for this field to compile.
     */
    private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> cabinList;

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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartAirCity() {
        return startAirCity;
    }

    public void setStartAirCity(String startAirCity) {
        this.startAirCity = startAirCity;
    }

    public String getArrAirCity() {
        return arrAirCity;
    }

    public void setArrAirCity(String arrAirCity) {
        this.arrAirCity = arrAirCity;
    }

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

    public String getBaggage() {
        return baggage;
    }

    public void setBaggage(String baggage) {
        this.baggage = baggage;
    }

    public String getSingleInfo() {
        return singleInfo;
    }

    public void setSingleInfo(String singleInfo) {
        this.singleInfo = singleInfo;
    }

    public String getPreInfo() {
        return preInfo;
    }

    public void setPreInfo(String preInfo) {
        this.preInfo = preInfo;
    }

    public ArrayList<InternationalFlightListDetailBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<InternationalFlightListDetailBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this bean's cabin options.
     */
    public ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> getCabinList() {
        return cabinList;
    }

    public void setCabinList(ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> cabinList) {
        this.cabinList = cabinList;
    }
}
