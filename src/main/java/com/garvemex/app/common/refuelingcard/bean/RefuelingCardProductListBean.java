/*
 * Holds a card product's companyType, cardType, cardMoney, discountScale, descInfo and id, plus a
 * list of IdListBean entries. All scalar fields are strings, null until set, so callers parse the
 * amounts themselves.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * RefuelingCardProductListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class RefuelingCardProductListBean implements Serializable {

    private String companyType;
    private String cardType;
    private String cardMoney;
    /**
     * discountScale and cardMoney are text; any discounted price must be computed by the caller
     * after parsing both.
     */
    private String discountScale;
    private String descInfo;
    private String id;
    /**
     * Each IdListBean carries its own companyType; the list is stored as passed and stays null
     * until set.
     */
    private List<IdListBean> idList;

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardMoney() {
        return cardMoney;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public String getDiscountScale() {
        return discountScale;
    }

    public void setDiscountScale(String discountScale) {
        this.discountScale = discountScale;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<IdListBean> getIdList() {
        return idList;
    }

    public void setIdList(List<IdListBean> idList) {
        this.idList = idList;
    }
}
