// Stands in for the Tencent IM chat UI kit's ConversationManagerKit (com.tencent.qcloud.tim.uikit.modules.conversation):
// counts the messages that arrive from others and tells each watcher the unread total.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit implements TIMMessageListener {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> watchers = new ArrayList<MessageUnreadWatcher>();
    private int unreadTotal;

    private ConversationManagerKit() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
        watcher.updateUnread(unreadTotal);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (!msg.isSelf()) {
                unreadTotal++;
            }
        }
        for (MessageUnreadWatcher watcher : new ArrayList<MessageUnreadWatcher>(watchers)) {
            watcher.updateUnread(unreadTotal);
        }
        return false;
    }
}
