/*
 * Builds and shows a three-level wheel of day, hour and ten-minute slot, starting 30 minutes from
 * now, and reports the pick as a full date-time string. The constructor calls ResetData, which
 * fills the nested lists and wires up the picker. The selection listener joins the chosen hour and
 * minute and passes them, with the day index, to setTime. ResetData writes dayOffset and setTime
 * reads it, so ResetData must run first.
 */
package com.garvemex.app.myview.aboutWheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.obnevel.app.R;

import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SetShowContent {
	private Context context;
	private ArrayList<ProvinceBean> options1Items;
	private ArrayList<ArrayList<String>> options2Items;
	private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items;
	private SelectTime mSelectTime;
	/**
	 * Type codes for the constructor: type_1 adds a third day entry with its own hour and minute
	 * lists and a different title, and both types add the same 30 minutes.
	 */
	public static int type_0 = 0;
	public static int type_1 = 1;
	private int type;
	private Resources mResources;
	// 1 when today's first slot, 30 minutes from now, already falls on the next day.
	private int dayOffset;
	/**
	 * Constructing the object shows the picker at once, since ResetData ends with show().
	 */
	public SetShowContent(Context context, SelectTime mSelectTime, int type) {
		this.context = context;
		this.mSelectTime = mSelectTime;
		this.type = type;
		mResources = context.getResources();
		options1Items = new ArrayList<>();
		options2Items = new ArrayList<>();
		options3Items = new ArrayList<>();
		ResetData();
	}

	@SuppressLint("SimpleDateFormat")
	public void ResetData() {
		// Clearing first lets ResetData run again without stacking extra days; the listener
		// indexes into these same lists.
		options1Items.clear();
		options2Items.clear();
		options3Items.clear();
		OptionsPickerView pvOptions = new OptionsPickerView<>(context);

		options1Items.add(new ProvinceBean(0, mResources.getString(R.string.sfc_today), "", ""));
		options1Items.add(new ProvinceBean(1, mResources.getString(R.string.sfc_tomorrow), "", ""));
		// This third entry reuses id 1, but setTime goes by list position, so picking it adds two
		// days.
		if (type == type_1){
			options1Items.add(new ProvinceBean(1, mResources.getString(R.string.sfc_tomorrow1), "", ""));
		}
		ArrayList<String> options2Items_01 = new ArrayList<>();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c = Calendar.getInstance();
		if (type == type_0){
			c.add(Calendar.MINUTE, 30);
		}else if (type == type_1){
			c.add(Calendar.MINUTE, 30);
		}
		String new_time = sf.format(c.getTime());
		dayOffset = c.get(Calendar.DATE) != Calendar.getInstance().get(Calendar.DATE) ? 1 : 0;
		// Positions 11-13 of the formatted text are the hour, but 14-15 is only the tens digit of
		// the minutes; for example, 13:55 gives hour 13 and minute 5.
		int hour = Integer.parseInt(new_time.substring(11, 13));
		int minute = Integer.parseInt(new_time.substring(14, 15));
		// Today's hours run from that hour to 23, zero-padded; if adding 30 minutes crossed
		// midnight, hour is 0 and all 24 hours are listed.
		for (int i =hour; i < 24; i++) {
			if (i<10){
				options2Items_01.add(""+0+i);
			}else {
				options2Items_01.add(""+i);
			}

		}
		ArrayList<String> options2Items_02 = new ArrayList<>();
		// Hours for later days start at 01, not 00.
		for (int i = 1; i < 24; i++) {
			if (i<10){
				options2Items_02.add(""+0+i);
			}else {
				options2Items_02.add(""+i);
			}

		}
		// Hour and minute lists are added in the same order as the day entries so the three levels
		// line up by index, and type_1 adds the later-day lists twice.
		options2Items.add(options2Items_01);
		options2Items.add(options2Items_02);
		if (type == type_1){
			options2Items.add(options2Items_02);
		}
		ArrayList<ArrayList<IPickerViewData>> options3Items_01 = new ArrayList<>();
		for (int i = 0; i < options2Items_01.size(); i++) {
			ArrayList<IPickerViewData> options3Items_01_01 = new ArrayList<>();
			// Index 0 is the first listed hour, and only that hour is cut to tens from minute
			// upward; with minute 5 it offers just 50, while the other hours offer 00 to 50.
			if (i == type_0 ){ // 只有当天可以后30分钟
				for (int j = minute; j < 6; j++) {
					// Each label is the tens digit followed by a literal 0, so j = 3 gives "30".
					options3Items_01_01.add(new PickerViewData("" + j + 0));
				}
			}else {


				for (int j = 0; j < 6; j++) {
					options3Items_01_01.add(new PickerViewData("" + j + 0));
				}
			}

			options3Items_01.add(options3Items_01_01);
		}
		ArrayList<ArrayList<IPickerViewData>> options3Items_02 = new ArrayList<>();
		for (int i = 0; i < options2Items_02.size(); i++) {
			ArrayList<IPickerViewData> options3Items_01_01 = new ArrayList<>();
			for (int j = 0; j < 6; j++) {
				options3Items_01_01.add(new PickerViewData("" + j + 0));
			}
			options3Items_02.add(options3Items_01_01);
		}
		options3Items.add(options3Items_01);
		options3Items.add(options3Items_02);
		if (type == type_1){
			options3Items.add(options3Items_02);
		}
		pvOptions.setPicker(options1Items, options2Items, options3Items, true);
		if (type == type_0){
			pvOptions.setTitle(mResources.getString(R.string.taxi_time));
		}else if (type == type_1){
			pvOptions.setTitle(mResources.getString(R.string.sfc_time));
		}

		pvOptions.setCyclic(false, false, false);
		// Starts on today, the first available hour and its first minute slot.
		pvOptions.setSelectOptions(0,0,0);
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Builds "HH:M0" from the same nested lists the picker shows; for example, indices
				// (1, 2, 3) give "03:30" on tomorrow.
				String tx = options2Items.get(options1).get(option2)
						+ ":"
						+ options3Items.get(options1).get(option2).get(options3).getPickerViewText();
				setTime(options1, tx.trim());// 保存时间

			}
		});
		pvOptions.show();
	}

	@SuppressLint("SimpleDateFormat")
	private void setTime(int options1,String time ){
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c = Calendar.getInstance();
		// Index 0 adds dayOffset, so a first slot past midnight is dated tomorrow, while indices 1
		// and 2 add that many days.
		c.add(Calendar.DATE, options1 == 0 ? dayOffset : options1);
		String selectTime = sf.format(c.getTime());
		// Characters 11-16 are the current HH:mm, and replacing them keeps the chosen date and the
		// current seconds; a current 09:12:45 with pick 14:30 becomes 14:30:45.
		String time1 = selectTime.subSequence(11, 16).toString();
		// Without a listener the computed time is dropped.
		if(mSelectTime!=null){
			mSelectTime.myTime(selectTime.replace(time1, time));
		}
	}
	/**
	 * Receives the result as yyyy-MM-dd HH:mm:ss text.
	 */
	public interface SelectTime {
		void myTime(String time);
	}
}
