/*
 * Holds six Strings with plain accessors and no logic. Every value stays text as received and may
 * be null.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

/**
 * ToupList as the backend sends it (read with Gson) and its callers read it.
 */
public class ToupList implements Serializable {

    /**
     * price, originalPrice and discount are separate text fields. Nothing here derives one from
     * the others, so a stored discount need not match the two prices.
     */
    private String price;
    /**
     * toupUnique is kept as received, and nothing here checks it for uniqueness.
     */
    private String toupUnique;
    private String discount;
    private String cardpackName;
    private String originalPrice;
    /**
     * effectiveDay is text, so callers parse it before using it as a number.
     */
    private String effectiveDay;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getToupUnique() {
        return toupUnique;
    }

    public void setToupUnique(String toupUnique) {
        this.toupUnique = toupUnique;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCardpackName() {
        return cardpackName;
    }

    public void setCardpackName(String cardpackName) {
        this.cardpackName = cardpackName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getEffectiveDay() {
        return effectiveDay;
    }

    public void setEffectiveDay(String effectiveDay) {
        this.effectiveDay = effectiveDay;
    }
}
