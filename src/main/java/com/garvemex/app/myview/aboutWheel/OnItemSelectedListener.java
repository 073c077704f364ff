/*
 * Callback contract that receives the index of a newly selected wheel item.
 */
package com.garvemex.app.myview.aboutWheel;

/**
 * 选中项改变时回调
 */
public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
