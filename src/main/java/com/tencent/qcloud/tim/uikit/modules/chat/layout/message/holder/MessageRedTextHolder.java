/*
 * Shows the text carried in a red packet message. The shared holder lays out the row first, then
 * layoutVariableViews reads the first element of the underlying message. When that element is a
 * custom element, its bytes are parsed as JSON and the "msg" field is rendered with emoji support.
 * The font size and the side-specific text color from the inherited properties are applied
 * afterwards.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text message display Holder
 */
public class MessageRedTextHolder extends MessageRedPacketContentHolder {
    private TextView msgBodyText;
    private LinearLayout msg_content_ll;

    public MessageRedTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_redtext;
    }

    /**
     * Initial view
     */
    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        msg_content_ll = rootView.findViewById(R.id.msg_content_ll);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, int position) {
        msgBodyText.setVisibility(View.VISIBLE);

        TIMMessage timMessage = msg.getTIMMessage();
        // Only the first element is checked; if it is not a custom element, no text is rendered
        // for this bind.
        if (timMessage.getElement(0) instanceof TIMCustomElem) {
            TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(0);
            byte[] data = elem.getData();
            // The bytes are decoded with the platform default charset. A payload that is not JSON,
            // or that lacks "msg", throws a JSONException that is only logged, so the text view
            // keeps whatever text it already had.
            String str = new String(data);
            try {
                JSONObject object = new JSONObject(str);
                String resultsStr = object.getString("msg");
                FaceManager.handlerEmojiText(MessageRedTextHolder.this.msgBodyText, resultsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Set the text chat bubble font and font size
        if(properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (msg.isSelf()) {
            if(properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if(properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }
    }
}
