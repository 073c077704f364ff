/*
 * Defines two string key constants for a search model's order and passenger ids.
 */
package com.garvemex.app.untils;

/**
 * @description: 机票详情
 */

public class AirDetailUtil {
    public static final String SEARCH_MODEL_ORDERID = "searchModel.orderId";
    public static final String SEARCH_MODEL_PSG_ID = "searchModel.psgId";
}
