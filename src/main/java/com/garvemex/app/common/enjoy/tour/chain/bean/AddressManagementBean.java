/*
 * Holds one entry of five string values: an id, plus priUrl and noteTage, each paired with a Jm
 * counterpart. Each value is set and read on its own, and nothing keeps a value and its Jm
 * counterpart in step.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

public class AddressManagementBean {
    /**
     * Kept as a String, so an id such as "007" keeps its leading zeros.
     */
    private String chainUrlId;
    private String priUrl;
    private String noteTage;
    private String noteTageJm;
    private String priUrlJm;

    public String getNoteTageJm() {
        return noteTageJm;
    }

    public void setNoteTageJm(String noteTageJm) {
        this.noteTageJm = noteTageJm;
    }

    public String getPriUrlJm() {
        return priUrlJm;
    }

    public void setPriUrlJm(String priUrlJm) {
        this.priUrlJm = priUrlJm;
    }

    public String getChainUrlId() {
        return chainUrlId;
    }

    public void setChainUrlId(String chainUrlId) {
        this.chainUrlId = chainUrlId;
    }

    public String getPriUrl() {
        return priUrl;
    }

    public void setPriUrl(String priUrl) {
        this.priUrl = priUrl;
    }

    public String getNoteTage() {
        return noteTage;
    }

    public void setNoteTage(String noteTage) {
        this.noteTage = noteTage;
    }
}
