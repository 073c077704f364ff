package com.garvemex.app.common.air.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpenseProof implements Serializable {
    private static final long serialVersionUID = 1L;
    private String addresPhone;
    public String getAddresPhone() {
        return addresPhone;
    }
    public void setAddresPhone(String addresPhone) {
        this.addresPhone = addresPhone;
    }
    private String address;
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    private String addressee;
    public String getAddressee() {
        return addressee;
    }
    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }
    private String invoice;
    public String getInvoice() {
        return invoice;
    }
    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }
    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String phone;
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    private String postAdd;
    public String getPostAdd() {
        return postAdd;
    }
    public void setPostAdd(String postAdd) {
        this.postAdd = postAdd;
    }
    private String postAddressId;
    public String getPostAddressId() {
        return postAddressId;
    }
    public void setPostAddressId(String postAddressId) {
        this.postAddressId = postAddressId;
    }
    private String registrationNo;
    public String getRegistrationNo() {
        return registrationNo;
    }
    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }
    private String sendAddId;
    public String getSendAddId() {
        return sendAddId;
    }
    public void setSendAddId(String sendAddId) {
        this.sendAddId = sendAddId;
    }
    private ArrayList<sendListBean> sendList;
    public ArrayList<sendListBean> getSendList() {
        return sendList;
    }
    public void setSendList(ArrayList<sendListBean> sendList) {
        this.sendList = sendList;
    }

    public static class sendListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String price;
        public String getPrice() {
            return price;
        }
        public void setPrice(String price) {
            this.price = price;
        }
        private String sendId;
        public String getSendId() {
            return sendId;
        }
        public void setSendId(String sendId) {
            this.sendId = sendId;
        }
        private String sendName;
        public String getSendName() {
            return sendName;
        }
        public void setSendName(String sendName) {
            this.sendName = sendName;
        }
    }
}
