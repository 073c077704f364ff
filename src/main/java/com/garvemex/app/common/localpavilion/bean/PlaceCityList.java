package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

/**
 * PlaceCityList as the backend sends it (read with Gson) and its callers read it.
 */
public class PlaceCityList implements Serializable {


}
