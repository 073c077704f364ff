/*
 * A filter option made of a text, a code and a code type. Gson can build it through the
 * no-argument constructor, and code can build one directly through the three-argument constructor.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;

/**
 * An option of the city-life nearby, price and count filters: its shown text and its code.
 */
public class NearbyBusinessBean implements Serializable {

    private String codeValue;
    private String code;
    private String codeType;

    public NearbyBusinessBean() {
    }

    /**
     * The arguments go in field order: codeValue, code, codeType. Swapping the first two would
     * store the code where codeValue belongs.
     */
    public NearbyBusinessBean(String codeValue, String code, String codeType) {
        this.codeValue = codeValue;
        this.code = code;
        this.codeType = codeType;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
}
