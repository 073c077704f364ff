/*
 * Describes one insurance option for flight search: a name, a rate, a type code and a display
 * type. insurPrice is the only numeric field, a double, while the type code stays a string. The
 * fields are public and also have plain getters and setters.
 */
package com.garvemex.app.common.air.ticket.bean;

/**
 * 此Bean为机票搜索 保险 业务构建保险类别
 *
 */
public class InsertBean {
	/** 保险名字 */
	public String insurName;
	/** 保险费率*/
	public double insurPrice;
	/** 保险类型  1 航空意外险  2航空+航空后延险 3 一生平安 4 一生平安+航空后延险*/
	public String insurType;
	/** 保险显示类型 若航空意外险，航空意外险+航空后延，类型显示为航空意外；若一生平安，平安推荐，类型显示为平安意外*/
	public String typeName;

	public String getInsurName() {
		return insurName;
	}
	public void setInsurName(String insurName) {
		this.insurName = insurName;
	}
	public double getInsurPrice() {
		return insurPrice;
	}
	public void setInsurPrice(double insurPrice) {
		this.insurPrice = insurPrice;
	}
	public String getInsurType() {
		return insurType;
	}
	public void setInsurType(String insurType) {
		this.insurType = insurType;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
