/*
 * Serializable wrapper around one list of SpecialInfoRows products; the setter keeps the given
 * list reference and the getter returns that same reference, so changes made through either are
 * shared.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;
import java.util.List;

public class LocalFreshListBean implements Serializable {
	
	private List<SpecialInfoRows> productList;

	public void setProductList(List<SpecialInfoRows> productList) {
		this.productList = productList;
	}

	public List<SpecialInfoRows> getProductList() {
		return productList;
	}
	
	

}
