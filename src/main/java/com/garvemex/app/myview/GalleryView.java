/*
 * Replaces the gallery's momentum fling with a single arrow-key step, so a swipe of any speed
 * moves exactly one item.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A banner gallery that moves one item per fling.
 */
@SuppressWarnings("deprecation")
public class GalleryView extends Gallery {

	public GalleryView(Context context) {
		super(context);
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger moving right maps to the left key, which shows the previous item; a leftward
		// move, or a missing event, maps to the right key.
		int keyCode = (e2 != null && e1 != null && e2.getX() > e1.getX())
				? android.view.KeyEvent.KEYCODE_DPAD_LEFT : android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}
}
