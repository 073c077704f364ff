package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PriceListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String childPrice;
    public String getChildPrice() {
        return childPrice;
    }
    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }
    private String childTax;
    public String getChildTax() {
        return childTax;
    }
    public void setChildTax(String childTax) {
        this.childTax = childTax;
    }
    private String childTicketPrice;
    public String getChildTicketPrice() {
        return childTicketPrice;
    }
    public void setChildTicketPrice(String childTicketPrice) {
        this.childTicketPrice = childTicketPrice;
    }
    private String price;
    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    private String tax;
    public String getTax() {
        return tax;
    }
    public void setTax(String tax) {
        this.tax = tax;
    }
    private String taxPrice;
    public String getTaxPrice() {
        return taxPrice;
    }
    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }
    private String ticketPrice;
    public String getTicketPrice() {
        return ticketPrice;
    }
    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }
}
