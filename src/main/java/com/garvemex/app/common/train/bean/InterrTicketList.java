/*
 * Serializable container pairing a start and end name with a list of InterrTicket entries. The
 * list is held and returned by reference, so edits through the getter change this object.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InterrTicketList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String trainStrName;
	private String trainEndName;
	/**
	 * Null until setInterrList is called.
	 */
	private ArrayList<InterrTicket> interrList;
	public String getTrainStrName() {
		return trainStrName;
	}
	public void setTrainStrName(String trainStrName) {
		this.trainStrName = trainStrName;
	}
	public String getTrainEndName() {
		return trainEndName;
	}
	public void setTrainEndName(String trainEndName) {
		this.trainEndName = trainEndName;
	}
	public ArrayList<InterrTicket> getInterrList() {
		return interrList;
	}
	public void setInterrList(ArrayList<InterrTicket> interrList) {
		this.interrList = interrList;
	}
	
}
