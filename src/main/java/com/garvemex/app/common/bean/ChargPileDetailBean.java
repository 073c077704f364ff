/*
 * Serializable record of one charging-pile site. It holds the site's name, fast and slow numbers,
 * charge, parking and other costs with a cost type, and its phone, coordinates, area code, address
 * and supplier. It also holds opening and closing times for workdays and holidays. All seventeen
 * fields are Strings with plain accessors, so numbers, times and coordinates arrive unparsed and
 * unchecked, and unset fields stay null.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class ChargPileDetailBean implements Serializable {
    /**
     * A fixed version tag, so adding fields does not change it and earlier serialized instances
     * stay readable.
     */
    private static final long serialVersionUID = 1L;
    private String cpName;
    /**
     * Counts are strings, so as text '10' sorts before '9'. Parse them before comparing or adding,
     * and expect null when a count is absent.
     */
    private String cpFastNum;
    private String cpSlowNum;
    /**
     * Charge, parking and other costs are separate strings, with cpChargeCostType held alongside
     * them. Nothing here combines them or checks their format.
     */
    private String cpChargeCost;
    private String cpStopCost;
    private String cpPhone;
    private String cpOtherCost;
    private String cpChargeCostType;
    /**
     * Latitude and longitude live in separate text fields and must be parsed together. A null in
     * either leaves the site without a usable position.
     */
    private String cpLatitude;
    private String cpAreacode;
    private String cpLongitude;
    private String cpAddress;
    /**
     * Holiday and workday hours are independent open/close string pairs, and no ordering between
     * open and close is enforced.
     */
    private String cpHolidayOpen;
    private String cpHolidayClose;
    private String cpSupplier;
    private String cpWorkOpen;
    private String cpWorkClose;

    public String getCpWorkOpen() {
        return cpWorkOpen;
    }

    public void setCpWorkOpen(String cpWorkOpen) {
        this.cpWorkOpen = cpWorkOpen;
    }

    public String getCpWorkClose() {
        return cpWorkClose;
    }

    public void setCpWorkClose(String cpWorkClose) {
        this.cpWorkClose = cpWorkClose;
    }

    public String getCpSupplier() {
        return cpSupplier;
    }

    public void setCpSupplier(String cpSupplier) {
        this.cpSupplier = cpSupplier;
    }

    public String getCpHolidayOpen() {
        return cpHolidayOpen;
    }

    public void setCpHolidayOpen(String cpHolidayOpen) {
        this.cpHolidayOpen = cpHolidayOpen;
    }

    public String getCpHolidayClose() {
        return cpHolidayClose;
    }

    public void setCpHolidayClose(String cpHolidayClose) {
        this.cpHolidayClose = cpHolidayClose;
    }

    public String getCpAddress() {
        return cpAddress;
    }

    public void setCpAddress(String cpAddress) {
        this.cpAddress = cpAddress;
    }

    public String getCpLongitude() {
        return cpLongitude;
    }

    public void setCpLongitude(String cpLongitude) {
        this.cpLongitude = cpLongitude;
    }

    public String getCpAreacode() {
        return cpAreacode;
    }

    public void setCpAreacode(String cpAreacode) {
        this.cpAreacode = cpAreacode;
    }

    public String getCpPhone() {
        return cpPhone;
    }

    public void setCpPhone(String cpPhone) {
        this.cpPhone = cpPhone;
    }

    public String getCpLatitude() {
        return cpLatitude;
    }

    public void setCpLatitude(String cpLatitude) {
        this.cpLatitude = cpLatitude;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpFastNum() {
        return cpFastNum;
    }

    public void setCpFastNum(String cpFastNum) {
        this.cpFastNum = cpFastNum;
    }

    public String getCpSlowNum() {
        return cpSlowNum;
    }

    public void setCpSlowNum(String cpSlowNum) {
        this.cpSlowNum = cpSlowNum;
    }

    public String getCpChargeCost() {
        return cpChargeCost;
    }

    public void setCpChargeCost(String cpChargeCost) {
        this.cpChargeCost = cpChargeCost;
    }

    public String getCpStopCost() {
        return cpStopCost;
    }

    public void setCpStopCost(String cpStopCost) {
        this.cpStopCost = cpStopCost;
    }

    public String getCpOtherCost() {
        return cpOtherCost;
    }

    public void setCpOtherCost(String cpOtherCost) {
        this.cpOtherCost = cpOtherCost;
    }

    public String getCpChargeCostType() {
        return cpChargeCostType;
    }

    public void setCpChargeCostType(String cpChargeCostType) {
        this.cpChargeCostType = cpChargeCostType;
    }

}
