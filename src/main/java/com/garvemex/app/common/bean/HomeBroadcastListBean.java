/*
 * Serializable wrapper for a list of HomeBroadcastBean items, stored in buletinList, whose
 * spelling the accessors repeat.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBroadcastListBean implements Serializable {
	private ArrayList<HomeBroadcastBean> buletinList;

	public ArrayList<HomeBroadcastBean> getBuletinList() {
		return buletinList;
	}

	public void setBuletinList(ArrayList<HomeBroadcastBean> buletinList) {
		this.buletinList = buletinList;
	}
}
