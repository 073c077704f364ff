/*
 * A picker item that keeps only the name from its constructor arguments; both getName and
 * getPickerViewText return it.
 */
package com.garvemex.app.myview.aboutWheel;

/**
 * A picker item: its name is the text the wheel shows (id, description and other data are given
 * by the callers and not read).
 */
public class ProvinceBean implements IPickerViewData {
	private String name;

	public ProvinceBean(long id, String name, String description, String others) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getPickerViewText() {
		return name;
	}
}
