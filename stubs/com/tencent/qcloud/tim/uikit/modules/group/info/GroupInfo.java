// Stands in for the Tencent IM chat UI kit's GroupInfo (com.tencent.qcloud.tim.uikit.modules.group.info): a group chat.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class GroupInfo extends ChatInfo {

    public GroupInfo() {
        setType(TIMConversationType.Group);
    }
}
