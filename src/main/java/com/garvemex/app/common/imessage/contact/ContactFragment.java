/*
 * Displays the IM friend list and opens FriendProfileActivity for the tapped contact, passing it a
 * ChatInfo built from that contact under the key content. The list is reloaded on every onResume,
 * so friends added or removed on other screens appear when the user comes back.
 */
package com.garvemex.app.common.imessage.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.app.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.garvemex.app.BaseFragment;

/**
 * 通讯录：好友列表，点击查看好友资料
 */
public class ContactFragment extends BaseFragment {

    private ContactListView mContactListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_fragment_im, container, false);
        mContactListView = (ContactListView) view.findViewById(R.id.contact_listview);
        mContactListView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                ChatInfo chatInfo = new ChatInfo();
                // A group entry gets conversation type Group and any other contact gets C2C. For
                // example, a contact whose isGroup() is false opens as a one-to-one chat.
                chatInfo.setType(contact.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
                chatInfo.setId(contact.getId());
                chatInfo.setChatName(contact.displayName());
                Intent intent = new Intent(getActivity(), FriendProfileActivity.class);
                intent.putExtra("content", chatInfo);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against onResume running with no view created, since the field is set only in
        // onCreateView.
        if (mContactListView != null) {
            mContactListView.loadDataSource(ContactListView.FRIEND_LIST);
        }
    }
}
