/*
 * Pairs each car colour constant with a display label and a code, and converts a code to its
 * label.
 */
package com.garvemex.app.common.myenum;

/**
 * Desc    车辆颜色
 */
public enum CarColor{

    CarColor_1("绿色","H16001"),
    CarColor_2("红色","H16002"),
    CarColor_3("黄色","H16003"),
    CarColor_4("蓝色","H16004"),
    CarColor_5("黑色","H16005"),
    CarColor_6("银色","H16006"),
    CarColor_7("白色","H16007"),
    CarColor_8("金色","H16008"),
    CarColor_9("棕色","H16009"),
    CarColor_10("紫色","H16010"),
    CarColor_11("粉色","H16011")
    ;
    private String codeValue;
    private String code;
    CarColor(String codeValue, String code) {
        this.codeValue = codeValue;
        this.code = code;
    }

    public static String getCodeValue(String code) {
        for (CarColor c : CarColor.values()) {
            if (c.code.equals(code)) {
                return c.codeValue;
            }
        }
        // Unlike the other lookups here, an unmatched code is returned unchanged, so callers get
        // the raw code instead of null; a null argument still returns null.
        return code;
    }

}
