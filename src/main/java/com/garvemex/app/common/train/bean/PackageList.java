/*
 * Serializable wrapper for one list of TrainPackage entries. The list is stored and returned by
 * reference and is null until set.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageList implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<TrainPackage> packageList;

	public ArrayList<TrainPackage> getPackageList() {
		return packageList;
	}

	public void setPackageList(ArrayList<TrainPackage> packageList) {
		this.packageList = packageList;
	}

}
