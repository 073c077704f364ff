/*
 * Uses SideLetterBar's default list of 28 keys, "历史", "热门" and A to Z, unchanged.
 */
package com.garvemex.app.common.train.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字母索引条 of its city list, the same bar as SideLetterBar.
 */
public class LifePaymentSideLetterBar extends SideLetterBar {
    public LifePaymentSideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
