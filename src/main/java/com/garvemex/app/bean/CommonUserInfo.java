/*
 * With only getters and no constructor, the values come in through reflection-based parsing or
 * deserialisation. Every value, sex and the two types included, is kept as text, and Serializable
 * lets the picked list pass back through an Intent.
 */
package com.garvemex.app.bean;

import java.io.Serializable;

/**
 * A passenger picked for a train order (name, ID number, passenger type, ID type, sex, phone and
 * e-mail), handed back
 * in the "mInfos" list of the passenger picker.
 */
public class CommonUserInfo implements Serializable {

	private String passengerName;
	private String pid;
	private String guestType;
	private String idType;
	private String sex;
	private String phone;
	private String email;

	public String getPassengerName() {
		return passengerName;
	}

	public String getPid() {
		return pid;
	}

	public String getGuestType() {
		return guestType;
	}

	public String getIdType() {
		return idType;
	}

	public String getSex() {
		return sex;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}
}
