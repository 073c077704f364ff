/*
 * Holds shared string constants so that code writing a value and code reading it back use the same
 * key text. They cover limits and counts, the current location and city, start and end city codes,
 * and passenger fields.
 */
package com.garvemex.app.common;

public class Constant {

    public static final String TDXMAXTIME = "tdxMaxTime";
    public static final String HMCOUNT = "hmCount";
    /**
     * Only the string value matters to anything stored under it. Renaming the constant is
     * harmless, but changing its text means values saved under the old text are no longer found.
     */
    public static final String LOCATION_SCUESS_FAIL = "locationscuessfail";
    public static final String LOCATION_LATITUDE = "locationLatitude";
    public static final String LOCATION_LONGITUDE = "locationLongitude";
    public static final String DETAIL_ADDRESS = "detailaddress";
    public static final String DETAIL_DISTRICT = "district";
    /**
     * The CURRENT_* keys form one group for the present city, area and POI details.
     * DETAIL_DISTRICT's text, "district", does not follow the pattern of its constant name.
     */
    public static final String CURRENT_CITY_CODE = "currentcitycode";
    public static final String CURRENT_CITY_NAME = "currentcityname";
    public static final String CURRENT_AOI_NAME = "currentaoiname";
    public static final String CURRENT_POI_NAME = "currentpoiname";
    public static final String CURRENT_ARED_CODE = "currentaredcode";
    public static final String YGAMAXTIME = "ygaMaxTime";
    public static final String SAMEWAYCOUNT = "sameWayCount";
    /**
     * These two keys use underscores and mixed case, unlike most keys here, so they must be copied
     * exactly as written.
     */
    public static final String START_CITY_CODE = "start_cityCode";
    public static final String END_CITY_CODE = "end_cityCode";
    public static final String PASSENGER_LATITUDE = "passengerLatitude";
    public static final String PASSENGER_LONGITUDE = "passengerLongitude";
    public static final String TICKET_ANIM = "ticket_anim";
    public static final String PASSAGER_SID = "passagersid";
    public static final String PASSAGER_MESSAGE = "passagermessage";
}
