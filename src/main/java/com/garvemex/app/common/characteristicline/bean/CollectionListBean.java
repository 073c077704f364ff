/*
 * Serializable holder for one collected entry: start and end depot names, a location's unique key
 * and name, an introduction text and a collection id. It also holds a boolean checkState that
 * starts false and changes only through setCheckState.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;

public class CollectionListBean implements Serializable {
	private String locationUnique;
	private String startDepotName;
	private String endDepotName;
	private String locationName;
	private String introduction;
	private String collectionId;
	/**
	 * A primitive boolean, so it reads false until set and, unlike the String fields, is never
	 * null.
	 */
	private boolean checkState;

	public boolean isCheckState() {
		return checkState;
	}

	public void setCheckState(boolean checkState) {
		this.checkState = checkState;
	}

	public String getStartDepotName() {
		return startDepotName;
	}

	public void setStartDepotName(String startDepotName) {
		this.startDepotName = startDepotName;
	}

	public String getEndDepotName() {
		return endDepotName;
	}

	public void setEndDepotName(String endDepotName) {
		this.endDepotName = endDepotName;
	}

	public String getLocationUnique() {
		return locationUnique;
	}

	public void setLocationUnique(String locationUnique) {
		this.locationUnique = locationUnique;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

}
