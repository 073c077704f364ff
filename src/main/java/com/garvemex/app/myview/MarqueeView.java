/*
 * Turns a list of texts into one single-line TextView each inside a ViewFlipper, which fades to
 * the next child every 3000 ms.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows the texts given to startWithList one line at a time, moving up to the next every few
 * seconds; a tap reports the line shown.
 */
public class MarqueeView extends ViewFlipper {
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(int position, TextView textView);
	}

	public MarqueeView(Context context) {
		this(context, null);
	}

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(3000);
		setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
		setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
	}

	public void startWithList(List<String> notices) {
		// Stopping and clearing first lets the list be replaced at any time without old lines
		// staying in the rotation.
		stopFlipping();
		removeAllViews();
		for (int i = 0; i < notices.size(); i++) {
			// Each view keeps its own index, and the listener field is read at click time, so the
			// listener may be set before or after the list.
			final int position = i;
			final TextView tv = new TextView(getContext());
			tv.setSingleLine(true);
			tv.setText(notices.get(i));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position, tv);
					}
				}
			});
			addView(tv);
		}
		// With one line or none there is nothing to flip to, so the flipper stays still.
		if (notices.size() > 1) {
			startFlipping();
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
