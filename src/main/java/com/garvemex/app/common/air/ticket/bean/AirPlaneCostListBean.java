/*
 * Pairs a departure date with the lowest cost for that date, both kept as plain text.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

public class AirPlaneCostListBean implements Serializable {

    private String depDate;/**出发日期*/
    /**
     * Kept as a String, so sorting by this field as text puts "10" before "9"; ordering by cost
     * needs parsing first.
     */
    private String  minCost;/**最低费用*/


    public String getDepDate() {
        return depDate;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public String getMinCost() {
        return minCost;
    }

    public void setMinCost(String minCost) {
        this.minCost = minCost;
    }


}
