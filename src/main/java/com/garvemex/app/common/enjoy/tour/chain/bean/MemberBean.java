/*
 * A member row may hold further MemberBean rows in tdlist, so a team arrives as a tree of this one
 * type, nested to any depth.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One team member as the backend sends it (read with Gson). A member of type "1" has a team of
 * his own (tdlist), shown when his row is opened.
 */
public class MemberBean implements Serializable {

    private String type;
    private String name;
    private String phone;
    /**
     * The amount stays a String as sent, so callers show it as text or parse it.
     */
    private String amount;
    /**
     * Null for a member whose row has no tdlist key; callers check for null before opening his
     * team.
     */
    private List<MemberBean> tdlist;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<MemberBean> getTdlist() {
        return tdlist;
    }

    public void setTdlist(List<MemberBean> tdlist) {
        this.tdlist = tdlist;
    }
}
