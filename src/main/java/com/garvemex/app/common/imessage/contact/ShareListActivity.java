/*
 * Lets the user pick groups and friends from a contact list and forward one custom message, built
 * from the "shareContent" intent extra, to each pick. On creation the list is filled by fetching
 * groups (skipping "Private" ones) and then, inside that callback, fetching friends, so groups
 * always come before friends. Item clicks maintain mSelectData, and the right title button,
 * guarded by isCanClick, sends the message to every selected conversation. When the send for the
 * last index succeeds, a dialog offers a return to the shared page (chosen by the "type" field
 * parsed from the shareContent JSON) or a move on to chat.
 */
package com.garvemex.app.common.imessage.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obnevel.app.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.imessage.chat.ChatActivity;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareListActivity extends Activity {
    private TitleBarLayout mTitleBar;
    private ContactListView mContactListView;
    /**
     * Groups followed by friends, filled by the two chained fetch callbacks and handed to the list
     * view once both have run.
     */
    private List<ContactItemBean> mData = new ArrayList<>();
    /**
     * Contacts checked by the user, in click order; sendTransMessage compares each send's index
     * against this list's last index.
     */
    private List<ContactItemBean> mSelectData = new ArrayList<>();

    /**
     * Filled from the shareContent JSON in shareSucessPop; it starts empty so that no label or
     * branch matches if parsing fails.
     */
    private String type = "";
    private String url;
    /**
     * Cleared when a send starts; set again on an empty selection, on a send error, or when the
     * success dialog is dismissed.
     */
    private boolean isCanClick = true; //防止分享多次
    /**
     * Not used here except to be passed unchanged to ChatActivity.
     */
    private String msgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transpond);
        initViews();
        loadTranspondListData();
    }

    private void initViews() {
        msgType = getIntent().getStringExtra("msgType");
        mTitleBar = (TitleBarLayout) findViewById(R.id.group_create_title_bar);
        mTitleBar.setTitle(getResources().getString(R.string.sure), ITitleBarLayout.POSITION.RIGHT);
        mTitleBar.getRightTitle().setTextColor(getResources().getColor(R.color.title_bar_font_color));
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setTitle("转发", TitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps while a send is in progress only show a toast, so the message is
                // not sent twice.
                if (isCanClick) {
                    isCanClick = false;
                    commonUtils.startLoadingRing(ShareListActivity.this);
                    TranspondShareMessage();
                } else {
                    ToastUtil.toastShortMessage("正在分享中，请稍侯");
                }
            }
        });

        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mContactListView = (ContactListView) findViewById(R.id.group_create_member_list);
        mContactListView.loadDataSource(1);
        mContactListView.setOnSelectChangeListener(new ContactListView.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(ContactItemBean bean, boolean isSelected) {

            }
        });
        mContactListView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                // A selected item is appended; an unselected one removes every entry with the same
                // id.
                if (contact.isSelected()) {
                    mSelectData.add(contact);
                } else {
                    // Iterating backwards keeps the indexes still to be checked valid after each
                    // removal.
                    for (int i = mSelectData.size() - 1; i >= 0; i--) {
                        if (mSelectData.get(i).getId().equals(contact.getId())) {
                            mSelectData.remove(i);
                        }
                    }
                }
            }
        });
    }

    public void TranspondShareMessage() {
        // With nothing selected, the guard and loading ring are reset here, because no send
        // callback will do it.
        if (mSelectData.size() <= 0) {
            ToastHelp.showToast("请选择分享人");
            isCanClick = true;
            commonUtils.stopLoadingRing();
            return;
        }
        // One message object is built once and reused for every recipient conversation.
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem mpMsgTypelem = new TIMCustomElem();
        mpMsgTypelem.setDesc(getIntent().getStringExtra("shareContent"));
        // The ext field holds the bytes of a fixed marker string in the platform default charset.
        mpMsgTypelem.setExt("分享".getBytes());
        // A non-zero result from addElement stops the method before any conversation is fetched or
        // sent to.
        if (timMessage.addElement(mpMsgTypelem) != 0) {
            return;
        }
        for (int i = 0; i < mSelectData.size(); i++) {
            // The conversation type follows the contact: group contacts use Group and all others
            // use C2C, keyed by the contact's id.
            TIMConversation conversation = TIMManager.getInstance().getConversation(mSelectData.get(i).isGroup() ? TIMConversationType.Group : TIMConversationType.C2C,
                    mSelectData.get(i).getId());
            try {
                // Pauses half a second on the calling thread before each send, so three recipients
                // hold the loop for about 1.5 seconds.
                Thread.sleep(500);
                sendTransMessage(conversation, timMessage, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * postion is the recipient's index in mSelectData; the callback uses it to recognise the last
     * recipient.
     */
    public void sendTransMessage(TIMConversation conversation, TIMMessage message, final int postion) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                isCanClick = true;
                // Any failed send re-enables the button and hides the loading ring, even if other
                // sends are still pending.
                commonUtils.stopLoadingRing();
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                // Only the success callback for the last index opens the dialog; with 3
                // recipients, that is the callback for index 2, whatever order the callbacks
                // arrive in.
                if (postion == mSelectData.size() - 1) {
                    commonUtils.stopLoadingRing();
                    shareSucessPop(ShareListActivity.this);
                }
            }
        });
    }

    /**
     * 分享成功弹出
     **/
    public void shareSucessPop(final Context context) {
        String shareContent = getIntent().getStringExtra("shareContent");
        try {
            // Reads type and url from the share content; on a JSONException both keep their
            // earlier values.
            JSONObject object = new JSONObject(shareContent);
            type = object.getString("type");
            url = object.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        View view = View.inflate(context, R.layout.share_sucess_pop, null);
        final TextView textView1 = view.findViewById(R.id.tv_back_to_coupon);
        // Types 2 and 3 share the coupon label; a type outside 1–9 leaves the layout's default
        // text.
        if ("2".equals(type) || "3".equals(type)) {
            textView1.setText("返回优惠券");
        } else if ("1".equals(type)) {//店铺首页
            textView1.setText("返回商铺");
        } else if ("4".equals(type)) {//商品详情页
            textView1.setText("返回商品");
        } else if ("5".equals(type)) {
            textView1.setText("返回我的达人");
        } else if ("6".equals(type)) {
            textView1.setText("返回缴费充值");
        } else if ("7".equals(type)) {//商家详情
            textView1.setText("返回商家详情");
        } else if ("8".equals(type)) {
            textView1.setText("返回套餐详情");
        } else if ("9".equals(type)) { //商家二维码
            textView1.setText("返回二维码");
        }
        final TextView textView2 = view.findViewById(R.id.tv_stay_im);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        // Neither back nor an outside touch closes the dialog, so it only goes away through its
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Dismissal is what re-enables the forward button after a successful share.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isCanClick = true;
            }
        });
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For types 5 to 9 the button only closes this screen.
                if ("5".equals(type) || "6".equals(type) || "7".equals(type) || "8".equals(type) || "9".equals(type)) {
                    finish();
                } else {
                    // The saved token, which defaults to empty, is appended to whichever page URL
                    // is opened.
                    String token = SaveData.getString(context, "token", "");
                    Intent intent = new Intent(context, PlaneTicketActivity.class);
                    //优惠券
                    if ("2".equals(type) || "3".equals(type)) {
                        String REAL_WECHAT_URL = "https://www.shop.example/html5/shopping-mall/page/index.html?#";
                        intent.putExtra("URL", REAL_WECHAT_URL + "member/coupons?shopType=1&source=1&token=" + token);
                    } else {
                        intent.putExtra("URL", url + "?shopType=1&source=2&token=" + token);
                    }
                    intent.putExtra("title", getResources().getString(R.string.shop));
                    // PlaneTicketActivity always receives "9" here, whatever the shared type was.
                    intent.putExtra("type", "9");
                    startActivity(intent);
                    finish();
                }
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single recipient, the chat with that contact opens; a group's name comes
                // from its remark, a friend's from its nickname.
                if (mSelectData.size() <= 1) {
                    ContactItemBean contact = mSelectData.get(0);
                    ChatInfo info = new ChatInfo();
                    info.setType(contact.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
                    info.setId(contact.getId());
                    info.setChatName(contact.isGroup() ? contact.getRemark() : contact.getNickname());

                    Intent intent = new Intent(ShareListActivity.this, ChatActivity.class);
                    intent.putExtra("chatInfo", info);
                    intent.putExtra("msgType", msgType);
                    // This forwards this activity's own "type" extra, not the type parsed from the
                    // JSON.
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    mSelectData.clear();
                } else {
                    // With several recipients, the selection is cleared, MainActivity's static
                    // flags are set, and MainActivity is started instead of a chat.
                    mSelectData.clear();
                    MainActivity.YN = true;
                    MainActivity.YN_USER = false;
                    MainActivity.YNLOGIN = false;
                    MainActivity.DISCOVER = false;
                    MainActivity.TOUR_CHAIN = false;
                    context.startActivity(new Intent(ShareListActivity.this, MainActivity.class));
                }
                // Finishing first and then dismissing still runs the dismiss listener, which
                // resets isCanClick.
                finish();
                dialog.dismiss();
            }
        });
    }

    private void loadTranspondListData() {
        // Groups are fetched first; the friend fetch starts only from this success callback.
        TIMGroupManagerExt.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                // On failure only the code and description are shown, and the friend list is never
                // requested.
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                // Clearing here stops a repeated load from duplicating entries before the friends
                // are appended.
                mData.clear();
                for (TIMGroupBaseInfo info : timGroupBaseInfos) {
                    // Groups whose type is "Private" are left out of the forward list.
                    if (TextUtils.equals(info.getGroupType(), "Private")) {
                        continue;
                    }
                    ContactItemBean bean = new ContactItemBean();
                    // The nickname is blanked before conversion; the converted bean is the one
                    // added.
                    bean.setNickname("");
                    mData.add(bean.covertTIMGroupBaseInfo(info));
                }
                // Chaining the friend fetch here means the list view gets its data once, with
                // groups first.
                loadTranspondFriendListData();
            }
        });
    }

    private void loadTranspondFriendListData() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                for (TIMFriend info : timFriends) {
                    ContactItemBean bean = new ContactItemBean();
                    bean.covertTIMFriend(info);
                    mData.add(bean);
                }
                // Hands the combined list to the view only after friends are appended.
                mContactListView.setDataSource(mData);
            }
        });
    }
    @Override
    public Resources getResources() {//还原字体大小不随系统改变
        // Each call applies a fresh default Configuration to the resources before returning them,
        // so font scale and the other configuration fields go back to their defaults.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
