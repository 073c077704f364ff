/*
 * Shows a drop-down list under an anchor view with two actions. Picking one dismisses the list and
 * opens a dialog that asks for an id, then starts ChatActivity with a ChatInfo built from that id.
 * The row position selects both the conversation type (0 is C2C, anything else is Group) and the
 * dialog title from ACTIONS. isShowing() and hide() act only on the window that show() creates, so
 * before the first show() they report false and do nothing.
 */
package com.garvemex.app.common.imessage.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.garvemex.app.common.imessage.chat.ChatActivity;

/**
 * 消息页右上角“+”弹出的菜单：发起会话、创建群聊（menuType 1：会话页）
 */
public class Menu {

    /**
     * Row labels for the drop-down. The order matters: onItemClick maps position 0 to C2C and any
     * other position to Group, and askChat reuses index 0 or 1 as the dialog title.
     */
    private static final String[] ACTIONS = {"发起会话", "创建群聊"};

    private final Activity mActivity;
    private final View mAttachView;
    /**
     * Null until the first show(); each later show() replaces it with a new window.
     */
    private PopupWindow mMenuWindow;

    public Menu(Activity activity, View attach, int menuType) {
        mActivity = activity;
        mAttachView = attach;
    }

    /**
     * Returns false before show() has ever run, because mMenuWindow is still null then.
     */
    public boolean isShowing() {
        return mMenuWindow != null && mMenuWindow.isShowing();
    }

    public void hide() {
        if (mMenuWindow != null) {
            mMenuWindow.dismiss();
        }
    }

    public void show() {
        // Builds a fresh list and window on every call rather than reusing the previous one.
        ListView list = new ListView(mActivity);
        list.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, ACTIONS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses the drop-down first so it is gone before the dialog appears.
                hide();
                // The two-way mapping means a third row in ACTIONS would also open a Group
                // conversation.
                askChat(position == 0 ? TIMConversationType.C2C : TIMConversationType.Group);
            }
        });
        // The window is half the screen width in pixels, so a 1080 px wide screen gives a 540 px
        // menu. The final true makes it focusable, so together with setOutsideTouchable a touch
        // outside it closes it.
        mMenuWindow = new PopupWindow(list, mActivity.getResources().getDisplayMetrics().widthPixels / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mMenuWindow.setOutsideTouchable(true);
        // Places the popup just below mAttachView, aligned to its left edge.
        mMenuWindow.showAsDropDown(mAttachView);
    }

    /** 输入对方帐号（或群名称）后进入会话 */
    private void askChat(final TIMConversationType type) {
        // Declared final so the button listener can read the typed text after the dialog closes.
        final EditText input = new EditText(mActivity);
        input.setHint(type == TIMConversationType.C2C ? "请输入对方帐号" : "请输入群名称");
        new AlertDialog.Builder(mActivity)
                .setTitle(ACTIONS[type == TIMConversationType.C2C ? 0 : 1])
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whitespace-only input trims to an empty string, so the dialog closes
                        // without opening a chat.
                        String id = input.getText().toString().trim();
                        if (TextUtils.isEmpty(id)) {
                            return;
                        }
                        // The typed text serves as both the conversation id and the displayed chat
                        // name.
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(type);
                        chatInfo.setId(id);
                        chatInfo.setChatName(id);
                        Intent intent = new Intent(mActivity, ChatActivity.class);
                        // The ChatInfo travels under the key "chatInfo"; the receiving activity
                        // has to read that same key.
                        intent.putExtra("chatInfo", chatInfo);
                        mActivity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
