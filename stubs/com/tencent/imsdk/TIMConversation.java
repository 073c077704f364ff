// Stands in for the Tencent IM SDK's TIMConversation (com.tencent.imsdk): an in-process conversation. A message
// sent to it is stamped with the signed-in user as sender, kept in its history and handed to every message
// listener (as the cloud hands it to each member), then the callback is told it was sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {

    /** The code the cloud answers with when nobody is signed in. */
    public static final int ERR_NOT_LOGGED_IN = 6014;

    private final TIMConversationType type;
    private final String peer;
    /**
     * Only sendMessage adds to this list, and it lives only in memory; the real SDK also keeps
     * received messages in its local store.
     */
    private final List<TIMMessage> history = new ArrayList<TIMMessage>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        manager.post(new Runnable() {
            @Override
            public void run() {
                String user = manager.getLoginUser();
                if (user.length() == 0) {
                    if (callback != null) {
                        callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
                    }
                    return;
                }
                msg.sent(user, TIMConversation.this);
                synchronized (history) {
                    history.add(msg);
                }
                manager.deliver(msg);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }
        });
    }

    /** The newest message of the history, or null where there is none. */
    public TIMMessage getLastMsg() {
        synchronized (history) {
            return history.isEmpty() ? null : history.get(history.size() - 1);
        }
    }

    /** The newest count messages of the history before lastMsg (or the newest, where it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> page = new ArrayList<TIMMessage>();
        synchronized (history) {
            int end = lastMsg == null ? history.size() : history.indexOf(lastMsg);
            if (end < 0) {
                end = history.size();
            }
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(history.get(i));
            }
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(Collections.unmodifiableList(page));
            }
        });
    }
}
