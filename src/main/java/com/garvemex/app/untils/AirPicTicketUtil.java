/*
 * Sets an airline logo drawable on an ImageView, chosen either by the airline's display name
 * (getAirPic) or by a two-character code (getAirPics). Both methods only call setImageResource on
 * the given view and return nothing, so the caller owns the view and must call them on the thread
 * allowed to touch it. The name lookup is an if-else chain of exact string matches with no
 * fallback. The code lookup is a switch with a default image. Many drawables are reachable from
 * both, so a caller holding either key gets the same logo.
 */
package com.garvemex.app.untils;

import android.widget.ImageView;

import com.obnevel.app.R;

/**
 * @description: 机票Logo
 */

public class AirPicTicketUtil {
    /**
     * Compares airName against each literal in turn, calling equals on the literal, so a null name
     * matches nothing and throws no exception; the first match sets the drawable and the rest of
     * the chain is skipped. Matching is exact: an extra space, a different script or a shortened
     * name falls through every branch.
     */
    public static void getAirPic(String airName, ImageView icon){
        // The name literals are all distinct, so branch order does not change the result and a new
        // name can be added anywhere in the chain.
        if ("重庆航空".equals(airName)){
            icon.setImageResource(R.drawable.cqhk);
        } else if ("南方航空".equals(airName)){
            icon.setImageResource(R.drawable.nfhk);
        } else if ("海南航空".equals(airName)){
            icon.setImageResource(R.drawable.hnhk);
        } else if ("中国国航".equals(airName)){
            // This branch uses the ic_aviation_ prefixed resource; getAirPics sets the same
            // drawable both for code CA and for every unknown code.
            icon.setImageResource(R.drawable.ic_aviation_ca);
        } else if ("福州航空".equals(airName)){
            icon.setImageResource(R.drawable.fzhk);
        } else if ("奥凯航空".equals(airName)){
            icon.setImageResource(R.drawable.akhk);
        } else if ("北部湾航空".equals(airName)){
            icon.setImageResource(R.drawable.buwhk);
        } else if ("成都航空".equals(airName)){
            icon.setImageResource(R.drawable.cdhk);
        } else if ("春秋航空".equals(airName)){
            icon.setImageResource(R.drawable.cqhk);
        } else if ("东方航空".equals(airName)){
            icon.setImageResource(R.drawable.dfhk);
        } else if ("东海航空".equals(airName)){
            icon.setImageResource(R.drawable.dhhk);
        } else if ("多彩贵州航空".equals(airName)){
            icon.setImageResource(R.drawable.dcgzhk);
        } else if ("国泰港龙航空".equals(airName)){
            icon.setImageResource(R.drawable.gtglhk);
        } else if ("河北航空".equals(airName)){
            icon.setImageResource(R.drawable.hbhk);
        } else if ("华夏航空".equals(airName)){
            icon.setImageResource(R.drawable.hxhk);
        } else if ("华信航空".equals(airName)){
            icon.setImageResource(R.drawable.hxinhk);
        } else if ("吉祥航空".equals(airName)){
            icon.setImageResource(R.drawable.jxhk);
        } else if ("昆明航空".equals(airName)){
            icon.setImageResource(R.drawable.kmhk);
        } else if ("联合航空".equals(airName)){
            icon.setImageResource(R.drawable.lhhk);
        } else if ("青岛航空".equals(airName)){
            icon.setImageResource(R.drawable.qdhk);
        } else if ("瑞丽航空".equals(airName)){
            icon.setImageResource(R.drawable.rlhk);
        } else if ("厦门航空".equals(airName)){
            icon.setImageResource(R.drawable.xmhk);
        } else if ("山东航空".equals(airName)){
            icon.setImageResource(R.drawable.sdhk);
        } else if ("上海航空".equals(airName)){
            icon.setImageResource(R.drawable.shhk);
        } else if ("深圳航空".equals(airName)){
            icon.setImageResource(R.drawable.szhk);
        } else if ("首都航空".equals(airName)){
            icon.setImageResource(R.drawable.shoudhk);
        } else if ("四川航空".equals(airName)){
            icon.setImageResource(R.drawable.schk);
        } else if ("天津航空".equals(airName)){
            icon.setImageResource(R.drawable.tjhk);
        } else if ("乌鲁木齐航空".equals(airName)){
            icon.setImageResource(R.drawable.wlmqhk);
        } else if ("西部航空".equals(airName)){
            icon.setImageResource(R.drawable.xbhk);
        } else if ("西藏航空".equals(airName)){
            icon.setImageResource(R.drawable.xzhk);
        } else if ("香港快捷航空".equals(airName)){
            icon.setImageResource(R.drawable.xgkjhk);
        } else if ("祥鹏航空".equals(airName)){
            icon.setImageResource(R.drawable.xphk);
        } else if ("新华航空".equals(airName)){
            icon.setImageResource(R.drawable.xhhk);
        } else if ("幸福航空".equals(airName)){
            icon.setImageResource(R.drawable.xfhk);
        } else if ("扬子江航空".equals(airName)){
            icon.setImageResource(R.drawable.yzjhk);
        } else if ("英安航空".equals(airName)){
            icon.setImageResource(R.drawable.yahk);
        } else if ("长龙航空".equals(airName)){
            // When no literal matches, the method returns without calling setImageResource, so the
            // view keeps whatever image it had, which on a reused view is the image set for its
            // earlier use.
            icon.setImageResource(R.drawable.clhk);
        }
    }

    /**
     * Looks up the logo by a two-character code through a string switch, which dispatches on
     * hashCode and then confirms with equals. A null airNo throws NullPointerException before any
     * case is tried, unlike getAirPic. Codes are case-sensitive, so a lowercase code goes to the
     * default branch.
     */
    public static void getAirPics(String airNo, ImageView icon){
        //2字码
        switch (airNo) {
            // Each case maps one code to one drawable and then breaks; removing a break would fall
            // through, and the next case would overwrite the image with its own drawable.
            case "HU":
                icon.setImageResource(R.drawable.hnhk);
                break;
            // This case breaks without setting an image, so for this code the view keeps its
            // earlier image instead of getting the default.
            case "KN":
                break;
            case "EU":
                icon.setImageResource(R.drawable.cdhk);
                break;
            case "MF":
                icon.setImageResource(R.drawable.xmhk);
                break;
            case "ZH":
                icon.setImageResource(R.drawable.szhk);
                break;
            case "FM":
                icon.setImageResource(R.drawable.shhk);
                break;
            case "SC":
                icon.setImageResource(R.drawable.sdhk);
                break;
            case "CZ":
                icon.setImageResource(R.drawable.nfhk);
                break;
            case "MU":
                icon.setImageResource(R.drawable.dfhk);
                break;
            case "CA":
                icon.setImageResource(R.drawable.ic_aviation_ca);
                break;
            case "G5":
                icon.setImageResource(R.drawable.hxhk);
                break;
            case "HO":
                icon.setImageResource(R.drawable.jxhk);
                break;
            case "KY":
                icon.setImageResource(R.drawable.kmhk);
                break;
            case "8L":
                icon.setImageResource(R.drawable.xphk);
                break;
            case "TV":
                icon.setImageResource(R.drawable.xzhk);
                break;
            case "PN":
                icon.setImageResource(R.drawable.xbhk);
                break;
            case "NS":
                icon.setImageResource(R.drawable.hbhk);
                break;
            case "3U":
                icon.setImageResource(R.drawable.schk);
                break;
            case "JD":
                icon.setImageResource(R.drawable.shoudhk);
                break;
            case "DZ":
                icon.setImageResource(R.drawable.dhhk);
                break;
            case "QW":
                icon.setImageResource(R.drawable.qdhk);
                break;
            case "GS":
                icon.setImageResource(R.drawable.tjhk);
                break;
            case "JR":
                icon.setImageResource(R.drawable.xfhk);
                break;
            case "BK":
                icon.setImageResource(R.drawable.akhk);
                break;
            case "UQ":
                icon.setImageResource(R.drawable.wlmqhk);
                break;
            // This and the other ic_aviation_ resources for 9H, A6 and GT have no counterpart in
            // getAirPic, so those logos are reachable only by code.
            case "RY":
                icon.setImageResource(R.drawable.ic_aviation_ry);
                break;
            case "GJ":
                icon.setImageResource(R.drawable.clhk);
                break;
            case "Y8":
                icon.setImageResource(R.drawable.yzjhk);
                break;
            case "YI":
                icon.setImageResource(R.drawable.yahk);
                break;
            case "DR":
                icon.setImageResource(R.drawable.rlhk);
                break;
            case "9H":
                icon.setImageResource(R.drawable.ic_aviation_9h);
                break;
            case "A6":
                icon.setImageResource(R.drawable.ic_aviation_a6);
                break;
            case "GX":
                icon.setImageResource(R.drawable.buwhk);
                break;
            case "GT":
                icon.setImageResource(R.drawable.ic_aviation_gt);
                break;
            case "FU":
                icon.setImageResource(R.drawable.fzhk);
                break;
            case "GY":
                icon.setImageResource(R.drawable.dcgzhk);
                break;
            case "9C":
                icon.setImageResource(R.drawable.cqhk);
                break;
            // Any code not listed, including an empty string, falls back to ic_aviation_ca, so an
            // unknown code shows the same logo as CA and the two cannot be told apart from the
            // view.
            default:
                icon.setImageResource(R.drawable.ic_aviation_ca);
                break;
        }
    }
}
