/*
 * Holds GjNumberBean entries under the field name hoteNationalityMap. Despite that name the type
 * is an ArrayList, not a Map, so entries are reached by index or iteration, not by key.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class HotNationListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<GjNumberBean> hoteNationalityMap;

	public ArrayList<GjNumberBean> getHoteNationalityMap() {
		return hoteNationalityMap;
	}

	public void setHoteNationalityMap(ArrayList<GjNumberBean> hoteNationalityMap) {
		this.hoteNationalityMap = hoteNationalityMap;
	}
}
