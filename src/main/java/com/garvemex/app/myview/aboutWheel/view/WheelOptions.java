/*
 * Fills three NumberPickers from one, two or three levels of item lists and keeps them consistent.
 * fill turns a list's items into text plus a label and clamps the wanted position; an empty or
 * missing list hides that wheel. setCurrentItems fills the wheels in order, each lower wheel from
 * the value the wheel above actually took. When the wheels are linked, turning wheel 1 or wheel 2
 * refills the wheels below it from their first entries.
 */
package com.garvemex.app.myview.aboutWheel.view;

import android.view.View;
import android.widget.NumberPicker;

import com.obnevel.app.R;
import com.garvemex.app.myview.aboutWheel.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * The up to three wheels of an OptionsPickerView (options1..3 in its layout). Linked: the second
 * list holds one list per item of the first, the third one list per item of the second. Not
 * linked (built with a type): the second list is a flat list of its own.
 */
public class WheelOptions<T> {
	private final NumberPicker wv_option1, wv_option2, wv_option3;
	private final boolean linkage;
	private ArrayList<T> mOptions1Items;
	private ArrayList<ArrayList<T>> mOptions2Items;
	private ArrayList<ArrayList<ArrayList<T>>> mOptions3Items;
	private String label1, label2, label3;

	public WheelOptions(View view, boolean linkage) {
		this.linkage = linkage;
		wv_option1 = (NumberPicker) view.findViewById(R.id.options1);
		wv_option2 = (NumberPicker) view.findViewById(R.id.options2);
		wv_option3 = (NumberPicker) view.findViewById(R.id.options3);
		// Wrapping is off by default; setCyclic can turn it on.
		for (NumberPicker p : new NumberPicker[]{wv_option1, wv_option2, wv_option3}) {
			p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			p.setWrapSelectorWheel(false);
		}
		wv_option1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Refills wheel 2 from the new first-level item's sub-list at position 0, and
				// wheel 3 from the first list under that.
				if (WheelOptions.this.linkage && mOptions2Items != null) {
					fill(wv_option2, mOptions2Items.get(newVal), label2, 0);
					if (mOptions3Items != null) {
						fill(wv_option3, mOptions3Items.get(newVal).get(0), label3, 0);
					}
				}
			}
		});
		wv_option2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (WheelOptions.this.linkage && mOptions3Items != null) {
					// Looks up wheel 3's list from wheel 1's current value and wheel 2's new
					// value.
					fill(wv_option3, mOptions3Items.get(wv_option1.getValue()).get(newVal), label3, 0);
				}
			}
		});
	}

	public WheelOptions(View view, String type, boolean linkage) {
		// type is not read; the wheels behave as they do with the two-argument constructor.
		this(view, linkage);
	}

	private static String text(Object o) {
		// Items that are IPickerViewData show their picker text; anything else shows
		// String.valueOf, so null shows as "null".
		return o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
	}

	private static void fill(NumberPicker picker, List<?> items, String label, int current) {
		if (items == null || items.isEmpty()) {
			picker.setVisibility(View.GONE);
			return;
		}
		picker.setVisibility(View.VISIBLE);
		String[] values = new String[items.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = text(items.get(i)) + (label == null ? "" : label);
		}
		// Clears the old texts before the range changes, so a range larger than the old array
		// never indexes past its end.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		// The wanted position is clamped: asking for 7 on a three-item wheel selects 2.
		picker.setValue(Math.max(0, Math.min(current, values.length - 1)));
	}

	private List<?> second(int option1) {
		if (mOptions2Items == null) return null;
		// When linked, the second list is chosen by wheel 1's index; otherwise the whole list is
		// used.
		return linkage ? mOptions2Items.get(option1) : mOptions2Items;
	}

	private List<?> third(int option1, int option2) {
		if (mOptions3Items == null) return null;
		return linkage ? mOptions3Items.get(option1).get(option2) : mOptions3Items;
	}

	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
			ArrayList<ArrayList<ArrayList<T>>> options3Items) {
		mOptions1Items = options1Items;
		mOptions2Items = options2Items;
		mOptions3Items = options3Items;
		// Every wheel starts at its first item.
		setCurrentItems(0, 0, 0);
	}

	/** Two independent wheels (adults and children) set to the given positions. */
	public void setAdapterAdultAndChild(ArrayList<T> adultItems, ArrayList<T> childItems, int adult, int child) {
		// Fills the wheels directly, without touching the stored option lists that setCurrentItems
		// reads.
		fill(wv_option1, adultItems, label1, adult);
		fill(wv_option2, childItems, label2, child);
		wv_option3.setVisibility(View.GONE);
	}

	public void setCurrentItems(int option1, int option2, int option3) {
		if (mOptions1Items == null) return;
		fill(wv_option1, mOptions1Items, label1, option1);
		// Reads the value after clamping, so the lower wheels follow what wheel 1 really shows.
		int o1 = wv_option1.getValue();
		fill(wv_option2, second(o1), label2, option2);
		// With no second-level lists there is no third level either, so wheel 3 is hidden.
		fill(wv_option3, mOptions2Items == null ? null : third(o1, wv_option2.getValue()), label3, option3);
	}

	public void setLabels(String label1, String label2, String label3) {
		this.label1 = label1;
		this.label2 = label2;
		this.label3 = label3;
		// Refills using the current positions, so the new labels show at once without moving the
		// wheels.
		setCurrentItems(wv_option1.getValue(), wv_option2.getValue(), wv_option3.getValue());
	}

	public void setCyclic(boolean cyclic) {
		setCyclic(cyclic, cyclic, cyclic);
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		wv_option1.setWrapSelectorWheel(cyclic1);
		wv_option2.setWrapSelectorWheel(cyclic2);
		wv_option3.setWrapSelectorWheel(cyclic3);
	}

	/** The chosen position of each wheel; 0 for a wheel not in use. */
	public int[] getCurrentItems() {
		return new int[]{wv_option1.getValue(),
				wv_option2.getVisibility() == View.VISIBLE ? wv_option2.getValue() : 0,
				wv_option3.getVisibility() == View.VISIBLE ? wv_option3.getValue() : 0};
	}

	public void setTextColor(int color) {
		wv_option1.setTextColor(color);
		wv_option2.setTextColor(color);
		wv_option3.setTextColor(color);
	}

	public void setTextSize(int textSize) {
		// Converts sp to pixels first: 18 at a scaled density of 2 gives 36.
		float px = textSize * wv_option1.getResources().getDisplayMetrics().scaledDensity;
		wv_option1.setTextSize(px);
		wv_option2.setTextSize(px);
		wv_option3.setTextSize(px);
	}
}
