/*
 * Holds a level type and its amount as strings; BuyGiftBagActivity shows levelAmount as the order
 * total and passes it on to TourChainPayUtils unchanged.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * A tour-chain level (gift bag) with its price.
 */
public class LevelBean implements Serializable {

    private String levelType;
    private String levelAmount;

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getLevelAmount() {
        return levelAmount;
    }

    public void setLevelAmount(String levelAmount) {
        this.levelAmount = levelAmount;
    }
}
