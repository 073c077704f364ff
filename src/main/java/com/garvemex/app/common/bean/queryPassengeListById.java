/*
 * Holds one passenger record looked up by id: a name, an id number and the orderGuestUniquer key,
 * all strings with direct accessors. It does not implement Serializable, so Java serialization
 * cannot pass it as it stands.
 */
package com.garvemex.app.common.bean;

/**
 * 查询旅客
 */
public class queryPassengeListById {

    private String passengerName;//旅客姓名

    public String getOrderGuestUniquer() {
        return orderGuestUniquer;
    }

    public void setOrderGuestUniquer(String orderGuestUniquer) {
        this.orderGuestUniquer = orderGuestUniquer;
    }

    private String orderGuestUniquer;//旅客id
    private String pid;//旅客身份证

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

}
