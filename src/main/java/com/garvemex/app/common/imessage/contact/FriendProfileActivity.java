/*
 * Reads the ChatInfo passed under the key content, shows its id at once and fetches the nickname
 * from the IM friendship manager asynchronously. The chat button forwards the same ChatInfo to
 * ChatActivity under the key chatInfo and closes this screen.
 */
package com.garvemex.app.common.imessage.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.common.imessage.chat.ChatActivity;

import java.util.Collections;
import java.util.List;

/**
 * 好友资料：帐号、昵称，可发消息
 */
public class FriendProfileActivity extends Activity {

    private ChatInfo mChatInfo;
    private TextView tv_nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_profile_activity_im);
        // The extra must be present, because its id is read right after. Starting this activity
        // without it fails there.
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("content");
        ((TextView) findViewById(R.id.tv_id)).setText(mChatInfo.getId());
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendProfileActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", mChatInfo);
                startActivity(intent);
                // Because of finishing here, going back from the chat returns to the screen that
                // opened this profile, not to the profile.
                finish();
            }
        });
        // Only one id is requested, so the first profile returned is the friend's; an empty result
        // leaves the nickname blank.
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(mChatInfo.getId()), false,
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // On failure only the SDK's description is toasted, and the id stays
                        // shown.
                        ToastUtil.toastShortMessage(desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        if (profiles.size() > 0) {
                            tv_nick.setText(profiles.get(0).getNickName());
                        }
                    }
                });
    }
}
