package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

/**
 * GuestOrder as the backend sends it (read with Gson) and its callers read it.
 */
public class GuestOrder implements Serializable {


}
