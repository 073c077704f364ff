/*
 * Clips the web page to a rounded rectangle whose corner radius setRadius stores in pixels.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view drawn with rounded corners of the radius given to setRadius (in dp).
 */
public class CircleWebview extends WebView {
	private final Path path = new Path();
	private final RectF rect = new RectF();
	private float radius;

	public CircleWebview(Context context) {
		super(context);
	}

	public CircleWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRadius(int radiusDp) {
		// Converts dp to pixels: 8 dp at density 2 gives 16. Until this is called the radius stays
		// 0, giving square corners.
		radius = radiusDp * getResources().getDisplayMetrics().density;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// The rectangle is offset by the scroll position because the canvas is scrolled with the
		// page; without the offset the clip would stay at the page's top.
		rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
