/*
 * Describes the refund of one international ticket: passenger, several amounts as text, departure
 * date and cities, order number, and two lists. One list holds the order's flight legs as
 * OrderDetailBean entries and the other holds EndorseAndBackLogListBean log entries. Nothing is
 * computed, so no relation between the amounts, such as refund plus charges matching the price, is
 * enforced here.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际机票退票详情
 *
 */
public class InternationalRefundTicketDetailBean implements Serializable{

    private String guestName;//乘机人
    private String refundPrice;//订单价格
    private String refundFee;//退款费用
    private String refundServiceCharge;//退票服务费
    private String forfeitCharge;//扣金额
    private String returnCopper;//退还铜币
    private String returnSilver;//退还银币
    private String startDate;//起飞日期
    private String startAirCity;//开始城市
    private String arrAirCity;//到达城市
    private String orderNo;//单号
    /**
     * Flight legs of the refunded order, each an OrderDetailBean; null until set.
     */
    private ArrayList<OrderDetailBean> orderDetailList;
    /**
     * Log entries for this refund. Its getter returns the stored list itself, so a caller that
     * adds entries changes this bean.
     */
    private ArrayList<EndorseAndBackLogListBean> returnLogList;

    public ArrayList<EndorseAndBackLogListBean> getReturnLogList() {
        return returnLogList;
    }

    public void setReturnLogList(ArrayList<EndorseAndBackLogListBean> returnLogList) {
        this.returnLogList = returnLogList;
    }

    /**
     * Each accessor below only reads or writes its field; amounts stay text, and any arithmetic
     * needs parsing by the caller.
     */
    public String getGuestName() {
        return guestName;
    }
    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }
    public String getRefundPrice() {
        return refundPrice;
    }
    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }
    public String getRefundFee() {
        return refundFee;
    }
    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }
    public String getRefundServiceCharge() {
        return refundServiceCharge;
    }
    public void setRefundServiceCharge(String refundServiceCharge) {
        this.refundServiceCharge = refundServiceCharge;
    }
    public String getForfeitCharge() {
        return forfeitCharge;
    }
    public void setForfeitCharge(String forfeitCharge) {
        this.forfeitCharge = forfeitCharge;
    }
    public String getReturnCopper() {
        return returnCopper;
    }
    public void setReturnCopper(String returnCopper) {
        this.returnCopper = returnCopper;
    }
    public String getReturnSilver() {
        return returnSilver;
    }
    public void setReturnSilver(String returnSilver) {
        this.returnSilver = returnSilver;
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
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public ArrayList<OrderDetailBean> getOrderDetailList() {
        return orderDetailList;
    }
    public void setOrderDetailList(ArrayList<OrderDetailBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
}
