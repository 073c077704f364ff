/*
 * Holds a queryDate, a memberLevel, chain and locked chain counts, an allCount and a chainList of
 * RecommendAwardPassBean entries, with plain accessors only. Its element type is the same one
 * RecommendeAwardOreListBean uses for its ore list.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.util.ArrayList;

public class RecommendeAwardPassListBean {
    private String queryDate;
    private String memberLevel;
    private String chainCount;
    private String lockChainCount;
    /**
     * Not derived from chainCount and lockChainCount; it holds whatever string was last set.
     */
    private String allCount;
    /**
     * Null until setChainList runs, and the getter returns the stored list, not a copy, so adding
     * to it changes this bean.
     */
    private ArrayList<RecommendAwardPassBean> chainList;

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getChainCount() {
        return chainCount;
    }

    public void setChainCount(String chainCount) {
        this.chainCount = chainCount;
    }

    public String getLockChainCount() {
        return lockChainCount;
    }

    public void setLockChainCount(String lockChainCount) {
        this.lockChainCount = lockChainCount;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public ArrayList<RecommendAwardPassBean> getChainList() {
        return chainList;
    }

    public void setChainList(ArrayList<RecommendAwardPassBean> chainList) {
        this.chainList = chainList;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }
}
