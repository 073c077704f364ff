/*
 * Shows the user's groups (all but "Private" ones) and friends in one list and forwards a message,
 * described by this activity's intent extras, to the entries the user picks. onCreate builds the
 * title bar and list, then loads groups and, on success, friends into mData. Row clicks keep
 * mSelectData in step with the list. The right title button starts a loading ring and calls
 * TranspondMessage. With one target it opens ChatActivity with the extras passed on; with several
 * it builds one message, sends a copy to each target, and lets the sendTransMessage callbacks stop
 * the ring and close the screen.
 */
package com.garvemex.app.common.imessage.conversation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obnevel.app.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.common.imessage.chat.ChatActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;
import java.util.List;

public class TranspondActivity extends Activity {

    private TitleBarLayout mTitleBar;
    private ContactListView mContactListView;
    /**
     * Rows for the list view: groups first, then friends, in the order the two SDK callbacks
     * return them.
     */
    private List<ContactItemBean> mData = new ArrayList<>();
    /**
     * Targets in the order they were tapped. It never holds more than nine, because adding is
     * refused at size nine. It is cleared when forwarding ends, whether by success or by error.
     */
    private List<ContactItemBean> mSelectData = new ArrayList<>();//消息转发人员list
    /**
     * Filled only in the voice branch. Only whether it is empty is ever read, to choose the send
     * interval.
     */
    private List<ContactItemBean> mSelectGoupData = new ArrayList<>();//转发到的群list
    /**
     * Per the branch comments below: "1" text, "2" voice, "3" image, "4" video, "5" file, "6"
     * location. Any other value forwards a message with no element.
     */
    private String msgType;//消息类型
    /**
     * Guards only the image branch against a second forward while one is in flight. It is set
     * false there and set back to true in both send callbacks.
     */
    private boolean isCanClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transpond);
        // initViews must run first: the friend-list callback writes into mContactListView, which
        // is only assigned there.
        initViews();
        loadTranspondListData();
    }

    private void initViews() {
        // msgType is read once here and reused for both the single-target and the multi-target
        // paths.
        msgType = getIntent().getStringExtra("msgType");
        mTitleBar = findViewById(R.id.group_create_title_bar);
        mTitleBar.setTitle(getResources().getString(R.string.sure), ITitleBarLayout.POSITION.RIGHT);
        mTitleBar.getRightTitle().setTextColor(getResources().getColor(R.color.title_bar_font_color));
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setTitle("转发列表", ITitleBarLayout.POSITION.MIDDLE);
        // The right title acts as the confirm button. After the ring starts, every path in
        // TranspondMessage must either stop it or leave that to the send callbacks.
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启loading
                commonUtils.startLoadingRing(TranspondActivity.this);
                TranspondMessage();
            }
        });
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mContactListView = findViewById(R.id.group_create_member_list);
        mContactListView.loadDataSource(1);
        // The listener is empty; selection is tracked only through the item-click listener below.
        mContactListView.setOnSelectChangeListener(new ContactListView.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(ContactItemBean contact, boolean isSelected) {
            }
        });

        mContactListView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contactItemBean) {
                // The bean's own selected flag decides whether the click adds the target or
                // removes it.
                if (contactItemBean.isSelected()) {
                    if (mSelectData.size() >= 9) {
                        ToastHelp.showToast("转发个数最多为9个");
                    } else {
                        mSelectData.add(contactItemBean);
                    }

                } else {
                    //移除
                    for (int i = mSelectData.size() - 1; i >= 0; i--) {
                        if (mSelectData.get(i).getId().equals(contactItemBean.getId())) {
                            mSelectData.remove(i);
                        }
                    }
                }
            }
        });

    }

    /**
     * 转发消息
     */
    public void TranspondMessage() {
        // With no target chosen, the ring is stopped here because no send callback will ever run.
        if (mSelectData.size() <= 0) {
            ToastHelp.showToast("请选择添加转发人");
            commonUtils.stopLoadingRing();
            return;
        }
        ToastUtil.toastShortMessage("转发消息");

        // A single target is not sent anything from here. ChatActivity receives the chat identity
        // plus the raw extras for the chosen msgType.
        if (mSelectData.size() == 1) {
            //选择就一个直接跳转过去，不进行转发
            ContactItemBean contactItemBean = mSelectData.get(0);
            ChatInfo chatInfo = new ChatInfo();
            // Groups are opened as Group conversations named by their remark; friends are opened
            // as C2C conversations named by their nickname.
            chatInfo.setType(contactItemBean.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
            chatInfo.setId(contactItemBean.getId());
            chatInfo.setChatName(contactItemBean.isGroup() ? contactItemBean.getRemark() : contactItemBean.getNickname());
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("chatInfo", chatInfo);
            intent.putExtra("msgType", msgType);
            intent.putExtra("type", getIntent().getStringExtra("type"));
            //接收转发过来的消息信息，根据不同的消息类型存储不同扩展字字段
            if ("1".equals(msgType)) {
                //文本消息
                intent.putExtra("msgText", getIntent().getStringExtra("msgText"));
            } else if ("2".equals(msgType)) {
                //语音
                String messageReportPath = getIntent().getStringExtra("DataPath");
                // A missing duration defaults to 1; a missing latitude or longitude below defaults
                // to 0.
                int duration = getIntent().getIntExtra("duration", 1);
                intent.putExtra("DataPath", messageReportPath);
                intent.putExtra("duration", duration);
            } else if ("3".equals(msgType)) {
                //图片消息
                intent.putExtra("ImagePath", getIntent().getStringExtra("ImagePath"));
            } else if ("4".equals(msgType)) {
                //视频
                intent.putExtra("videoPath", getIntent().getStringExtra("videoPath"));
                intent.putExtra("duration", getIntent().getIntExtra("duration", 1));
                intent.putExtra("imgPath", getIntent().getStringExtra("imgPath"));
                intent.putExtra("width", getIntent().getIntExtra("width", 1));
                intent.putExtra("height", getIntent().getIntExtra("height", 1));
            } else if ("5".equals(msgType)) {
                //文件
                intent.putExtra("filePath", getIntent().getStringExtra("filePath"));
                intent.putExtra("fileName", getIntent().getStringExtra("fileName"));
                intent.putExtra("uuid", getIntent().getStringExtra("uuid"));
            } else if ("6".equals(msgType)) {
                //位置
                intent.putExtra("latitude", getIntent().getDoubleExtra("latitude", 0));
                intent.putExtra("longitude", getIntent().getDoubleExtra("longitude", 0));
                intent.putExtra("des", getIntent().getStringExtra("des"));
            }
            // finish() after the start means Back from the chat does not return to this picker.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            //选择多个人 进行转发
            TIMMessage mTIMMessage = new TIMMessage();
            // The number of milliseconds slept before each send, on the thread that handled the
            // click. Text uses 200; voice uses 100 if any target is a group and 50 otherwise;
            // image, video, file and location use 50; an unknown type uses 0. Worked example: four
            // text targets block for 4 × 200 = 800 ms.
            int sendTime = 50;//消息发送间隔时间
            if ("1".equals(msgType)) {
                //文本消息
                TIMTextElem elem = new TIMTextElem();
                elem.setText(getIntent().getStringExtra("msgText"));
                //将elem添加到消息
                if (mTIMMessage.addElement(elem) != 0) {
                    ToastHelp.showToast("转发失败！");
                    commonUtils.stopLoadingRing();
                    return;
                }
                sendTime = 200;
            } else if ("2".equals(msgType)) {
                String messageReportPath = getIntent().getStringExtra("DataPath");
                int duration = getIntent().getIntExtra("duration", 1);
                //语音
                TIMSoundElem elem = new TIMSoundElem();
                elem.setPath(messageReportPath);
                elem.setDuration(duration);

                // Gathers group targets only so that the interval can be raised to 100 ms.
                for (int i = 0; i < mSelectData.size(); i++) {
                    if (mSelectData.get(i).isGroup()) {
                        mSelectGoupData.add(mSelectData.get(i));
                    }
                }
                if (mSelectGoupData.size() > 0) {
                    sendTime = 100;
                }
                //将elem添加到消息
                if (mTIMMessage.addElement(elem) != 0) {
                    ToastHelp.showToast("转发失败！");
                    commonUtils.stopLoadingRing();
                    return;
                }
            } else if ("3".equals(msgType)) {
                //图片消息
                if (!isCanClick) {
                    commonUtils.stopLoadingRing();
                    return;
                } else {
                    isCanClick = false;
                }
                TIMImageElem elem = new TIMImageElem();
                elem.setPath(getIntent().getStringExtra("ImagePath"));
                //将elem添加到消息
                if (mTIMMessage.addElement(elem) != 0) {
                    ToastHelp.showToast("转发失败！");
                    commonUtils.stopLoadingRing();
                    return;
                }
            } else if ("4".equals(msgType)) {
                String videoPath = getIntent().getStringExtra("videoPath");
                // The int extra is widened to long for setDuaration.
                long duration = getIntent().getIntExtra("duration", 1);//时长
                String imgPath = getIntent().getStringExtra("imgPath");
                int videoWidth = getIntent().getIntExtra("width", 1);
                int videoHeight = getIntent().getIntExtra("height", 1);

                //构造一个视频元素
                TIMVideoElem videoElem = new TIMVideoElem();
                //设置视频数据
                TIMVideo video = new TIMVideo();
                video.setDuaration(duration);
                // The container type is always set to "mp4", whatever file videoPath names.
                video.setType("mp4");
                //设置视频 snapshot 对象
                TIMSnapshot TIMSnapshot = new TIMSnapshot();
                // Snapshot width and height come from the extras and default to 1 when absent.
                TIMSnapshot.setWidth(videoWidth);
                TIMSnapshot.setHeight(videoHeight);
                videoElem.setSnapshot(TIMSnapshot);
                videoElem.setSnapshotPath(imgPath);
                videoElem.setVideo(video);
                videoElem.setVideoPath(videoPath);
                //将elem添加到消息
                if (mTIMMessage.addElement(videoElem) != 0) {
                    ToastHelp.showToast("转发失败！");
                    commonUtils.stopLoadingRing();
                    return;
                }
            } else if ("5".equals(msgType)) {
                //文件
                TIMFileElem elem = new TIMFileElem();
                elem.setPath(getIntent().getStringExtra("filePath"));
                elem.setFileName(getIntent().getStringExtra("fileName"));
                //将elem添加到消息
                if (mTIMMessage.addElement(elem) != 0) {
                    ToastHelp.showToast("转发失败！");
                    commonUtils.stopLoadingRing();
                    return;
                }
            } else if ("6".equals(msgType)) {
                //位置
                TIMLocationElem elem = new TIMLocationElem();
                elem.setLongitude(getIntent().getDoubleExtra("longitude", 0));
                elem.setLatitude(getIntent().getDoubleExtra("latitude", 0));
                elem.setDesc(getIntent().getStringExtra("des"));
                //将elem添加到消息
                if (mTIMMessage.addElement(elem) != 0) {
                    ToastHelp.showToast("转发失败！");
                    commonUtils.stopLoadingRing();
                    return;
                }
            } else {
                sendTime = 0;
            }
            // Index i is passed as status, so the callbacks can tell which send was the last one.
            for (int i = 0; i < mSelectData.size(); i++) {
                TIMMessage TIMMessage = new TIMMessage();
                TIMMessage.copyFrom(mTIMMessage);
                // The conversation type follows the target's isGroup flag; the target's id picks
                // the peer or group.
                TIMConversation TIMConversation = TIMManager.getInstance().getConversation(mSelectData.get(i).isGroup() ? TIMConversationType.Group : TIMConversationType.C2C,
                        mSelectData.get(i).getId());
                // Any exception, including an interrupted sleep, is printed and the loop goes on
                // to the next target.
                try {
                    Thread.sleep(sendTime);
                    sendTransMessage(TIMConversation, TIMMessage, i, sendTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * 消息转发
     */
    public void sendTransMessage(final TIMConversation TIMConversation, final TIMMessage TIMMessage, final int status, int sendTime) {
        // sendMessage returns at once; the result arrives later in one of the two callbacks.
        TIMConversation.sendMessage(TIMMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                isCanClick = true;
                commonUtils.stopLoadingRing();
                mSelectData.clear();
                finish();
            }

            @Override
            public void onSuccess(TIMMessage TIMMessage) {
                try {
                    // Only the success for the last index closes the screen; earlier successes do
                    // nothing. With three targets, status 2 triggers it. After an error has
                    // cleared the list, size − 1 is −1, so no later success matches.
                    if (status == mSelectData.size() - 1) {
                        ToastHelp.showToast("转发消息成功");
                        mSelectData.clear();
                        isCanClick = true;
                        commonUtils.stopLoadingRing();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 加载转发列表数据
     */
    private void loadTranspondListData() {
        // Friends are requested only after groups succeed. If the group request fails, a toast
        // shows the code and the list is never filled.
        TIMGroupManagerExt.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtil.toastShortMessage("Error code = " + errorCode + ", desc = " + errorMessage);
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupCachedInfoList) {
                // The list is cleared first so that rows are not duplicated if the load runs
                // again.
                mData.clear();
                for (TIMGroupBaseInfo group : timGroupCachedInfoList) {
                    // Groups whose type is "Private" are left out of the forward list.
                    if (TextUtils.equals(group.getGroupType(), "Private")) {
                        continue;
                    }
                    ContactItemBean bean = new ContactItemBean();
                    bean.setNickname("");
                    // The bean returned by covertTIMGroupBaseInfo replaces the local one, and that
                    // returned bean is what gets stored.
                    bean = bean.covertTIMGroupBaseInfo(group);
                    mData.add(bean);
                }
                loadTranspondFriendListData();
            }
        });
    }

    /**
     * 加载转发好友数据列表
     */
    private void loadTranspondFriendListData() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {

            // A failure here is ignored, so the list view is never given data.
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMFriend> friends) {
                for (TIMFriend friend : friends) {
                    ContactItemBean bean = new ContactItemBean();
                    bean.covertTIMFriend(friend);
                    mData.add(bean);
                }
                // The list view is filled once, only after both loads have succeeded.
                mContactListView.setDataSource(mData);
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
