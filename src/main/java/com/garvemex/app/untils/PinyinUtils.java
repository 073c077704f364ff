/*
 * Maps a string to a section label for grouped lists by looking only at its first character. A
 * Latin letter gives its uppercase form, and anything else gives a fixed group name. Both methods
 * compile the same one-letter pattern on every call.
 */
package com.garvemex.app.untils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinUtils {
    /**
     * 获取首字母分组：字母开头返回大写字母，否则按首字符返回"历史"或"热门"
     */
    public static String getFirstLetter(String str) {
        // Null or empty input falls into the 历史 group, as does any first character other than a
        // letter or 1. For example, "beijing" gives B, "1x" gives 热门, and both "0x" and "上海" give
        // 历史.
        if (TextUtils.isEmpty(str)) {
            return "历史";
        }
        String c = str.substring(0, 1);
        String regex = "^[A-Za-z]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(c);
        if (m.matches()) {
            return c.toUpperCase();
        } else {
            if("0".equals(c)){
                return "历史";
            }else if("1".equals(c)){
                return "热门";
            }else {
                return "历史";
            }
        }
    }

    /**
     * 获取国家和地区的首字母分组：字母开头返回大写字母，否则返回"热门"
     */
    public static String getChooseCountryAndRegionFirstLetter(String str) {
        // Unlike getFirstLetter, digits and all other non-letters map to 热门; only null or empty
        // input gives 历史.
        if (TextUtils.isEmpty(str)) {
            return "历史";
        }
        String c = str.substring(0, 1);
        String regex = "^[A-Za-z]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(c);
        if (m.matches()) {
            return c.toUpperCase();
        } else {
            return "热门";
        }
    }
}
