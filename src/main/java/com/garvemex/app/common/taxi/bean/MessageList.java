/*
 * Holds a list of plain message strings under messageList; it is null until set, and the setter
 * keeps the given list, so later changes show here.
 */
package com.garvemex.app.common.taxi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * MessageList as the backend sends it (read with Gson) and its callers read it.
 */
public class MessageList implements Serializable {

    private List<String> messageList;

    public List<String> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<String> messageList) {
        this.messageList = messageList;
    }
}
