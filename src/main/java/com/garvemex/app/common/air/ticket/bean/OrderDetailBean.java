/*
 * Describes one flight leg of a ticket order: detail id, leg index, departure and arrival date,
 * time and airport, duration, airline, flight number, aircraft model, cabin, a list of
 * StopCityBean stops, and transfer city and time. Every value is text except the stop list, and
 * nothing is parsed or checked. InternationalRefundTicketDetailBean keeps a list of these for the
 * legs of a refunded order.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the computed value changes when members change. Serializing
 * a leg also requires every StopCityBean in stopCityList to be serializable.
 */
public class OrderDetailBean implements Serializable {

    private String	orderDetailId;	//	String	机票订单明细主键Id
    /**
     * Text, so sorting legs by it as strings puts "10" before "2". Parse it to a number first when
     * the order of legs matters.
     */
    private String	indexNo;	//	String	航程索引
    private String	startTime;	//	String	起飞时间
    /**
     * Date and time are split for each end, so a leg that lands the next day has an arrDate later
     * than its startDate. Compare date and time together, not the times alone.
     */
    private String	startDate;	//	String	日期
    private String	startAirPort;	//	String	起飞机场
    private String	arrTime;	//	String	到达时间
    private String	arrDate;	//	String	日期
    private String	arrAirPort;	//	String	到达机场
    /**
     * Stored as given and not computed from the start and arrival fields.
     */
    private String	duration;	//	String	飞行时间
    private String	airWaysName;	//	String	乘坐航司
    private String	flightNo;	//	String	航班号
    private String	flightModel;	//	String	机型
    private String	cabinName;	//	String	舱位
    /**
     * Null until set, which is different from an empty list. Callers iterating the stops need to
     * handle both cases.
     */
    private ArrayList<StopCityBean> stopCityList;//	Array[StopCityBean]	经停信息
    /**
     * Kept apart from stopCityList, and nothing links a transfer city to the listed stops.
     */
    private String	transferCity;	//	String	中转城市
    private String	transferTime;	//	String	中转时间

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getIndexNo() {
        return indexNo;
    }

    public void setIndexNo(String indexNo) {
        this.indexNo = indexNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartAirPort() {
        return startAirPort;
    }

    public void setStartAirPort(String startAirPort) {
        this.startAirPort = startAirPort;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public String getArrAirPort() {
        return arrAirPort;
    }

    public void setArrAirPort(String arrAirPort) {
        this.arrAirPort = arrAirPort;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAirWaysName() {
        return airWaysName;
    }

    public void setAirWaysName(String airWaysName) {
        this.airWaysName = airWaysName;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightModel() {
        return flightModel;
    }

    public void setFlightModel(String flightModel) {
        this.flightModel = flightModel;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }

    /**
     * Returns the stored list itself, so adding a stop through it changes this leg.
     */
    public ArrayList<StopCityBean> getStopCityList() {
        return stopCityList;
    }

    public void setStopCityList(ArrayList<StopCityBean> stopCityList) {
        this.stopCityList = stopCityList;
    }

    public String getTransferCity() {
        return transferCity;
    }

    public void setTransferCity(String transferCity) {
        this.transferCity = transferCity;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }
}
