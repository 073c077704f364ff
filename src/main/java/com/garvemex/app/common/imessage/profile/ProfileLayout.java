/*
 * Shows and edits the signed-in user's IM profile inside a LinearLayout. When constructed, it
 * inflates its child views, routes all their clicks to one handler and fetches the self profile;
 * refreshData repeats that fetch and also reloads the avatar. Clicking a row opens a text picker,
 * a list picker or the photo picker, and the returned value is written into the row before
 * updateProfile sends a map rebuilt from all rows. A separate HTTP lookup fills the avatar through
 * a Handler, and faceUrl plus identifier are passed on to the QR code screen.
 */
package com.garvemex.app.common.imessage.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.LineControllerView;
import com.tencent.qcloud.tim.uikit.component.SelectionActivity;
import com.tencent.qcloud.tim.uikit.utils.HttpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.IconDataBean;
import com.garvemex.app.common.imessage.SelectPhotoActivity;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.untils.FileUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ProfileLayout";

    private ImageView iv_qr_code;
    private RoundImageView mUserIcon;
    private TextView mAccountView;
    private LineControllerView mModifySignatureView;
    private LineControllerView mModifyNickNameView;
    private LineControllerView mModifyAllowTypeView;
    private LineControllerView mAboutIM;
    /**
     * A new random file name is generated for each avatar pick and handed to the photo picker.
     */
    private String mFileName = "";
    /**
     * The display texts and the SDK allow-type ids are parallel lists: index 0 is allow any, 1 is
     * deny any and 2 is need confirm. mJoinTypeIndex selects the same position from both.
     */
    private ArrayList<String> mJoinTypeTextList = new ArrayList<>();
    private ArrayList<String> mJoinTypeIdList = new ArrayList<>();
    /**
     * Starts at 2 (need confirm). It changes only when a fetched allow-type matches one of the
     * three ids or when the list picker returns an index.
     */
    private int mJoinTypeIndex = 2;

    private String uploadFaceUrl; // 上传成功的头像URL
    /**
     * Avatar crop size, computed by getHW on the first avatar click and reused on later clicks.
     */
    private int height;
    private int width;

    public ProfileLayout(Context context) {
        super(context);
        init();
    }

    public ProfileLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the layout is inflated and the first profile request is
     * sent as soon as the view is created, whether from XML or from code.
     */
    private void init() {
        inflate(getContext(), R.layout.profile_layout_im, this);
        mUserIcon = (RoundImageView) findViewById(R.id.self_icon);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        mUserIcon.setOnClickListener(this);
        iv_qr_code.setOnClickListener(this);
        mAccountView = (TextView) findViewById(R.id.self_account);
        mModifySignatureView = (LineControllerView) findViewById(R.id.modify_signature);
        mModifySignatureView.setCanNav(true);
        mModifySignatureView.setOnClickListener(this);
        mModifyNickNameView = (LineControllerView) findViewById(R.id.modify_nick_name);
        mModifyNickNameView.setCanNav(true);
        mModifyNickNameView.setOnClickListener(this);
        mModifyAllowTypeView = (LineControllerView) findViewById(R.id.modify_allow_type);
        mModifyAllowTypeView.setCanNav(true);
        mModifyAllowTypeView.setOnClickListener(this);
        mAboutIM = (LineControllerView) findViewById(R.id.about_im);
        mAboutIM.setCanNav(true);
        mAboutIM.setOnClickListener(this);

        mJoinTypeTextList.add(getResources().getString(R.string.allow_type_allow_any));
        mJoinTypeTextList.add(getResources().getString(R.string.allow_type_deny_any));
        mJoinTypeTextList.add(getResources().getString(R.string.allow_type_need_confirm));

        mJoinTypeIdList.add("AllowType_Type_AllowAny");
        mJoinTypeIdList.add("AllowType_Type_DenyAny");
        mJoinTypeIdList.add("AllowType_Type_NeedConfirm");

        // The account label and identifier are filled from the login user straight away, so the QR
        // button has an id even before the profile request answers.
        mAccountView.setText(String.format(getResources().getString(R.string.id), TIMManager.getInstance().getLoginUser()));
        identifier = TIMManager.getInstance().getLoginUser();
        getSelfProfile();
    }

    /**
     * 获取自己的资料
     */
    private void getSelfProfile() {
        // Unlike refreshData, a successful result here starts the HTTP avatar lookup instead of
        // loading the SDK face URL directly.
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int i, String s) {
                // Error 6014 gets its own fixed message and returns early; any other code is shown
                // together with its description.
                if (i == 6014){
                    ToastUtil.toastShortMessage("社交未登录，请先登录");
                    return;
                }
                ToastUtil.toastShortMessage("Error code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                loadFrinddata(timUserProfile);
                // 资料加载成功
                mModifyNickNameView.setContent(timUserProfile.getNickName());
                mAccountView.setText(String.format(getResources().getString(R.string.id), timUserProfile.getIdentifier()));
                identifier = timUserProfile.getIdentifier();
                mModifySignatureView.setContent(timUserProfile.getSelfSignature());
                // The need-confirm text is set first as a default, and the matching branch below
                // overwrites it.
                mModifyAllowTypeView.setContent(getResources().getString(R.string.allow_type_need_confirm));
                if (TextUtils.equals("AllowType_Type_AllowAny", timUserProfile.getAllowType())) {
                    mModifyAllowTypeView.setContent(getResources().getString(R.string.allow_type_allow_any));
                    mJoinTypeIndex = 0;
                } else if (TextUtils.equals("AllowType_Type_DenyAny", timUserProfile.getAllowType())) {
                    mModifyAllowTypeView.setContent(getResources().getString(R.string.allow_type_deny_any));
                    mJoinTypeIndex = 1;
                } else if (TextUtils.equals("AllowType_Type_NeedConfirm", timUserProfile.getAllowType())) {
                    mModifyAllowTypeView.setContent(getResources().getString(R.string.allow_type_need_confirm));
                    mJoinTypeIndex = 2;
                } else {
                    // An unrecognised allow-type is shown as its raw string and mJoinTypeIndex
                    // keeps its previous value, so a later save sends that previous id.
                    mModifyAllowTypeView.setContent(timUserProfile.getAllowType());
                }
            }
        });
    }

    /**
     * 刷新资料
     */
    public void refreshData() {
        // ProfileFragment calls this on every resume, and updateProfile calls it after a
        // successful avatar change. It repeats getSelfProfile's field updates but takes the avatar
        // from the SDK face URL, which is appended to the fixed server host.
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int i, String s) {
                if (i == 6014){
                    ToastUtil.toastShortMessage("社交未登录，请先登录");
                    return;
                }
                ToastUtil.toastShortMessage("Error code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                // 资料加载成功
                Glide.with(getContext()).load("http://www.app-host.example/"+timUserProfile.getFaceUrl()).apply(new RequestOptions().placeholder(R.drawable.default_user_icon)).into(mUserIcon);
                // faceUrl keeps the full address for the QR screen. SaveData stores only the face
                // URL path, keyed by the user's identifier.
                faceUrl = "http://www.app-host.example/"+timUserProfile.getFaceUrl();
                SaveData.putString(getContext(), timUserProfile.getIdentifier(), timUserProfile.getFaceUrl());
                mModifyNickNameView.setContent(timUserProfile.getNickName());
                mAccountView.setText(String.format(getResources().getString(R.string.id), timUserProfile.getIdentifier()));
                identifier = timUserProfile.getIdentifier();
                mModifySignatureView.setContent(timUserProfile.getSelfSignature());
                mModifyAllowTypeView.setContent(getResources().getString(R.string.allow_type_need_confirm));
                if (TextUtils.equals("AllowType_Type_AllowAny", timUserProfile.getAllowType())) {
                    mModifyAllowTypeView.setContent(getResources().getString(R.string.allow_type_allow_any));
                    mJoinTypeIndex = 0;
                } else if (TextUtils.equals("AllowType_Type_DenyAny", timUserProfile.getAllowType())) {
                    mModifyAllowTypeView.setContent(getResources().getString(R.string.allow_type_deny_any));
                    mJoinTypeIndex = 1;
                } else if (TextUtils.equals("AllowType_Type_NeedConfirm", timUserProfile.getAllowType())) {
                    mModifyAllowTypeView.setContent(getResources().getString(R.string.allow_type_need_confirm));
                    mJoinTypeIndex = 2;
                } else {
                    mModifyAllowTypeView.setContent(timUserProfile.getAllowType());
                }
            }
        });
    }

    /**
     * 点击事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        // All clickable children share this listener and are told apart by view id. Each picker
        // result updates its row first, because updateProfile reads the values back from the rows.
        if (v.getId() == R.id.modify_nick_name) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.modify_nick_name));
            bundle.putString("init_content", mModifyNickNameView.getContent());
            // The text picker is given a limit of 20 for both the nickname and the signature.
            bundle.putInt("limit", 20);
            SelectionActivity.startTextSelection((Activity) getContext(), bundle, new SelectionActivity.OnResultReturnListener() {
                @Override
                public void onReturn(Object text) {
                    mModifyNickNameView.setContent(text.toString());
                    updateProfile(false);
                }
            });
        } else if (v.getId() == R.id.modify_allow_type) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.add_rule));
            bundle.putStringArrayList("list", mJoinTypeTextList);
            // The current index preselects the matching entry in the list picker.
            bundle.putInt("default_select_item_index", mJoinTypeIndex);
            SelectionActivity.startListSelection((Activity) getContext(), bundle, new SelectionActivity.OnResultReturnListener() {
                @Override
                public void onReturn(Object text) {
                    // The list picker returns the chosen position as an Integer. For example,
                    // picking the second entry gives 1, which shows the deny-any text and later
                    // sends AllowType_Type_DenyAny.
                    mModifyAllowTypeView.setContent(mJoinTypeTextList.get((Integer) text));
                    mJoinTypeIndex = (Integer) text;
                    updateProfile(false);
                }
            });
        } else if (v.getId() == R.id.modify_signature) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.modify_signature));
            bundle.putString("init_content", mModifySignatureView.getContent());
            bundle.putInt("limit", 20);
            SelectionActivity.startTextSelection((Activity) getContext(), bundle, new SelectionActivity.OnResultReturnListener() {
                @Override
                public void onReturn(Object text) {
                    mModifySignatureView.setContent(text.toString());
                    updateProfile(false);
                }
            });
        } else if (v.getId() == R.id.self_icon) {
            // The crop size and a fresh random file name go to the photo picker, so each pick uses
            // a new file name.
            getHW();
            mFileName = FileUntils.getRandomName();
            Bundle bundle = new Bundle();
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            bundle.putString("mFileName", mFileName);
            bundle.putInt("code", 1);
            bundle.putInt("code1", 11);
            SelectPhotoActivity.startSelection(getContext(), bundle, new SelectPhotoActivity.OnSelectPhotoListener() {
                @Override
                public void onReturn(Bitmap bitmap, String filePath, String path) {
                    mUserIcon.setImageBitmap(bitmap);
                    // The picker's returned path is kept in uploadFaceUrl. It is never cleared, so
                    // it is sent as the image in every later profile update.
                    uploadFaceUrl = path;
                    updateProfile(true);
                }
            });
        } else if (v.getId() == R.id.iv_qr_code) {
            // faceUrl and identifier come from the latest profile or avatar response. Type C2C
            // makes QrcodeActivity show the user's avatar and encode a personal QR code.
            Intent intent = new Intent((Activity) getContext(), QrcodeActivity.class);
            intent.putExtra("faceUrl", faceUrl);
            intent.putExtra("identifier", identifier);
            intent.putExtra("type", "C2C");
            ((Activity) getContext()).startActivity(intent);
        }
    }

    /**
     * Sizes the avatar crop as the icon view minus 5 pixels; for example, a 160x160 icon gives
     * 155x155. The result is cached, and 200x200 is used when either value is still zero.
     */
    private void getHW(){
        if (height == 0 || width == 0) {
            height = mUserIcon.getHeight() - 5;
            width = mUserIcon.getWidth() - 5;
        }

        if (height == 0 || width == 0) {
            height = 200;
            width = 200;
        }
    }

    /**
     * Sends the whole profile every time rather than only the changed field, reading nickname,
     * signature and allow-type from the rows. isModifyFace only chooses the toast and whether to
     * refresh afterwards.
     */
    private void updateProfile(boolean isModifyFace) {
        HashMap<String, Object> modifyMap = new HashMap<>();
        String nickname = mModifyNickNameView.getContent();
        // An empty nickname is left out of the map, while the signature is always sent, even when
        // empty.
        if (!TextUtils.isEmpty(nickname)) {
            modifyMap.put("Tag_Profile_IM_Nick", nickname);
        }
        modifyMap.put("Tag_Profile_IM_SelfSignature", mModifySignatureView.getContent());
        // Without a newly picked avatar, the image falls back to the value stored under the
        // headUrl key, so a text-only edit still sends an image.
        if (!TextUtils.isEmpty(uploadFaceUrl)) {
            modifyMap.put("Tag_Profile_IM_Image", uploadFaceUrl);
        } else {
            modifyMap.put("Tag_Profile_IM_Image", SaveData.getName2(getContext(),"headUrl"));
        }
        // The location is sent as the constant sz on every update.
        modifyMap.put("Tag_Profile_IM_Location", "sz");
        // mJoinTypeIndex is mapped to the SDK id; for example, index 2 sends
        // AllowType_Type_NeedConfirm.
        modifyMap.put("Tag_Profile_IM_AllowType", mJoinTypeIdList.get(mJoinTypeIndex));

        TIMFriendshipManager.getInstance().modifySelfProfile(modifyMap, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.toastShortMessage("资料修改失败");
            }

            @Override
            public void onSuccess() {
                if (isModifyFace) {
                    ToastUtil.toastShortMessage("头像修改成功");
                    // Refreshing reloads the avatar from the server's face URL, replacing the
                    // local bitmap the picker set.
                    refreshData();
                } else {
                    ToastUtil.toastShortMessage("资料修改成功");
                }
            }
        });
    }
    /**
     * 查询好友头像
     * @param timUserProfile 登录人信息
     */
    private void loadFrinddata(TIMUserProfile timUserProfile) {

        Map<String, Object> pp = new HashMap<>();
        // The request asks for one member, the logged-in identifier, using an indexed form field
        // name.
        pp.put("memberList[0]", timUserProfile.getIdentifier());
        HttpUtils.doPost(getContext(), "http://www.app-host.example/imapi/api/user/v1/getUserInfo", new HttpUtils.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                GsonUtil gson = new GsonUtil();
                Message message = new Message();
                try {
                    if(!TextUtils.isEmpty(result)){
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        // Only code 000000 with non-empty data is parsed. Other codes show the
                        // server's msg, and an empty body or a JSON error shows a fixed toast.
                        if ("000000".equals(code)) {
                            String string = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(string)) {
                                // The parsed bean is stored in a field, and the UI update is
                                // posted to the handler instead of being done in this callback.
                                iconDataBean = gson.parse(string, IconDataBean.class);
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.toastShortMessage(msg);
                        }
                    }else{
                        ToastUtil.toastShortMessage("数据异常，请稍后再试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.toastShortMessage("解析数据异常，请稍后再试。");
                }
            }
        }, pp);
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    // Only the first member is used. Its headImg path builds both the displayed
                    // avatar and faceUrl, and it is stored in SaveData under that member's
                    // account.
                    if(iconDataBean.getMemberList().size()>0){
                        Glide.with(getContext()).load("http://www.app-host.example/"+iconDataBean.getMemberList().get(0).getHeadImg()).apply(new RequestOptions().placeholder(R.drawable.default_user_icon)).into(mUserIcon);
                        faceUrl = "http://www.app-host.example/"+iconDataBean.getMemberList().get(0).getHeadImg();
                        SaveData.putString(getContext(), iconDataBean.getMemberList().get(0).getMemberAccount(), iconDataBean.getMemberList().get(0).getHeadImg());
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * iconDataBean is written by the HTTP callback and read in the handler. identifier is first
     * set from the login user in init, while faceUrl is set only after a profile or avatar
     * response.
     */
    private IconDataBean iconDataBean;
    private String faceUrl;
    private String identifier;
}
