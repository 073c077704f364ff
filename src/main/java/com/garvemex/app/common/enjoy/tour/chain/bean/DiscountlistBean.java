/*
 * Wraps an oreNum string and a list of discount offers whose element type is the inner class
 * declared here. Each offer carries an id, a member type, a time window, money fields and stock
 * counters, all as plain strings. Nothing compares the times, checks stock against sold or totals
 * any field, so callers get back exactly what they set.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscountlistBean implements Serializable {

    private String oreNum;
    /**
     * Inside this class the name DiscountBean resolves to the inner class below, not to the
     * top-level DiscountBean of the same package, so a list of the top-level type cannot be
     * assigned here.
     */
    private ArrayList<DiscountBean> discountList;

    public String getOreNum() {
        return oreNum;
    }

    public void setOreNum(String oreNum) {
        this.oreNum = oreNum;
    }

    public ArrayList<DiscountBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(ArrayList<DiscountBean> discountList) {
        this.discountList = discountList;
    }

    /**
     * A non-static inner class, so every instance holds a hidden reference to its enclosing
     * DiscountlistBean and must be created from one, as in outer.new DiscountBean(). Serializing
     * an offer also serializes that enclosing object, which succeeds only because the outer class
     * is Serializable as well.
     */
    public class DiscountBean implements Serializable {

        private String discountId;
        private String memberType;
        /**
         * The times are unparsed strings, so a window such as "10:00" to "22:00" comes back
         * exactly as set and is never checked for order.
         */
        private String startTime;
        private String endTime;
        private String saleMoney;
        private String accountMoney;
        private String descInfo;
        private String todayNum;
        private String stock;
        private String sold;
        private String addUpSold;
        private String copperNum;

        public String getCopperNum() {
            return copperNum;
        }

        public void setCopperNum(String copperNum) {
            this.copperNum = copperNum;
        }

        /**
         * Declared after the copperNum accessors but an ordinary field like the rest, and null
         * until setPayNum runs.
         */
        private String payNum;

        public String getDiscountId() {
            return discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getSaleMoney() {
            return saleMoney;
        }

        public void setSaleMoney(String saleMoney) {
            this.saleMoney = saleMoney;
        }

        public String getAccountMoney() {
            return accountMoney;
        }

        public void setAccountMoney(String accountMoney) {
            this.accountMoney = accountMoney;
        }


        public String getTodayNum() {
            return todayNum;
        }

        public void setTodayNum(String todayNum) {
            this.todayNum = todayNum;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSold() {
            return sold;
        }

        public void setSold(String sold) {
            this.sold = sold;
        }

        public String getAddUpSold() {
            return addUpSold;
        }

        public void setAddUpSold(String addUpSold) {
            this.addUpSold = addUpSold;
        }

        public String getPayNum() {
            return payNum;
        }

        public void setPayNum(String payNum) {
            this.payNum = payNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDescInfo() {
            return descInfo;
        }

        public void setDescInfo(String descInfo) {
            this.descInfo = descInfo;
        }
    }
}
