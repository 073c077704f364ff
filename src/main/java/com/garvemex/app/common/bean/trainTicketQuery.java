/*
 * Holds one answer's trainList, a list of trainList entries.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class trainTicketQuery implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The field name matches its element type, and both resolve because types and variables are
	 * named apart.
	 */
	private ArrayList<trainList> trainList;

	public ArrayList<trainList> getTrainList() {
		return trainList;
	}

	public void setTrainList(ArrayList<trainList> trainList) {
		this.trainList = trainList;
	}
}
