/*
 * Holds code URLs, a recommend code, a name and two type values as Strings with plain accessors,
 * all null until set.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any field change
 * makes older serialized data unreadable.
 */
public class UserResultBean implements Serializable {
    private String qrCodeUrl;
    /**
     * The numeric kinds are text, so checks compare with "1" or "2" as strings, and null matches
     * neither.
     */
    private String codeType;//1 为导游 2为领队
    private String recommendCode;
    private String name;

    private String miniCodeUrl;//小程序二维码路径
    private String applyType;//申请类型 1为普通会员订单，2为团扫MINI订单，3为H5订单

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMiniCodeUrl() {
        return miniCodeUrl;
    }

    public void setMiniCodeUrl(String miniCodeUrl) {
        this.miniCodeUrl = miniCodeUrl;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getRecommendCode() {
        return recommendCode;
    }
}
