/*
 * Hosts one chat conversation on top of the IM SDK's chat layout, adding red-packet and location
 * actions, mention handling, forwarding, and clicks on red-packet, share and location cards.
 * onCreateView reads the ChatInfo and share arguments from the fragment bundle, then initView
 * wires every listener. When the fragment is opened with type "1", it immediately sends the
 * message described by msgType. The forward handler writes extras under the same msgType codes and
 * keys that this share branch reads. Mention text is built across several callbacks through the
 * shared inputContent field, and onResume caches the peer's and the current user's avatar URLs in
 * SaveData.
 */
package com.garvemex.app.common.imessage.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.app.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideoElem;
import com.garvemex.app.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageLocationHolder;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.MyApplication;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.imessage.contact.FriendProfileActivity;
import com.garvemex.app.common.imessage.conversation.EPleaceSelectActivity;
import com.garvemex.app.common.imessage.conversation.SelectPlaceActivity;
import com.garvemex.app.common.imessage.conversation.TranspondActivity;
import com.garvemex.app.common.imessage.helper.ChatLayoutHelper;
import com.garvemex.app.common.imessage.redpacket.RedEnvelopeActivity;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.h5.RedPacketDialogActivity;
import com.garvemex.app.help.ToastHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话界面
 */
public class ChatFragment extends BaseFragment implements MessageCustomHolder.ShareItemClickLisener, RedEnvelopeActivity.SendRedPacket, MessageLocationHolder.LocationItemClickLisener {
    private View mBaseView;
    private ChatInfo mChatInfo;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    /**
     * Arguments copied in onCreateView; type "1" together with msgType selects the message sent
     * automatically in initView.
     */
    private String type = "";
    private String msgType = "";
    /**
     * Read once in initView; voice forwarding proceeds only when this equals "1".
     */
    private String isSendAudio = "";
    /**
     * Input text being built into a mention: saved before the member picker opens, or built from
     * an avatar long-press, then completed in onActivityResult case 905.
     */
    private String inputContent = "";
    private InputLayout inputLayout;
    /**
     * Message most recently chosen for forwarding.
     */
    private MessageInfo messageInfo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without a ChatInfo the method returns no view and initView is skipped, so mChatLayout
        // stays null; onDestroy checks for that.
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        type = bundle.getString("type");
        msgType = bundle.getString("msgType");
        if (mChatInfo == null) {
            return null;
        }
        mBaseView = inflater.inflate(R.layout.chat_fragment_im, container, false);
        initView();

        return mBaseView;
    }

    protected void initView() {

        // Registers this fragment through class-level setters as the receiver of share-card,
        // location-card and red-packet send callbacks, which arrive in shareOnClick,
        // locationOnClick and onSendClick.
        MessageCustomHolder.setItemListener(this);
        MessageLocationHolder.setItemListener(this);
        mChatLayout = (ChatLayout) mBaseView.findViewById(R.id.chat_layout);


        RedEnvelopeActivity.setSendRedPacket(this);

        String token = SaveData.getString(getActivity(), "token", "");
        String sessionId = SaveData.getJsessionId(getActivity());


        // The flag is read once per view creation, so a change saved later only takes effect the
        // next time the view is built.
        isSendAudio = SaveData.getName2(getActivity(), "isSendAudio");

        mChatLayout.setToken(token, sessionId);
        MessageLayout layout = mChatLayout.getMessageLayout();
        // Avatar size is passed as a two-element array, width first and height second, both 48.
        int[] size = new int[2];
        size[0] = 48;
        size[1] = 48;
        layout.setAvatarSize(size); // 设置头像大小
        inputLayout = mChatLayout.getInputLayout();
        // Group conversations switch the input layout into group mode, which the mention flow
        // below relies on.
        inputLayout.setIsGroup((TIMConversationType.Group == mChatInfo.getType()) ? true : false);

        inputLayout.disableSendFileAction(false);
        InputMoreActionUnit action3 = new InputMoreActionUnit();
        action3.setIconResId(R.drawable.ic_hongbao);
        action3.setTitleId(R.string.red_packet);
        // The red-packet screen gets type "2" for group chats and "1" otherwise; onMessageClick
        // uses the same codes as redType.
        action3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发红包
                Intent intent = new Intent(getActivity(), RedEnvelopeActivity.class);
                if (TIMConversationType.Group == mChatInfo.getType()) {
                    intent.putExtra("type", "2");
                } else {
                    intent.putExtra("type", "1");
                }
                intent.putExtra("mChatInfo", mChatInfo);
                startActivity(intent);
            }
        });
        inputLayout.addAction(action3);


        InputMoreActionUnit action4 = new InputMoreActionUnit();
        action4.setIconResId(R.drawable.ic_dingwei);
        action4.setTitleId(R.string.location);
        action4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EPleaceSelectActivity.class);
                // Request code 907 is matched in onActivityResult, which turns the chosen place
                // into a location message.
                startActivityForResult(intent, 907);
            }
        });
        inputLayout.addAction(action4);

        inputLayout.disableSendFileAction(false);

        // The current text is stored before the member picker opens with the group info; case 905
        // then appends the chosen member to that stored text.
        inputLayout.setOnInputClickListener(new InputLayout.OnInputClickListener() {
            @Override
            public void onClick(String content) {
                inputContent = content;
                Intent intent = new Intent(getActivity(), ChatRemindActivity.class);
                intent.putExtra("mGroupInfo", mChatLayout.getmGroupInfo());
                startActivityForResult(intent, 905);
            }
        });


        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);

        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        layout.setOnCustomMessageDrawListener(new ChatLayoutHelper.CustomMessageDraw());

        // Share entry: each msgType reads its own argument keys, and durations arrive in seconds
        // and are multiplied by 1000, so a missing duration defaults to 1 and becomes 1000.
        if (!TextUtils.isEmpty(type) && "1".equals(type)) {
            //如果是分享消息进入，直接发送传入的消息
            if ("1".equals(msgType)) {//文本消息
                mChatLayout.getInputLayout().sendMessage1(MessageInfoUtil.buildTextMessage(getArguments().getString("msgText")));
            } else if ("2".equals(msgType)) {//语音
                String DataPath = getArguments().getString("DataPath");//语音路径
                int duration = getArguments().getInt("duration", 1);//时长
                mChatLayout.getInputLayout().sendMessage1(MessageInfoUtil.buildAudioMessage(DataPath, duration * 1000));
            } else if ("3".equals(msgType)) {//图片
                MessageInfo info = MessageInfoUtil.buildImageMessage(Uri.fromFile(new File(getArguments().getString("ImagePath"))), true, true);
                mChatLayout.getInputLayout().sendMessage1(info);
            } else if ("4".equals(msgType)) {//视频
                String videoPath = getArguments().getString("videoPath");//视频路径
                int duration = getArguments().getInt("duration", 1);//时长
                MessageInfo info = MessageInfoUtil.buildVideoMessage(
                        getArguments().getString("imgPath"),//图片路径
                        videoPath,//视频路径
                        getArguments().getInt("width", 1),//图片宽度
                        getArguments().getInt("height", 1),//图片高度
                        duration * 1000//时长
                );
                mChatLayout.getInputLayout().sendMessage1(info);
            } else if ("5".equals(msgType)) {//文件
                String filePath = getArguments().getString("filePath");//文件路径
                MessageInfo info = MessageInfoUtil.buildFileMessage(Uri.fromFile(new File(filePath)));
                mChatLayout.getInputLayout().sendMessage1(info);

            } else if ("6".equals(msgType)) {//位置
                MessageInfo info = MessageInfoUtil.buildLocationMessage(
                        getArguments().getDouble("latitude"),//纬度
                        getArguments().getDouble("longitude"),//经度
                        getArguments().getString("des"));//名称
                mChatLayout.getInputLayout().sendMessage1(info);

            } else {
                // Any msgType outside 1 to 6 still sends a fixed text message instead of sending
                // nothing.
                mChatLayout.getInputLayout().sendMessage1(MessageInfoUtil.buildTextMessage("Hello,World"));
            }
            // The keyboard is hidden once, after whichever share message was sent.
            mChatLayout.getInputLayout().hideSoftInput();
        }

        // Only one-to-one chats get a title-bar right action, which opens the peer's profile.
        if (mChatInfo.getType() == TIMConversationType.C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required
                    // outside an activity context.
                    Intent intent = new Intent(MyApplication.instance(), FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", mChatInfo);
                    MyApplication.instance().startActivity(intent);
                }
            });
        }

        // Forwarding inspects only element 0 of the message and encodes it as msgType 1 to 6 with
        // the extras the share branch expects. Voice needs isSendAudio "1", and unsupported
        // element types show a toast and return before any activity starts.
        mChatLayout.getMessageLayout().setOnTransClickListener(new MessageLayout.OnTransClickListener() {
            @Override
            public void onClick(MessageInfo msg) {
                messageInfo = msg;
                Intent intent = new Intent(MyApplication.instance(), TranspondActivity.class);
                intent.putExtra("type", "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TIMMessage message = messageInfo.getTIMMessage();
                if (message.getElement(0) instanceof TIMSoundElem) {//语音
                    if ("1".equals(isSendAudio)) {
                        TIMSoundElem intents = (TIMSoundElem) message.getElement(0);
                        intent.putExtra("msgType", "2");
                        intent.putExtra("DataPath", messageInfo.getDataPath());//语音路径
                        intent.putExtra("duration", (int) intents.getDuration());//时长
                    } else {
                        ToastHelp.showToast("语音转发功能需升级语音转发包，去升级！");
                        return;
                    }
                } else if (message.getElement(0) instanceof TIMTextElem) {//文本
                    TIMTextElem intents = (TIMTextElem) message.getElement(0);
                    intent.putExtra("msgType", "1");
                    intent.putExtra("msgText", intents.getText());
                } else if (message.getElement(0) instanceof TIMImageElem) {//图片
                    intent.putExtra("msgType", "3");
                    intent.putExtra("ImagePath", messageInfo.getDataPath());
                } else if (message.getElement(0) instanceof TIMVideoElem) {//视频
                    TIMVideoElem intents = (TIMVideoElem) message.getElement(0);
                    intent.putExtra("msgType", "4");
                    intent.putExtra("imgPath", intents.getSnapshotPath());//视频第一帧图片路径
                    // Snapshot width and height are converted to int extras, matching the getInt
                    // reads with default 1 in the share branch.
                    intent.putExtra("width", Integer.parseInt(String.valueOf(intents.getSnapshotInfo().getWidth())));//图片宽度
                    intent.putExtra("height", Integer.parseInt(String.valueOf(intents.getSnapshotInfo().getHeight())));//图片高度
                    intent.putExtra("videoPath", intents.getVideoPath());//视频路径
                    // The video duration is cast to int seconds; the share branch multiplies it by
                    // 1000 again.
                    intent.putExtra("duration", (int) intents.getVideoInfo().getDuaration());//时长
                } else if (message.getElement(0) instanceof TIMFileElem) {//文件
                    TIMFileElem intents = (TIMFileElem) message.getElement(0);
                    intent.putExtra("msgType", "5");
                    // When the file element has no local path, the path is filled from the
                    // message's data path so the forwarded extras carry a usable file location.
                    if (TextUtils.isEmpty(intents.getPath())) {
                        intents.setPath(messageInfo.getDataPath());
                    }
                    intent.putExtra("filePath", intents.getPath());//文件
                    intent.putExtra("fileName", intents.getFileName());//文件名
                    intent.putExtra("uuid", intents.getUuid());
                } else if (message.getElement(0) instanceof TIMLocationElem) {//位置
                    TIMLocationElem intents = (TIMLocationElem) message.getElement(0);
                    intent.putExtra("msgType", "6");
                    intent.putExtra("latitude", intents.getLatitude());//纬度
                    intent.putExtra("longitude", intents.getLongitude());//经度
                    intent.putExtra("des", intents.getDesc());
                } else {
                    ToastHelp.showToast("此消息暂不支持转发！");
                    return;
                }
                getActivity().startActivity(intent);
            }
        });


        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // A new ChatInfo carrying only the sender's id is enough for the profile screen to
                // look the user up.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(messageInfo.getFromUser());
                Intent intent = new Intent(MyApplication.instance(), FriendProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", chatInfo);
                MyApplication.instance().startActivity(intent);
            }

            @Override
            public void onUserIconLongClick(View view, int position, MessageInfo messageInfo) {
                // Long-pressing an avatar appends a mention to the current text: input "hi" with
                // no display name and sender id u42 becomes "hi@u42 ". The sender id is passed as
                // the mention target.
                inputContent = mChatLayout.getInputLayout().getInputText() + "@";
                if (!TextUtils.isEmpty(messageInfo.getFromUserName())) {
                    inputContent += messageInfo.getFromUserName() + " ";
                } else {
                    inputContent += messageInfo.getFromUser() + " ";
                }
                mChatLayout.getInputLayout().setIsRemind(false);
                mChatLayout.getInputLayout().setIsRemindMsg(true);
                mChatLayout.getInputLayout().setInputText(inputContent, messageInfo.getFromUser());
            }

            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo) {
                // redType is "2" for group messages and "1" for one-to-one, the same codes the
                // red-packet action sends.
                String redEnvelopeType = "1";
                if (messageInfo.isGroup()) {//群聊类型,默认为单聊
                    redEnvelopeType = "2";
                } else {
                    redEnvelopeType = "1";
                }
                String jsessionId = SaveData.getString(getActivity(), "token", "");
                // The saved token, the message's red id and redType go into the query of the draw
                // page.
                String the_href = "http://www.chatapp.example/html5/vue/index.html#/redEnvelopes/redEnvelopesDraw?" + "token=" + jsessionId + "&redId=" + messageInfo.getRedId() + "&redType=" + redEnvelopeType + "&runversion=1";

                //判断是否是自己的


                Intent intents = null;

                // Group packets always open the draw dialog. In one-to-one chats, a packet sent by
                // the logged-in user opens the details page instead, because the sender has
                // nothing to draw.
                if (messageInfo.isGroup()) {//群聊
                    intents = new Intent(getActivity(), RedPacketDialogActivity.class);
                    intents.putExtra("URL", the_href);
                } else {
                    if ((TIMManager.getInstance().getLoginUser()).equals(messageInfo.getFromUser())) {
                        intents = new Intent(getActivity(), PlaneTicketActivity.class);
                        the_href = "http://www.chatapp.example/html5/vue/index.html#/redEnvelopes/redEnvelopesDetails?" + "token=" + jsessionId + "&redId=" + messageInfo.getRedId() + "&redType=" + redEnvelopeType + "&runversion=1";
                        intents.putExtra("URL", the_href);
                    } else {
                        intents = new Intent(getActivity(), RedPacketDialogActivity.class);
                        intents.putExtra("URL", the_href);
                    }


                }
                // Every red-packet page is opened with an empty title.
                intents.putExtra("title", "");
                inputLayout.hideSoftInput();
                startActivity(intents);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the startActivityForResult calls in initView: 905 is the member
        // picker and 907 is the place picker.
        switch (requestCode) {
            case 905:
                // A null result means the picker closed without a choice, so the saved text is
                // restored without a mention target.
                if (data != null) {
                    ContactItemBean mContactItemBean = (ContactItemBean) data.getSerializableExtra("ContactItemBean");
                    // A result without a contact leaves the input exactly as it was.
                    if (mContactItemBean == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(mContactItemBean.getNickname())) {
                        // The nickname, or the id when the nickname is empty, plus a space is
                        // appended to the text saved before the picker opened; the id is always
                        // the mention target.
                        inputContent += mContactItemBean.getNickname() + " ";
                    } else {
                        inputContent += mContactItemBean.getId() + " ";
                    }
                    mChatLayout.getInputLayout().setIsRemindMsg(true);
                    mChatLayout.getInputLayout().setInputText(inputContent, mContactItemBean.getId());

                } else {
                    mChatLayout.getInputLayout().setIsRemindMsg(false);
                    mChatLayout.getInputLayout().setInputText(inputContent, "");
                }
                break;
            case 907:
                if (data != null) {
                    SearchStationBean bean = (SearchStationBean) data.getSerializableExtra("item");
                    // The description is packed as name;address;upload path, which locationOnClick
                    // splits on ";" when such a card is tapped.
                    MessageInfo locationMessage = MessageInfoUtil.buildLocationMessage(
                            bean.getLatiTude(), bean.getLongiTude(), bean.getStationName() + ";" + bean.getStationAdd() + ";" + bean.getUploadFilePath());
                    mChatLayout.sendMessage(locationMessage, false);
                    inputLayout.hideSoftInput();
                    break;
                }

        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so cached avatar URLs are refreshed each time the chat comes back
        // to the front.
        super.onResume();

        //获取好友信息，头像
        if (mChatInfo != null && !TextUtils.isEmpty(mChatInfo.getId())) {
            loadFrinddata();
        }
    }

    /**
     * Sends two independent asynchronous requests, for the peer's profile and for the current
     * user's profile, and stores each face URL in SaveData keyed by user id. Neither request waits
     * for the other.
     */
    private void loadFrinddata() {
        List<String> users = new ArrayList<>();
        users.add(mChatInfo.getId());
        TIMFriendshipManager.getInstance().getUsersProfile(users, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.toastShortMessage(s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                if (timUserProfiles != null && timUserProfiles.size() > 0) {
                    // Only the first returned profile is used, since exactly one id was requested.
                    SaveData.putString(getActivity(), mChatInfo.getId(), timUserProfiles.get(0).getFaceUrl());
                }
            }
        });

        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int i, String s) {
                // Error code 6014 gets a fixed message, and every other code shows both the code
                // and the SDK's description.
                if (i == 6014) {
                    ToastUtil.toastShortMessage("社交未登录，请先登录");
                } else {
                    ToastUtil.toastShortMessage("Error code = " + i + ", desc = " + s);
                }
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                // Any exception while caching is printed and swallowed, so the callback never
                // throws back into the SDK.
                try {
                    if (timUserProfile != null) {
                        if (!TextUtils.isEmpty(timUserProfile.getIdentifier())) {
                            if (!TextUtils.isEmpty(timUserProfile.getFaceUrl())) {
                                // Caching happens only when both the identifier and the face URL
                                // are non-empty, so an existing entry is never overwritten with an
                                // empty value.
                                SaveData.putString(getActivity(), timUserProfile.getIdentifier(), timUserProfile.getFaceUrl());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mChatLayout is null when onCreateView returned early, so exitChat only runs for a fully
        // built chat.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }

    }

    /**
     * Maps the card's type to a web page: "3" and the default open the shop with type "9", "5" and
     * "6" use type "10", and "7" and "8" use type "11". Type "3" appends with "&", assuming the
     * URL already has a query, so "page?a=1" becomes "page?a=1&shopType=1&token=T". The default
     * case starts a new query with "?". The host activity is finished after the page starts.
     */
    @Override
    public void shareOnClick(String type, String url) {
        String token = SaveData.getString(getActivity(), "token", "");
        Intent intent = new Intent(getActivity(), PlaneTicketActivity.class);

        if ("3".equals(type)) {
            intent.putExtra("URL", url + "&shopType=1&token=" + token);
            intent.putExtra("title", getResources().getString(R.string.shop));
            intent.putExtra("type", "9");
        } else if ("5".equals(type)) {
            intent.putExtra("URL", url);
            intent.putExtra("title", "升级达人");
            intent.putExtra("type", "10");
        } else if ("6".equals(type)) {
            intent.putExtra("URL", url);
            intent.putExtra("title", "生活缴费");
            intent.putExtra("type", "10");
        } else if ("7".equals(type) || "8".equals(type)) {
            intent.putExtra("URL", url);
            intent.putExtra("title", "城市生活");
            intent.putExtra("type", "11");
        } else {
            intent.putExtra("URL", url + "?shopType=1&source=2&token=" + token);
            intent.putExtra("title", getResources().getString(R.string.shop));
            intent.putExtra("type", "9");
        }
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onSendClick(String title, String money, String number, String id) {
        // Called back from the red-packet screen with the packet id, amount, count and title,
        // which are wrapped in a custom message and sent through the input layout like a typed
        // message.
        MessageInfo info = MessageInfoUtil.buildRedCustomMessage(id, money, 1, number, title, "1");
        //自定义消息
        inputLayout.sendMessage1(info);
    }

    /**
     * Rebuilds a SearchStationBean from a tapped location card so SelectPlaceActivity can show it.
     */
    @Override
    public void locationOnClick(double latitude, double longitude, String desc) {
        Intent intent = new Intent(MyApplication.instance(), SelectPlaceActivity.class);
        SearchStationBean bean = new SearchStationBean();
        bean.setLatiTude(latitude);
        bean.setLongiTude(longitude);
        try {
            if (!TextUtils.isEmpty(desc)) {
                // Splitting with limit -1 keeps empty pieces: "Park;Main St;" gives name "Park"
                // and address "Main St", while a description with no ";" leaves both fields unset.
                // The try block catches any failure while splitting, so a bad description still
                // opens the place screen with only its coordinates.
                if (desc.contains(";")) {
                    bean.setStationName(desc.split(";", -1)[0]);
                    bean.setStationAdd(desc.split(";", -1)[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("locationBean", bean);
        startActivity(intent);
    }
}
