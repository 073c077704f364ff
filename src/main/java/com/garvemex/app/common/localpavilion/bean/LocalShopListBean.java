/*
 * Pairs a list of LocalList shop entries with a Page object through plain accessors; unlike the
 * other beans in this package it does not implement Serializable, and both fields stay null until
 * set.
 */
package com.garvemex.app.common.localpavilion.bean;

import com.garvemex.app.common.bean.Page;

import java.util.List;

public class LocalShopListBean {
	
	private List<LocalList> shopList;
	private Page page;
	public List<LocalList> getShopList() {
		return shopList;
	}
	public void setShopList(List<LocalList> shopList) {
		this.shopList = shopList;
	}
	public void setPage(Page page) {
		this.page = page;
	}
	public Page getPage() {
		return page;
	}
	

}
