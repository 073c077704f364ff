/*
 * Wraps a list of TrainStopOverMsgBean stations, stored and returned as given; serializing works
 * only if those elements are serializable.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainStopOverMessageList implements Serializable{
	/**
	 * 车次途经所有车站信息Bean
	 */
	private ArrayList<TrainStopOverMsgBean> stations;

	public ArrayList<TrainStopOverMsgBean> getStations() {
		return stations;
	}

	public void setStations(ArrayList<TrainStopOverMsgBean> stations) {
		this.stations = stations;
	}
	
}
