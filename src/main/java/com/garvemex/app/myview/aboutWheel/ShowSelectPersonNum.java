/*
 * Shows a one-level picker of passenger counts 1 to 6 and hands the chosen count, as text, to
 * SelectPersonNum.
 */
package com.garvemex.app.myview.aboutWheel;

import android.content.Context;

import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;

import java.util.ArrayList;

public class ShowSelectPersonNum {
	private Context context;
	private ArrayList<String> options1Items;
	private SelectPersonNum  mSelectPersonNum;

	public ShowSelectPersonNum(Context context, SelectPersonNum  mSelectPersonNum) {
		this.context = context;
		this.mSelectPersonNum = mSelectPersonNum;
		options1Items = new ArrayList<>();
	}
	/**
	 * Clearing before refilling keeps the list at six entries on repeat calls.
	 */
	public void ResetData() {
		options1Items.clear();
		OptionsPickerView<String > pvOptions = new OptionsPickerView<>(context);
		// Bounds 1 and 7 give the strings "1" to "6".
		for (int i = 1; i < 7; i++) {
			options1Items.add(""+i);
		}

		pvOptions.setPicker(options1Items);
		pvOptions.setTitle("请选择人数");
		pvOptions.setCyclic(false, false, false);
		pvOptions.setSelectOptions(0,0,0);
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// options1 is a position in options1Items, so index 0 yields "1".
				String num = options1Items.get(options1);
				if(num!=null){
					mSelectPersonNum.selectPersonNum(num);
				}
			}
		});
		pvOptions.show();
	}

	public interface SelectPersonNum {
		void selectPersonNum(String num);
	}
}
