package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

/**
 * MineraBean as the backend sends it (read with Gson) and its callers read it.
 */
public class MineraBean implements Serializable {


}
