/*
 * Groups code, msg and the ldrtdzrs value with two lists: LeaderInfoBean rows held directly, and
 * OneLeagueListBean groups that each hold their own LeaderInfoBean list. The same row type
 * therefore appears at two levels of nesting.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.util.ArrayList;

public class DepartmentPerformanceBean {
    private String code;
    private String msg;
    private String ldrtdzrs;

    public String getLdrtdzrs() {
        return ldrtdzrs;
    }

    public void setLdrtdzrs(String ldrtdzrs) {
        this.ldrtdzrs = ldrtdzrs;
    }

    /**
     * Both lists start null, and each setter stores the caller's list object itself rather than a
     * copy.
     */
    private ArrayList<LeaderInfoBean> leaderInfo;
    private ArrayList<OneLeagueListBean> oneLeagueInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<LeaderInfoBean> getLeaderInfo() {
        return leaderInfo;
    }

    public void setLeaderInfo(ArrayList<LeaderInfoBean> leaderInfo) {
        this.leaderInfo = leaderInfo;
    }

    public ArrayList<OneLeagueListBean> getOneLeagueInfo() {
        return oneLeagueInfo;
    }

    public void setOneLeagueInfo(ArrayList<OneLeagueListBean> oneLeagueInfo) {
        this.oneLeagueInfo = oneLeagueInfo;
    }
}
