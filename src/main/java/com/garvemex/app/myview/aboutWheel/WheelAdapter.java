/*
 * Generic item source for a wheel, giving the count, item lookup by index and index lookup by
 * item.
 */
package com.garvemex.app.myview.aboutWheel;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
