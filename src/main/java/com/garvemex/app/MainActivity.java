/*
 * Runs the main bottom-tab screen. A RadioGroup of five tabs switches between five fragments, each
 * added once to the same container and after that only hidden or shown. Public static flags
 * (YNLOGIN, YN, YN_USER, DISCOVER, TOUR_CHAIN) record the last chosen tab so that onStart and
 * onResume can select it again. Other static fields carry gift-bag coupon data from queryIsDrawBag
 * to the dialog that opens the newcomer package screen. Each onResume refreshes the API token and
 * compares the server's edition number with the installed version code; for a logged-in user it
 * also loads the member level, logs into the IM kit and queries the gift bag. All dialogs built
 * here share one field, and closing the first-landing dialog starts that gift-bag query.
 */
package com.garvemex.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obnevel.app.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.NewcomerPackageActivity;
import com.garvemex.app.common.imessage.login.LoginForDevActivity;
import com.garvemex.app.fragment.ImFragment;
import com.garvemex.app.fragment.IntegralFragment;
import com.garvemex.app.fragment.MainFragment;
import com.garvemex.app.fragment.TourChainFragment;
import com.garvemex.app.fragment.UserFragment;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.SoundPlayUtils;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.garvemex.app.h5.PlaneTicketActivity;

public class MainActivity extends BaseActivity implements ConversationManagerKit.MessageUnreadWatcher {

    private LinearLayout ll_below;
    public RadioGroup r_grounp;
    /**
     * Two copies of the unread badge: updateUnread shows msg_total_unread1 when isLeveType is true
     * and msg_total_unread otherwise, and writes the same text into both.
     */
    private TextView msg_total_unread,msg_total_unread1;
    /**
     * r_tour_chain is hidden or shown by getUserInfo and onResume depending on member level, so it
     * may be GONE while the others stay visible.
     */
    RadioButton r_bt_home, r_bt_order, r_bt_user, r_bt_identity,r_tour_chain;
    /**
     * Each fragment is created on the first selection of its tab and then kept; hideFragment hides
     * whichever of them are non-null, so unvisited tabs cost nothing.
     */
    private MainFragment mMainFragment;
    public ImFragment imFragment;
    public IntegralFragment mIntegralFragment;
    private TourChainFragment tourChainFragment;
    private UserFragment mUserFragment;
    /**
     * Fetched on first use by addFragment or showFragment, so the two can be called in either
     * order.
     */
    private FragmentManager mFragmentManager;

    /**
     * False from initView until onDestroy sets it back to true, so it reads false while an
     * instance of this screen exists.
     */
    public static Boolean MAINACTIVITY = true;
    /**
     * Tab selection state. Every tab handler in setOnClick sets its own flag to true and the other
     * four to false, so after any selection exactly one is true.
     */
    public static boolean YNLOGIN, YN, YN_USER, DISCOVER,TOUR_CHAIN;
    /**
     * bagPrice, couponId and couponName are filled by queryIsDrawBag and read by the button in
     * showKacDailog; TYPE is only read and written through getType and setType.
     */
    public static String TYPE = "", bagPrice = "", couponId = "", couponName = "";
    /**
     * Index of the selected tab, set by the listener: 1 home, 2 order/IM, 3 identity, 4 user, 5
     * tour chain (the tour chain tab gets 5 although it is handled fourth).
     */
    public static int i = 1;
    public static boolean isCreateGroup = false,isPromet = false;
    public static boolean isCouponShare = false;

    /**
     * Gate for queryIsDrawBag. It is false while a request is in flight, so overlapping calls
     * return without sending a second request.
     */
    public static Boolean isShowKac = true;
    /**
     * Holds whichever dialog was created last (Kac, advert or planning); onResume checks it to
     * avoid stacking a second planning dialog.
     */
    private Dialog dialog;
    private boolean isLeveType = false;// true：表示会员级别

    /**
     * Receives results forwarded from onRequestPermissionsResult. Code 200 is the microphone
     * request made by the planning dialog; code 300 is the coarse-location request made when the
     * home tab is selected.
     */
    private PermissionListener listener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 200) {
                // Same steps as the already-granted path in showPlanningDailog: play sound 1, mark
                // first landing as done, close the dialog.
                SoundPlayUtils.play(1);
                SaveData.cacheName2(MainActivity.this,"IsFirstLanding","1");
                dialog.dismiss();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 200) {
                PopupUtils.showPermissionApplicationDialog(MainActivity.this, "在权限-应用权限-开启麦克风权限，以正常使用扫一扫，签到声音等功能");
                // A denial also closes the planning dialog, so its dismiss listener still marks
                // first landing and queries the gift bag.
                dialog.dismiss();
            }else if(requestCode == 300){
                // Location denial only shows the instruction popup; no dialog is open for this
                // code, so nothing is dismissed.
                PopupUtils.showPermissionApplicationDialog(MainActivity.this,"在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");
            }
        }
    };

    /**
     * Writes nothing and skips the superclass call, so the bundle given to a recreated activity
     * holds no state saved by the superclass.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        //noinspection MissingSuperCall
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        // Runs before any view is looked up; its callback only writes storage, so it does not
        // depend on initMethod having finished.
        allowPayCount();
        initMethod();
        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true, this);
        // Installs the IM forced-offline handler; it comes after initMethod, like every step that
        // touches fields set up there.
        setCustomConfig();


        // A non-empty login user means the IM kit already has a session, so auto_login is stored
        // as true.
        if(!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())){
            handleLogin(true);
        }
        //设置是否领取了新人礼包
        SaveData.cacheName2(context,"isLucky","0");
        // Both this flag and isLucky above are written as 0 on every creation of the activity,
        // whatever was stored before.
        SaveData.cacheName2(context,"isCooper","0");

    }

    /**
     * 初始化方法
     */
    @Override
    protected void initMethod() {
        // initView must run first because init and setOnClick use r_grounp. init checks the home
        // button before setOnClick attaches the listener, so init adds the home fragment itself
        // and the listener does not run for that first check.
        initView();
        init();
        setOnClick();
        setAlias();
    }
    /**
     * 实例化控件
     */
    @Override
    protected void initView() {
        // Pairs with onDestroy, which sets the flag back to true.
        MAINACTIVITY = false;
        ll_below = findViewById(R.id.ll_below);
        r_grounp = findViewById(R.id.r_grounp);
        msg_total_unread = findViewById(R.id.msg_total_unread);
        msg_total_unread1 = findViewById(R.id.msg_total_unread1);
        r_bt_home = findViewById(R.id.r_bt_home);
        r_bt_order = findViewById(R.id.r_bt_order);
        r_bt_identity = findViewById(R.id.r_bt_identity);
        r_tour_chain = findViewById(R.id.r_tour_chain);
        r_bt_user = findViewById(R.id.r_bt_user);
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    private void init() {
        // The listener is not yet attached here, so this only sets the radio state; the fragment
        // is added and shown below.
        r_grounp.check(R.id.r_bt_home);
        if (mMainFragment == null) {
            mMainFragment = new MainFragment();
            addFragment(mMainFragment);
        }
        showFragment(mMainFragment);
    }
    @Override
    protected void onStart() {
        // Selects the tab recorded by the static flags. The reassignments keep exactly one flag
        // true. check() runs the listener only when it changes the group's selection, so the
        // fragment switch happens there.
        super.onStart();
        if (YNLOGIN) {
            YNLOGIN = true;
            YN = false;
            YN_USER = false;
            DISCOVER = false;
            TOUR_CHAIN = false;
            r_grounp.check(R.id.r_bt_home);
        } else if (YN) {
            YN = true;
            YN_USER = false;
            YNLOGIN = false;
            DISCOVER = false;
            TOUR_CHAIN = false;
            r_grounp.check(R.id.r_bt_order);
        } else if (YN_USER) {
            YN_USER = true;
            YN  = false;
            YNLOGIN = false;
            DISCOVER = false;
            TOUR_CHAIN = false;
            r_grounp.check(R.id.r_bt_user);
        } else if (DISCOVER) {
            YNLOGIN = false;
            YN = false;
            YN_USER = false;
            DISCOVER= true;
            TOUR_CHAIN = false;
            r_grounp.check(R.id.r_bt_identity);
        } else if (TOUR_CHAIN) {
            YNLOGIN = false;
            YN = false;
            YN_USER = false;
            DISCOVER = false;
            TOUR_CHAIN = true;
            r_grounp.check(R.id.r_tour_chain);
        }
    }

    /**
     * 监听器
     */
    private void setOnClick() {
        // Each branch sets the flags and i before any login test, so a tab that sends the user to
        // log in is still recorded and onResume selects it again on return.
        r_grounp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.r_bt_home:
                        commonUtils.setStatusBarColor(MainActivity.this);
                        commonUtils.changeStatusBarTextColor(true, MainActivity.this);
                        YNLOGIN = true;
                        YN = false;
                        YN_USER = false;
                        DISCOVER = false;
                        TOUR_CHAIN = false;
                        i = 1;
                        if (mMainFragment == null) {
                            mMainFragment = new MainFragment();
                            addFragment(mMainFragment);
                        }
                        showFragment(mMainFragment);
                        // The request result comes back through onRequestPermissionsResult with
                        // code 300; a denial only shows instructions.
                        if (!AndPermission.hasPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            //权限申请
                            AndPermission.with(MainActivity.this)
                                    .requestCode(300)
                                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    .send();
                        }
                        // The version check runs on each home selection as well as on each
                        // onResume.
                        getUpdateParameters();
                        break;
                    case R.id.r_bt_order:
                        commonUtils.setStatusBarColor(MainActivity.this);
                        commonUtils.changeStatusBarTextColor(true, MainActivity.this);
                        YN = true;
                        YN_USER = false;
                        YNLOGIN = false;
                        DISCOVER = false;
                        TOUR_CHAIN = false;
                        i = 2;
                        // Login is tested first, then the phone binding: without login the user
                        // goes to the login screen; logged in without a phone, the user goes to
                        // phone binding and the fragment is not shown.
                        if (CommonMethod.YNUserBackBoolean(context)) {
                            if (CommonMethod.YNPhone(context)) {
                                if (imFragment == null) {
                                    imFragment = new ImFragment();
                                    addFragment(imFragment);
                                }
                                showFragment(imFragment);
                            } else {
                                CommonMethod.toPhone(context);
                            }
                        } else {
                            CommonMethod.toLogin1(context);
                            // Unchecks the button so the tab does not look selected while the
                            // previous fragment stays visible.
                            r_bt_order.setChecked(false);
                        }
                        break;
                    case R.id.r_bt_identity:
                        // The identity and user tabs clear the fullscreen flag and show the system
                        // UI instead of setting the status bar colour like the other tabs.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        DISCOVER = true;
                        YN_USER = false;
                        YN = false;
                        YNLOGIN = false;
                        TOUR_CHAIN = false;
                        i = 3;
                        if (CommonMethod.YNUserBackBoolean(context)) {
                            if (CommonMethod.YNPhone(context)) {
                                if (mIntegralFragment == null) {
                                    mIntegralFragment = new IntegralFragment();
                                    addFragment(mIntegralFragment);
                                }
                                showFragment(mIntegralFragment);
                            } else {
                                CommonMethod.toPhone(context);
                            }
                        } else {
                            CommonMethod.toLogin1(context);
                            r_bt_identity.setChecked(false);
                        }
                        break;
                    case R.id.r_tour_chain:
                        commonUtils.setStatusBarColor(MainActivity.this);
                        commonUtils.changeStatusBarTextColor(true, MainActivity.this);
                        YN_USER = false;
                        YN = false;
                        YNLOGIN = false;
                        DISCOVER = false;
                        TOUR_CHAIN = true;
                        i = 5;
                        if(CommonMethod.YNUserBackBoolean(context)){
                            if(CommonMethod.YNPhone(context)){
                                if (tourChainFragment == null) {
                                    tourChainFragment = new TourChainFragment();
                                    addFragment(tourChainFragment);
                                }
                                showFragment(tourChainFragment);
                            }else{
                                CommonMethod.toPhone(context);
                            }
                        }else {
                            CommonMethod.toLogin1(context);
                            r_tour_chain.setChecked(false);
                        }
                        break;
                    case R.id.r_bt_user:
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        YN_USER = true;
                        YN = false;
                        YNLOGIN = false;
                        DISCOVER = false;
                        TOUR_CHAIN = false;
                        i = 4;
                        // Unlike the order, identity and tour chain tabs, the user tab opens
                        // without a login or phone test.
                        if (mUserFragment == null) {
                            mUserFragment = new UserFragment();
                            addFragment(mUserFragment);
                        }
                        showFragment(mUserFragment);
                        break;
                }
            }
        });
    }

    /**
     * Adds without hiding the others; every caller first checks the fragment field for null, so
     * each fragment is added once and later calls go through showFragment.
     */
    public void addFragment(Fragment f) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.show_layout, f);
        ft.commit();
    }

    /**
     * Hides all created fragments and shows f in one transaction. commitAllowingStateLoss lets a
     * tab switch after state was saved go through instead of throwing. A null f leaves the begun
     * transaction uncommitted, so nothing changes.
     */
    public void showFragment(Fragment f) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (f != null) {
            hideFragment(ft);
            ft.show(f);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Only adds hide operations to the caller's transaction; the caller commits it.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (mMainFragment != null) {
            ft.hide(mMainFragment);
        }
        if (imFragment != null) {
            ft.hide(imFragment);
        }
        if (mUserFragment != null) {
            ft.hide(mUserFragment);
        }
        if (mIntegralFragment != null) {
            ft.hide(mIntegralFragment);
        }
        if(tourChainFragment != null){
            ft.hide(tourChainFragment);
        }
    }

    private void setCustomConfig() {
        // Only the forced-offline event is handled; disconnection is ignored.
        TUIKit.setIMEventListener(new IMEventListener() {
            @Override
            public void onForceOffline() {
                //被其他终端踢下线
                SaveData.cacheName2(context,"isLogin","0");
                ToastUtil.toastLongMessage("您的社交帐号已在其它终端登录，请重新登录");
                handleLogin(false);
            }

            @Override
            public void onDisconnected(int code, String desc) {

            }

        });

    }

    /**
     * Records auto_login as b, then opens the login screen with the logout extra set.
     */
    public void login(boolean b) {
        handleLogin(b);
        Intent loginIntent = new Intent(this, LoginForDevActivity.class);
        loginIntent.putExtra("logout", true);
        startActivity(loginIntent);
    }

    private void handleLogin(boolean b) {
        // Only when the IM tab is the recorded tab and its fragment exists is it told to show its
        // logged-out state.
        if (YN && imFragment != null) {
            imFragment.ShowNotLogin();
        }
        SharedPreferences userInfo = getSharedPreferences("userInfo",
                MainActivity.this.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putBoolean("auto_login", b);
        // commit() writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and replaced by the exit confirmation, so this activity never
        // finishes through the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btnSubmit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void btnSubmit() {// 响应返回按钮，
        PopupUtils.selectOkOrNo_Untitled(context, context.getResources().getString(R.string.sftcapp), context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.confirm), new PopupUtils.selectIten() {
            @Override
            public void select(int p) {
                // Only selection 2 exits the whole application; any other choice leaves everything
                // running.
                if (p == 2) {
                    ((MyApplication) getApplication()).Exit();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommonMethod.YNUserBackBoolean(context)) {
            String chainShareCode = SaveData.getName2(context,"ChainShareCode");
            String IsFristOpen = SaveData.getName2(context,"IsFirstLanding");
            // Shown only for a logged-in user whose stored IsFirstLanding is exactly 0 and only
            // when no dialog is showing. Every way of closing the planning dialog writes 1, so
            // later resumes skip it.
            if(IsFristOpen != null && "0".equals(IsFristOpen) && (dialog == null || !dialog.isShowing())){
                // A non-empty ChainShareCode selects 500 instead of 200; the chosen string is
                // shown as text in the dialog.
                if(!TextUtils.isEmpty(chainShareCode)){
                    showPlanningDailog(this,"500");
                }else{
                    showPlanningDailog(this,"200");
                }
            }
        }
        // Same restore as in onStart but with no TOUR_CHAIN branch, so the tour chain tab is
        // selected again only by onStart.
        if (YN) {
            YN = true;
            YN_USER = false;
            YNLOGIN = false;
            DISCOVER = false;
            r_grounp.check(R.id.r_bt_order);
        } else if(YN_USER){
            YN = false;
            YN_USER = true;
            YNLOGIN = false;
            DISCOVER = false;
            r_grounp.check(R.id.r_bt_user);
        } else if(YNLOGIN){
            YN = false;
            YN_USER = false;
            YNLOGIN = true;
            DISCOVER = false;
            r_grounp.check(R.id.r_bt_home);
        }else if (DISCOVER){
            YN = false;
            YN_USER = false;
            YNLOGIN = false;
            DISCOVER = true;
            r_grounp.check(R.id.r_bt_identity);
        }
        // Runs on every resume whether or not the user is logged in.
        getOrRefreshToken();
        // Only the synchronous part is covered; the network callbacks run later, outside this try.
        try{
            getUpdateParameters();
            if (CommonMethod.YNUserBackBoolean(context)) {
                getUserInfo();
                LoginIM();
                queryIsDrawBag("0");
            } else {
                // Logged-out layout: plain tab background, tour chain tab hidden and zero top
                // margins, the same as the non-member branch of getUserInfo.
                r_grounp.setBackgroundResource(R.drawable.shape_bootom_tab);
                r_tour_chain.setVisibility(View.GONE);
                setBottomMargin(0,0);
            }
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    private void getUpdateParameters(){
        String url = "https://www.app.example/com/yxd/pris/kedolaopen/common/autoRenew.action";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("appType", "054003");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The request callback delivers the literal string onError on failure instead of a
                // response body.
                if ("onError".equals(result)) {
                    //请求失败调用
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject ss = obj.getJSONObject("values");
                        JSONObject result1 = ss.getJSONObject("result");
                        String code = result1.getString("code");
                        String msg = result1.getString("msg");
                        // 000000 is the success code checked in every response handled here.
                        if ("000000".equals(code)) {
                            String versionCode = result1.getString("edition");
                            // The edition is parsed as a decimal and compared with the integer
                            // version code; for example edition 35 against versionCode 34 gives
                            // 35.0 > 34, so the upgrade check runs, while 34 does not.
                            double code123 = Double.parseDouble(versionCode);

                            if (code123 > getVerCode()) {
                                initUpdateMethod();
                            }
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        // A response that can't be parsed also triggers the upgrade check.
                        initUpdateMethod();
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    private void initUpdateMethod() {
        // Installs a listener whose callbacks are all empty, then asks the upgrade library to
        // check; whatever the library shows comes from its own defaults.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean b) {
            }

            @Override
            public void onUpgradeFailed(boolean b) {

            }

            @Override
            public void onUpgradeNoVersion(boolean b) {

            }

            @Override
            public void onUpgrading(boolean b) {

            }

            @Override
            public void onDownloadCompleted(boolean b) {

            }
        };
        Beta.checkUpgrade();
    }

    public int getVerCode() {
        // Stays -1 when the package can't be found, so any non-negative edition compares greater
        // and leads to the upgrade check.
        int verCode = -1;
        try {
            String packName = this.getPackageName();
            verCode = this.getPackageManager().getPackageInfo(
                    packName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }


    public void getOrRefreshToken() {
        String token = SaveData.getString(context, "token", "");
        // A stored token is refreshed, and none at all is fetched new; refreshToken falls back to
        // getToken when the server rejects the refresh.
        if (!TextUtils.isEmpty(token)) {
            refreshToken();
        } else {
            getToken();
        }
    }

    public void refreshToken() {
        String url = "https://www.app.example/pubserviceapi/api/token/refreshToken";
        RequestParams params = new RequestParams(url);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject ss = obj.getJSONObject("values");
                    JSONObject result1 = ss.getJSONObject("result");
                    String code = result1.getString("code");
                    // Any non-success code discards the refresh and asks for a new token.
                    if (!"000000".equals(code)) {
                        getToken();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getToken() {
        String url = "https://www.app.example/pubserviceapi/api/token/getToken";
        RequestParams params = new RequestParams(url);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject ss = obj.getJSONObject("values");
                    JSONObject result1 = ss.getJSONObject("result");
                    String code = result1.getString("code");
                    String msg = result1.getString("msg");
                    if ("000000".equals(code)) {
                        try {
                            String token = result1.getString("token");
                            // Stored under token, the key getOrRefreshToken reads on the next
                            // resume.
                            SaveData.putString(MainActivity.this, "token", token);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public String getType() {
        return TYPE;
    }

    public void setType(String type) {
        TYPE = type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Marks that no live instance remains; initView sets it false again.
            MAINACTIVITY = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAlias() {
        String userName = SaveData.getName2(context, "userName");
        // With no stored user name no alias is registered; the result callback ignores its
        // outcome.
        if (!TextUtils.isEmpty(userName)) {
            JPushInterface.setAliasAndTags(context, userName, null, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                }
            });
        }
    }

    private void allowPayCount() {
        String url = "https://www.app.example/com/yxd/pris/kedolaopen/special/guest/queryAllowPayCount.action";
        RequestParams params = new RequestParams(url);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    // On request failure, on a non-success code and on a parse error, setData
                    // writes fixed fallback values under the same four keys.
                    setData();
                } else {
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject ss = obj.getJSONObject("values");
                        JSONObject result1 = ss.getJSONObject("result");
                        String code = result1.getString("code");
                        if ("000000".equals(code)) {
                            // The four values are stored as the strings the server sent, without
                            // parsing.
                            String hmCount = result1.getString("hmCount");
                            String sameWayCount = result1.getString("sameWayCount");
                            String ygaMaxTime = result1.getString("ygaMaxTime");
                            String tdxMaxTime = result1.getString("tdxMaxTime");

                            SaveData.putString(MainActivity.this, "hmCount", hmCount);
                            SaveData.putString(MainActivity.this, "sameWayCount", sameWayCount);
                            SaveData.putString(MainActivity.this, "ygaMaxTime", ygaMaxTime);
                            SaveData.putString(MainActivity.this, "tdxMaxTime", tdxMaxTime);
                        } else {
                            setData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setData();
                    }
                }

            }

        });
    }

    public void showKacDailog(Context context, String copperBean, String name) {
        // Dims the activity window to 0.5; the dismiss listener restores it to 1 on every close.
        PopupUtils.setWindow((Activity) context, 0.5f);
        dialog = new Dialog(context, R.style.dialog_background_tm);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.register_get_kac);
        // Not cancelable, so back or an outside touch does not close it; only its two buttons do.
        dialog.setCancelable(false);
        LinearLayout ll_layout_finsh = (LinearLayout) dialog.findViewById(R.id.ll_layout_finsh);
        LinearLayout ll_layout_switch = (LinearLayout) dialog.findViewById(R.id.ll_go_to_international);
        TextView tv_send_copperbean = (TextView) dialog.findViewById(R.id.tv_send_copperbean);
        TextView tv_send_name = (TextView) dialog.findViewById(R.id.tv_send_name);

        tv_send_copperbean.setText(copperBean);
        tv_send_name.setText(name);
        ll_layout_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ll_layout_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the static coupon fields last filled by queryIsDrawBag, not the
                // copperBean and name arguments.
                Intent intent = new Intent(MainActivity.this, NewcomerPackageActivity.class);
                intent.putExtra("couponId", couponId);
                intent.putExtra("couponName", couponName);
                intent.putExtra("bagPrice", bagPrice);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface mdialog) {
                mdialog.dismiss();
                PopupUtils.setWindow((Activity) context, 1f);
            }
        });

        dialog.show();
    }

    /**
     * 主页弹窗广告: shows the advert image of the home page in a dialog; a click on it opens the
     * advert's page (pageUrl, infoName as its title) and closes the dialog.
     */
    public void letMaskShow(String imgUrl, final String pageUrl, final String infoName) {
        // Replaces the shared dialog field. This dialog is neither dimmed nor made non-cancelable.
        dialog = new Dialog(this, R.style.dialog_background_tm);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(this);
        // The image is loaded asynchronously, so the dialog may appear before the picture does.
        x.image().bind(imageView, imgUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PlaneTicketActivity.class);
                intent.putExtra("URL", pageUrl);
                intent.putExtra("title", infoName);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }

    public void showPlanningDailog(Context context, String tripCode) {
        PopupUtils.setWindow((Activity) context, 0.5f);
        // Replaces the shared dialog field; onResume reads that field to avoid showing this dialog
        // twice.
        dialog = new Dialog(context, R.style.dialog_background_tm);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.register_get_redpacket);
        // Not cancelable: only the close button, the action button or a permission result closes
        // it.
        dialog.setCancelable(false);
        LinearLayout ll_layout_finsh = (LinearLayout) dialog.findViewById(R.id.ll_layout_finsh);
        LinearLayout ll_layout_switch = (LinearLayout) dialog.findViewById(R.id.ll_go_to_international);
        TextView tv_send_copperbean = (TextView) dialog.findViewById(R.id.tv_send_copperbean);
        tv_send_copperbean.setText(tripCode);
        ll_layout_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks first landing as done; the dismiss listener writes the same value again.
                SaveData.cacheName2(context,"IsFirstLanding","1");
                dialog.dismiss();
            }
        });

        ll_layout_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With the microphone already granted it finishes at once; otherwise it asks
                    // with code 200 and the permission listener finishes or closes the dialog.
                    if (AndPermission.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                        SoundPlayUtils.play(1);
                        SaveData.cacheName2(context,"IsFirstLanding","1");
                        dialog.dismiss();
                    } else {
                        //权限申请
                        AndPermission.with(MainActivity.this)
                                .requestCode(200)
                                .permission(Manifest.permission.RECORD_AUDIO)
                                .send();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface mdialog) {
                // Every close path ends here: mark first landing, restore the window brightness,
                // then query the gift bag with 1 so a drawable bag opens the Kac dialog.
                SaveData.cacheName2(context,"IsFirstLanding","1");
                mdialog.dismiss();
                PopupUtils.setWindow((Activity) context, 1f);

                // The Kac dialog opened by this query replaces the shared dialog field.
                queryIsDrawBag("1");
            }
        });

        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理权限申请回调。
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Fallback values for the four keys that allowPayCount otherwise fills from the server.
     */
    private void setData() {
        SaveData.putString(MainActivity.this, "hmCount", "6");
        SaveData.putString(MainActivity.this, "sameWayCount", "4");
        SaveData.putString(MainActivity.this, "ygaMaxTime", "210");
        SaveData.putString(MainActivity.this, "tdxMaxTime", "90");
    }

    private void getUserInfo(){
        String url = "https://www.app.example/pubserviceapi/api/tPubMember/detailGuestInfo";
        RequestParams params = new RequestParams(url);
        post(params, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    //请求失败不处理
                } else {
                    //请求成功调用
                    try {
                        JSONObject result1 = CommonMethod.analysisJSON2(result);
                        if(result1!=null){
                            // Any non-empty level other than C01001 counts as a member level; an
                            // empty value takes the non-member branch.
                            String levelType = result1.get("levelType").toString();
                            if(!TextUtils.isEmpty(levelType)&&!"C01001".equals(levelType)){
                                //表示为会员级别
                                isLeveType = true;
                                r_tour_chain.setVisibility(View.VISIBLE);
                                r_grounp.setBackgroundResource(R.drawable.img_tab);
                                // Top margins in pixels: 19 for the regular tabs and 14 for the
                                // tour chain tab in the member layout, against 0 for both
                                // otherwise.
                                setBottomMargin(19,14);

                            }else{
                                isLeveType = false;
                                r_grounp.setBackgroundResource(R.drawable.shape_bootom_tab);
                                r_tour_chain.setVisibility(View.GONE);
                                setBottomMargin(0,0);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading the response, including a missing levelType,
                        // shows the generic error text.
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    public void getUserSig(boolean isLoginSucess){
        String url = "https://www.app.example/imapi/api/user/v1/getUserSig";
        RequestParams params = new RequestParams(url);
        get(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    //请求失败调用
                    showContent(R.string.net_erro);
                } else {
                    //请求成功调用
                    try {
                        JSONObject obj = new JSONObject(result);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        // The data field holds JSON as text, so it is parsed a second time.
                        JSONObject data = new JSONObject(obj.getString("data"));
                        if ("000000".equals(code)) {
                            String imNo = data.getString("imNo");
                            String userSig = data.getString("userSig");
                            String isSendAudio = data.getString("isSendAudio");
                            // All three values are cached even when imNo or userSig is empty.
                            SaveData.cacheName2(context,"isSendAudio",isSendAudio);
                            SaveData.cacheName2(context,"imNo",imNo);
                            SaveData.cacheName2(context,"userSig",userSig);


                            // Login is attempted only when both the IM number and the signature
                            // are non-empty.
                            if(!TextUtils.isEmpty(imNo) && !TextUtils.isEmpty(userSig)){
                                ImLogin(imNo,userSig,isLoginSucess);
                            }
                        } else {
                            showContent(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }

        });
    }

    public void queryIsDrawBag(String isfirst) {
        // Lets one request run at a time; for example an onResume call with 0 that arrives while a
        // call with 1 is in flight returns here and sends nothing.
        if (isShowKac) {
            isShowKac = false;
        } else {
            return;
        }
        String url = "https://www.app.example/operateapi/api/coupon/v1/queryIsDrawBag";
        RequestParams params = new RequestParams(url);
        get(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Opened again at the start of every callback, including failures, so the next
                // call can send.
                isShowKac = true;
                if ("onError".equals(result)) {
                    //请求失败调用
                    showContent(R.string.net_erro);
                } else {
                    //请求成功调用
                    try {
                        JSONObject obj = new JSONObject(result);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        JSONObject data = new JSONObject(obj.getString("data"));
                        if ("000000".equals(code)) {

                            String isDraw = data.getString("isDraw");
                            // Only isDraw 1 updates the static coupon fields; other values leave
                            // the previous ones in place.
                            if ("1".equals(isDraw)) {
                                couponId = data.getString("id");
                                couponName = data.getString("titleName");
                                bagPrice = data.getString("bagPrice");
                                // Only a call with 1 (made when the planning dialog closes) opens
                                // the dialog; onResume passes 0 and only updates the home
                                // fragment.
                                if ("1".equals(isfirst)) {
                                    showKacDailog(MainActivity.this, bagPrice, couponName);
                                }

                            }
                            // Every success passes isDraw to the home fragment, whatever its
                            // value.
                            if(mMainFragment != null){
                                mMainFragment.setLibaoVisb(isDraw);
                            }
                        } else {
                            showContent(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    /**
     * IM登录
     * @param userId
     * @param userSig
     * @param isLoginSucess
     */
    public void ImLogin(String userId, String userSig,boolean isLoginSucess) {
        // The result comes back through the callback; this try only covers exceptions thrown while
        // starting the login.
        try {
            //调用登录函数(参数包括：用户帐号，用户签名和回调)
            TUIKit.login(userId, userSig, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Both flags are set to 1; isLogin 1 keeps LoginIM from logging in again while
                    // the kit reports a user.
                    SaveData.cacheName2(context,"isLoginOut","1");
                    SaveData.cacheName2(context,"isLogin","1");
                    if(imFragment!=null){
                        imFragment.refreshProfile();
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    //登录出错刷新
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Storing 0 makes the next onResume try the IM login again.
                            SaveData.cacheName2(context,"isLogin","0");
                            ToastUtil.toastLongMessage("社交登录失败，请重新登录！");
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void LoginIM() {

        String isLogin = SaveData.getName2(context, "isLogin");
        // Logs in when the IM kit has no user or the stored flag says the last login failed or was
        // kicked offline.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser()) || "0".equals(isLogin)) {
            // The watcher is registered before the signature request, so unread counts reach
            // updateUnread once the login succeeds.
            addunreadWatcher();
            getUserSig(false);
        }
    }

    public void addunreadWatcher() {
        try {
            // Registers this activity so the conversation manager calls updateUnread with the
            // total unread count.
            ConversationManagerKit.getInstance().addUnreadWatcher(this);//添加消息监听
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setBottomMargin(int margin,int tour_chain_magain) {

        // 获取 RadioButton 的布局参数
        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) r_bt_home.getLayoutParams();
        // 设置 RadioButton 的顶部边距
        params.topMargin = margin;
        r_bt_home.setLayoutParams(params);

        RadioGroup.LayoutParams params1 = (RadioGroup.LayoutParams) r_bt_order.getLayoutParams();
        // 设置 RadioButton 的顶部边距
        params1.topMargin = margin;
        r_bt_order.setLayoutParams(params1);

        // The tour chain tab takes its own margin value; all the other tabs share the first
        // argument.
        RadioGroup.LayoutParams params2 = (RadioGroup.LayoutParams) r_tour_chain.getLayoutParams();
        // 设置 RadioButton 的顶部边距
        params2.topMargin = tour_chain_magain;
        r_tour_chain.setLayoutParams(params2);

        RadioGroup.LayoutParams params3 = (RadioGroup.LayoutParams) r_bt_identity.getLayoutParams();
        // 设置 RadioButton 的顶部边距
        params3.topMargin = margin;
        r_bt_identity.setLayoutParams(params3);

        RadioGroup.LayoutParams params4 = (RadioGroup.LayoutParams) r_bt_user.getLayoutParams();
        // 设置 RadioButton 的顶部边距
        params4.topMargin = margin;
        r_bt_user.setLayoutParams(params4);

    }
    @Override
    public void updateUnread(int count) {
        // The IM fragment, if created, receives every count, including zero.
        if(imFragment!=null){
            imFragment.updateUnread(count);
        }
        //底部
        if(count <=0){
            // Zero or a negative count hides both badges.
            msg_total_unread.setVisibility(View.GONE);
            msg_total_unread1.setVisibility(View.GONE);
        }else{
            // Only the badge matching the current layout is shown; the other keeps its visibility,
            // so it stays hidden unless shown earlier.
            if(isLeveType){
                msg_total_unread1.setVisibility(View.VISIBLE);
            }else{
                msg_total_unread.setVisibility(View.VISIBLE);
            }

        }
        String content = count + "";
        // Counts above 99 are capped in the text: 150 shows 99+, while 7 shows 7.
        if (count > 99) {
            content = 99 + "+";
        }
        msg_total_unread.setText(content);
        msg_total_unread1.setText(content);
    }
}
