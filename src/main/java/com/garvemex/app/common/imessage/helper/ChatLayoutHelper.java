/*
 * Plugs into the IM kit's chat view as its custom message draw listener, called once for each
 * message the kit draws.
 */
package com.garvemex.app.common.imessage.helper;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天界面的自定义消息绘制
 */
public class ChatLayoutHelper {

    /**
     * 自定义（分享）消息：先放入店铺分享布局，消息行再按分享类型换成对应布局
     */
    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info) {
            // Only messages whose first element is a TIMCustomElem are handled; any other message
            // gets no change here.
            if (info.getTIMMessage().getElement(0) instanceof TIMCustomElem) {
                parent.addMessageContentView(null);
            }
        }
    }
}
