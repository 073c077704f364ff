/*
 * Rebuilds the text paint's shader whenever the view's size changes, so the gradient always spans
 * the current width.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text is painted with a left-to-right gradient from its text colour to a
 * lighter shade of it.
 */
public class GradientTextView extends TextView {

	public GradientTextView(Context context) {
		super(context);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int start = getCurrentTextColor();
		// Keeps alpha, halves each colour channel and then sets each channel's top bit; the mask
		// drops each channel's low bit so it can't spill into the next. For example, 0xFF204060
		// becomes 0xFF90A0B0.
		int end = (start & 0xff000000) | ((start & 0x00fefefe) >> 1) | 0x00808080;
		getPaint().setShader(new LinearGradient(0, 0, w, 0, start, end, Shader.TileMode.CLAMP));
	}
}
