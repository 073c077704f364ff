/*
 * Top level of the member response: the scalar lbze sent beside the first level of MemberBean rows
 * in tdlist. Each of those rows may nest further rows through its own tdlist.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * MemberListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class MemberListBean implements Serializable {

    private String lbze;
    private List<MemberBean> tdlist;

    public String getLbze() {
        return lbze;
    }

    public void setLbze(String lbze) {
        this.lbze = lbze;
    }

    public List<MemberBean> getTdlist() {
        return tdlist;
    }

    public void setTdlist(List<MemberBean> tdlist) {
        this.tdlist = tdlist;
    }
}
