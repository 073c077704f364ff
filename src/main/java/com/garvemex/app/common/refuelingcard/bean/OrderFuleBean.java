/*
 * One entry of OrderFuleListBean's orderFuleList: a cardNo with its companyType and cardMoney, all
 * strings null until set.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;

/**
 * OrderFuleBean as the backend sends it (read with Gson) and its callers read it.
 */
public class OrderFuleBean implements Serializable {

    private String companyType;
    private String cardNo;
    /**
     * cardMoney is text, so parse it before summing or comparing; as strings, "100" sorts before
     * "20".
     */
    private String cardMoney;

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardMoney() {
        return cardMoney;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }
}
