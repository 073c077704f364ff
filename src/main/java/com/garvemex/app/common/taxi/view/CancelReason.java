/*
 * Builds one selectable reason row from the taxi_cancelreasonview layout and implements Checkable
 * on top of its inner CheckBox. Checking the row hides tv_reason and shows the ll_reason block;
 * unchecking reverses that. isChecked and toggle act only on the CheckBox, so the visibility swap
 * happens only through setChecked. As a Checkable view, the row can be driven by list choice modes
 * that call setChecked on their rows.
 */
package com.garvemex.app.common.taxi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;

public class CancelReason extends RelativeLayout implements Checkable {

	private TextView tv_reason,tv_reason2;
	private LinearLayout ll_reason;
	private EditText et_writereason;
	private CheckBox cb;

	public CancelReason(Context context) {
		super(context);
		View.inflate(context, R.layout.taxi_cancelreasonview, this);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		tv_reason2 = (TextView) findViewById(R.id.tv_reason2);
		ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
		et_writereason = (EditText) findViewById(R.id.et_writereason);
		cb = (CheckBox) findViewById(R.id.cb);
	}

	/**
	 * setCompoundDrawables draws using the drawable's own bounds, so the caller must set bounds on
	 * left first, or no icon appears.
	 */
	public void setReason(String text, Drawable left) {
		tv_reason.setText(text);
		tv_reason.setCompoundDrawables(left, null, null, null);
	}
	
	public void setReason2(String text, Drawable left) {
		tv_reason2.setText(text);
		tv_reason2.setCompoundDrawables(left, null, null, null);
	}
	
	
	/**
	 * Returns the typed reason text, which is an empty string rather than null when nothing has
	 * been entered.
	 */
	public String getet() {
		return et_writereason.getText().toString();
	}


	 @Override 
	 public void setChecked(boolean checked) {
		 if (checked) {// 选中 
			 tv_reason.setVisibility(View.GONE);
			 ll_reason.setVisibility(View.VISIBLE);
			 cb.setChecked(checked); 
		 }else {// 未选中 
			 tv_reason.setVisibility(View.VISIBLE); 
			 ll_reason.setVisibility(View.GONE);
			 cb.setChecked(checked); 
		 }
	 } 

	 @Override
	 public boolean isChecked() {
		 // Reads the CheckBox state, so it reflects toggle calls even when they did not change the
		 // visibility of the labels.
		 return cb.isChecked(); 
	 } 

	 @Override
	 public void toggle() { 
		 cb.toggle();
	 }

}
