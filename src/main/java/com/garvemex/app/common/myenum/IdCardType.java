/*
 * Maps the identity document codes 1 to 4 to their display labels; getCodeValue returns null for
 * any other code or for null.
 */
package com.garvemex.app.common.myenum;

public enum IdCardType {

    IDCARDTYPE_1("身份证","1"),
    IDCARDTYPE_2("护照","2"),
    IDCARDTYPE_3("台胞证","3"),
    IDCARDTYPE_4("港澳通行证","4");
    private String codeValue;
    private String code;
    private IdCardType(String codeValue, String code) {
        this.codeValue = codeValue;
        this.code = code;
    }

    public static String getCodeValue(String code) {
        for (IdCardType c : IdCardType.values()) {
            if (c.code.equals(code)) {
                return c.codeValue;
            }
        }
        return null;
    }
}
