/*
 * Collects seventeen string values for one view, including team and ore money, chain counts with
 * One and Two variants, locked amounts, an end date and an order number. The class has no logic,
 * so every value arrives exactly as it was set and none is derived from another.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

public class MarketManagementBean {
    /**
     * Stored as a string, not a boolean, so callers compare its text and must handle null when it
     * was never set.
     */
    private String isTeamLeader;
    private String leaderMoney;
    private String memberLevel;
    /**
     * Not derived from teamOneMoney and teamTwoMoney. If "30", "10" and "20" are set, getTeamMoney
     * returns "30" only because that value was set, and setting the parts later does not update
     * it.
     */
    private String teamMoney;
    private String teamPeople;
    private String teamOneMoney;
    private String teamTwoMoney;
    private String oreMoney;
    private String oreOneMoney;
    private String oreTwoMoney;
    private String chainCount;
    private String chainOneCount;
    private String chainTwoCount;
    /**
     * The locked values are separate fields with no link to oreMoney or chainCount, so changing
     * one leaves the others as they were.
     */
    private String lockOreMoney;
    private String lockChainCount;
    /**
     * An unparsed string that is never compared with any clock here.
     */
    private String endDate;
    private String orderNum;

    public String getIsTeamLeader() {
        return isTeamLeader;
    }

    public void setIsTeamLeader(String isTeamLeader) {
        this.isTeamLeader = isTeamLeader;
    }

    public String getLeaderMoney() {
        return leaderMoney;
    }

    public void setLeaderMoney(String leaderMoney) {
        this.leaderMoney = leaderMoney;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getTeamMoney() {
        return teamMoney;
    }

    public void setTeamMoney(String teamMoney) {
        this.teamMoney = teamMoney;
    }

    public String getTeamPeople() {
        return teamPeople;
    }

    public void setTeamPeople(String teamPeople) {
        this.teamPeople = teamPeople;
    }

    public String getTeamOneMoney() {
        return teamOneMoney;
    }

    public void setTeamOneMoney(String teamOneMoney) {
        this.teamOneMoney = teamOneMoney;
    }

    public String getTeamTwoMoney() {
        return teamTwoMoney;
    }

    public void setTeamTwoMoney(String teamTwoMoney) {
        this.teamTwoMoney = teamTwoMoney;
    }

    public String getOreMoney() {
        return oreMoney;
    }

    public void setOreMoney(String oreMoney) {
        this.oreMoney = oreMoney;
    }

    public String getOreOneMoney() {
        return oreOneMoney;
    }

    public void setOreOneMoney(String oreOneMoney) {
        this.oreOneMoney = oreOneMoney;
    }

    public String getOreTwoMoney() {
        return oreTwoMoney;
    }

    public void setOreTwoMoney(String oreTwoMoney) {
        this.oreTwoMoney = oreTwoMoney;
    }

    public String getLockOreMoney() {
        return lockOreMoney;
    }

    public void setLockOreMoney(String lockOreMoney) {
        this.lockOreMoney = lockOreMoney;
    }

    public String getChainCount() {
        return chainCount;
    }

    public void setChainCount(String chainCount) {
        this.chainCount = chainCount;
    }

    public String getChainOneCount() {
        return chainOneCount;
    }

    public void setChainOneCount(String chainOneCount) {
        this.chainOneCount = chainOneCount;
    }

    public String getChainTwoCount() {
        return chainTwoCount;
    }

    public void setChainTwoCount(String chainTwoCount) {
        this.chainTwoCount = chainTwoCount;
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
