/*
 * Carries the LockAndUnlockBean rows from the response key tzlist. The list is null, not empty,
 * when that key is absent.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * LockAndUnlockListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class LockAndUnlockListBean implements Serializable {

    private List<LockAndUnlockBean> tzlist;

    public List<LockAndUnlockBean> getTzlist() {
        return tzlist;
    }

    public void setTzlist(List<LockAndUnlockBean> tzlist) {
        this.tzlist = tzlist;
    }
}
