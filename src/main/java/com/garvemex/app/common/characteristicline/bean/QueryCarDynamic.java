/*
 * Serializable data holder for one car query result: driver name, phone and last position, car
 * number, brand and colour, a company name, a cod and msg pair, one nested BackLineMap with a
 * start and an end depot, and a list of DepotListBean entries. Each method only reads or writes
 * one field, so nothing is validated, converted or defaulted, and every unset field reads as null.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryCarDynamic implements Serializable {
    /**
     * As a non-static inner class, each BackLineMap keeps a hidden reference to the
     * QueryCarDynamic that made it, so it must be created as outer.new BackLineMap(), and Java
     * serialization of a BackLineMap writes that enclosing object too.
     */
    public class BackLineMap implements Serializable {
        /**
         * Each depot end keeps its id, latitude, longitude and name as separate strings;
         * coordinates must be parsed before numeric use, e.g. Double.parseDouble("30.5") gives
         * 30.5, and parsing a null one throws.
         */
        private String endDepotId;
        private String endDepotLat;
        private String endDepotLong;
        private String endDepotName;
        private String intervalTime;
        private String price;
        private String startDepotId;
        private String startDepotLat;
        private String startDepotLong;
        private String startDepotName;
        /**
         * Declared last but given the first accessor pair; field order has no effect on the
         * accessors.
         */
        private String backLineId;
        public String getBackLineId() {
            return backLineId;
        }

        public void setBackLineId(String backLineId) {
            this.backLineId = backLineId;
        }

        public String getStartDepotId() {
            return startDepotId;
        }

        public void setStartDepotId(String startDepotId) {
            this.startDepotId = startDepotId;
        }

        public String getStartDepotLong() {
            return startDepotLong;
        }

        public void setStartDepotLong(String startDepotLong) {
            this.startDepotLong = startDepotLong;
        }

        public String getStartDepotLat() {
            return startDepotLat;
        }

        public void setStartDepotLat(String startDepotLat) {
            this.startDepotLat = startDepotLat;
        }

        public String getStartDepotName() {
            return startDepotName;
        }

        public void setStartDepotName(String startDepotName) {
            this.startDepotName = startDepotName;
        }

        public String getEndDepotId() {
            return endDepotId;
        }

        public void setEndDepotId(String endDepotId) {
            this.endDepotId = endDepotId;
        }

        public String getEndDepotLong() {
            return endDepotLong;
        }

        public void setEndDepotLong(String endDepotLong) {
            this.endDepotLong = endDepotLong;
        }

        public String getEndDepotLat() {
            return endDepotLat;
        }

        public void setEndDepotLat(String endDepotLat) {
            this.endDepotLat = endDepotLat;
        }

        public String getEndDepotName() {
            return endDepotName;
        }

        public void setEndDepotName(String endDepotName) {
            this.endDepotName = endDepotName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(String intervalTime) {
            this.intervalTime = intervalTime;
        }
    }
   /**
    * All scalar fields of the outer object are strings; turePhone, driverPhone and userName are
    * independent, so setting one never changes another.
    */
   private String turePhone;
    private String userName;
    private String driverName;
    private String driverPhone;
    /**
     * The driver position is split over two setters, so a caller must set both before passing the
     * object on, or a reader sees a new longitude with an old latitude.
     */
    private String driverLastLong;
    private String driverLastLat;
    private String carNum;
    private String carBrand;
    private String carColour;
    private String companyName;
    private String cod;
    private String msg;
    /**
     * Stays null unless setBackLineMap runs, so callers of getBackLineMap must check for null
     * before reading depot fields.
     */
    private BackLineMap backLineMap;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverLastLong() {
        return driverLastLong;
    }

    public void setDriverLastLong(String driverLastLong) {
        this.driverLastLong = driverLastLong;
    }

    public String getDriverLastLat() {
        return driverLastLat;
    }

    public void setDriverLastLat(String driverLastLat) {
        this.driverLastLat = driverLastLat;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColour() {
        return carColour;
    }

    public void setCarColour(String carColour) {
        this.carColour = carColour;
    }

    /**
     * Declared below other members; Java instance fields may appear anywhere in the class body.
     */
    private ArrayList<DepotListBean> depotList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object.
     */
    public ArrayList<DepotListBean> getDepotList() {
        return depotList;
    }

    /**
     * Keeps the passed list by reference: later changes the caller makes to it show through
     * getDepotList, and passing null clears it.
     */
    public void setDepotList(ArrayList<DepotListBean> depotList) {
        this.depotList = depotList;
    }

    public String getTurePhone() {
        return turePhone;
    }

    public void setTurePhone(String turePhone) {
        this.turePhone = turePhone;
    }

    public BackLineMap getBackLineMap() {
        return backLineMap;
    }

    public void setBackLineMap(BackLineMap backLineMap) {
        this.backLineMap = backLineMap;
    }
}
