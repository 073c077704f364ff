/*
 * Holds one question as three strings (title, text and unique id), each read and written only
 * through plain getters and setters, with no checks or defaults.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;

public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	private String quesTitle; // 问题标题
	private String quesInfo; // 问题信息
	private String quesUnique; // 问题唯一id
	public String getQuesTitle() {
		return quesTitle;
	}
	public void setQuesTitle(String quesTitle) {
		this.quesTitle = quesTitle;
	}
	public String getQuesInfo() {
		return quesInfo;
	}
	public void setQuesInfo(String quesInfo) {
		this.quesInfo = quesInfo;
	}
	public String getQuesUnique() {
		return quesUnique;
	}
	public void setQuesUnique(String quesUnique) {
		this.quesUnique = quesUnique;
	}

}
