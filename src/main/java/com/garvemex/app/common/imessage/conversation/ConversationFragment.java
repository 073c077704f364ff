/*
 * Lists every IM conversation in a two-line SimpleAdapter, with the peer id as the name and the
 * last message's extra text below it. mConversations and mRows are filled in the same loop, so a
 * row's position is also the index of its conversation; the click handler relies on this to build
 * the ChatInfo for ChatActivity. The list is rebuilt on each onResume and whenever new messages
 * arrive. The fragment listens for them from onCreateView until onDestroyView.
 */
package com.garvemex.app.common.imessage.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.obnevel.app.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.imessage.chat.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表：每个会话显示对方（或群）和最后一条消息，点击进入聊天
 */
public class ConversationFragment extends BaseFragment implements TIMMessageListener {

    private ListView mConversationList;
    /**
     * Kept parallel to mRows: both are cleared and refilled together, never one alone.
     */
    private final List<TIMConversation> mConversations = new ArrayList<>();
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private SimpleAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversation_fragment_im, container, false);
        mConversationList = (ListView) view.findViewById(R.id.conversation_list);
        // The keys name and msg map to text1 and text2 of the platform's simple_list_item_2
        // layout.
        mAdapter = new SimpleAdapter(getActivity(), mRows, android.R.layout.simple_list_item_2,
                new String[]{"name", "msg"}, new int[]{android.R.id.text1, android.R.id.text2});
        mConversationList.setAdapter(mAdapter);
        mConversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TIMConversation conversation = mConversations.get(position);
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(conversation.getType());
                chatInfo.setId(conversation.getPeer());
                // The peer id doubles as the chat name, since no display name is looked up here.
                chatInfo.setChatName(conversation.getPeer());
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
            }
        });
        // Registered here and removed in onDestroyView, so each created view adds exactly one
        // listener registration.
        TIMManager.getInstance().addMessageListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    private void loadConversations() {
        // Skips the rebuild until onCreateView has made the adapter, so a message that arrives
        // earlier does nothing.
        if (mAdapter == null) {
            return;
        }
        mConversations.clear();
        mRows.clear();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            Map<String, String> row = new HashMap<>();
            row.put("name", conversation.getPeer());
            // String.valueOf turns a null extra into the text null rather than throwing.
            row.put("msg", String.valueOf(MessageInfoUtil.fromTIMMessage(conversation.getLastMsg()).getExtra()));
            mConversations.add(conversation);
            mRows.add(row);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        loadConversations();
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TIMManager.getInstance().removeMessageListener(this);
    }
}
