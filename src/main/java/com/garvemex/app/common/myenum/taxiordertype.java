/*
 * Pairs each taxi order type constant with a display label and a code, with lookups from code to
 * label and from label to code.
 */
package com.garvemex.app.common.myenum;

/**
 * Desc    打车订单类型
 */
public enum taxiordertype {

    taxiordertype_1("待抢单","233001"),
    taxiordertype_2("已抢单","233002"),
    taxiordertype_3("待上车","233003"),
    taxiordertype_4("行驶中","233004"),
    taxiordertype_5("待支付","233005"),
    taxiordertype_6("已完成","233006"),
    taxiordertype_7("已取消","233007"),
    taxiordertype_8("已被抢单","233008"),
    taxiordertype_9("待支付爽约金","233009")
                ;
    private String codeValue;
    private String code;
    taxiordertype(String codeValue, String code) {
        this.codeValue = codeValue;
        this.code = code;
    }

    public static String getCodeValue(String code) {
        for (taxiordertype c : taxiordertype.values()) {
            if (c.code.equals(code)) {
                return c.codeValue;
            }
        }
        return null;
    }

    /**
     * Labels are all distinct, so each label maps back to exactly one code; an unmatched or null
     * label returns null.
     */
    public static String getCode(String codeValue) {
        for (taxiordertype c : taxiordertype.values()) {
            if (c.codeValue.equals(codeValue)) {
                return c.code;
            }
        }
        return null;
    }
}
