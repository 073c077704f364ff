/*
 * Holds advertisement entries grouped as a list of lists, set and read whole through plain
 * accessors.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.List;

public class AdvListBean implements Serializable {
	private List<List<AdvList>> advList;

	public void setAdvList(List<List<AdvList>> advList) {
		this.advList = advList;
	}

	public List<List<AdvList>> getAdvList() {
		return advList;
	}

}
