/*
 * Runs the launch screen. It asks for location and other permissions, then gets or refreshes the
 * stored token, sets up push, and after 1.5 s either shows the agreement popup, opens the novice
 * guide, or shows an ad image with a countdown. Background threads never touch views: they post
 * message codes to the main-thread handler, which changes the screen and moves to the next
 * activity. MyThread, the handler and the config callback share adLogoTimes. The YN_THRED flag
 * lets a skip tap, an ad tap or onDestroy stop the countdown from posting.
 */
package com.garvemex.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.service.ServiceHanyee;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GuidanceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView and used only by setPopAgree, so initView must run before message 1002
     * is handled.
     */
    PopupWindow pop;

    private ImageView ig_gg;
    private TextView tv_djs;
    private RelativeLayout rl_guidance;

    Handler mHandler;

    /**
     * Created in initView and started by message 1001; a Thread object can be started only once.
     */
    private MyThread myThread;
    /**
     * Countdown length in seconds. A value of 0 means it is not known yet, so each reader falls
     * back to the "adLogoTimes" preference.
     */
    int adLogoTimes = 0;
    /**
     * While true, MyThread keeps sleeping and posting. It is cleared by a skip tap, an ad tap,
     * message 903 and onDestroy.
     */
    private Boolean YN_THRED = true;
    /**
     * Makes the skip tap send message 903 at most once.
     */
    private Boolean YN_CAN_CLICK_NEXT = true;
    /**
     * 1001 shows the ad and starts the countdown; 1002 chooses between the agreement popup, the
     * guide and the ad.
     */
    private static final int SPLASH_DISPLAY_LENGHT = 1001;
    private static final int SPLASH_DISPLAY_LENGHT2 = 1002;

    /**
     * onSucceed goes on only for request code 100, the code onCreate uses. onFailed goes on for
     * any code, so denied permissions never block startup.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                initMethod();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            initMethod();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guidanceactivity);
        try {
            // Only coarse location is checked. If it is granted, startup goes on at once;
            // otherwise the full set is requested and initMethod runs from the listener when the
            // result comes back.
            if (AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                initMethod();
            } else {
                AndPermission.with(this).requestCode(100).permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS, Manifest.permission.RECORD_AUDIO).send();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which calls listener with the granted or
        // denied list.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    @Override
    protected void initMethod() {
        getOrRefreshToken();
        try {
            JPushInterface.requestPermission(GuidanceActivity.this);
            setAlias();//别名
            JPushInterface.resumePush(GuidanceActivity.this);//启动极光推送服务
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        SaveData.putString(GuidanceActivity.this, "SHOWDIDCOVER", "0");
        SaveData.putString(GuidanceActivity.this, "SHOWTRAIN", "0");
        SaveData.putString(GuidanceActivity.this, "ticket_anim", "0");//机票动画
        SaveData.putString(context, "locationscuessfail", "fail");//定位是否成功
    }

    /**
     * A non-empty stored token is refreshed; an empty or missing one makes getToken request a new
     * one.
     */
    public void getOrRefreshToken() {
        String token = SaveData.getString(context, "token", "");
        if (!TextUtils.isEmpty(token)) {
            refreshToken();
        } else {
            getToken();
        }
    }

    /*
    获取token
     */
    public void getToken() {
        // The reply is read as values.result with code, msg and token fields, and "000000" means
        // success. A success stores the token and, only when CommonMethod.YNUserBackBoolean
        // passes, fetches the train config. Any other code shows msg as a toast. Parse errors are
        // only logged.
        RequestParams params = new RequestParams("http://www.ticket-app.example/pubserviceapi/api/token/getToken");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    JSONObject data = json.getJSONObject("values");
                    JSONObject data2 = data.getJSONObject("result");
                    String code = data2.getString("code");
                    String msg = data2.getString("msg");
                    if ("000000".equals(code)) {
                        try {
                            String token = data2.getString("token");
                            SaveData.putString(GuidanceActivity.this, "token", token);
                            if (CommonMethod.YNUserBackBoolean(context)) {
                                queryTrainPremiseDate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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

    /*
    token刷新
     */
    public void refreshToken() {
        // Any code other than "000000" falls back to getToken. The config query below still runs
        // whatever the code is, so it can run both here and from getToken's success.
        RequestParams params = new RequestParams("http://www.ticket-app.example/pubserviceapi/api/token/refreshToken");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    JSONObject data = json.getJSONObject("values");
                    JSONObject data2 = data.getJSONObject("result");
                    String code = data2.getString("code");
                    if (!"000000".equals(code)) {
                        getToken();
                    }
                    if (CommonMethod.YNUserBackBoolean(context)) {
                        queryTrainPremiseDate();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the push alias from the stored "userName" with no tags. The callback is empty, so the
     * result is ignored.
     */
    private void setAlias() {
        try {
            JPushInterface.setAliasAndTags(this, SaveData.getName2(this, "userName"), null, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String s, Set<String> set) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询火车票相关配置及广告页倒计时次数，并保存到本地
     */
    private void queryTrainPremiseDate() {
        // On "000000", three fields are parsed as ints and stored along with the
        // isOpenNotUseInsure string. Steps run in order, so a non-numeric grapTicketDate throws
        // after premiseDate and adLogoTimes are already stored and saves nothing after that point.
        String url = "http://www.ticket-app.example/com/service/pris/open/trainticket/queryTrainPremiseDate.action";
        RequestParams params = new RequestParams(url);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    JSONObject data = json.getJSONObject("values");
                    JSONObject data2 = data.getJSONObject("result");
                    String code = data2.getString("code");
                    if ("000000".equals(code)) {
                        try {
                            int premiseDate = Integer.parseInt(data2.getString("premiseDate"));
                            // This callback is asynchronous, so it can change the field while the
                            // countdown runs. MyThread re-reads adLogoTimes as its loop bound on
                            // every pass, so the change takes effect at once.
                            adLogoTimes = Integer.parseInt(data2.getString("adLogoTimes"));
                            String isOpenNotUseInsure = data2.getString("isOpenNotUseInsure");
                            SharedPreferencesUtils.setParam(context, "premiseDate", premiseDate);
                            SharedPreferencesUtils.setParam(context, "adLogoTimes", adLogoTimes);
                            int grapTicketDate = Integer.parseInt(data2.getString("grapTicketDate"));
                            SharedPreferencesUtils.setParam(context, "grapTicketDate", grapTicketDate);
                            SharedPreferencesUtils.setParam(context, "isOpenNotUseInsure", isOpenNotUseInsure);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj must be a Boolean: true shows the ad, false opens the novice guide and
                // finishes. This case also resumes push when "isOpenJPush" is stored as "true" and
                // push is stopped.
                case 9:
                    boolean b = "true".equals(SaveData.getName2(context, "isOpenJPush"));
                    if (b && JPushInterface.isPushStopped(context)) {
                        JPushInterface.resumePush(context);
                    }
                    MainActivity.YNLOGIN = true;
                    MainActivity.YN_USER = false;
                    MainActivity.YN = false;
                    MainActivity.DISCOVER = false;
                    if ((Boolean) msg.obj) {
                        startActivity();
                    } else {
                        Intent intent = new Intent(GuidanceActivity.this, NoviceGuideActivity.class);
                        startActivity(intent);
                        GuidanceActivity.this.finish();
                    }
                    break;
                case 10:
                    if ((Boolean) msg.obj) {
                        startActivity();
                    } else {
                        Intent intent = new Intent(GuidanceActivity.this, NoviceGuideActivity.class);
                        startActivity(intent);
                        GuidanceActivity.this.finish();
                    }
                    break;
                case 902:
                    // obj is MyThread's loop index i, and the text shows adLogoTimes - i - 1. For
                    // example, with 3, the start text is 3, i=0 shows 2 and i=1 shows 1, and at
                    // i=2 MyThread sends 903 instead.
                    int ti = (Integer) msg.obj;
                    if (adLogoTimes == 0) {
                        // Falls back to the stored value, with a default of 5 if none is stored.
                        adLogoTimes = (int) SharedPreferencesUtils.getParam(context, "adLogoTimes", 5);
                    }
                    // Updates the text only while the shown number would be zero or more.
                    if (adLogoTimes - ti > 0) {
                        tv_djs.setText(getString(R.string.app_time, (adLogoTimes - ti - 1) + ""));
                    }
                    break;
                case 903:
                    // Reached when the countdown ends or on a skip tap. It stops the thread,
                    // starts ServiceHanyee, resets the MainActivity static flags, opens
                    // MainActivity and closes this screen.
                    try {
                        YN_THRED = false;
                        Intent mBIntent = new Intent(context, ServiceHanyee.class);
                        context.startService(mBIntent);
                        MainActivity.YNLOGIN = true;
                        MainActivity.YN_USER = false;
                        MainActivity.YN = false;
                        MainActivity.DISCOVER = false;
                        openActivity(MainActivity.class);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SPLASH_DISPLAY_LENGHT:
                    try {
                        // A URL without "http" is treated as relative and gets the site base in
                        // front. The image is bound with options, so guidance_bg stays on screen
                        // while it loads or if loading fails.
                        String url = (String) SharedPreferencesUtils.getParam(context, "pageImg", "");
                        final String pageH5 = (String) SharedPreferencesUtils.getParam(context, "pageH5", "");
                        final String pageTitle = (String) SharedPreferencesUtils.getParam(context, "pageTitle", "");
                        if (!CommonMethod.judgmentString(url)) {
                            if (!url.contains("http")) {
                                url = "http://www.ticket-app.example/" + url;
                            }
                            x.image().bind(ig_gg, url, options);
                            // The ad is tappable only when a target page is stored. A tap stops
                            // the countdown and opens MainActivity, then opens PlaneTicketActivity
                            // on top with "?type=android" added to the page URL.
                            if (!CommonMethod.judgmentString(pageH5)) {
                                ig_gg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        YN_THRED = false;
                                        MainActivity.YNLOGIN = true;
                                        MainActivity.YN_USER = false;
                                        MainActivity.YN = false;
                                        MainActivity.DISCOVER = false;
                                        openActivity(MainActivity.class);
                                        Intent intent = new Intent(context, PlaneTicketActivity.class);
                                        intent.putExtra("title", pageTitle);
                                        intent.putExtra("URL", pageH5 + "?type=android");
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        }
                        // The full countdown value is shown before the first tick, which arrives
                        // one second later.
                        tv_djs.setVisibility(View.VISIBLE);
                        if (adLogoTimes == 0) {
                            adLogoTimes = (int) SharedPreferencesUtils.getParam(context, "adLogoTimes", 3);
                        }
                        tv_djs.setText(getString(R.string.app_time, adLogoTimes + ""));
                        myThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SPLASH_DISPLAY_LENGHT2:
                    // The stored ONE marker is compared with the app version. If it is empty, the
                    // agreement popup shows. If it is equal, Login(true) shows the ad. If it
                    // differs, the version is stored and Login(false) opens the guide. If Login
                    // throws, the ad is shown instead.
                    rl_guidance.setVisibility(View.VISIBLE);
                    String one = SaveData.getONE(GuidanceActivity.this);
                    String version = CommonMethod.getVersion(GuidanceActivity.this);
                    if (null == one || "".equals(one)) {
                        setPopAgree();
                    } else {
                        if (one.equals(version)) {
                            try {
                                Login(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                startActivity();
                            }
                        } else {
                            SaveData.cacheONE(GuidanceActivity.this, version);
                            try {
                                Login(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                startActivity();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Uses the same splash background while loading and on failure, so a missing ad image leaves
     * the plain splash.
     */
    ImageOptions options = new ImageOptions.Builder().
            setLoadingDrawableId(R.drawable.guidance_bg).//加载中默认显示图片
            setFailureDrawableId(R.drawable.guidance_bg).//加载失败后默认显示图片
            build();

    @Override
    protected void initView() {
        MainActivity.MAINACTIVITY = false;
        myThread = new MyThread();
        pop = new PopupWindow();

        ig_gg = (ImageView) findViewById(R.id.ig_gg);
        tv_djs = (TextView) findViewById(R.id.tv_djs);
        rl_guidance = (RelativeLayout) findViewById(R.id.rl_guidance);

        tv_djs.setOnClickListener(this);
        Thread it = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    Thread.sleep(1500L);
                    msg.what = SPLASH_DISPLAY_LENGHT2;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    msg.what = SPLASH_DISPLAY_LENGHT;
                    handler.sendMessage(msg);
                }
            }
        });
        it.start();
    }

    /**
     * 发送消息显示广告页并开始倒计时
     */
    private void startActivity() {

        // Posts 1001 from a background thread; the sleep comes after the send, so it does not
        // delay the ad. Calls with an Intent go to Activity's own startActivity.
        Thread it = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = SPLASH_DISPLAY_LENGHT;
                    handler.sendMessage(msg);
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    msg.what = SPLASH_DISPLAY_LENGHT;
                    handler.sendMessage(msg);
                }
            }
        });
        it.start();
    }

    /**
     * Both branches clear cached data. true leads to the ad screen; false opens the guide and
     * finishes this screen.
     */
    private void Login(Boolean b) {
        if (b) {
            SaveData.clearCacheData(context);
            startActivity();
        } else {
            SaveData.clearCacheData(context);
            startActivity(new Intent(context, NoviceGuideActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the splash cannot be left with back; other keys behave as
        // normal.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loops adLogoTimes times. Each pass sleeps one second and posts 902 with its index, except
     * the last pass, which posts 903. The flag is checked again after the sleep so a skip during
     * the sleep stops the post. An interrupted sleep drops only that pass's post.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            if (adLogoTimes == 0) {
                adLogoTimes = (int) SharedPreferencesUtils.getParam(context, "adLogoTimes", 3);
            }
            for (int i = 0; i < adLogoTimes; i++) {
                try {
                    if (YN_THRED) {
                        Thread.sleep(1 * 1000);
                    }
                    if (YN_THRED) {
                        Message msg = Message.obtain();
                        msg.obj = i;
                        if (i >= adLogoTimes - 1) {
                            msg.what = 903;
                        } else {
                            msg.what = 902;
                        }
                        handler.sendMessage(msg);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_djs:
                if (YN_CAN_CLICK_NEXT) {
                    YN_CAN_CLICK_NEXT = false;
                    YN_THRED = false;
                    Message msg = Message.obtain();
                    msg.what = 903;
                    handler.sendMessage(msg);
                }
                break;
        }
    }

    /**
     * 动态协议展示
     */
    private void setPopAgree() {
        // Shows a full-screen popup anchored at the bottom of the ad view and dims the window
        // behind it.
        View view = View.inflate(this, R.layout.dialog_private_user_agree, null);
        pop.setContentView(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        pop.showAtLocation((View) findViewById(R.id.ig_gg), Gravity.BOTTOM, 0, 0);
        pop.setContentView(view);
        TextView mTextView = (TextView) view.findViewById(R.id.txt_dialog_msg);
        final Button btn_cancel = (Button) view.findViewById(R.id.btn_dialog_cancel);
        final Button btn_sure = (Button) view.findViewById(R.id.btn_dialog_sure);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refusing dismisses the popup and closes the screen. ONE stays empty, so the
                // popup shows again on the next launch.
                pop.dismiss();
                finish();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Storing the current version sends the next launch down the equal-version branch.
                // This path opens MainActivity directly, without the ad or the 903 setup.
                SaveData.cacheONE(GuidanceActivity.this, CommonMethod.getVersion(GuidanceActivity.this));
                openActivity(MainActivity.class);
                finish();
            }
        });
        // 产生背景变暗效果
        setBackgroundAlpha(0.5f);
        // Restores full opacity after the 0.5 dimming, whichever way the popup closes.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // 创建一个SpannableStringBuilder对象
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append("请你务必审慎阅读、充分理解“隐私政策和用户服务协议”各条款," + "包括但不限于:为了向你提供良好的服务,我们需要收集你的设备信息、操作日志等个人信息。" + "你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读“隐私政策和用户" + "协议”了解详细信息。如你同意,请点击“同意”开始接受我们的服务。");
        // 设置部分文本点击事件
        ClickableSpan clickableSpanAgree = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(GuidanceActivity.this, "即将跳转隐私协议", Toast.LENGTH_SHORT).show();
            }
        };
        ClickableSpan clickableSpanRefuse = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(GuidanceActivity.this, "即将跳转到用户服务协议", Toast.LENGTH_SHORT).show();
            }
        };
        // These are fixed character offsets into the text above, so any change to its wording
        // shifts the linked ranges. The spans only show toasts.
        spanStr.setSpan(clickableSpanAgree, 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(clickableSpanRefuse, 19, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spanStr);
        // 设置部分文本颜色
        ForegroundColorSpan foregroundColorSpanAgree = new ForegroundColorSpan(Color.parseColor("#ff33b5e5"));
        // Colors exactly the same ranges as the click spans.
        spanStr.setSpan(foregroundColorSpanAgree, 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpanRefuse = new ForegroundColorSpan(Color.parseColor("#ff33b5e5"));
        spanStr.setSpan(foregroundColorSpanRefuse, 19, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 点击事件需要调用这个方法
        mTextView.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is needed for a ClickableSpan to receive taps; the transparent
        // highlight hides the press highlight.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(spanStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown from posting to the handler once the activity is gone.
        YN_THRED = false;
    }
}
