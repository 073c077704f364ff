/*
 * Puts a clear icon in the right compound drawable slot and shows or hides it as focus and text
 * change. A touch released over that slot empties the field and calls the clearString listener.
 * The view listens to its own focus and text, so setOnFocusChangeListener is overridden to keep
 * that registration and forward focus events to the caller's listener.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * A text field with a clear button at its right end, shown while it has focus and text; a tap on
 * the button empties the field and tells the clearString listener.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
	private Drawable mClearDrawable;
	private boolean hasFocus;
	private OnFocusChangeListener outerFocusListener;
	private clearString mClearString;

	/** Told when the clear button empties the field. */
	public interface clearString {
		void clearText();
	}

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right drawable; one set in the layout wins, and otherwise a system icon
		// is used.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// setCompoundDrawables uses the bounds as given, so they must be set before the icon is
		// first shown.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		// super is needed because the override below only stores the listener.
		super.setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	public void setClearText(clearString clear) {
		mClearString = clear;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		outerFocusListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a shown icon counts, so while it is hidden its area acts as ordinary text.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The span between the total right padding and the plain right padding is where the
			// right drawable sits.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				setText("");
				if (mClearString != null) {
					mClearString.clearText();
				}
			}
		}
		// The event still reaches EditText, so the cursor and keyboard behave as usual.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		setClearIconVisible(hasFocus && getText().length() > 0);
		if (outerFocusListener != null) {
			outerFocusListener.onFocusChange(v, hasFocus);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// Without focus the icon stays hidden, whatever the text.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
