/*
 * Owns a title-less dialog placed along the bottom at full width, whose content is a single
 * FrameLayout that subclasses fill; show, dismiss and isShowing act only on that dialog.
 */
package com.garvemex.app.myview.aboutWheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * The base of the pickers: a bottom sheet whose content subclasses inflate into contentContainer.
 */
public class BasePickerView {
	protected ViewGroup contentContainer;
	private final Dialog dialog;

	public BasePickerView(Context context) {
		contentContainer = new FrameLayout(context);
		dialog = new Dialog(context);
		// Requested before setContentView, as Android requires for window features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentContainer);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Searches only the content container, so it finds nothing until a subclass has put its layout
	 * there.
	 */
	public View findViewById(int id) {
		return contentContainer.findViewById(id);
	}

	public void show() {
		dialog.show();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
