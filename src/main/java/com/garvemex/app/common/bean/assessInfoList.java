/*
 * Holds one review (its date, text and score), all Strings with plain accessors.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class assessInfoList implements Serializable{
	private static final long serialVersionUID = 1L;
	private String assessDate;
	private String assessInfo;
    /**
     * Score is text; parse it before averaging or comparing, and handle null.
     */
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAssessDate() {
		return assessDate;
	}
	public void setAssessDate(String assessDate) {
		this.assessDate = assessDate;
	}
	public String getAssessInfo() {
		return assessInfo;
	}
	public void setAssessInfo(String assessInfo) {
		this.assessInfo = assessInfo;
	}
	

}
