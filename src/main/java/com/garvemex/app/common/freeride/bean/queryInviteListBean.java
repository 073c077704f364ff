/*
 * Holds the invitation rows under the key inviteList together with queryDate, a String kept as
 * sent. The list is null when its key is absent.
 */
package com.garvemex.app.common.freeride.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * queryInviteListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class queryInviteListBean implements Serializable {

    private String queryDate;
    private ArrayList<inviteList> inviteList;

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public ArrayList<inviteList> getInviteList() {
        return inviteList;
    }

    public void setInviteList(ArrayList<inviteList> inviteList) {
        this.inviteList = inviteList;
    }
}
