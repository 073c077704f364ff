/*
 * Lists the cabin options of an international flight. Each InternationalCabinDataBeanDetail holds
 * a cabin name, fareId, price, expense and seats as text. The outer bean only wraps the list;
 * choosing a cabin and any arithmetic on price or expense are not done here.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国际航班舱位集合
 */
public class InternationalCabinDataBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<InternationalCabinDataBeanDetail> cabinList;

    public ArrayList<InternationalCabinDataBeanDetail> getCabinList() {
        return cabinList;
    }

    public void setCabinList(ArrayList<InternationalCabinDataBeanDetail> cabinList) {
        this.cabinList = cabinList;
    }

    /**
     * 舱位
     */
    public static class InternationalCabinDataBeanDetail implements Serializable {
        /**
         * The nested class is static and has its own serialVersionUID, so a single cabin entry can
         * be serialized without an outer instance.
         */
        private static final long serialVersionUID = 1L;
        private String cabinName;
        private String expense;
        private String fareId;
        private String price;
        /**
         * seats is text, not a count; a caller that wants a number must parse it and handle values
         * that are not digits.
         */
        private String seats;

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

        public String getFareId() {
            return fareId;
        }

        public void setFareId(String fareId) {
            this.fareId = fareId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSeats() {
            return seats;
        }

        public void setSeats(String seats) {
            this.seats = seats;
        }
    }
}
