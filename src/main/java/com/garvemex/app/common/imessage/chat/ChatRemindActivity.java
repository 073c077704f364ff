/*
 * Shows the IM kit's friend list and hands the tapped contact back to the caller through
 * setResult. Leaving by the title bar's left button finishes without a result, so the caller
 * receives RESULT_CANCELED.
 */
package com.garvemex.app.common.imessage.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnevel.app.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

/**
 * 群聊中输入“@”时选择要提醒的人，选中后返回 ContactItemBean；直接返回则不带数据
 */
public class ChatRemindActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_transpond layout, so the view ids below belong to that layout.
        setContentView(R.layout.activity_transpond);
        TitleBarLayout titleBar = (TitleBarLayout) findViewById(R.id.group_create_title_bar);
        titleBar.setTitle("选择提醒的人", TitleBarLayout.POSITION.MIDDLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ContactListView listView = (ContactListView) findViewById(R.id.group_create_member_list);
        listView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                Intent data = new Intent();
                // The caller reads the chosen contact under the key ContactItemBean.
                data.putExtra("ContactItemBean", contact);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Fills the list from the IM kit's friend data source.
        listView.loadDataSource(ContactListView.FRIEND_LIST);
    }
}
