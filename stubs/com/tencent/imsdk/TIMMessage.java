// Stands in for the Tencent IM SDK's TIMMessage (com.tencent.imsdk): a message of parts, with its sender and time once sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<TIMElem>();
    private String sender = "";
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMConversation conversation;

    /** Adds a part; 0 where it was added, 1 where there was none to add. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    /** Takes the parts of another message; true where there were any. */
    public boolean copyFrom(TIMMessage other) {
        if (other == null) {
            return false;
        }
        elements.clear();
        elements.addAll(other.elements);
        return true;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void sent(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
        timestamp = System.currentTimeMillis() / 1000;
    }
}
