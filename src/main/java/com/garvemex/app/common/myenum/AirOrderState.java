/*
 * Pairs each air ticket order state constant with a display label (codeValue) and a lookup code,
 * and turns a code back into its label.
 */
package com.garvemex.app.common.myenum;

/**
 * Desc    飞机票订单状态
 */
public enum AirOrderState {

    TICKETSTATE_1("待付款","F01001"),
    TICKETSTATE_2("已取消","F01002"),
    TICKETSTATE_3("等待出票","F01003"),
    TICKETSTATE_4("购票成功","F01004"),
    TICKETSTATE_5("购票失败","F01005"),
    TICKETSTATE_6("部分退票","F01006"),
    TICKETSTATE_7("全部退票","F01007"),
    TICKETSTATE_8("改签审核","F01008"),
    TICKETSTATE_9("改签成功","F01009"),
    TICKETSTATE_10("改签失败","F01010"),
    TICKETSTATE_11("退订审核","F01011"),
    TICKETSTATE_12("改签待付","F01012")
  ;
    private String codeValue;
    private String code;
    AirOrderState(String codeValue, String code) {
        this.codeValue = codeValue;
        this.code = code;
    }

    /**
     * Scans the constants in declaration order and returns the label of the first whose code
     * equals the argument; an unknown or null code gives null.
     */
    public static String getCodeValue(String code) {
        for (AirOrderState c : AirOrderState.values()) {
            if (c.code.equals(code)) {
                return c.codeValue;
            }
        }
        return null;
    }
}
