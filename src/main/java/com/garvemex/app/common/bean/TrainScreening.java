/*
 * Pairs a filter label with whether that option is chosen; the only constructor sets both, and the
 * setters can change them later.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * 筛选的条件的选择
 */
public class TrainScreening implements Serializable{
	private static final long serialVersionUID = 1L;
	private String condition;// 筛选条件
	/**
	 * Boxed, so it may be null; unboxing a null in an if test throws NullPointerException.
	 */
	private Boolean yn_condition;// 是否点击该选项

	public TrainScreening(String condition, Boolean yn_condition) {
		this.condition = condition;
		this.yn_condition = yn_condition;
	}
	
	public String getCondition() {
		return condition;
	}
	
	public void setCondition(String condition) {
		this.condition = condition;
	}
	
	public Boolean getYn_condition() {
		return yn_condition;
	}
	
	public void setYn_condition(Boolean yn_condition) {
		this.yn_condition = yn_condition;
	}
}
