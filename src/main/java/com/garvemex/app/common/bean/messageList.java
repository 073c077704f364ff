/*
 * Holds one message's type, send time, title, body and unique sequence value, each a String copied
 * in and out unchanged.
 */
package com.garvemex.app.common.bean;

/**
 * This class does not implement Serializable, so Java serialization of an instance, or of any
 * object holding one, throws NotSerializableException.
 */
public class messageList {
	/**
	 * 消息类型
	 */
    private String mesType;
    /**
     * 发送时间
     */
    private String sendDate;
    /**
     * 消息标题
     */
    private String mesTitle;
    /**
     * 消息内容
     */
    private String mesInfo;
    /**
     * 消息序列号
     */
    private String messageUnique;
    
    public String getMesType() {
        return mesType;
    }
    public void setMesType(String mesType) {
        this.mesType = mesType;
    }
    public String getSendDate() {
        return sendDate;
    }
    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }
    public String getMesInfo() {
        return mesInfo;
    }
    public void setMesInfo(String mesInfo) {
        this.mesInfo = mesInfo;
    }
    public String getMesTitle() {
        return mesTitle;
    }
    public void setMesTitle(String mesTitle) {
        this.mesTitle = mesTitle;
    }
    /**
     * Returned exactly as set; the class neither generates nor checks uniqueness of this value.
     */
    public String getMessageUnique() {
        return messageUnique;
    }
    public void setMessageUnique(String messageUnique) {
        this.messageUnique = messageUnique;
    }
}
