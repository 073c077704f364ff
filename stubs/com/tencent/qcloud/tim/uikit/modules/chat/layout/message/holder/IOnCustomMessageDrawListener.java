// Stands in for the Tencent IM chat UI kit's IOnCustomMessageDrawListener (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder):
// called to draw each custom message into its holder.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
