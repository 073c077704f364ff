/*
 * A plain Serializable holder, so it can travel as an Intent extra. AliPayActivity reads every
 * getter and skips null values when it builds the order string, so an unset field is simply left
 * out of the payment. All values, the amount included, are kept as text exactly as received or
 * typed.
 */
package com.garvemex.app.alipay;

import java.io.Serializable;

/**
 * An Alipay order as the backend sends it ("alipay" in its answers) or a pay screen fills it in,
 * handed to AliPayActivity.
 */
public class ZFB implements Serializable {

    private String totalFee;
    private String notifyUrl;
    private String tradeNo;
    private String body;
    private String subject;

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
