/*
 * Serializable product row with the same field names as SpecialInfoRows except the is_specialty
 * flag, giving eight string fields. The two classes share no supertype, so moving data between
 * them means copying field by field. Every accessor stores or returns its value unchanged.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

public class SpecialProductRows implements Serializable{
	
	private String image;
	/**
	 * The price fields are Strings, so an empty or non-numeric value passes through unchecked
	 * until a caller converts it.
	 */
	private String discounts_price;
	private String discount_card_price;
	private String purchasedNum;
	/**
	 * Kept apart from id; the two are set and read independently.
	 */
	private String pro_spe_price_id;
	private String id;
	private String proName;
	private String silver_price;
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getDiscounts_price() {
		return discounts_price;
	}
	public void setDiscounts_price(String discounts_price) {
		this.discounts_price = discounts_price;
	}
	public String getDiscount_card_price() {
		return discount_card_price;
	}
	public void setDiscount_card_price(String discount_card_price) {
		this.discount_card_price = discount_card_price;
	}
	public String getPurchasedNum() {
		return purchasedNum;
	}
	public void setPurchasedNum(String purchasedNum) {
		this.purchasedNum = purchasedNum;
	}
	public String getPro_spe_price_id() {
		return pro_spe_price_id;
	}
	public void setPro_spe_price_id(String pro_spe_price_id) {
		this.pro_spe_price_id = pro_spe_price_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	public String getSilver_price() {
		return silver_price;
	}
	public void setSilver_price(String silver_price) {
		this.silver_price = silver_price;
	}
	
	
	

}
