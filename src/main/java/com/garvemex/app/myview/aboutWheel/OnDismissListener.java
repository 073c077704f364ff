/*
 * Callback contract for reacting when a picker view is dismissed.
 */
package com.garvemex.app.myview.aboutWheel;

/**
 * PickerView的OnDismissListener监听器
 */
public interface OnDismissListener {

    void onDismiss(Object o);
}
