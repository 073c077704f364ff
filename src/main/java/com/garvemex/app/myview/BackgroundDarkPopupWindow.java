/*
 * Shows a popup while adding a plain coloured view to the activity's content frame, and removes
 * that view on dismiss. Both show methods call showDark first; it finds the activity by unwrapping
 * the anchor's context. It sizes the layer to the full frame or, after darkAbove, to the height
 * down to that view's top. mDarkView doubles as the shown flag, so a second show before dismiss
 * adds no second layer.
 */
package com.garvemex.app.myview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup that darkens the screen behind it while it shows: the whole window, or only the part
 * above the view given to darkAbove.
 */
public class BackgroundDarkPopupWindow extends PopupWindow {
	private int mDarkColor = 0x8c000000;
	private int mDarkStyle = -1;
	private View mAboveView;
	private View mDarkView;

	public BackgroundDarkPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	/** The animation style of the dark layer (-1: the default, none). */
	public void setDarkStyle(int style) {
		mDarkStyle = style;
	}

	public void setDarkColor(int color) {
		mDarkColor = color;
	}

	/** Forgets the area set by darkAbove: the dark layer covers the whole window again. */
	public void resetDarkPosition() {
		mAboveView = null;
	}

	/** The dark layer covers only the window above this view. */
	public void darkAbove(View view) {
		mAboveView = view;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		showDark(parent);
		super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		showDark(anchor);
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	@Override
	public void dismiss() {
		if (mDarkView != null && mDarkView.getParent() != null) {
			((ViewGroup) mDarkView.getParent()).removeView(mDarkView);
		}
		// Clearing the reference lets the next show add a fresh layer.
		mDarkView = null;
		super.dismiss();
	}

	private void showDark(View anchor) {
		Activity activity = findActivity(anchor.getContext());
		// Without an activity, such as with an application context, no layer is added but the
		// popup still shows.
		if (activity == null || mDarkView != null) {
			return;
		}
		// This frame holds the activity's layout, so FrameLayout parameters apply and the layer,
		// added as the last child, is drawn above the layout.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		int height = FrameLayout.LayoutParams.MATCH_PARENT;
		if (mAboveView != null) {
			int[] loc = new int[2];
			int[] contentLoc = new int[2];
			mAboveView.getLocationInWindow(loc);
			content.getLocationInWindow(contentLoc);
			// Both positions are in window coordinates, so the difference is the distance from the
			// frame's top. A view at y 900 with the frame at y 100 gives an 800 pixel layer, and a
			// view above the frame gives 0.
			height = Math.max(0, loc[1] - contentLoc[1]);
		}
		mDarkView = new View(activity);
		mDarkView.setBackgroundColor(mDarkColor);
		content.addView(mDarkView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
	}

	private static Activity findActivity(Context context) {
		// Walks the chain of wrapped base contexts until an Activity turns up; a context that is
		// not a wrapper ends the search with null.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
