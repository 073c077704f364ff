/*
 * Wraps a list of PlaneBean records, each holding a charge state, an execution date and an amount
 * as Strings. The outer bean stores the ArrayList reference it is given and returns that same
 * list, so changes made through the returned list reach this bean.
 */
package com.garvemex.app.common.refuelingcard.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值记录
 *
 */

public class PlanListBean implements Serializable {
    private ArrayList<PlaneBean> planList;

    public ArrayList<PlaneBean> getPlanList() {
        return planList;
    }

    public void setPlanList(ArrayList<PlaneBean> planList) {
        this.planList = planList;
    }

    /**
     * PlaneBean is a non-static inner class, so each instance needs an enclosing PlanListBean,
     * created as outer.new PlaneBean(). Serializing a PlaneBean also writes that enclosing object.
     */
    public class PlaneBean implements Serializable {
        private String chargeState;
        private String excuteDate;
        private String money;


        public String getChargeState() {
            return chargeState;
        }

        public void setChargeState(String chargeState) {
            this.chargeState = chargeState;
        }

        public String getExcuteDate() {
            return excuteDate;
        }

        public void setExcuteDate(String excuteDate) {
            this.excuteDate = excuteDate;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
