// Stands in for the Tencent IM chat UI kit's ICustomMessageViewGroup (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder):
// where a custom message's own views go.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageItemView(View messageView);

    void addMessageContentView(View messageContentView);
}
