/*
 * Pairs each travel order status constant with a display label and a code, and resolves a code to
 * its label.
 */
package com.garvemex.app.common.myenum;

/**
 * 旅游订单状态
 */
public enum orderStatus{
    ORDERSTATUS_1("等待付款","001001"),
    ORDERSTATUS_2("取消购票","001002"),
    ORDERSTATUS_3("购票成功","001003"),
    ORDERSTATUS_4("购票失败","001004"),
    ORDERSTATUS_5("退票成功","001005"),
    ORDERSTATUS_6("改签成功","001006"),
    ORDERSTATUS_7("等待出票","001007"),
    ORDERSTATUS_8("部分退票","001008"),
    ORDERSTATUS_9("部分改签","001009"),
    ORDERSTATUS_10("全部改签","001010"),
    ORDERSTATUS_11("未占座","001011"),
    ORDERSTATUS_12("占座失败","001012"),
    ORDERSTATUS_13("改签中","001013");
    private String codeValue;
    private String code;
   orderStatus(String codeValue, String code) {
        this.codeValue = codeValue;
        this.code = code;
    }

    /**
     * Compares the stored code with equals, so matching is exact and case-sensitive; an unknown or
     * null code returns null.
     */
    public static String getCodeValue(String code) {
        for (orderStatus c : orderStatus.values()) {
            if (c.code.equals(code)) {
                return c.codeValue;
            }
        }
        return null;
    }

}
