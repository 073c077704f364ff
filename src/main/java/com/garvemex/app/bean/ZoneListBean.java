/*
 * Pairs a list of ProList entries with a Page object; both references are stored and returned as
 * given, and are null until set.
 */
package com.garvemex.app.bean;

import java.io.Serializable;
import java.util.List;

public class ZoneListBean implements Serializable {
	private List<ProList> proList;
	private Page page;

	public void setProList(List<ProList> proList) {
		this.proList = proList;
	}
	public List<ProList> getProList() {
		return this.proList;
	}
	public void setPage(Page page) {
		this.page = page;
	}
	public Page getPage() {
		return this.page;
	}

}
