/*
 * Groups the recipient details and delivery options for a reimbursement voucher into one
 * serializable object: ten text fields plus a list of sendListBean options, each option carrying
 * its own id, name and price. Every field is set and read on its own through its accessors.
 * Nothing here links sendAddId or postAddressId to an entry of sendList, so any matching between
 * them is left to the callers.
 */
package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报销凭证（行程单）收件信息与配送方式
 */
public class ExpenseProof implements Serializable {
    /**
     * Fixed at 1L, so Java serialization still accepts a stream written after fields were added or
     * removed. Fields missing from the stream deserialize as null, and fields the class no longer
     * has are ignored.
     */
    private static final long serialVersionUID = 1L;
    private String addresPhone;
    private String address;
    private String addressee;
    private String invoice;
    private String name;
    private String phone;
    private String postAdd;
    private String postAddressId;
    private String registrationNo;
    private String sendAddId;
    /**
     * Stored and returned by reference, so changes a caller makes to the returned list show up in
     * this object. It is null until setSendList runs.
     */
    private ArrayList<sendListBean> sendList;

    public String getAddresPhone() {
        return addresPhone;
    }

    public void setAddresPhone(String addresPhone) {
        this.addresPhone = addresPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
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

    public String getPostAdd() {
        return postAdd;
    }

    public void setPostAdd(String postAdd) {
        this.postAdd = postAdd;
    }

    public String getPostAddressId() {
        return postAddressId;
    }

    public void setPostAddressId(String postAddressId) {
        this.postAddressId = postAddressId;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getSendAddId() {
        return sendAddId;
    }

    public void setSendAddId(String sendAddId) {
        this.sendAddId = sendAddId;
    }

    public ArrayList<sendListBean> getSendList() {
        return sendList;
    }

    public void setSendList(ArrayList<sendListBean> sendList) {
        this.sendList = sendList;
    }

    /**
     * 配送方式
     */
    public static class sendListBean implements Serializable {
        /**
         * The nested class has its own serialVersionUID. Because it is static, it holds no
         * reference to an enclosing ExpenseProof, so each delivery option serializes on its own.
         */
        private static final long serialVersionUID = 1L;
        /**
         * price stays text and is never parsed here, so a malformed amount passes through
         * unchanged.
         */
        private String price;
        private String sendId;
        private String sendName;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSendId() {
            return sendId;
        }

        public void setSendId(String sendId) {
            this.sendId = sendId;
        }

        public String getSendName() {
            return sendName;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }
    }
}
