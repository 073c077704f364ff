/*
 * Static helpers that turn density-independent sizes into whole pixels; each adds 0.5 before
 * truncating, so positive results round to the nearest pixel.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.content.res.Resources;

/**
 * Unit conversions for the drawn views: dp and sp to pixels, and pixels of a 720-pixel-wide
 * design to pixels of this screen.
 */
public class DisplayUtil {
	private static final float DESIGN_WIDTH = 720f;

	public static int dip2px(Context context, float dipValue) {
		// For example, 3 dp at density 1.5 gives 4.5 + 0.5, which truncates to 5 pixels.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getOccasionPx(float designPx) {
		// Reads the screen width from system resources, so no context is needed; 100 design pixels
		// on a 1080-pixel-wide screen become 150.
		return (int) (designPx * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH + 0.5f);
	}
}
