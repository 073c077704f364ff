/*
 * Serializable wrapper for a list of HomeBuyListBean items under groupBuyLogList. The list is set
 * and returned by reference, without copying.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBuyLogListBean implements Serializable {
	private ArrayList<HomeBuyListBean> groupBuyLogList;

	public ArrayList<HomeBuyListBean> getGroupBuyLogList() {
		return groupBuyLogList;
	}

	public void setGroupBuyLogList(ArrayList<HomeBuyListBean> groupBuyLogList) {
		this.groupBuyLogList = groupBuyLogList;
	}


}
