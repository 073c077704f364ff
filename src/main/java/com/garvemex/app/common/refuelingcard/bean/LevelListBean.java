/*
 * Pairs a level code with its ratio, both stored as Strings exactly as set. The accessors do no
 * parsing or checking, so the caller does any numeric reading.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;

/**
 * 等级月例段
 *
 */

public class LevelListBean implements Serializable {
    private String levelCode;//等级id
    private String levelScale;//等级比例


    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getLevelScale() {
        return levelScale;
    }

    public void setLevelScale(String levelScale) {
        this.levelScale = levelScale;
    }
}
