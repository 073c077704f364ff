/*
 * Serializable wrapper around a single InterrDetail; the getter returns the same instance that was
 * set.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;

public class TrainMap implements Serializable {

	private static final long serialVersionUID = 1L;
	private InterrDetail trainMap;

	public InterrDetail getTrainMap() {
		return trainMap;
	}

	public void setTrainMap(InterrDetail trainMap) {
		this.trainMap = trainMap;
	}

}
