/*
 * Shows the other party's name from the "username" extra and places a voice call to that name for
 * an outgoing call only. When "isComingCall" is true nothing is dialled here. The hang-up button
 * ends the current call and closes the screen.
 */
package com.garvemex.app.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.obnevel.app.R;
import com.garvemex.app.help.ToastHelp;

/**
 * 语音通话界面：呼叫 username，挂断结束
 */
public class VoiceCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_call_activity);
        String username = getIntent().getStringExtra("username");
        ((TextView) findViewById(R.id.tv_nick)).setText(username);
        TextView callState = (TextView) findViewById(R.id.tv_call_state);
        if (!getIntent().getBooleanExtra("isComingCall", false)) {
            try {
                // An exception from placing the call leaves the screen open with the failure text,
                // so the user can still leave with the hang-up button.
                EMClient.getInstance().callManager().makeVoiceCall(username);
                callState.setText("正在呼叫...");
            } catch (HyphenateException e) {
                callState.setText("呼叫失败");
                ToastHelp.showToast("呼叫失败，请稍后再试");
            }
        }
        findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMClient.getInstance().callManager().endCall();
                finish();
            }
        });
    }
}
