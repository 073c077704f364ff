/*
 * Holds a queryDate, a memberLevel, three ore count strings and an oreList of
 * RecommendAwardPassBean entries. It mirrors RecommendeAwardPassListBean, with ore fields in place
 * of chain fields, and uses the same element type.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.util.ArrayList;

public class RecommendeAwardOreListBean {
    private String queryDate;
    private String memberLevel;
    private String oreCount;
    private String lockOreCount;
    /**
     * Stored as set, not computed. With oreCount "5" and lockOreCount "3" it stays null until
     * setAllCount runs, rather than becoming "8".
     */
    private String allCount;
    private ArrayList<RecommendAwardPassBean> oreList;

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getOreCount() {
        return oreCount;
    }

    public void setOreCount(String oreCount) {
        this.oreCount = oreCount;
    }

    public String getLockOreCount() {
        return lockOreCount;
    }

    public void setLockOreCount(String lockOreCount) {
        this.lockOreCount = lockOreCount;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public ArrayList<RecommendAwardPassBean> getOreList() {
        return oreList;
    }

    public void setOreList(ArrayList<RecommendAwardPassBean> oreList) {
        this.oreList = oreList;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }
}
