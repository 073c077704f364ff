/*
 * Wraps a list of pay accounts, each an AccountListBean of plain text fields, with the list held
 * in one ArrayList field that is read and replaced whole through its getter and setter.
 */
package com.garvemex.app.common.lifepayment.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LifePayAccountListBean implements Serializable {
    private ArrayList<AccountListBean> accountList;

    public ArrayList<AccountListBean> getAccountList() {
        return accountList;
    }

    /**
     * Stores the caller's list reference directly, so later edits to that list show through
     * getAccountList.
     */
    public void setAccountList(ArrayList<AccountListBean> accountList) {
        this.accountList = accountList;
    }

    /**
     * Declared as a non-static inner class, so each instance keeps a reference to an enclosing
     * LifePayAccountListBean and must be created through one, as in outer.new AccountListBean();
     * serializing an entry also serializes that enclosing object.
     */
    public class AccountListBean implements Serializable {
        /**
         * All seven fields are Strings kept exactly as given, each null until set.
         */
        private String accountId;
        private String payunitId;
        private String payType;
        private String payunitName;
        private String userNumber;
        private String userName;
        private String remarkType;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getPayunitId() {
            return payunitId;
        }

        public void setPayunitId(String payunitId) {
            this.payunitId = payunitId;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayunitName() {
            return payunitName;
        }

        public void setPayunitName(String payunitName) {
            this.payunitName = payunitName;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRemarkType() {
            return remarkType;
        }

        public void setRemarkType(String remarkType) {
            this.remarkType = remarkType;
        }
    }
}
