/*
 * Wraps one ArrayList of PaymentAccountBean under the field memberPropertyList; the getter and
 * setter pass that list reference through without copying.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentAccountListBean implements Serializable {
    private ArrayList<PaymentAccountBean> memberPropertyList;

    public ArrayList<PaymentAccountBean> getMemberPropertyList() {
        return memberPropertyList;
    }

    public void setMemberPropertyList(ArrayList<PaymentAccountBean> memberPropertyList) {
        this.memberPropertyList = memberPropertyList;
    }
}
