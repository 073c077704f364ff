/*
 * Builds five ImageView stars in a row. setCountSelected rounds and clamps the count, then turns
 * each star on or off. A tap sets the count to that star's place and notifies the listener.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars; a tap on a star selects it and those before it and reports the count.
 */
public class XLHRatingBar extends LinearLayout {
	private static final int COUNT = 5;
	private int countSelected;
	private OnRatingChangeListener onRatingChangeListener;

	public interface OnRatingChangeListener {
		void onChange(float countSelected);
	}

	public XLHRatingBar(Context context) {
		this(context, null);
	}

	public XLHRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < COUNT; i++) {
			final int index = i;
			ImageView star = new ImageView(context);
			star.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The third star (index 2) gives 3; only taps notify the listener, not calls
					// to setCountSelected.
					setCountSelected(index + 1);
					if (onRatingChangeListener != null) {
						onRatingChangeListener.onChange(countSelected);
					}
				}
			});
			addView(star);
		}
		// Runs after all stars are added, because it casts each of the five children.
		setCountSelected(0);
	}

	public void setCountSelected(float countSelected) {
		// The count is rounded, then kept within 0 to 5: 3.6 becomes 4, 7 becomes 5 and -1 becomes
		// 0.
		this.countSelected = Math.max(0, Math.min(Math.round(countSelected), COUNT));
		for (int i = 0; i < COUNT; i++) {
			((ImageView) getChildAt(i)).setImageResource(i < this.countSelected
					? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
		}
	}

	public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
		this.onRatingChangeListener = onRatingChangeListener;
	}
}
