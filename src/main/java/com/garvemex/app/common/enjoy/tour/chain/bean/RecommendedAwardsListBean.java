/*
 * Bundles the recommended award rows (tjjltzlist) with two scalars sent beside them,
 * lockChainCount and endDate, all read from one response.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * RecommendedAwardsListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class RecommendedAwardsListBean implements Serializable {

    private List<RecommendedAwardsBean> tjjltzlist;
    /**
     * Kept as a String like the other counts here, so parse it before comparing.
     */
    private String lockChainCount;
    /**
     * endDate is stored unparsed, in whatever format the response uses.
     */
    private String endDate;

    public List<RecommendedAwardsBean> getTjjltzlist() {
        return tjjltzlist;
    }

    public void setTjjltzlist(List<RecommendedAwardsBean> tjjltzlist) {
        this.tjjltzlist = tjjltzlist;
    }

    public String getLockChainCount() {
        return lockChainCount;
    }

    public void setLockChainCount(String lockChainCount) {
        this.lockChainCount = lockChainCount;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
