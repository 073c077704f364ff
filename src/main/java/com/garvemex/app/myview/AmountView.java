/*
 * Keeps a count in the middle field that the two buttons step by one and the user may also type.
 * Every path goes through the field's text: onClick only rewrites the text, and afterTextChanged
 * alone parses, clamps and stores amount before notifying the listener. Clamping writes the
 * corrected text back, which fires afterTextChanged again, so the listener hears only values
 * already in range.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A quantity chooser: minus button, amount field and plus button. The amount stays between 1 and
 * the stock set by setGoods_storage; each change is reported to the OnAmountChangeListener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
	/**
	 * Last accepted value; it changes only in afterTextChanged, never directly in onClick.
	 */
	private int amount = 1;
	/**
	 * Upper bound used both by the plus button and by the clamp in afterTextChanged.
	 */
	private int goods_storage = 1;
	private OnAmountChangeListener mListener;
	private final EditText etAmount;
	private final Button btnDecrease;
	private final Button btnIncrease;

	public interface OnAmountChangeListener {
		void onAmountChange(View view, int amount);
	}

	public AmountView(Context context) {
		this(context, null);
	}

	public AmountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		btnDecrease = new Button(context);
		btnDecrease.setText("-");
		etAmount = new EditText(context);
		etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
		etAmount.setGravity(Gravity.CENTER);
		etAmount.setText(String.valueOf(amount));
		btnIncrease = new Button(context);
		btnIncrease.setText("+");
		addView(btnDecrease);
		addView(etAmount);
		addView(btnIncrease);
		btnDecrease.setOnClickListener(this);
		btnIncrease.setOnClickListener(this);
		etAmount.addTextChangedListener(this);
	}

	public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
		this.mListener = onAmountChangeListener;
	}

	public void setGoods_storage(int goods_storage) {
		this.goods_storage = goods_storage;
	}

	@Override
	public void onClick(View v) {
		// The setText calls below trigger afterTextChanged, which updates amount; at 1 or at
		// goods_storage the matching press does nothing.
		if (v == btnDecrease && amount > 1) {
			etAmount.setText(String.valueOf(amount - 1));
		} else if (v == btnIncrease && amount < goods_storage) {
			etAmount.setText(String.valueOf(amount + 1));
		}
		etAmount.clearFocus();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field is left as it is and amount keeps its previous value, so the user can
		// delete and retype.
		if (s.toString().isEmpty()) {
			return;
		}
		int value;
		try {
			value = Integer.parseInt(s.toString());
		} catch (NumberFormatException e) {
			// Digits too long for an int are treated as the maximum, so they clamp like any value
			// over the bound.
			value = goods_storage;
		}
		// Example with goods_storage 5: typing 12 rewrites the text to 5, and the nested call
		// accepts 5 and notifies. When goods_storage is below 1, the text becomes 1.
		if (value > goods_storage && value > 1) {
			etAmount.setText(String.valueOf(Math.max(goods_storage, 1)));
			return;
		}
		if (value < 1) {
			etAmount.setText("1");
			return;
		}
		amount = value;
		if (mListener != null) {
			mListener.onAmountChange(this, amount);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
