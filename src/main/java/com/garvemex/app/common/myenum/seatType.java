/*
 * Pairs each seat type shown in query lists with a display label and a seat code and converts in
 * both directions; it covers every seat in grabSeatType plus four more sleeper kinds.
 */
package com.garvemex.app.common.myenum;

/**
 * Desc    查询列表座位类型
 */
public enum  seatType {

        seatType_1("硬座","hardseat"),
        seatType_2("软座","softseat"),
        seatType_3("一等座","firstseat"),
        seatType_4("二等座","secondseat"),
        seatType_5("硬卧上铺","hardsleeperup"),
        seatType_6("硬卧中铺","hardsleepermid"),
        seatType_7("硬卧下铺","hardsleeperdown"),
        seatType_8("软卧上铺","softsleeperup"),
        seatType_9("软卧下铺","softsleeperdown"),
        seatType_10("软卧下铺","softsleeperdown"),
        seatType_11("无座","noseat"),
        seatType_12("商务座","businessseat"),
        seatType_13("特等座","specialseat"),
        seatType_14("高级软卧","advancedsoftsleeper"),
        seatType_15("其他","otherseat"),
        seatType_16("动卧上铺","dsleeperup"),
        seatType_17("动卧下铺","dsleeperdown"),
        seatType_18("高级软卧","advancedsoftsleeper"),
        seatType_19("高级动卧上铺","adsleeperup"),
        seatType_20("高级动卧下铺","adsleeperdown")
    ;
    private String codeValue;
    private String code;
    seatType(String codeValue, String code) {
        this.codeValue = codeValue;
        this.code = code;
    }

    /**
     * Both lookups scan in declaration order and return the first match; where two constants share
     * the same label and code, either one yields the same string.
     */
    public static String getCodeValue(String code) {
        for (seatType c : seatType.values()) {
            if (c.code.equals(code)) {
                return c.codeValue;
            }
        }
        return null;
    }

    /**
     * Reverse lookup from label to code, returning null for an unknown or null label.
     */
    public static String getCode(String codeValue) {
        for (seatType c : seatType.values()) {
            if (c.codeValue.equals(codeValue)) {
                return c.code;
            }
        }
        return null;
    }
}
