/*
 * Makes a ListView report the full height of all its rows instead of a scrolling window, by
 * replacing the height constraint with a very large AT_MOST spec while passing the width
 * constraint through unchanged.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 *
 * 此类为自定义ListView，这里重写了onMeasure的方法，测量listView的实际高度。
 *
 */
public class ListViewInScrollView extends ListView {

    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewInScrollView(Context context) {
        super(context);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside the 30 low bits a MeasureSpec uses for size,
        // since the top 2 bits hold the mode; Integer.MAX_VALUE itself would spill into the mode
        // bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);//以AT_MOST模式给出足够大的高度，使列表完全展开
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
