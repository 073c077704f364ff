/*
 * Holds the figures for one summary screen: five values stored under the keys H00005 to H00009,
 * plus the withdrawable amount. All are strings with no conversion. The class is Serializable and
 * has plain accessors only.
 */
package com.garvemex.app.common.daren.bean;

import java.io.Serializable;

/**
 * 描述：地推界面金额信息
 */
public class ValidCashTimesInfoBean implements Serializable {
    /** 注册人数 */
    private String H00005;
    /** 助人体力值领取说明 */
    private String H00006;
    /** 总收益 */
    private String H00007;
    /** 产品获得佣金 */
    private String H00008;
    /** 会员推荐作者 */
    private String H00009;
    /** 可提现额 */
    private String canCashAmount;

    public String getCanCashAmount() {
        return canCashAmount;
    }

    public void setCanCashAmount(String canCashAmount) {
        this.canCashAmount = canCashAmount;
    }

    public String getH00005() {
        return H00005;
    }

    /**
     * The parameter is h00005 in lower case while the field is H00005. The plain assignment
     * therefore reaches the field without needing this, and the same holds for the other H
     * setters.
     */
    public void setH00005(String h00005) {
        H00005 = h00005;
    }

    public String getH00006() {
        return H00006;
    }

    public void setH00006(String h00006) {
        H00006 = h00006;
    }

    public String getH00007() {
        return H00007;
    }

    public void setH00007(String h00007) {
        H00007 = h00007;
    }

    public String getH00008() {
        return H00008;
    }

    public void setH00008(String h00008) {
        H00008 = h00008;
    }

    public String getH00009() {
        return H00009;
    }

    public void setH00009(String h00009) {
        H00009 = h00009;
    }
}
