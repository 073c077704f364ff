/*
 * Describes one referred member: phone, name, referral count, reward and a sequence number. The
 * two counts are primitive ints, so an instance that was never given them reports 0 rather than
 * null, while the String fields stay null until set.
 */
package com.garvemex.app.common.bean;

/**
 * 推荐会员列表
 */
public class refereeList {
    /**
     * 会员手机号
     */
    private String phoneNo;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * 会员名字
     */
    private String refereeName;

    public String getRefereeName() {
        return refereeName;
    }

    public void setRefereeName(String refereeName) {
        this.refereeName = refereeName;
    }

    /**
     * 推荐人数
     */
    private int refereeNum;

    public int getRefereeNum() {
        return refereeNum;
    }

    public void setRefereeNum(int refereeNum) {
        this.refereeNum = refereeNum;
    }

    /**
     * 推荐奖励铜板
     */
    private String rewardMoney;

    /**
     * Unlike refereeNum, the reward is text rather than a number, so totalling rewards needs a
     * parse of each value.
     */
    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    /**
     * 编号
     */
    private int no;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

}
