/*
 * Carries a single list of RuleBean refund rules. The getter returns the stored list, which is
 * null until set.
 */
package com.garvemex.app.common.characteristicline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TicketRuleBean as the backend sends it (read with Gson) and its callers read it.
 */
public class TicketRuleBean implements Serializable {

    private List<RuleBean> refundRulesList;

    public List<RuleBean> getRefundRulesList() {
        return refundRulesList;
    }

    public void setRefundRulesList(List<RuleBean> refundRulesList) {
        this.refundRulesList = refundRulesList;
    }
}
