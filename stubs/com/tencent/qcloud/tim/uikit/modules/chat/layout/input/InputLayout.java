// Stands in for the Tencent IM chat UI kit's InputLayout (com.tencent.qcloud.tim.uikit.modules.chat.layout.input): the input
// bar: a text box, a "+" button opening the extra actions, and a send button that sends the text as a
// message. In a group chat, typing "@" asks the input-click listener whom to remind.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class InputLayout extends LinearLayout {

    public interface OnInputClickListener {
        void onClick(String content);
    }

    /** Where the bar hands the messages it sends. */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final EditText input;
    private final LinearLayout actions;
    private final List<String> remindUsers = new ArrayList<String>();
    private MessageHandler messageHandler;
    private OnInputClickListener onInputClickListener;
    private boolean group;
    private boolean remind = true;
    private boolean remindMsg;
    private boolean sendFileDisabled;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        input = new EditText(context);
        // The bar has only text and the "+" panel; unlike the kit's bar, it has no voice or emoji
        // inputs.
        Button more = new Button(context);
        more.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        actions.setVisibility(GONE);
        addView(actions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.setVisibility(actions.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().length() == 0) {
                    return;
                }
                sendMessage1(MessageInfoUtil.buildTextMessage(text));
                input.setText("");
                remindUsers.clear();
                remindMsg = false;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (group && remind && onInputClickListener != null && count == 1
                        && s.charAt(start) == '@') {
                    onInputClickListener.onClick(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void setIsGroup(boolean group) {
        this.group = group;
    }

    public void disableSendFileAction(boolean disable) {
        // The flag is stored but never read here, because this stub builds no file action; in the
        // kit the flag hides its own send-file entry.
        sendFileDisabled = disable;
    }

    public void addAction(InputMoreActionUnit action) {
        Button button = new Button(getContext());
        if (action.getTitleId() != 0) {
            button.setText(action.getTitleId());
        }
        if (action.getIconResId() != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        }
        button.setOnClickListener(action.getOnClickListener());
        actions.addView(button);
    }

    public void setOnInputClickListener(OnInputClickListener listener) {
        onInputClickListener = listener;
    }

    /** Sends the message through the chat. */
    public void sendMessage1(MessageInfo msg) {
        if (messageHandler != null) {
            messageHandler.sendMessage(msg);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        input.clearFocus();
    }

    public String getInputText() {
        return input.getText().toString();
    }

    /** Whether typing "@" asks whom to remind. */
    public void setIsRemind(boolean remind) {
        this.remind = remind;
    }

    /** Whether the text being written reminds the users chosen. */
    public void setIsRemindMsg(boolean remindMsg) {
        this.remindMsg = remindMsg;
    }

    /** Puts the text in the box (without asking whom to remind) and notes the user to remind, if any. */
    public void setInputText(String text, String userId) {
        remind = false;
        input.setText(text);
        input.setSelection(text.length());
        remind = true;
        if (remindMsg && userId != null && userId.length() > 0 && !remindUsers.contains(userId)) {
            remindUsers.add(userId);
        }
    }
}
