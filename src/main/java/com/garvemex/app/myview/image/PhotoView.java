/*
 * Keeps one Matrix for the picture. fit sets it to show the whole drawable centred, pinch gestures
 * scale it about the fingers' focus, and drags translate it. mScale tracks zoom relative to that
 * fitted view and stays between 1 and mMaxScale. Until enable is called, touches and layout behave
 * as in a plain ImageView.
 */
package com.garvemex.app.myview.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that, once enabled, zooms with two fingers (up to the maximum scale) and pans
 * with one; a single tap still counts as a click.
 */
public class PhotoView extends ImageView {
	private boolean isEnable = false;
	private float mMaxScale = 2.5f;
	private float mScale = 1f;
	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the new total zoom and applies only the remaining step: at 2.0, a pinch
				// factor of 1.5 gives 3.0, which is capped to 2.5, so the matrix scales by 1.25.
				float target = Math.max(1f, Math.min(mScale * detector.getScaleFactor(), mMaxScale));
				float factor = target / mScale;
				mScale = target;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Panning works only while zoomed in; at scale 1 a drag does nothing.
				if (mScale > 1f) {
					mMatrix.postTranslate(-dx, -dy);
					setImageMatrix(mMatrix);
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Waits until the tap can no longer be a double tap, then reports it as a click.
				return performClick();
			}
		});
	}

	/** Turns zooming on. */
	public void enable() {
		isEnable = true;
		setScaleType(ScaleType.MATRIX);
		fit();
	}

	/** Shows the whole picture centred, at scale 1. */
	private void fit() {
		mScale = 1f;
		mMatrix.reset();
		Drawable d = getDrawable();
		// Without a sized drawable, or before layout, the matrix stays at identity and the picture
		// is drawn at its own size from the top left.
		if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
			mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(mMatrix);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size refits the picture and drops any zoom.
		if (isEnable) {
			fit();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new picture likewise starts fitted, at scale 1.
		if (isEnable) {
			fit();
		}
	}

	public void setMaxScale(float maxScale) {
		mMaxScale = maxScale;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnable) {
			return super.onTouchEvent(event);
		}
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Both detectors see every event, and returning true keeps the whole gesture coming to
		// this view.
		return true;
	}
}
