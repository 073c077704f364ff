/*
 * Groups an AdvList list and a ProList list side by side; each is returned as the same reference
 * it was set with, and is null until set.
 */
package com.garvemex.app.common.bean;

import java.util.List;

public class ResultList {
	private List<AdvList> advList;
	private List<ProList> proList;
	
	public void setAdvList(List<AdvList> advList) {
		this.advList = advList;
	}
	public List<AdvList> getAdvList() {
		return advList;
	}
	public void setProList(List<ProList> proList) {
		this.proList = proList;
	}
	public List<ProList> getProList() {
		return proList;
	}

}
