/*
 * Wraps one string as an IPickerViewData, so a plain text can be shown on a picker wheel as it is.
 */
package com.garvemex.app.myview.aboutWheel;

/**
 * A picker item that is only its text.
 */
public class PickerViewData implements IPickerViewData {
	private String content;

	public PickerViewData(String content) {
		this.content = content;
	}

	@Override
	public String getPickerViewText() {
		return content;
	}
}
