/*
 * Describes one league by name, phone and total count strings, plus a leagueInfo list of
 * LeaderInfoBean rows. leagueTotalCount is stored as set and is not computed from that list.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.util.ArrayList;

public class OneLeagueListBean {
    private String leagueName;
    private String leaguePhone;
    private String leagueTotalCount;
    /**
     * Null until set, and the setter keeps the caller's list object itself.
     */
    private ArrayList<LeaderInfoBean> leagueInfo;

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeaguePhone() {
        return leaguePhone;
    }

    public void setLeaguePhone(String leaguePhone) {
        this.leaguePhone = leaguePhone;
    }

    public String getLeagueTotalCount() {
        return leagueTotalCount;
    }

    public void setLeagueTotalCount(String leagueTotalCount) {
        this.leagueTotalCount = leagueTotalCount;
    }

    public ArrayList<LeaderInfoBean> getLeagueInfo() {
        return leagueInfo;
    }

    public void setLeagueInfo(ArrayList<LeaderInfoBean> leagueInfo) {
        this.leagueInfo = leagueInfo;
    }
}
