/*
 * Describes one international ticket order as shown in an order list: identity, route cities and
 * airports, dates and times, airline, cabin, flight number, passenger, price, order and ticket
 * states, change and refund flags, reimbursement flags, a service phone and a note. Every instance
 * field is a String with no default, so an unset field reads as null. States and yes/no flags
 * arrive as text codes that callers must compare as strings, and the class itself interprets none
 * of them.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

public class InternationalOrderListBean implements Serializable {

    /**
     * The fixed value keeps the serialized form compatible when accessors are added or reordered.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept separate from orderNo; both are free strings, and nothing here keeps them in step.
     */
    private String orderId;         //主键ID
    private String orderNo;         //订单号
    private String startAirport;    //始发机场
    private String endAirport;      //到达机场
    private String startCity;       //始发城市
    private String endCity;         //到达城市
    private String cabinName;       //舱位等级
    private String airWaysName;     //航空公司
    /**
     * Dates and times sit in separate fields, so comparing departures needs startDate joined with
     * startTime. Comparing startTime alone puts a 23:00 departure after an 08:00 departure on the
     * next day.
     */
    private String arrDate;         //到达日期
    private String startDate;       //出发日期
    private String startTime;       //出发时间
    private String arrTime;         //到达时间
    private String guestName;       //乘机人
    /**
     * A code string whose values are not defined here. Compare it with equals, since == tests
     * identity and can fail for equal text.
     */
    private String orderState;      //订单状态
    private String ticketState;     //出票状态
    private String orderType;       //订单类型
    /**
     * The accessors getIsHaveRetruen and setIsHaveRetruen follow this spelling, so a rename must
     * change the field and both accessors together to keep them matched.
     */
    private String isHaveRetruen;   //是否申请退票
    private String isHaveChange;    //是否申请改签
    private String payValidTime;    //支付有效时间
    private String varyType;        //改签类型
    /**
     * Only "0" and "1" are documented, and nothing rejects other text or null. A check such as
     * "1".equals(isSelf) therefore treats null as not the user's own order.
     */
    private String isSelf;          //订单归属是否为当前用户下订 0: 非当前用户订单   1：当前用户订单（退改签订单使用）
    private String batchNo;         //批次号
    private String flightNo;        //航班号
    /**
     * Held as text, and parsing is left to callers. A null or non-numeric value fails at the point
     * where it is parsed.
     */
    private String price;           //票面价格
    /**
     * Its values are not documented here, unlike the 0/1 flags below. varyType is a separate free
     * string, and no link between the two is enforced.
     */
    private String isVary;         //该订单是否为改签订单
    /**
     * Set independently of isApplyEmailExpense, so each 0/1 flag must be read on its own.
     */
    private String isApplyExpense; //是否存在报销凭证  0:不存在  1:存在
    private String isApplyEmailExpense; //是否存在报销凭证邮寄信息  0:不存在  1:存在
    private String customerPhone;   //客服电话
    private String descInfo;    //备注提示信息
    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getVaryType() {
        return varyType;
    }

    public void setVaryType(String varyType) {
        this.varyType = varyType;
    }

    public String getPayValidTime() {
        return payValidTime;
    }

    public void setPayValidTime(String payValidTime) {
        this.payValidTime = payValidTime;
    }

    public String getIsHaveChange() {
        return isHaveChange;
    }

    public void setIsHaveChange(String isHaveChange) {
        this.isHaveChange = isHaveChange;
    }

    public String getIsHaveRetruen() {
        return isHaveRetruen;
    }

    public void setIsHaveRetruen(String isHaveRetruen) {
        this.isHaveRetruen = isHaveRetruen;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTicketState() {
        return ticketState;
    }

    public void setTicketState(String ticketState) {
        this.ticketState = ticketState;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getStartAirport() {
        return startAirport;
    }

    public void setStartAirport(String startAirport) {
        this.startAirport = startAirport;
    }

    public String getEndAirport() {
        return endAirport;
    }

    public void setEndAirport(String endAirport) {
        this.endAirport = endAirport;
    }

    public String getAirWaysName() {
        return airWaysName;
    }

    public void setAirWaysName(String airWaysName) {
        this.airWaysName = airWaysName;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsVary() {
        return isVary;
    }

    public void setIsVary(String isVary) {
        this.isVary = isVary;
    }

    public String getIsApplyExpense() {
        return isApplyExpense;
    }

    public void setIsApplyExpense(String isApplyExpense) {
        this.isApplyExpense = isApplyExpense;
    }

    public String getIsApplyEmailExpense() {
        return isApplyEmailExpense;
    }

    public void setIsApplyEmailExpense(String isApplyEmailExpense) {
        this.isApplyEmailExpense = isApplyEmailExpense;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }
}
