/*
 * Keeps day, hour and minute lists for a picker and declares its own SelectTime callback, separate
 * from the one nested in SetShowContent.
 */
package com.garvemex.app.myview.aboutWheel;

import android.content.Context;

import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;

import java.util.ArrayList;

public class ShowSelectTime {
	private Context context;
	private ArrayList<ProvinceBean> options1Items;
	private ArrayList<ArrayList<String>> options2Items;
	private ArrayList<ArrayList<IPickerViewData>> options3Items;

	public ShowSelectTime(Context context) {
		this.context = context;
		options1Items = new ArrayList<>();
		options2Items = new ArrayList<>();
		options3Items = new ArrayList<>();
	}
	/**
	 * Empties the three lists and creates an OptionsPickerView for the stored context.
	 */
	public void ResetData() {
		options1Items.clear();
		options2Items.clear();
		options3Items.clear();
		OptionsPickerView<ProvinceBean> pvOptions = new OptionsPickerView<>(context);
	}

	/**
	 * Takes the chosen time as a string.
	 */
	public interface SelectTime {
		void myTime(String time);
	}
}
