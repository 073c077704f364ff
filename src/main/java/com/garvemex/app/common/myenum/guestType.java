/*
 * Maps the two passenger type codes to their labels; getCodeValue returns null for any other code,
 * including null.
 */
package com.garvemex.app.common.myenum;

/**
 * Desc    乘机乘客类型
 */
public enum guestType {
 GUESTTYPE_1("成人","222001"),
 GUESTTYPE_2("儿童","222003");
    private String codeValue;
    private String code;
    guestType(String codeValue, String code) {
        this.codeValue = codeValue;
        this.code = code;
    }

    public static String getCodeValue(String code) {
        for (guestType c : guestType.values()) {
            if (c.code.equals(code)) {
                return c.codeValue;
            }
        }
        return null;
    }
}
