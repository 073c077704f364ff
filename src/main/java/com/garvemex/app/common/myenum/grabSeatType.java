/*
 * Pairs each train seat type constant with a display label and a seat code, with lookups in both
 * directions.
 */
package com.garvemex.app.common.myenum;

public enum grabSeatType {

    seatType_1("硬座","hardseat"),
    seatType_2("软座","softseat"),
    seatType_3("一等座","firstseat"),
    seatType_4("二等座","secondseat"),
    seatType_5("硬卧上铺","hardsleeperup"),
    seatType_6("硬卧中铺","hardsleepermid"),
    seatType_7("硬卧下铺","hardsleeperdown"),
    seatType_8("软卧上铺","softsleeperup"),
    seatType_9("软卧下铺","softsleeperdown"),
    seatType_10("无座","noseat"),
    seatType_11("商务座","businessseat"),
    seatType_12("特等座","specialseat"),
    seatType_13("高级软卧","advancedsoftsleeper"),
    seatType_14("其他","otherseat")
    ;
    private String codeValue;
    private String code;
    grabSeatType(String codeValue, String code) {
        this.codeValue = codeValue;
        this.code = code;
    }

  /**
   * Returns the label of the first constant whose code equals the argument, or null when none
   * matches.
   */
  public static String getCodeValue(String code) {
        for (grabSeatType c : grabSeatType.values()) {
            if (c.code.equals(code)) {
                return c.codeValue;
            }
        }
        return null;
    }

    /**
     * Reverse lookup from label to code; labels and codes are each distinct here, so the two
     * methods are inverses for every listed pair.
     */
    public static String getCode(String codeValue) {
        for (grabSeatType c : grabSeatType.values()) {
            if (c.codeValue.equals(codeValue)) {
                return c.code;
            }
        }
        return null;
    }
}
