/*
 * Groups one passenger's name, certificate code, ID type and amounts with a nested block of notice
 * texts, all as strings. Each field is public and also has accessors, so direct writes and setter
 * calls change the same storage.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;

public class RedunBean implements Serializable {
    /**
     * Being a non-static inner class, each noticeMap keeps a hidden reference to its enclosing
     * RedunBean, so it must be built as outer.new noticeMap(), and serializing it writes that
     * outer object too.
     */
    public class noticeMap implements Serializable {
        private static final long serialVersionUID = 1L;
        public String changeNoteList;
        public String returnNoteList;
        public String signCondition;
        public String ticketNotice;

        public String getChangeNoteList() {
            return changeNoteList;
        }

        public void setChangeNoteList(String changeNoteList) {
            this.changeNoteList = changeNoteList;
        }

        public String getReturnNoteList() {
            return returnNoteList;
        }

        public void setReturnNoteList(String returnNoteList) {
            this.returnNoteList = returnNoteList;
        }

        public String getSignCondition() {
            return signCondition;
        }

        public void setSignCondition(String signCondition) {
            this.signCondition = signCondition;
        }

        public String getTicketNotice() {
            return ticketNotice;
        }

        public void setTicketNotice(String ticketNotice) {
            this.ticketNotice = ticketNotice;
        }
    }

    public noticeMap getNoticeMap() {
        return noticeMap;
    }

    public void setNoticeMap(noticeMap noticeMap) {
        this.noticeMap = noticeMap;
    }

    public String getPsgName() {
        return psgName;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public String getPsgCertCode() {
        return PsgCertCode;
    }

    /**
     * The parameter differs from the field PsgCertCode only in the case of its first letter, so
     * the assignment needs no this.
     */
    public void setPsgCertCode(String psgCertCode) {
        PsgCertCode = psgCertCode;
    }

    public String getGuestIdType() {
        return guestIdType;
    }

    public void setGuestIdType(String guestIdType) {
        this.guestIdType = guestIdType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getInsAmount() {
        return insAmount;
    }

    public void setInsAmount(String insAmount) {
        this.insAmount = insAmount;
    }

    public String psgName;
    public String PsgCertCode;
    public String guestIdType;
    public String totalAmount;
    public String insAmount;
    /**
     * The field shares its name with the inner class type; Java tells them apart by context, and
     * the field stays null until set.
     */
    public noticeMap noticeMap;
}
