// Stands in for the Tencent IM SDK's TIMManager (com.tencent.imsdk; the IM cloud is not reachable here, and the
// served SDK needs native libraries): an in-process IM cloud. Sign-in succeeds for any user; conversations
// are kept by type and peer; callbacks come on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final Map<String, TIMConversation> conversations = new HashMap<String, TIMConversation>();
    private final List<TIMMessageListener> listeners = new ArrayList<TIMMessageListener>();
    private Handler mainThread;
    private volatile String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * userSig is never checked, unlike the real SDK, whose server refuses a sign-in with an
     * invalid or expired signature.
     */
    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (identifier == null || identifier.length() == 0) {
                    callback.onError(6017, "invalid identifier");
                    return;
                }
                loginUser = identifier;
                callback.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                loginUser = "";
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The signed-in user, or "" where nobody is. */
    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The conversations that hold messages, the one with the newest message first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<TIMConversation>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.getLastMsg() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new java.util.Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.getLastMsg().timestamp(), a.getLastMsg().timestamp());
            }
        });
        return list;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    void deliver(TIMMessage msg) {
        List<TIMMessageListener> now;
        synchronized (this) {
            now = new ArrayList<TIMMessageListener>(listeners);
        }
        for (TIMMessageListener listener : now) {
            listener.onNewMessages(Collections.singletonList(msg));
        }
    }

    synchronized void post(Runnable task) {
        if (mainThread == null) {
            mainThread = new Handler(Looper.getMainLooper());
        }
        mainThread.post(task);
    }
}
