/*
 * Pairs each product type constant with a display label and a code, and resolves a code to its
 * label.
 */
package com.garvemex.app.common.myenum;

public enum productType{

    PRODUCTTYPE_1("定制巴士","052001"),
    PRODUCTTYPE_2("酒店","052002"),
    PRODUCTTYPE_3("景点","052003"),
    PRODUCTTYPE_4("客多啦司机","052004"),
    PRODUCTTYPE_5("包车券","052005"),
    PRODUCTTYPE_6("小件快运","052006"),
    PRODUCTTYPE_7("通用券","052007"),
    PRODUCTTYPE_8("火车票","052008"),
    PRODUCTTYPE_9("车站票","052009"),
    PRODUCTTYPE_10("深港直通","052010"),
    PRODUCTTYPE_111("出租车","052011"),
    PRODUCTTYPE_12("出租车乘客","052012"),
    PRODUCTTYPE_13("出租车司机","052013"),
    PRODUCTTYPE_14("巴士拼车","052014"),
    PRODUCTTYPE_15("飞机票","052015"),
    PRODUCTTYPE_16("上下班车","052016"),
    PRODUCTTYPE_17("首页客服","052017"),
    PRODUCTTYPE_18("顺风车","052018"),
    PRODUCTTYPE_19("顺风车乘客","052019"),
    PRODUCTTYPE_20("顺风车司机","052020"),

  /**
   * The comma left after the last constant is legal Java before the semicolon that ends the
   * constant list.
   */
  ;
    private String codeValue;
    private String code;
    productType(String codeValue, String code) {
        this.codeValue = codeValue;
        this.code = code;
    }

    /**
     * Linear scan over the twenty constants; the first exact code match gives its label, otherwise
     * null is returned.
     */
    public static String getCodeValue(String code) {
        for (productType c : productType.values()) {
            if (c.code.equals(code)) {
                return c.codeValue;
            }
        }
        return null;
    }
}
