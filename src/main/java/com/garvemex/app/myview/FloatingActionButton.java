/*
 * Gives ImageButton its own name for layouts and adds no behaviour, so its looks and clicks come
 * wholly from XML attributes and the base class.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round button floating over the screen's content.
 */
public class FloatingActionButton extends ImageButton {

	public FloatingActionButton(Context context) {
		super(context);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
