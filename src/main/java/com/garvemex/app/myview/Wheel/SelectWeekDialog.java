/*
 * Builds a dialog holding a NumberPicker above a confirm button; the caller-chosen type stored by
 * show(int) is handed back along with the picked index.
 */
package com.garvemex.app.myview.Wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A dialog with a wheel of the given texts and a confirm button; confirming reports the chosen
 * index with the type given to show.
 */
public class SelectWeekDialog extends Dialog {
	private final OnClickListener mListener;
	private final NumberPicker mPicker;
	/**
	 * Set by show(int); a plain show() keeps the last value, which starts at 0.
	 */
	private int mSetTimeType;

	public interface OnClickListener {
		void onSure(int index, int setTimeType);
	}

	public SelectWeekDialog(Context context, OnClickListener listener, List<String> items) {
		super(context);
		mListener = listener;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		mPicker = new NumberPicker(context);
		// Blocks focus on the wheel's inner text field, so the field can't be opened for typing.
		mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mPicker.setDisplayedValues(items.toArray(new String[0]));
		mPicker.setMinValue(0);
		// Indexes run from 0 to size - 1; an empty list still gets 0 as its top index.
		mPicker.setMaxValue(Math.max(0, items.size() - 1));
		mPicker.setWrapSelectorWheel(false);
		Button sure = new Button(context);
		sure.setText(android.R.string.ok);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null) {
					// The value read here is the wheel's current index into items.
					mListener.onSure(mPicker.getValue(), mSetTimeType);
				}
			}
		});
		root.addView(mPicker);
		root.addView(sure);
		setContentView(root);
	}

	public void show(int setTimeType) {
		mSetTimeType = setTimeType;
		show();
	}
}
