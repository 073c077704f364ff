/*
 * Describes one passenger in a ticket endorsement flow: order guest id, guest type, name,
 * certificate number and type, ticket amount, total amount and VIP type as text, plus a boolean
 * marking the passenger for endorsement. Every member is a plain accessor pair with no logic, so
 * calls can come in any order. Unset strings read as null and the flag reads as false.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

public class AirEndorsePassengerBean implements Serializable {

    private String orderGuestId;/**航班订单乘客ID*/
    private String guestType;/**旅客类型*/
    private String guestName;/**旅客名称*/
    private String guestIdNo;/**证件号码*/
    private String guestIdType;/**旅客证件类型*/
    private String ticketAmount;/**票面价*/

    /**
     * Defaults to false; accessors isEndorse and setEndorse expose it as the property "endorse".
     */
    private boolean isEndorse;/**是否退改签*/

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public boolean isEndorse() {
        return isEndorse;
    }

    public void setEndorse(boolean endorse) {
        isEndorse = endorse;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Declared after its accessors; position has no effect.
     */
    private String vipType;/**是否是vip*/
    /**
     * Stored independently of ticketAmount; nothing here derives one from the other or keeps them
     * consistent.
     */
    private String totalAmount;

    public String getGuestIdType() {
        return guestIdType;
    }

    public void setGuestIdType(String guestIdType) {
        this.guestIdType = guestIdType;
    }

    public String getOrderGuestId() {
        return orderGuestId;
    }

    public void setOrderGuestId(String orderGuestId) {
        this.orderGuestId = orderGuestId;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestIdNo() {
        return guestIdNo;
    }

    public void setGuestIdNo(String guestIdNo) {
        this.guestIdNo = guestIdNo;
    }

    public String getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(String ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public String getGuestType() {
        return guestType;
    }

    public void setGuestType(String guestType) {
        this.guestType = guestType;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing passenger bean to be created. It
     * is a distinct type from AirDetailPassengerBean.Ins, and the two cannot be assigned to each
     * other.
     */
    public class Ins{
        private String insTypeCode;	//险种代码
        private String insTypeName;	//险种名称
        private double insPrice;		//险种价格

        public double getInsPrice() {
            return insPrice;
        }

        public void setInsPrice(double insPrice) {
            this.insPrice = insPrice;
        }

        public String getInsTypeName() {
            return insTypeName;
        }

        public void setInsTypeName(String insTypeName) {
            this.insTypeName = insTypeName;
        }

        public String getInsTypeCode() {
            return insTypeCode;
        }

        public void setInsTypeCode(String insTypeCode) {
            this.insTypeCode = insTypeCode;
        }
    }
}
