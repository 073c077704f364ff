/*
 * Serializable wrapper holding one list of CouponListBean entries in memberCouponList, which stays
 * null until set and is handed out by reference rather than copied.
 */
package com.garvemex.app.common.city.life.bean;

import com.garvemex.app.common.bean.CouponListBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponNewBean implements Serializable {
    private ArrayList<CouponListBean> memberCouponList;

    public ArrayList<CouponListBean> getMemberCouponList() {
        return memberCouponList;
    }

    public void setMemberCouponList(ArrayList<CouponListBean> memberCouponList) {
        this.memberCouponList = memberCouponList;
    }

}
