/*
 * Two-way mapping between order state codes 001001 to 001007 and their display labels, each
 * direction found by a linear scan.
 */
package com.garvemex.app.common;

public enum  OrderStateEnum {

    WAITPAY("等待付款","001001"),
    CANCELPAY("取消购票","001002"),
    SUCCESSPAY("购票成功","001003"),
    FAILPAY("购票失败","001004"),
    SUCCESSREFUND("退票成功","001005"),
    CHANGETICKET("改签成功","001006"),
    WAITOUTTICKET("等待出票","001007");

    private String codeValue;
    private String code;
    OrderStateEnum(String codeValue,String code){
        this.codeValue = codeValue;
        this.code = code;
    }
    /**
     * An unknown or null code returns null.
     */
    public static String getCodeValue(String code){
        for(OrderStateEnum ce : OrderStateEnum.values()){
            if(ce.code.equals(code)){
                return  ce.codeValue;
            }
        }
        return null;
    }

    /**
     * Reverse lookup by exact label match. An unmatched label returns "0", which is not one of the
     * codes, rather than null.
     */
    public static String getCode(String codeValue){
        for(OrderStateEnum ce : OrderStateEnum.values()){
            if(ce.codeValue.equals(codeValue)){
                return  ce.code;
            }
        }
        return "0";
    }
}
