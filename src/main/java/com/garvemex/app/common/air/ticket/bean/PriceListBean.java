/*
 * Holds an international fare as seven text amounts: adult values (price, tax, taxPrice,
 * ticketPrice) beside child values (childPrice, childTax, childTicketPrice). No amount is computed
 * from another here. Any total a user sees is whatever the producer put in the field.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

/**
 * 国际机票价格（成人、儿童，含税）
 */
public class PriceListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The child side has no counterpart to taxPrice; only the adult side has that field.
     */
    private String childPrice;
    private String childTax;
    private String childTicketPrice;
    /**
     * Amounts are text, so nothing here rounds or reformats them: "12.50" stays "12.50".
     */
    private String price;
    private String tax;
    private String taxPrice;
    private String ticketPrice;

    public String getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }

    public String getChildTax() {
        return childTax;
    }

    public void setChildTax(String childTax) {
        this.childTax = childTax;
    }

    public String getChildTicketPrice() {
        return childTicketPrice;
    }

    public void setChildTicketPrice(String childTicketPrice) {
        this.childTicketPrice = childTicketPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }
}
