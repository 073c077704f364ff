/*
 * Serializable row for one product, held as nine string fields: a specialty flag, an image, three
 * price values, a purchase count, a special-price id, an id and a name. Every value, including
 * prices and counts, is kept as text, so a caller must parse it before doing arithmetic. Each
 * getter and setter pair passes the value through unchanged, with no validation.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

public class SpecialInfoRows implements Serializable{
	
	/**
	 * A flag kept as a String; nothing here limits its values, so the meaning of each value is
	 * left to the code that reads it.
	 */
	private String is_specialty;
	private String image;
	private String discounts_price;
	private String discount_card_price;
	/**
	 * Purchase count stored as text; a non-numeric or empty value is accepted here and only fails
	 * once a caller parses it.
	 */
	private String purchasedNum;
	/**
	 * The special-price id and the plain id below are separate fields; setting one leaves the
	 * other unchanged.
	 */
	private String pro_spe_price_id;
	private String id;
	private String proName;
	private String silver_price;
	
	public String getIs_specialty() {
		return is_specialty;
	}
	public void setIs_specialty(String is_specialty) {
		this.is_specialty = is_specialty;
	}
	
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
