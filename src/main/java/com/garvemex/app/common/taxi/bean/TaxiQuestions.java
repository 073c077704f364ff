/*
 * Pairs a trip's departure time, statrAdd and endAdd with its list of Question entries. All values
 * pass through plain getters and setters, and the list is stored and returned by reference. It
 * stays null until setQuesList is called.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaxiQuestions implements Serializable {
	private static final long serialVersionUID = 1L;
	private String departTime;
	private String statrAdd;
	private String endAdd;
	private ArrayList<Question> quesList;

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getStatrAdd() {
		return statrAdd;
	}

	public void setStatrAdd(String statrAdd) {
		this.statrAdd = statrAdd;
	}

	public String getEndAdd() {
		return endAdd;
	}

	public void setEndAdd(String endAdd) {
		this.endAdd = endAdd;
	}

	public ArrayList<Question> getQuesList() {
		return quesList;
	}

	public void setQuesList(ArrayList<Question> quesList) {
		this.quesList = quesList;
	}

}
