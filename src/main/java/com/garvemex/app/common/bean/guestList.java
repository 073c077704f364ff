/*
 * Describes one guest: id, real name, sign and a check flag, all strings.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class guestList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String guestID;
	private String trueName;
	private String sign;
	/**
	 * The flag is a string, not a boolean, so callers compare its text, and null means the key was
	 * absent.
	 */
	private String isCheck;

	public String getGuestID() {
		return guestID;
	}

	public void setGuestID(String guestID) {
		this.guestID = guestID;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}
}
