package com.garvemex.app.bean;

import java.io.Serializable;

/**
 * A passenger picked for a train order (name, ID number, passenger type and ID type), handed back
 * in the "mInfos" list of the passenger picker.
 */
public class CommonUserInfo implements Serializable {

	private String passengerName;
	private String pid;
	private String guestType;
	private String idType;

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
}
