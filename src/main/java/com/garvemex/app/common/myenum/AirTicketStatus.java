/*
 * Pairs each air ticket status constant with a display label (codeValue) and a lookup code, used
 * to turn a code into its label.
 */
package com.garvemex.app.common.myenum;

/**
 * Desc    自有飞机票状态
 */
public enum AirTicketStatus{

        ORDERSTATUS_1("待付款","F02001"),
        ORDERSTATUS_2("已取消","F02002"),
        ORDERSTATUS_3("待出票","F02003"),
        ORDERSTATUS_4("已出票","F02004"),
        ORDERSTATUS_5("出票失败","F02005"),
        ORDERSTATUS_6("退票申请","F02006"),
        ORDERSTATUS_7("已退票","F02007"),
        ORDERSTATUS_8("退票失败","F02008"),
        ORDERSTATUS_9("改签中","F02009"),
        ORDERSTATUS_10("已改签","F02010"),
        ORDERSTATUS_11("改签失败","F02011")
              ;
        private String codeValue;
        private String code;
    AirTicketStatus(String codeValue, String code) {
            this.codeValue = codeValue;
            this.code = code;
        }

        /**
         * Linear scan over the eleven constants in declaration order; the first code equal to the
         * argument gives its label, and no match, including a null argument, gives null.
         */
        public static String getCodeValue(String code) {
            for (AirTicketStatus c : AirTicketStatus.values()) {
                if (c.code.equals(code)) {
                    return c.codeValue;
                }
            }
            return null;
        }
}
