/*
 * Holds the result of a carpool departure: a response code and message, the bus run code, and the
 * deposit and settlement amounts. All five are unvalidated text with plain getters and setters.
 */
package com.garvemex.app.common.carpooling.bean;

import java.io.Serializable;

public class StartCarSharing implements Serializable {
    /*合乘发车*/
    private String code;/*合乘发车code*/
    private String msg;/*合乘发车msg*/
    private String execBusCode;/*合乘发车execBusCode*/
    private String depositPrice;/*合乘发车depositPrice*/
    private String reckonPrice;/*合乘发车reckonPrice*/


    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getExecBusCode() {
        return execBusCode;
    }
    public void setExecBusCode(String execBusCode) {
        this.execBusCode = execBusCode;
    }
    public String getDepositPrice() {
        return depositPrice;
    }
    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }
    public String getReckonPrice() {
        return reckonPrice;
    }
    public void setReckonPrice(String reckonPrice) {
        this.reckonPrice = reckonPrice;
    }
    /**
     * Static accessor that returns the constant serialVersionUID, 1, without touching any
     * instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    @Override
    public String toString() {
        // Includes all five fields in the text; any field left unset prints as "null".
        return "StartCarSharing [code=" + code + ", msg=" + msg + ", execBusCode=" + execBusCode + ", depositPrice="
                + depositPrice + ", reckonPrice=" + reckonPrice + "]";
    }
    /**
     * Fixed so that recompiling the class does not change its serialization version.
     */
    private static final long serialVersionUID = 1L;
}
