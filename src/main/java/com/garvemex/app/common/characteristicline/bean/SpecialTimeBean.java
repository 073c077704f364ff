/*
 * Wraps a package-private list field named dateList behind accessors named for timeDifferentList,
 * so field-based and accessor-based mappers see different property names.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.util.List;

public class SpecialTimeBean {
	List<TimeDifferentList> dateList;

	public List<TimeDifferentList> getTimeDifferentList() {
		return dateList;
	}

	public void setTimeDifferentList(List<TimeDifferentList> timeDifferentList) {
		this.dateList = timeDifferentList;
	}
}
