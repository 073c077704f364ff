// Stands in for the Tencent IM chat UI kit's ChatLayout (com.tencent.qcloud.tim.uikit.modules.chat): a chat screen: title
// bar, message list and input bar over one IM conversation. It shows the conversation's history, sends what
// the input bar gives (shown at once as sending, then sent or failed), and shows each new message of the
// conversation as it arrives.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class ChatLayout extends LinearLayout implements TIMMessageListener {

    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;
    private TIMConversation conversation;
    private String token;
    private String sessionId;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The signed-in app user's token and session, for the kit's requests to the app's server. */
    public void setToken(String token, String sessionId) {
        this.token = token;
        this.sessionId = sessionId;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Joins the input bar to this chat, so that what it sends goes to the conversation. */
    public void initDefault() {
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg, false);
            }
        });
    }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        titleBar.setTitle(info.getChatName() != null ? info.getChatName() : info.getId(), ITitleBarLayout.POSITION.MIDDLE);
        conversation = TIMManager.getInstance().getConversation(info.getType(), info.getId());
        TIMManager.getInstance().addMessageListener(this);
        // This stub loads only the latest 20 messages, once. Unlike the kit's chat, it loads no
        // older page when the list is pulled down.
        conversation.getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    messageLayout.addMessage(MessageInfoUtil.fromTIMMessage(msgs.get(i)));
                }
            }
        });
    }

    /** The group of a group chat, or null in a one-to-one chat. */
    public GroupInfo getmGroupInfo() {
        if (chatInfo == null || chatInfo.getType() != TIMConversationType.Group) {
            return null;
        }
        // This builds a new GroupInfo holding just the id and name, not the group profile the kit
        // loads.
        GroupInfo group = new GroupInfo();
        group.setId(chatInfo.getId());
        group.setChatName(chatInfo.getChatName());
        return group;
    }

    /**
     * The retry flag is ignored here. A resent message isn't listed twice only because
     * MessageLayout.addMessage skips a TIMMessage it already shows.
     */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        if (conversation == null) {
            return;
        }
        msg.setSelf(true);
        msg.setGroup(chatInfo.getType() == TIMConversationType.Group);
        msg.setFromUser(TIMManager.getInstance().getLoginUser());
        msg.setStatus(MessageInfo.MSG_STATUS_SENDING);
        messageLayout.addMessage(msg);
        conversation.sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                messageLayout.refresh();
                ToastUtil.toastShortMessage("发送失败: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                msg.setMsgTime(sent.timestamp());
                messageLayout.refresh();
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (msg.getConversation() == conversation) {
                messageLayout.addMessage(MessageInfoUtil.fromTIMMessage(msg));
            }
        }
        return false;
    }

    public void exitChat() {
        TIMManager.getInstance().removeMessageListener(this);
    }
}
