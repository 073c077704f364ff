/*
 * Shows a two-level picker of charter mode: 按行程 with the one choice 单程, or 按天 with 1天 to 7天.
 * ResetData builds the lists and shows the picker, and the listener sends the chosen mode name and
 * second-level text to SelectCharteredWay.
 */
package com.garvemex.app.myview.aboutWheel;

import android.content.Context;

import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;

import java.util.ArrayList;

public class ShowSelectCharteredWay {
	private Context context;
	private ArrayList<ProvinceBean> options1Items;
	private ArrayList<ArrayList<String>> options2Items;
	private SelectCharteredWay mSelectCharteredWay;
	//包车形式
	public ShowSelectCharteredWay(Context context, SelectCharteredWay mSelectCharteredWay) {
		this.context = context;
		this.mSelectCharteredWay = mSelectCharteredWay;
		options1Items = new ArrayList<>();
		options2Items = new ArrayList<>();
	}
	/**
	 * Must be called to show the picker, since the constructor only stores the context and
	 * callback.
	 */
	public void ResetData() {
		options1Items.clear();
		OptionsPickerView pvOptions = new OptionsPickerView<>(context);
		options1Items.add(new ProvinceBean(0, "按行程", "", ""));
		options1Items.add(new ProvinceBean(1, "按天", "", ""));
		ArrayList<String> options2Items_01 = new ArrayList<>();
		options2Items_01.add("单程");
		ArrayList<String> options2Items_02 = new ArrayList<>();
		// i runs from 1 to 7, giving labels 1天 through 7天.
		for (int i = 1; i < 8; i++) {
			options2Items_02.add(i + "天");
		}
		options2Items.add(options2Items_01);
		options2Items.add(options2Items_02);
		pvOptions.setPicker(options1Items, options2Items, true);
		pvOptions.setTitle("包车形式");
		pvOptions.setCyclic(false, false, false);
		pvOptions.setSelectOptions(0,0,0);
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Both branches send the same pair, and a first index other than 0 or 1 sends
				// nothing.
				if(options1 == 0){
					mSelectCharteredWay.selectWay(options1Items.get(options1).getName(),
							options2Items.get(options1).get(option2));
				}else if(options1 == 1){
					mSelectCharteredWay.selectWay(options1Items.get(options1).getName(),
							options2Items.get(options1).get(option2));
				}
			}
		});
		pvOptions.show();
	}

	/**
	 * etype gets the first-level name and day the second-level text, for example 按天 and 3天.
	 */
	public interface SelectCharteredWay {
		void selectWay(String etype, String day);
	}
}
