/*
 * Holds one row of a ticket order list as plain text fields, with a getter and setter for each and
 * no logic between them. Every value is kept as a String, including counts, prices, times and
 * status codes, so any parsing or range check happens where the values are read. It implements
 * Serializable with a fixed version id, so an instance can be passed whole wherever Java
 * serialization is used.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * 车票订单列表的内容
 */
public class orderList implements Serializable {
    /**
     * The fixed id stops Java serialization from deriving one from the class shape, so a stream
     * written before a field was added still reads back, with the new field left null.
     */
    private static final long serialVersionUID = 1L;

    private String proType;//计价方式
    private String upBusTime;//上车时间
    private String newOrderStatus;//新的订单状态
    private String trueName;//购票人姓名
    private String cheakStatus;//是否能点评
    /**
     * This code and the two flags below are held as strings such as "0" and "1", so they must be
     * compared with equals rather than ==; any other value, including null, matches none of the
     * noted cases.
     */
    private String orderType;//订单类型： 0.车站购票    1.APP购票
    private String ebcType;//车票类型：0.电子票  1.实体票
    private String isUpdownBus;//是否可以上下车：0.不可以  1.可以
    private String company;//公司名称
    private String scopeType;//是否有星级评分：0无  1有(点赞)
    private String scoreState;//是否可以打星：0不能打星评价  1可以打星评价(点赞)
    /**
     * Held as text with no check that it is numeric or within a score range, so a reader that
     * parses it must handle null and non-numeric values.
     */
    private String score;//订单评分(点赞)
    private String seat;//座号
    private String execBusCodeNums;//检票状态
    private String orderId;//订单Id
    private String orderNo;//订单编号
    /**
     * Stored as a string with no link to ticketCount; nothing here keeps the two in step, so each
     * holds only what was last set.
     */
    private String orderKind;//几个表示几个人乘车

    private String carNumber;//车票号
    private String ticketCount;//张数
    private String departTime;//乘车时间
    private String orderTime;//订单时间
    /**
     * Price is text, so arithmetic needs a parse such as new BigDecimal(price), which throws on
     * null or non-numeric input.
     */
    private String price;//价格
    private String driver;//司机
    private String driverPhone;//司机电话
    /**
     * orderStatus and newOrderStatus exist side by side, and the class does not derive one from
     * the other.
     */
    private String orderStatus;//订单状态

    private String startDepot;//起点站
    private String endDepot;//终点站



    /**
     * Each accessor pair reads or writes its field directly, with no copying, validation or null
     * handling, so calling a setter with null simply clears that value.
     */
    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getUpBusTime() {
        return upBusTime;
    }

    public void setUpBusTime(String upBusTime) {
        this.upBusTime = upBusTime;
    }

    public String getNewOrderStatus() {
        return newOrderStatus;
    }

    public void setNewOrderStatus(String newOrderStatus) {
        this.newOrderStatus = newOrderStatus;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getCheakStatus() {
        return cheakStatus;
    }

    public void setCheakStatus(String cheakStatus) {
        this.cheakStatus = cheakStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getEbcType() {
        return ebcType;
    }

    public void setEbcType(String ebcType) {
        this.ebcType = ebcType;
    }

    public String getIsUpdownBus() {
        return isUpdownBus;
    }

    public void setIsUpdownBus(String isUpdownBus) {
        this.isUpdownBus = isUpdownBus;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getScoreState() {
        return scoreState;
    }

    public void setScoreState(String scoreState) {
        this.scoreState = scoreState;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExecBusCodeNums() {
        return execBusCodeNums;
    }

    public void setExecBusCodeNums(String execBusCodeNums) {
        this.execBusCodeNums = execBusCodeNums;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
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

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStartDepot() {
        return startDepot;
    }

    public void setStartDepot(String startDepot) {
        this.startDepot = startDepot;
    }

    public String getEndDepot() {
        return endDepot;
    }

    public void setEndDepot(String endDepot) {
        this.endDepot = endDepot;
    }
    /**
     * This pair sits after endDepot but works like every other accessor; its place in the file
     * does not affect Java serialization, which matches fields by name.
     */
    public String getOrderKind() {
        return orderKind;
    }

    public void setOrderKind(String orderKind) {
        this.orderKind = orderKind;
    }
}
