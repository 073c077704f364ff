/*
 * Holds one product row as ten String fields named in snake_case, with matching accessors such as
 * getPro_id, and no other logic.
 */
package com.garvemex.app.bean;

public class ProList {
	/**
	 * The snake_case names mean any name-based mapping must use keys like pro_id and
	 * salearea_pro_spe_id exactly. price, sort and purchased_num are text, so sorting or summing
	 * them needs parsing by the caller, and string order differs from numeric order: "10" sorts
	 * before "9".
	 */
	private String shop_id, pro_id, salearea_pro_id, price, pro_image, sort,
			purchased_num, salearea_pro_spe_id, pro_name,pro_spe_price_id;

	public String getPro_spe_price_id() {
		return pro_spe_price_id;
	}

	public void setPro_spe_price_id(String pro_spe_price_id) {
		this.pro_spe_price_id = pro_spe_price_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getSalearea_pro_id() {
		return salearea_pro_id;
	}

	public void setSalearea_pro_id(String salearea_pro_id) {
		this.salearea_pro_id = salearea_pro_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPro_image() {
		return pro_image;
	}

	public void setPro_image(String pro_image) {
		this.pro_image = pro_image;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getPurchased_num() {
		return purchased_num;
	}

	public void setPurchased_num(String purchased_num) {
		this.purchased_num = purchased_num;
	}

	public String getSalearea_pro_spe_id() {
		return salearea_pro_spe_id;
	}

	public void setSalearea_pro_spe_id(String salearea_pro_spe_id) {
		this.salearea_pro_spe_id = salearea_pro_spe_id;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

}
