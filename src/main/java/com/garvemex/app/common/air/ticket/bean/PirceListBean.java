/*
 * Holds two price values as strings with pass-through accessors; with no serialVersionUID
 * declared, the JVM derives one from the class shape, so editing the class changes it.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

public class PirceListBean implements Serializable {
    private String guestPrice;
    private String ticketPrice;
    public String getGuestPrice() {
        return guestPrice;
    }
    public void setGuestPrice(String guestPrice) {
        this.guestPrice = guestPrice;
    }
    public String getTicketPrice() {
        return ticketPrice;
    }
    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }
}
