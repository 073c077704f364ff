/*
 * Passes SideLetterBar a key list without "历史", so the bar draws 27 slots and reports either "热门"
 * or a letter from A to Z. The list it scrolls must be indexed with the same keys.
 */
package com.garvemex.app.common.train.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 国家和地区列表的字母索引条: SideLetterBar with the hot group and A-Z, the groups that
 * PinyinUtils.getChooseCountryAndRegionFirstLetter gives.
 */
public class ChooseCountryAndRegionSideLetterBar extends SideLetterBar {
    private static final String[] LETTERS = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public ChooseCountryAndRegionSideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs, LETTERS);
    }
}
