// Stands in for the Tencent IM chat UI kit's text message row (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder):
// shows the message's text (or what it is: [picture], [voice], ...).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageTextHolder extends MessageContentHolder {

    private TextView msgBodyText;

    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableViews() {
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        if (msgBodyText == null) {
            msgBodyText = new TextView(rootView.getContext());
            msgContentFrame.addView(msgBodyText);
        }
        msgBodyText.setText(String.valueOf(msg.getExtra()));
    }
}
