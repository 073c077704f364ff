/*
 * Shows and edits the signed-in member's profile: avatar, real name, user name, phone and ID-card
 * status, plus links to the invite and reward pages. On creation it wires the views and fetches
 * the profile from the server, and that callback fills the fields and caches several values in
 * SaveData. Taps open child pages with request codes 901–903, and any result for those codes
 * reloads the profile. A new avatar comes from the camera or the gallery via onActivityResult, is
 * stored as a local path, and is uploaded with the name and ID on submit. An empty "type" extra
 * puts the page in completion mode, which hides some rows and checks required fields before
 * submitting.
 */
package com.garvemex.app.activity;

import android.Manifest;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.ChangeNewPhoneActivity;
import com.garvemex.app.common.activity.IdCardCheckStateActivity;
import com.garvemex.app.common.activity.IdentityAppealActivity;
import com.garvemex.app.common.activity.InvitingCommunityActivity;
import com.garvemex.app.common.activity.MaxCardActivity;
import com.garvemex.app.common.activity.ModifyIDCardAndTrueNameActivity;
import com.garvemex.app.common.activity.RecommendAwardActivity;
import com.garvemex.app.common.bean.infoListBean;
import com.garvemex.app.common.enjoy.tour.chain.activity.InvitingFriendsActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyImageView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.FileUntils;
import com.garvemex.app.untils.ImageUtils;
import com.garvemex.app.untils.PopupUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 描述：个人资料页
 */
public class UserMyDataActivity extends BaseActivity implements View.OnClickListener, AddReferrerActivity.backRefreshDataLisener {
    private TextView tv_community_tgewm;
    private RelativeLayout rl_tv_tzewm, rl_tv_tjewm, rl_tv_tgewm, rl_etEmail, rl_etRealName, rl_community_tgewm, rl_etIphone, rl_etNickName;
    private TextView etRealName, etIdCard, etIphone, etNickName;
    /**
     * Filled from the profile response in getUserInfo and reused by the submit request and the
     * click handlers.
     */
    private String pid, trueName, phone, nickName, idEntity;
    private MyTab mytab;
    private ImageView iv_img;
    private Button btnSubmit, btnSkip;
    /**
     * Set to true when the loaded pid has exactly 18 characters, and cleared only when idEntity is
     * "085002"; it controls whether the ID row opens a page and whether the bank-card row opens at
     * all.
     */
    private Boolean YN = false;// 判断身份是否验证，默认为false
    /**
     * Local path of the newly chosen avatar; set in onActivityResult, uploaded by modifyUserInfo
     * when non-empty, and emptied after a successful save.
     */
    private String path1;
    private String type;// 为空时为完善信息页，否则为个人资料页
    /**
     * Only the value "1" makes the skip button visible.
     */
    private String type2;
    /**
     * A new random name is made before each photo popup, and onActivityResult reads it again to
     * find where the camera wrote the picture.
     */
    private String mFileName = "";//拍照图片的含有扩展名的名字
    /**
     * Target size for scaling the picked avatar; computed once by getHW and kept while both values
     * are non-zero.
     */
    private int height, width;
    private MyImageView iv_grzx_touxiang;
    private String memType;
    private ArrayList<infoListBean> mInfoListBeans_gg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initMethod builds the views before starting the profile request, so the network callback
        // always has views to write into.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermydataactivity);
        initMethod();
    }

    @Override
    protected void initView() {
        // Hands this instance to AddReferrerActivity's static setter; refreshData at the bottom is
        // the callback this class implements for it.
        AddReferrerActivity.setRefreshListener(this);
        type = getIntent().getStringExtra("type");
        memType = getIntent().getStringExtra("memType");
        type2 = getIntent().getStringExtra("type2");
        mytab = (MyTab) findViewById(R.id.mytab);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        rl_etRealName = (RelativeLayout) findViewById(R.id.rl_etRealName);
        rl_etNickName = (RelativeLayout) findViewById(R.id.rl_etNickName);
        rl_etIphone = (RelativeLayout) findViewById(R.id.rl_etIphone);
        rl_etEmail = (RelativeLayout) findViewById(R.id.rl_etEmail);
        rl_tv_tgewm = (RelativeLayout) findViewById(R.id.rl_tv_tgewm);
        rl_community_tgewm = (RelativeLayout) findViewById(R.id.rl_community_tgewm);
        rl_tv_tjewm = (RelativeLayout) findViewById(R.id.rl_tv_tjewm);
        rl_tv_tzewm = (RelativeLayout) findViewById(R.id.rl_tv_tzewm);
        iv_grzx_touxiang = (MyImageView) findViewById(R.id.iv_grzx_touxiang);

        etRealName = (TextView) findViewById(R.id.etRealName);
        etNickName = (TextView) findViewById(R.id.etNickName);
        tv_community_tgewm = (TextView) findViewById(R.id.tv_community_tgewm);

        etIdCard = (TextView) findViewById(R.id.etIdCard);
        etIphone = (TextView) findViewById(R.id.etIphone);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSkip = (Button) findViewById(R.id.btnSkip);

        // The first avatar comes from the cached headUrl or the default drawable;
        // getUserInfo(false) leaves the avatar alone, so only later reloads with true replace it.
        if (!TextUtils.isEmpty(SaveData.getName2(this, "headUrl"))) {
            iv_grzx_touxiang.setDownloadUrl(SaveData.getName2(this, "headUrl"));
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grzx_touxiang);
            iv_grzx_touxiang.setImageBitmap(bitmap, true);
        }

        //按会员类型处理社区推广码入口（各分支均隐藏）
        if (!TextUtils.isEmpty(memType)) {
            rl_community_tgewm.setVisibility(View.GONE);

            if ("054003".equals(memType)) {
                rl_community_tgewm.setVisibility(View.GONE);

            } else if ("054013".equals(memType) || "054014".equals(memType) || "054016".equals(memType)
                    || "054017".equals(memType)) {
                rl_community_tgewm.setVisibility(View.GONE);

            } else if ("054005".equals(memType) || "054015".equals(memType)) {

                rl_community_tgewm.setVisibility(View.GONE);
            }
        } else {
            rl_community_tgewm.setVisibility(View.GONE);
        }

        // The skip button is shown only when type2 is exactly "1"; any other value, including
        // null, hides it.
        if (!TextUtils.isEmpty(type2) && "1".equals(type2)) {
            btnSkip.setVisibility(View.VISIBLE);
        } else {
            btnSkip.setVisibility(View.GONE);
        }

        // With no type the page is in completion mode: it gets the please_perfect title, the
        // bank-card and recommend rows are hidden, and submit checks the required fields first.
        if (TextUtils.isEmpty(type)) {
            mytab.setText(getResources().getString(R.string.please_perfect));
            rl_etEmail.setVisibility(View.GONE);
            rl_tv_tgewm.setVisibility(View.GONE);
        } else {
            mytab.setText(getResources().getString(R.string.person_data));
        }

        iv_grzx_touxiang.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        etIdCard.setOnClickListener(this);//身份证
        rl_etRealName.setOnClickListener(this);//真实姓名
        rl_etNickName.setOnClickListener(this);//用户名
        rl_etIphone.setOnClickListener(this);//手机号
        rl_etEmail.setOnClickListener(this);//绑定银行卡
        iv_img.setOnClickListener(this);
        rl_tv_tgewm.setOnClickListener(this);//推荐好友
        rl_tv_tjewm.setOnClickListener(this);//推荐激励
        rl_community_tgewm.setOnClickListener(this);//邀请社区
        rl_tv_tzewm.setOnClickListener(this);//投资推广
    }

    @Override
    protected void initMethod() {
        initView();
        getUserInfo(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img:
                //有相机权限则弹出选择框，否则申请权限
                try {
                    // Popup codes 1 and 11 match the camera and gallery cases in onActivityResult.
                    // Without permission, code 100 is requested, and the listener below repeats
                    // these same three steps when it is granted.
                    if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
                        getHW();
                        mFileName = FileUntils.getRandomName();
                        PopupUtils.setPopupWindow(this, 1, 11, mFileName);
                    } else {
                        //申请授权相机权限
                        AndPermission.with(this)
                                .requestCode(100) //请求码
                                .permission(Manifest.permission.CAMERA)
                                .send();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.etIdCard://身份证
                // Nothing happens once the ID is verified. Otherwise an empty idEntity opens the
                // upload form, "085001" or "085003" opens the state page, "085002" opens the
                // appeal page, and any other code does nothing. All three use 903, so returning
                // reloads the profile.
                if (!YN) {
                    if (TextUtils.isEmpty(idEntity)) {//未上传证件照
                        Intent intent2 = new Intent(UserMyDataActivity.this, ModifyIDCardAndTrueNameActivity.class);
                        intent2.putExtra("type", "IdCard");
                        startActivityForResult(intent2, 903);
                    } else {
                        if ("085001".equals(idEntity) || "085003".equals(idEntity)) {
                            Intent intent2 = new Intent(UserMyDataActivity.this, IdCardCheckStateActivity.class);
                            intent2.putExtra("idEntity", idEntity);
                            startActivityForResult(intent2, 903);
                        } else if ("085002".equals(idEntity)) {
                            Intent intent2 = new Intent(UserMyDataActivity.this, IdentityAppealActivity.class);
                            intent2.putExtra("idEntity", idEntity);
                            startActivityForResult(intent2, 903);
                        }
                    }
                }
                break;
            case R.id.btnSubmit://提交信息
                // In completion mode the checks run in order and stop at the first failure; for
                // example, an ID field showing 15 characters gives the ID prompt. Profile mode
                // submits with no checks.
                if (TextUtils.isEmpty(type)) {
                    if (TextUtils.isEmpty(etRealName.getText().toString())) {
                        showContent("请完善真实姓名！");
                    } else if (TextUtils.isEmpty(etIphone.getText().toString())) {
                        showContent("请完善手机号码！");
                    } else if (etIdCard.getText().toString().length() != 18) {
                        showContent("请完善身份证号！");
                    } else {
                        modifyUserInfo();
                    }
                } else {
                    modifyUserInfo();
                }
                break;
            case R.id.rl_etRealName://真实姓名
                // Passes the current idEntity to the name editor; code 902 makes onActivityResult
                // reload the profile afterwards.
                Intent intent = new Intent(UserMyDataActivity.this, ModifyIDCardAndTrueNameActivity.class);
                intent.putExtra("type", "trueName");
                intent.putExtra("idEntity", idEntity);
                startActivityForResult(intent, 902);
                break;
            case R.id.rl_etNickName://用户名称
                // Started without a request code, so this edit does not reload through
                // onActivityResult; a reload comes through refreshData instead.
                Intent intent2 = new Intent(UserMyDataActivity.this, AddReferrerActivity.class);
                intent2.putExtra("type", "3");
                startActivity(intent2);
                break;
            case R.id.rl_etIphone://手机号
                Intent intent3 = new Intent(UserMyDataActivity.this, ChangeNewPhoneActivity.class);
                // CHANGE_PHONE_NUM is 1 when a phone number was loaded and 0 when it is empty or
                // not yet loaded.
                if (!TextUtils.isEmpty(phone)) {
                    intent3.putExtra("CHANGE_PHONE_NUM", 1);
                } else {
                    intent3.putExtra("CHANGE_PHONE_NUM", 0);
                }
                startActivityForResult(intent3, 901);
                break;
            case R.id.rl_etEmail:
                // Opens only when YN is true, and passes the trimmed text now shown in the ID
                // field as "pid".
                if (YN) {
                    //跳转绑卡页面
                    Intent cardIntent = new Intent(UserMyDataActivity.this, MaxCardActivity.class);
                    cardIntent.putExtra("pid", etIdCard.getText().toString().trim());
                    startActivity(cardIntent);
                } else {
                    showContent(getResources().getString(R.string.modify_person_data));
                }
                break;
            case R.id.rl_tv_tgewm:

                // If YNUserBackBoolean is false it goes to login; if that passes but YNPhone is
                // false it goes to phone binding; only when both pass does it open
                // RecommendAwardActivity.
                if (CommonMethod.YNUserBackBoolean(this)) {
                    if (CommonMethod.YNPhone(context)) {
                        Intent awardIntent = new Intent(context, RecommendAwardActivity.class);
                        startActivity(awardIntent);
                    } else {
                        CommonMethod.toPhone(this);
                    }
                } else {
                    CommonMethod.toLogin(this);
                }
                break;
            case R.id.rl_community_tgewm://社区推广码

                Intent communityIntent = new Intent(UserMyDataActivity.this, InvitingCommunityActivity.class);
                startActivity(communityIntent);
                break;
            case R.id.rl_tv_tjewm://推荐激励
                // Both reward rows open the same activity and differ only by the "tjuser" and
                // "tzuser" type extra.
                Intent intent4 = new Intent(UserMyDataActivity.this, InvitingFriendsActivity.class);
                intent4.putExtra("type", "tjuser");
                startActivity(intent4);
                break;
            case R.id.rl_tv_tzewm://投资激励
                Intent intent5 = new Intent(UserMyDataActivity.this, InvitingFriendsActivity.class);
                intent5.putExtra("type", "tzuser");
                startActivity(intent5);
                break;
            case R.id.btnSkip://跳过
                // Sets four static MainActivity flags before opening it, then finishes this page
                // so back does not return here.
                MainActivity.YNLOGIN = false;
                MainActivity.YN_USER = true;
                MainActivity.YN = false;
                MainActivity.DISCOVER = false;
                openActivity(MainActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to AndPermission, which routes it to the listener below by
        // request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Succeeds only act on code 100. Any failure shows the settings dialog, whatever the request
     * code.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {// 权限申请成功回调。
            if (requestCode == 100) {//相机权限 申请成功

                getHW();
                mFileName = FileUntils.getRandomName();
                PopupUtils.setPopupWindow(UserMyDataActivity.this, 1, 11, mFileName);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            //权限申请失败回调
            PopupUtils.showPermissionApplicationDialog(UserMyDataActivity.this, "在权限-应用权限-开启相机权限，以正常使用扫一扫，拍照更改头像等功能");
        }
    };

    /**
     * 排序
     */
    private ArrayList<infoListBean> sortData(ArrayList<infoListBean> data) {
        for (int i = data.size() - 1; i > 0; i--) {
            for (int j = 0; j < i; j++) {
                if (Integer.parseInt(data.get(j).getOrders()) > Integer.parseInt(data.get(j + 1).getOrders())) {
                    infoListBean b1 = data.get(j);
                    infoListBean b2 = data.get(j + 1);

                    data.remove(j);
                    data.add(j, b2);
                    data.remove(j + 1);
                    data.add(j + 1, b1);
                }
            }
        }
        return data;
    }

    /**
     * 发送请求,修改用户个人资料
     */
    private void modifyUserInfo() {
        // The request is multipart either way; "file" holds either a thumbnail of the chosen
        // avatar or an empty string when no new picture was picked.
        RequestParams params = new RequestParams("http://service.example/pubserviceapi/api/tPubMember/modifyGuestInfo");

        if (!TextUtils.isEmpty(path1)) {
            params.setMultipart(true);
            String fileName = FileUntils.getRandomName();
            String filePath = FileUntils.getFilePath(fileName);
            try {
                // Writes a scaled copy of path1 to a new random file with arguments 300 and 20; an
                // IOException is only printed, and the file at filePath is attached afterwards
                // either way.
                ImageUtils.createImageThumbnail(context, "" + path1, filePath, 300, 20);
            } catch (IOException e) {
                e.printStackTrace();
            }
            File file = FileUntils.getFileByPath(filePath);
            params.addBodyParameter("file", file);
        } else {
            params.addBodyParameter("file", "");
        }

        // The real name is read from the view, while pid and userName are the values from the last
        // profile load.
        params.addBodyParameter("trueName", etRealName.getText().toString());
        params.addBodyParameter("pid", pid);
        params.addBodyParameter("userName", nickName);
        params.addHeader("Content-Type", "multipart/form-data");
        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // "onError" is the string the post helper passes on a network failure; other
                // results are parsed as values.result, where code "000000" means success.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject jsonObj = obj.getJSONObject("values");
                        JSONObject msgObj = jsonObj.getJSONObject("result");
                        String code = msgObj.getString("code");
                        String msg = msgObj.getString("msg");
                        // On success it reloads with the avatar, closes the page and empties
                        // path1; any other code shows the server message and keeps the page open
                        // for another try.
                        if ("000000".equals(code)) {
                            showContent(getResources().getString(R.string.modify_sucess));
                            getUserInfo(true);
                            finish();
                            path1 = "";
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    /**
     * 发送请求,得到用户个人资料
     */
    private void getUserInfo(boolean YNLoad) {
        // Any failure of this request closes the page: a network error, a non-success code or
        // unparsable JSON.
        RequestParams params = new RequestParams("http://service.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject jsonObj = obj.getJSONObject("values");
                        JSONObject msgObj = jsonObj.getJSONObject("result");
                        String code = msgObj.getString("code");
                        String msg = msgObj.getString("msg");
                        if ("000000".equals(code)) {
                            try {
                                // idEntity is optional: if the key is missing, the exception is
                                // swallowed and the previous value stays. The four keys that
                                // follow are required, and a missing one jumps to the outer catch,
                                // which closes the page.
                                idEntity = msgObj.get("idEntity").toString();
                            } catch (Exception e) {
                            }

                            pid = msgObj.get("pid").toString();
                            phone = msgObj.get("phone").toString();
                            trueName = msgObj.get("trueName").toString();
                            nickName = msgObj.get("nickName").toString();

                            // When CommonMethod.judgmentString(pid, trueName) returns false, "0"
                            // is cached under isDataComplata.
                            if (!CommonMethod.judgmentString(pid, trueName)) {
                                SaveData.cacheName2(context, "isDataComplata", "0");
                            }

                            // Only the pid length is checked: an 18-character pid sets YN, and
                            // nothing in this method sets it back to false except the "085002"
                            // branch below.
                            if (msgObj.get("pid").toString().length() == 18) {
                                YN = true;
                            }

                            if (!TextUtils.isEmpty(nickName)) {
                                etNickName.setText(nickName);
                            }

                            // Cached under UserPid, trueName and UserPhone on every successful
                            // load, including empty values.
                            SaveData.cacheName2(context, "UserPid", pid);
                            SaveData.cacheName2(context, "trueName", trueName);
                            SaveData.cacheName2(context, "UserPhone", phone);

                            // Each idEntity code picks a text and a colour; "085002" also clears
                            // YN, so a failed check keeps the ID row tappable even with an
                            // 18-character pid.
                            if (!TextUtils.isEmpty(idEntity)) {
                                if ("085003".equals(idEntity)) { //认证中
                                    etIdCard.setText(getResources().getString(R.string.id_card_checking));
                                    etIdCard.setTextColor(getResources().getColor(R.color.kq_ff6541));
                                } else if ("085001".equals(idEntity)) {//认证成功

                                    // A verified 18-character pid is shown masked by getPidHideNew
                                    // with "1", with an icon on the right; setBounds is required
                                    // because setCompoundDrawables draws a drawable at its own
                                    // bounds.
                                    if (YN) {
                                        etIdCard.setText(commonUtils.getPidHideNew(pid, "1"));
                                        etIdCard.setTextColor(getResources().getColor(R.color.my_yue1));

                                        Drawable drawable = getResources().getDrawable(R.drawable.ecz_1xs);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        etIdCard.setCompoundDrawables(null, null, drawable, null);
                                    } else {
                                        etIdCard.setText(getResources().getString(R.string.id_card_sucess));
                                        etIdCard.setTextColor(getResources().getColor(R.color.kq_ff9600));
                                    }
                                } else if ("085002".equals(idEntity)) {// 认证失败
                                    etIdCard.setText(getResources().getString(R.string.id_card_checking_fail));
                                    etIdCard.setTextColor(getResources().getColor(R.color.kq_ff6541));
                                    YN = false;
                                }
                            } else {
                                // With no idEntity, an 18-character pid alone still shows the
                                // masked ID and icon; otherwise the field keeps its earlier text.
                                if (YN) {
                                    etIdCard.setText(commonUtils.getPidHideNew(pid, "1"));
                                    etIdCard.setTextColor(getResources().getColor(R.color.my_yue1));

                                    Drawable drawable = getResources().getDrawable(R.drawable.ecz_1xs);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    etIdCard.setCompoundDrawables(null, null, drawable, null);
                                }
                            }

                            // The avatar is refreshed only after a save or a refreshData call; an
                            // empty headUrl falls back to the default drawable.
                            if (YNLoad) {
                                if (!TextUtils.isEmpty(msgObj.get("headUrl").toString())) {
                                    iv_grzx_touxiang.setDownloadUrl(msgObj.get("headUrl").toString());
                                } else {
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grzx_touxiang);
                                    iv_grzx_touxiang.setImageBitmap(bitmap, true);
                                }
                            }

                            // The phone is shown in the form returned by commonUtils.getPhone,
                            // only when CommonMethod.judgmentString(phone) is false.
                            if (!CommonMethod.judgmentString(phone)) {
                                etIphone.setText(commonUtils.getPhone(phone));
                            }

                            if (!TextUtils.isEmpty(trueName)) {
                                etRealName.setText(trueName);
                            }

                        } else {
                            // A non-success code shows the server message and closes the page,
                            // because the fields would stay empty.
                            showContent(msg);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Computed for every request code, but only the camera case uses it, to find the file
        // named before the popup opened.
        String path = FileUntils.getFilePath(mFileName);
        switch (requestCode) {// 根据请求码处理返回结果
            case 1:// 照相获得的bitmap
                // The photo is scaled to the size from getHW; path1 changes only if decoding gave
                // a bitmap, so a cancelled shot keeps the earlier choice.
                Bitmap bitmap = ImageUtils.zoomBitmap(BitmapFactory.decodeFile(path), width, height);//按头像控件尺寸缩放图片
                if (bitmap != null) {
                    iv_grzx_touxiang.setImageBitmap(bitmap, true);
                    path1 = FileUntils.getFilePath(mFileName);
                }
                break;
            case 11:// 从相册获得的uri
                try {
                    // A cancelled pick can give a null Intent; the outer catch swallows the
                    // resulting exception and leaves the avatar and path1 as they were.
                    Uri originalUri = data.getData();// 拿到图片的uri
                    ContentResolver uir = getContentResolver();
                    Bitmap originalBitmap = null;
                    // 将该图片读取到内存当中
                    try {
                        // 声明一个输入流读取这个图片的uri
                        InputStream input = uir.openInputStream(originalUri);
                        // 生成一个Bitmap并进行缩放
                        originalBitmap = ImageUtils.zoomBitmap(BitmapFactory.decodeStream(input), width, height);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 设置图片
                    iv_grzx_touxiang.setImageBitmap(originalBitmap, true);
                    // The gallery choice is uploaded from the absolute file path that ImageUtils
                    // resolves from the content Uri, not from the scaled bitmap.
                    path1 = ImageUtils.getAbsoluteImagePath(UserMyDataActivity.this, originalUri);
                } catch (Exception e) {
                }
                break;

            // Every child page started for a result reloads the profile without the avatar,
            // whatever resultCode it returned.
            case 901:
            case 902:
            case 903:
                getUserInfo(false);
                break;


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取高（height）和宽（width）
     */
    private void getHW() {

        // Measured once: a 205×205 avatar view gives a 200×200 target, since 5 pixels are taken
        // off each side.
        if (height == 0 || width == 0) {
            //获取布局的高度
            height = iv_grzx_touxiang.getHeight() - 5;
            //获取布局的宽度
            width = iv_grzx_touxiang.getWidth() - 5;
        }

        // Falls back to 200×200 when a measured size comes out as zero, for example from a 5-pixel
        // view.
        if (height == 0 || width == 0) {
            height = 200;
            width = 200;
        }

        // Hides the soft keyboard from the focused view so it does not cover the picture popup
        // that opens next.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /************
     * 页面是否更新 状态
     ********/
    @Override
    public void refreshData() {
        // Reloads with the avatar only while CommonMethod.YNUserBackBoolean returns true;
        // otherwise the call does nothing.
        if (CommonMethod.YNUserBackBoolean(this)) {
            getUserInfo(true);
        }
    }
}
