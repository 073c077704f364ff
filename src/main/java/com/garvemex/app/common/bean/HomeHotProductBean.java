/*
 * Pairs one Page object with a List of ProductList entries. Both are stored by reference and set
 * independently, and no check ties the list to the page.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class HomeHotProductBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Page page;
	private List<ProductList> productList;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public List<ProductList> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductList> productList) {
		this.productList = productList;
	}
}
