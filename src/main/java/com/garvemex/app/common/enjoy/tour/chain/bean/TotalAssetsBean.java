/*
 * Mutable holder for a total-assets result: code, msg and hylx first, then a long run of figures
 * declared together, every one a String. Accessors store and return values unchanged with no
 * parsing, so unset fields read as null and any numeric work is left to callers. Several names,
 * such as yjsxed, ejdced, ksyjsxed and djksejdced, also appear in TeamPerformanceBean. The two
 * classes share no code, though, so a value set on one is not reflected in the other. It does not
 * implement Serializable.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

public class TotalAssetsBean {
    private String code;
    private String msg;
    private String hylx;

    /**
     * No field here is computed from the others; zzc, for instance, is only what a caller last
     * passed to setZzc, not a value calculated from the rest.
     */
    private String zzc,sy,tzzs,zctz,fhtz,qytz,xfwktz,ysqtz,ytqtz,yjsxed,ejdced,djyjsxed,djejdced,
                    ksejdced,ksze,yylks,djtjjlks,tjjlks,djtjjltz,tjjltz,yldjks,ksyjsxed,djksejdced,djksyjsxed;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * hylx is free text like the rest; no set of allowed values is enforced.
     */
    public String getHylx() {
        return hylx;
    }

    public void setHylx(String hylx) {
        this.hylx = hylx;
    }

    public String getZzc() {
        return zzc;
    }

    public void setZzc(String zzc) {
        this.zzc = zzc;
    }

    public String getSy() {
        return sy;
    }

    public void setSy(String sy) {
        this.sy = sy;
    }

    public String getTzzs() {
        return tzzs;
    }

    public void setTzzs(String tzzs) {
        this.tzzs = tzzs;
    }

    public String getZctz() {
        return zctz;
    }

    public void setZctz(String zctz) {
        this.zctz = zctz;
    }

    public String getQytz() {
        return qytz;
    }

    public void setQytz(String qytz) {
        this.qytz = qytz;
    }

    public String getFhtz() {
        return fhtz;
    }

    public void setFhtz(String fhtz) {
        this.fhtz = fhtz;
    }

    public String getXfwktz() {
        return xfwktz;
    }

    public void setXfwktz(String xfwktz) {
        this.xfwktz = xfwktz;
    }

    public String getYtqtz() {
        return ytqtz;
    }

    public void setYtqtz(String ytqtz) {
        this.ytqtz = ytqtz;
    }

    /**
     * tjjltz, djtjjltz, tjjlks and djtjjlks are four independent fields; changing one through its
     * setter leaves the others as they were.
     */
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

    public String getDjtjjltz() {
        return djtjjltz;
    }

    public void setDjtjjltz(String djtjjltz) {
        this.djtjjltz = djtjjltz;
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

    /**
     * ksze is kept as given even if it disagrees with the ks-prefixed figures; no cross-check is
     * done.
     */
    public String getKsze() {
        return ksze;
    }

    public void setKsze(String ksze) {
        this.ksze = ksze;
    }

    public String getTjjlks() {
        return tjjlks;
    }

    public void setTjjlks(String tjjlks) {
        this.tjjlks = tjjlks;
    }

    public String getYldjks() {
        return yldjks;
    }

    public void setYldjks(String yldjks) {
        this.yldjks = yldjks;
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

    public String getYylks() {
        return yylks;
    }

    public void setYylks(String yylks) {
        this.yylks = yylks;
    }

    public String getDjtjjlks() {
        return djtjjlks;
    }

    public void setDjtjjlks(String djtjjlks) {
        this.djtjjlks = djtjjlks;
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

    /**
     * ysqtz is set and read only through these two methods; ytqtz is a different field with its
     * own accessors.
     */
    public String getYsqtz() {
        return ysqtz;
    }

    public void setYsqtz(String ysqtz) {
        this.ysqtz = ysqtz;
    }
}
