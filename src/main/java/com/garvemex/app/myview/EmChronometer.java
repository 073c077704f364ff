/*
 * Chronometer that hands VISIBLE to the base class on every window visibility change, so the base
 * class treats the window as shown and keeps counting and redrawing even while the window is
 * hidden.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class EmChronometer extends Chronometer {

	public EmChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EmChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmChronometer(Context context) {
		super(context);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// 重写此方法,窗口变换后也可以继续工作
		super.onWindowVisibilityChanged(View.VISIBLE);
	}

}
