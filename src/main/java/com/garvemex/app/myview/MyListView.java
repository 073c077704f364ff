/*
 * Adds nothing to ListViewInScrollView; it only gives layouts this package's name for it, with the
 * same two constructors.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.component.ListViewInScrollView;

/**
 * A list that shows all its rows inside a scroll view (ListViewInScrollView under the name the
 * screens use).
 */
public class MyListView extends ListViewInScrollView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
