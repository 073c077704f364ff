/*
 * Describes one insurance option offered for selection: its name, description, price, code, an
 * explanation address and whether it is chosen. Every value passes through its accessors
 * unchanged, and only the selection flag is a boolean.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class insurInfo implements Serializable {

	private static final long serialVersionUID = 1L;
   /**
    * 说明地址
    */
	private String insureUrl;
	
	public String getInsureUrl() {
		return insureUrl;
	}

	public void setInsureUrl(String insureUrl) {
		this.insureUrl = insureUrl;
	}

	/**
     * 保险种类名称
     */
    private String insurTypeName;
    /**
     * 保险种类说明
     */
    private String insurTypeDesc;
    /** 
     * 保险种类价格
     */
    private String insurTypePrice;
    /**
     * 保险种类代号
     */
    private String insurTypeUnique;

    /**
     * 是否选择
     */
    private boolean isChceked;
	
    public void setInsurTypeName(String insurTypeName){
    	this.insurTypeName=insurTypeName;
    }
    
	public String getInsurTypeName(){
    	return insurTypeName;
    }

	public void setInsurTypeDesc(String insurTypeDesc){
    	this.insurTypeDesc=insurTypeDesc;
    }
	
    public String getInsurTypeDesc(){
    	return insurTypeDesc;
    }
    
	/**
	 * The price is kept as text and never parsed here, so any total must convert it first.
	 */
	public void setInsurTypePrice(String insurTypePrice){
    	this.insurTypePrice=insurTypePrice;
    }
    
    public String getInsurTypePrice(){
    	return insurTypePrice;
    }

	public void setInsurTypeUnique(String insurTypeUnique){
    	this.insurTypeUnique=insurTypeUnique;
    }
    
    public String getInsurTypeUnique(){
    	return insurTypeUnique;
    }

	/**
	 * isChceked starts false, so a new option is unselected until setChceked(true) is called;
	 * introspection exposes it as the property chceked.
	 */
	public boolean isChceked() {
		return isChceked;
	}

	public void setChceked(boolean isChceked) {
		this.isChceked = isChceked;
	}

}
