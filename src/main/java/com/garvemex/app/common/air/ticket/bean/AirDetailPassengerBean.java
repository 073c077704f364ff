/*
 * Describes one passenger on a ticket order: identity and certificate, cabin and level, state,
 * fares, fees, discount, bond, ticket and insurance numbers, a selection flag, and a list of
 * insurance items held in the nested Ins type. Data goes in through setters and out through
 * getters. Only toString reads several fields at once. Fields are independent, so setters can run
 * in any order. Unset strings read as null and the two booleans read as false.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class AirDetailPassengerBean implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 7303752662406680591L;
	private String psgId; // 乘机人编号
	private String psgName; // 乘机人姓名
	private String psgCertCode; // 证件编号
	private String cabinType; // 舱位代码
	private String stateCode; // 状态码
	private String stateName; // 状态名称
	private String bildFee;
	private String  oilFee;  //燃油费

	/**
	 * Prices and fees are kept as String, so a total such as price plus oilFee needs parsing by
	 * the caller; format, sign and null are not checked here.
	 */
	private String price;   //价格
	private String returnFee; //退票手续费
	private String returnAmount; //建议退款
	private String agioAmount;     //客票折扣额
	private String serverFee;    			// 服务费
	private String guestIdType;// 证件类型
	private String insPrice;   //意外险价格

	private String leveType; // 舱位等级
	private String settAmount;   //销售价格
	private String insAmount;   //保险价格
	/**
	 * Defaults to false; the accessors are isCheck and setCheck, so JavaBeans-style introspection
	 * names this property "check", not "isCheck".
	 */
	private boolean isCheck;//是否选中
	private String guestType; //类型
    /**
     * Although prefixed "is", this is a String code, not a boolean; its getter is getIsUser, so
     * the bean property keeps the name "isUser".
     */
    private String isUser;/**儿童选择联票成人类型：0.不建议，1，建议*/
    private String discount; /**折扣值*/
    private String vipType; /**VIP类型*/
    private String bondAmount; /**保证金*/
    private String bondAmountName; /**保证金类型名称*/

    /**
     * Defaults to false; the accessors isOvertime and setOvertime expose it as a property named
     * "overtime".
     */
    private boolean isOvertime;
    private String insureCntrno; // 保险编号
	private String insureComStatus; // 保险状态

	public String getInsureCntrno() {
		return insureCntrno;
	}

	public void setInsureCntrno(String insureCntrno) {
		this.insureCntrno = insureCntrno;
	}

	public String getInsureComStatus() {
		return insureComStatus;
	}

	public void setInsureComStatus(String insureComStatus) {
		this.insureComStatus = insureComStatus;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	/**
	 * Declared between methods; field position has no effect in Java.
	 */
	private String ticketNo; //票号
    public String getBondAmount() {
        return bondAmount;
    }

    public void setBondAmount(String bondAmount) {
        this.bondAmount = bondAmount;
    }

    public String getBondAmountName() {
        return bondAmountName;
    }

    public void setBondAmountName(String bondAmountName) {
        this.bondAmountName = bondAmountName;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public boolean isOvertime() {
        return isOvertime;
    }

    public void setOvertime(boolean overtime) {
        isOvertime = overtime;
    }

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    public String getSettAmount() {
		return settAmount;
	}

	public void setSettAmount(String settAmount) {
		this.settAmount = settAmount;
	}

	public String getInsAmount() {
		return insAmount;
	}

	public void setInsAmount(String insAmount) {
		this.insAmount = insAmount;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public String getGuestType() {
		return guestType;
	}

	public void setGuestType(String guestType) {
		this.guestType = guestType;
	}

	/**
	 * Null until setInsList is called; getInsList hands back this same list, so changes made
	 * through it by the caller show up here.
	 */
	private List<Ins> insList; //保险

	public String getServerFee() {
		return serverFee;
	}

	public void setServerFee(String serverFee) {
		this.serverFee = serverFee;
	}

	public String getGuestIdType() {
		return guestIdType;
	}

	public void setGuestIdType(String guestIdType) {
		this.guestIdType = guestIdType;
	}

	public String getAgioAmount() {
		return agioAmount;
	}

	public void setAgioAmount(String agioAmount) {
		this.agioAmount = agioAmount;
	}

	public String getLeveType() {
		return leveType;
	}

	public void setLeveType(String leveType) {
		this.leveType = leveType;
	}

	public String getReturnFee() {
		return returnFee;
	}

	public void setReturnFee(String returnFee) {
		this.returnFee = returnFee;
	}

	public String getReturnAmount() {
		return returnAmount;
	}

	public void setReturnAmount(String returnAmount) {
		this.returnAmount = returnAmount;
	}

	public String getPsgId() {
		return psgId;
	}

	public void setPsgId(String psgId) {
		this.psgId = psgId;
	}

	public String getPsgName() {
		return psgName;
	}

	public void setPsgName(String psgName) {
		this.psgName = psgName;
	}

	public String getPsgCertCode() {
		return psgCertCode;
	}

	public void setPsgCertCode(String psgCertCode) {
		this.psgCertCode = psgCertCode;
	}

	public String getCabinType() {
		return cabinType;
	}

	public void setCabinType(String cabinType) {
		this.cabinType = cabinType;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getBildFee() {
		return bildFee;
	}

	public void setBildFee(String bildFee) {
		this.bildFee = bildFee;
	}

	public String getOilFee() {
		return oilFee;
	}

	public void setOilFee(String oilFee) {
		this.oilFee = oilFee;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getInsPrice() {
		return insPrice;
	}

	public void setInsPrice(String insPrice) {
		this.insPrice = insPrice;
	}

	public List<Ins> getInsList() {
		return insList;
	}

	public void setInsList(List<Ins> insList) {
		this.insList = insList;
	}

	/**
	 * Builds the text by concatenation, so null fields print as the word null. Only part of the
	 * state is printed: ticketNo, isUser, discount, vipType, bondAmount, bondAmountName,
	 * isOvertime, insureCntrno and insureComStatus are left out. insList prints through the List's
	 * own toString. Ins does not override toString, so each item shows as its class name and hash
	 * code.
	 */
	@Override
	public String toString() {
		return "AirDetailPassengerBean{" +
				"psgId='" + psgId + '\'' +
				", psgName='" + psgName + '\'' +
				", psgCertCode='" + psgCertCode + '\'' +
				", cabinType='" + cabinType + '\'' +
				", stateCode='" + stateCode + '\'' +
				", stateName='" + stateName + '\'' +
				", bildFee='" + bildFee + '\'' +
				", oilFee='" + oilFee + '\'' +
				", price='" + price + '\'' +
				", returnFee='" + returnFee + '\'' +
				", returnAmount='" + returnAmount + '\'' +
				", agioAmount='" + agioAmount + '\'' +
				", serverFee='" + serverFee + '\'' +
				", guestIdType='" + guestIdType + '\'' +
				", insPrice='" + insPrice + '\'' +
				", leveType='" + leveType + '\'' +
				", settAmount='" + settAmount + '\'' +
				", insAmount='" + insAmount + '\'' +
				", isCheck=" + isCheck +
				", guestType='" + guestType + '\'' +
				", insList=" + insList +
				'}';
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing passenger (passenger.new Ins())
	 * and it keeps a reference to it. Serializing an Ins therefore also writes that enclosing
	 * passenger.
	 */
	public class Ins implements Serializable{
		private String insTypeCode;	//险种代码
		private String insTypeName;	//险种名称
		/**
		 * Unlike the outer String insPrice, this is a double, so decimal prices such as 0.1 are
		 * not stored exactly and sums can show small rounding differences.
		 */
		private double insPrice;		//险种价格

		public double getInsPrice() {
			return insPrice;
		}

		public void setInsPrice(double insPrice) {
			this.insPrice = insPrice;
		}

		public String getInsTypeName() {
			return insTypeName;
		}

		public void setInsTypeName(String insTypeName) {
			this.insTypeName = insTypeName;
		}

		public String getInsTypeCode() {
			return insTypeCode;
		}

		public void setInsTypeCode(String insTypeCode) {
			this.insTypeCode = insTypeCode;
		}
	}
}
