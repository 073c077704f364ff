/*
 * Mutable holder for a team-performance result: a code and msg pair followed by many figures, all
 * kept as String rather than as numbers. Each field has a plain getter and setter that store and
 * return the value unchanged, so anything never set stays null. Unlike RevenueStreamBean and
 * SmeltingBean, it does not implement Serializable.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

public class TeamPerformanceBean {
    /**
     * Every figure is declared as String, including those whose names also appear in
     * TotalAssetsBean, such as yjsxed, ejdced and tjjltz. A caller doing arithmetic must parse the
     * value and handle null or non-numeric text itself; for example, getTdzrs() returns null when
     * setTdzrs was never called.
     */
    private String  code,msg,type,tdzyj,tdzrs,tzjlze,ksjlze,tjjltz,yjsxed,ejdced,djtjjlks,djtjyjsxed,yjsxedks,djtjjled,ejdcedks,
                    gmhysjlbjl,djtjejdced,ksyjsxed,ksejdced,djksyjsxed,djksejdced,djyjsxed,djejdced,isteamleader,ldrtdzyj,ldrtdzrs;

    /**
     * code and msg are set independently; nothing here checks that a msg accompanies a code.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * ldrtdzrs and ldrtdzyj are separate fields from tdzrs and tdzyj, so setting one pair leaves
     * the other unchanged.
     */
    public String getLdrtdzrs() {
        return ldrtdzrs;
    }

    public void setLdrtdzrs(String ldrtdzrs) {
        this.ldrtdzrs = ldrtdzrs;
    }

    public String getLdrtdzyj() {
        return ldrtdzyj;
    }

    public void setLdrtdzyj(String ldrtdzyj) {
        this.ldrtdzyj = ldrtdzyj;
    }

    /**
     * isteamleader is text, not a boolean, so callers must compare its string value themselves; no
     * conversion or default happens here.
     */
    public String getIsteamleader() {
        return isteamleader;
    }

    public void setIsteamleader(String isteamleader) {
        this.isteamleader = isteamleader;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTdzyj() {
        return tdzyj;
    }

    public void setTdzyj(String tdzyj) {
        this.tdzyj = tdzyj;
    }

    public String getTdzrs() {
        return tdzrs;
    }

    public void setTdzrs(String tdzrs) {
        this.tdzrs = tdzrs;
    }

    public String getTzjlze() {
        return tzjlze;
    }

    public void setTzjlze(String tzjlze) {
        this.tzjlze = tzjlze;
    }

    public String getKsjlze() {
        return ksjlze;
    }

    public void setKsjlze(String ksjlze) {
        this.ksjlze = ksjlze;
    }

    public String getTjjltz() {
        return tjjltz;
    }

    public void setTjjltz(String tjjltz) {
        this.tjjltz = tjjltz;
    }

    public String getYjsxed() {
        return yjsxed;
    }

    public void setYjsxed(String yjsxed) {
        this.yjsxed = yjsxed;
    }

    public String getEjdced() {
        return ejdced;
    }

    public void setEjdced(String ejdced) {
        this.ejdced = ejdced;
    }

    /**
     * The dj-prefixed accessors such as djtjjled and djtjyjsxed each touch only their own field;
     * none is derived from an unprefixed counterpart such as yjsxed.
     */
    public String getDjtjjled() {
        return djtjjled;
    }

    public void setDjtjjled(String djtjjled) {
        this.djtjjled = djtjjled;
    }

    public String getDjtjyjsxed() {
        return djtjyjsxed;
    }

    public void setDjtjyjsxed(String djtjyjsxed) {
        this.djtjyjsxed = djtjyjsxed;
    }

    public String getDjtjejdced() {
        return djtjejdced;
    }

    public void setDjtjejdced(String djtjejdced) {
        this.djtjejdced = djtjejdced;
    }

    public String getGmhysjlbjl() {
        return gmhysjlbjl;
    }

    public void setGmhysjlbjl(String gmhysjlbjl) {
        this.gmhysjlbjl = gmhysjlbjl;
    }

    public String getYjsxedks() {
        return yjsxedks;
    }

    public void setYjsxedks(String yjsxedks) {
        this.yjsxedks = yjsxedks;
    }

    public String getEjdcedks() {
        return ejdcedks;
    }

    public void setEjdcedks(String ejdcedks) {
        this.ejdcedks = ejdcedks;
    }

    public String getDjtjjlks() {
        return djtjjlks;
    }

    public void setDjtjjlks(String djtjjlks) {
        this.djtjjlks = djtjjlks;
    }

    public String getDjyjsxed() {
        return djyjsxed;
    }

    public void setDjyjsxed(String djyjsxed) {
        this.djyjsxed = djyjsxed;
    }

    public String getDjejdced() {
        return djejdced;
    }

    public void setDjejdced(String djejdced) {
        this.djejdced = djejdced;
    }

    public String getKsyjsxed() {
        return ksyjsxed;
    }

    public void setKsyjsxed(String ksyjsxed) {
        this.ksyjsxed = ksyjsxed;
    }

    public String getKsejdced() {
        return ksejdced;
    }

    public void setKsejdced(String ksejdced) {
        this.ksejdced = ksejdced;
    }

    public String getDjksyjsxed() {
        return djksyjsxed;
    }

    public void setDjksyjsxed(String djksyjsxed) {
        this.djksyjsxed = djksyjsxed;
    }

    public String getDjksejdced() {
        return djksejdced;
    }

    public void setDjksejdced(String djksejdced) {
        this.djksejdced = djksejdced;
    }
}
