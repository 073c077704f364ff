/*
 * Holds one row of teamDate, leaderCount and teamAchievement strings. It is used directly in
 * DepartmentPerformanceBean's leaderInfo list and also inside each OneLeagueListBean's leagueInfo
 * list.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

public class LeaderInfoBean {
    private String teamDate;
    private String leaderCount;
    private String teamAchievement;

    public String getTeamDate() {
        return teamDate;
    }

    public void setTeamDate(String teamDate) {
        this.teamDate = teamDate;
    }

    public String getLeaderCount() {
        return leaderCount;
    }

    public void setLeaderCount(String leaderCount) {
        this.leaderCount = leaderCount;
    }

    public String getTeamAchievement() {
        return teamAchievement;
    }

    public void setTeamAchievement(String teamAchievement) {
        this.teamAchievement = teamAchievement;
    }
}
