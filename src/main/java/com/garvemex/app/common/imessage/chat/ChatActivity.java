/*
 * Hosts the chat screen and passes every launch extra unchanged to a ChatFragment as its
 * arguments. While the activity lives, a receiver for the app's "com.obnevel.app.im" broadcast
 * opens QrcodeActivity for the group identifier it carries. The receiver is unregistered in
 * onDestroy.
 */
package com.garvemex.app.common.imessage.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obnevel.app.R;
import com.garvemex.app.common.imessage.profile.QrcodeActivity;

/**
 * 聊天界面
 *
 */
public class ChatActivity extends Activity {

    private ChatFragment chatFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_im);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        // commitAllowingStateLoss avoids the exception a plain commit throws if the activity state
        // has already been saved.
        getFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obnevel.app.im");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the receiver is registered as not exported, so only broadcasts
            // from this app reach it.
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent1 = new Intent(ChatActivity.this, QrcodeActivity.class);
            intent1.putExtra("identifier", intent.getStringExtra("identifier"));
            // "type" is always "Group", whatever the broadcast carries.
            intent1.putExtra("type", "Group");
            startActivity(intent1);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration and unregistration are paired across onCreate and onDestroy, which keeps
        // the receiver from leaking past the activity.
        if (null != mBroadcastReceiver)
            unregisterReceiver(mBroadcastReceiver);
    }
}
