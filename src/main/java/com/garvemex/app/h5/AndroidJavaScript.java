/*
 * Connects JavaScript in a WebView page to native Android actions. The page calls the
 * @JavascriptInterface methods to change the top bar's right text or icon, store a back setting,
 * share through ShareSDK one-key share, pick or shoot photos, save images, open native screens and
 * pay. Top-bar calls store their values in fields and send a Handler message, so the MyTab updates
 * run on the thread that built this object; the tab's click listeners call back into the page by
 * loading a javascript: URL built from the stored method name. Payment is an asynchronous chain:
 * shopPay queries the enabled pay channels and stores their codes, posts an order request, then
 * starts WeChat pay or the Alipay screen from the returned data. my_webview and my_tab must be
 * assigned before the page makes top-bar calls, and most navigation paths cast context to an
 * Activity.
 */
package com.garvemex.app.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.CustomerLogo;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.PlaneTicketBaseActivity;
import com.amap.api.location.AMapLocation;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garvemex.app.MainActivity;
import com.garvemex.app.activity.UserLogin;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.DisplayActivity;
import com.garvemex.app.common.activity.EMyWalletActivity;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.city.life.activity.CityLifeMainActivity;
import com.garvemex.app.common.imessage.contact.ShareListActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.AESUtils;
import com.garvemex.app.untils.FileUntils;
import com.garvemex.app.untils.LecPermissionCheckUtils;
import com.garvemex.app.untils.PopupUtils;
import com.zxing.create.CreateQRImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * andoridjavascript类，
 * 分享，网页左上角按钮回退，上右角自定义显示图标和文字，调用图库相机
 */

public class AndroidJavaScript {
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread running the
     * constructor; the JavaScript bridge methods send messages here so MyTab changes happen on
     * that thread.
     */
    private Handler mHandler;
    /**
     * Text for the top bar's right side; myRight writes it and the handler reads it when message
     * 10 arrives.
     */
    private String title;
    /**
     * JavaScript expression run when the right text is tapped; it is read at click time, so a
     * later myRight call changes what an existing listener runs.
     */
    private String method;
    /**
     * JavaScript expression run when the right icon is tapped; myRightIv sets it.
     */
    private String method1;
    /**
     * Image reference for the right icon, passed unchanged to MyTab.setRightIv.
     */
    private String IgUrl;
    /**
     * Static, so the value set by toBack is shared by every instance and outlives this object.
     */
    public static int back;
    public static String backString;
    /**
     * Target of the javascript: calls made from the top-bar click listeners; it must be set before
     * the user taps the right text or icon.
     */
    public WebView my_webview;
    public String showTitle;
    public MyTab my_tab;
    /**
     * gps, lon and lat are filled only by the location callback built in init.
     */
    private String gps;
    private String lon;
    private String lat;
    /**
     * Passed to WXPayStart in startPay; the initializer is its only assignment, so it stays 0.
     */
    private int isViolate = 0;

    /**
     * Channel flags read from the pay-channel query in queryPayCompanyList.
     */
    public String isAlipay; //支付支付通道
    public String isWxpay; //微信支付通道

    /**
     * Set only when the matching flag equals "037001"; otherwise it keeps its earlier value, which
     * is null on the first payment.
     */
    public String alipayCode; //A  支付渠道集团商户CODE
    public String wxpayCode; //w 微信支付 支付渠道集团商户CODE
    /**
     * Static page type that shopBack compares with "8" to decide whether closing an order page
     * reopens MainActivity.
     */
    public static String mType;

    /**
     * Name of the file the camera was told to write; selectPhotoByShot generates a new one on
     * every call, even when permission is then refused.
     */
    public String mFileName;
    private Context context;

    /**
     * Only builds the Handler; the listeners it installs later read my_tab, my_webview and the
     * method fields when they run, not at construction time.
     */
    @SuppressLint("HandlerLeak")
    public AndroidJavaScript(Context context) {
        super();
        this.context = context;
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 10 comes from myRight and sets the right-hand text.
                if (msg.what == 10) {
                    // my_tab may not be assigned yet; the message is then dropped and the text set
                    // by the page never shows.
                    if (my_tab == null) {
                        return;
                    }
                    my_tab.setRight(title);
                    // 给我的灰度页面返回按钮事件
                    if (AndroidJavaScript.this.context.getResources().getString(R.string.check_close).equals(title)) {
                        my_tab.setTopbarRight(new MyTab.TopbarRightText() {
                            @Override
                            public void rightTextClick() {
                                ((Activity) AndroidJavaScript.this.context).finish();
                            }
                        });
                    } else {
                        my_tab.setTopbarRight(new MyTab.TopbarRightText() {
                            @Override
                            public void rightTextClick() {
                                // For example, a method of "save()" gives
                                // loadUrl("javascript:save()"), which runs that expression in the
                                // current page.
                                final String call = "javascript:" + method;
                                // post queues the load onto the WebView's UI thread instead of
                                // calling loadUrl directly inside the click callback.
                                my_webview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        my_webview.loadUrl(call);
                                    }
                                });
                            }
                        });
                    }

                } else if (msg.what == 20) {
                    my_tab.setRightIv(IgUrl);
                    // This listener replaces the tab's click handling for both sides: the right
                    // tap runs method1 and the left tap finishes the hosting Activity.
                    my_tab.setOnClickTab(new MyTab.TopbarClickListener() {

                        @Override
                        public void rightClick() {
                            final String call = "javascript:" + method1;
                            my_webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    my_webview.loadUrl(call);
                                }
                            });
                        }

                        @Override
                        public void leftClick() {
                            ((Activity) AndroidJavaScript.this.context).finish();
                        }
                    });
                }
            }
        };
    }

    /**
     * web设置右边字体
     *
     * @param message
     */
    @JavascriptInterface
    public void myRight(String message, String mMethod) {
        // The fields are written before the message is sent because the handler reads them later.
        // If two calls arrive before the first message is handled, both messages show the values
        // from the second call.
        title = message;
        method = mMethod;
        // Message.obtain takes a message from the system pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = 10;
        mHandler.sendMessage(msg);
    }

    /**
     * 保存网页传来的返回设置
     *
     * @param message
     */
    @JavascriptInterface
    public void toBack(int message, String description) {
        // Only stores the values; this class never reads them back.
        back = message;
        backString = description;
    }

    /**
     * H5分享调用的方法
     *
     * @param title
     * @param recUrl
     * @param recommendMessage
     * @param shopLogo
     */
    @JavascriptInterface
    public void share(final String title, final String recUrl, final String recommendMessage, final String shopLogo) {
        // The SDK is initialized on every call before the share panel is built; showShare stops
        // with a toast when recUrl is empty.
        ShareSDK.initSDK(context);
        // 商品 分享
        showShare(title, recUrl, recommendMessage, shopLogo);
    }

    /**
     * H5分享调用的方法
     *
     * @param title
     * @param recUrl
     * @param recommendMessage
     * @param shopLogo
     */
    @JavascriptInterface
    public void shopCouponShare(final String title, final String recUrl, final String recommendMessage, String shopLogo, final String shareContent) {
        // An empty or null logo is replaced by the fixed default share image before shopShare
        // runs.
        if (TextUtils.isEmpty(shopLogo)) {
            shopLogo = "http://www.app-portal.example/dync/00/common/images/ck_fx.png";
        }
        shopShare(title, recUrl, recommendMessage, shopLogo, shareContent);
    }

    /**
     * Adds one extra in-app entry to the share panel next to the ShareSDK platforms; tapping it
     * hands shareContent to ShareListActivity.
     */
    private void shopShare(final String title, final String recUrl, final String recommendMessage, final String shopLogo, final String shareContent) {
        ShareSDK.initSDK(context);
        // 优惠券分享
        ArrayList<CustomerLogo> customerLogos = new ArrayList<>();

        CustomerLogo logo = new CustomerLogo();
        if (customerLogos.size() > 0) {
            customerLogos.clear();
        }
        logo.label = "乐享汇";
        logo.logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ssdk_oks_classic_kdl);


        // Casts context to PlaneTicketBaseActivity, so this entry throws ClassCastException if the
        // bridge was created with any other context.
        logo.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShareListActivity.class);
                intent.putExtra("shareContent", shareContent);
                context.startActivity(intent);
                ((PlaneTicketBaseActivity) context).finish();
            }
        };
        customerLogos.add(logo);

        // This constructor takes the custom logo list, so the in-app entry appears in the panel
        // next to the SDK's platforms.
        OnekeyShare oks = new OnekeyShare(context, customerLogos);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(title);
        // 标题超链接，微信好友、微信朋友圈点击分享内容跳转的链接，qq空间跳转的连接
        oks.setTitleUrl(recUrl);

        // 分享文本
        oks.setText(recommendMessage);
        // 在微信分享时需要通过setUrl，用户点击分享到微信上面的内容时
        oks.setUrl(recUrl);
        // 在微信分享时需要通过setImageUrl设置分享图片的网络地址，微信提供的SetImageData方法无法实现朋友圈分享图片
        oks.setImageUrl(shopLogo);
        // 在微信分享时需要通过setComment填写app名称
        oks.setComment(context.getString(R.string.app_name));
        // 需要在qq空间和微信分享时调用本方法
        oks.setSite(context.getString(R.string.app_name));
        // 需要在qq空间和微信分享时调用
        oks.setSiteUrl(recUrl);
        // 自定义的回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            // Only WeChat Moments gets its parameters rewritten, as a web page whose title joins
            // title and message with a colon; for example "Coupon" and "50 off" give "Coupon:50
            // off". All other platforms keep the values set above.
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if ("WechatMoments".equals(platform.getName())) {// 如果是微信朋友圈分享
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitleUrl(recUrl);
                    paramsToShare.setImageUrl(shopLogo);
                    paramsToShare.setTitle(title + ":" + recommendMessage);
                    paramsToShare.setUrl(recUrl);
                    platform.share(paramsToShare);
                }
            }
        });
        oks.show(context);
    }

    /**
     * 成为达人
     */
    @JavascriptInterface
    public void becomeDaren() {
        // Sets MainActivity's static flags, YNLOGIN true and the rest false, before opening the
        // membership page.
        MainActivity.YNLOGIN = true;

        MainActivity.YN = false;
        MainActivity.YN_USER = false;
        MainActivity.DISCOVER = false;
        MainActivity.TOUR_CHAIN = false;
        // The saved token, or "" when none is stored, is put into the page URL's query, so with no
        // token the page loads with an empty token.
        String token = SaveData.getString(context, "token", "");

        // Opens the membership page in a new PlaneTicketActivity and then finishes the current
        // one, which must itself be a PlaneTicketActivity or the cast throws.
        Intent intent = new Intent(context, PlaneTicketActivity.class);
        intent.putExtra("URL", "http://www.app-portal.example/html5/shopping-mall/page/index.html?#home/vip_product?token=" + token + "&shopType=1&source=2");
        intent.putExtra("title", "立即成为达人");
        intent.putExtra("type", "7");
        context.startActivity(intent);
        ((PlaneTicketActivity) context).finish();
    }

    /**
     * 订单详情分享
     */
    @JavascriptInterface
    public void shopOrderDetailShare(final String status, final String recommendTo, final String recommendMessage, final String shopLogo) {

        // Passes straight through to shopOrderShare with the same arguments.
        shopOrderShare(status, recommendTo, recommendMessage, shopLogo);

    }

    /**
     * 分享的方法
     */
    private void shopOrderShare(final String status, final String recommendTo, final String recommendMessage, final String shopLogo) {
        // status picks the platform. G08001 and any unknown code do nothing. In every branch
        // recommendTo is the title, recommendMessage is the link and shopLogo is the share text,
        // whatever the parameter names suggest.
        if ("G08001".equals(status)) {
            // G08001 不处理
        } else if ("G08002".equals(status)) {//G08002:wx:微信好友
            ShareSDK.initSDK(context);
            // This branch and the ones below use the no-argument OnekeyShare with setPlatform, so
            // the share goes straight to one platform instead of showing the platform grid.
            OnekeyShare oks1 = new OnekeyShare();
            //关闭sso授权
            oks1.disableSSOWhenAuthorize();
            oks1.setTitle(recommendTo);
            oks1.setUrl(recommendMessage);
            oks1.setText(shopLogo);
            oks1.setImageUrl("http://www.app-portal.example/dync/00/common/images/ck_fx.png");
            oks1.setPlatform(Wechat.NAME);
            oks1.show(context);
        } else if ("G08003".equals(status)) {//G08003:wx:微信朋友圈
            // 微信朋友圈
            ShareSDK.initSDK(context);
            OnekeyShare oks2 = new OnekeyShare();
            //关闭sso授权
            oks2.disableSSOWhenAuthorize();
            // Moments gets the text joined to the title, for example "Order" and "Paid" give
            // "Order:Paid".
            oks2.setTitle(recommendTo + ":" + shopLogo);
            oks2.setUrl(recommendMessage);
            oks2.setText(shopLogo);
            oks2.setImageUrl("http://www.app-portal.example/dync/00/common/images/ck_fx.png");
            oks2.setPlatform(WechatMoments.NAME);
            oks2.show(context);
        } else if ("G08004".equals(status)) {//G08004:qq_zone:QQ空间
            //QQ空间
            ShareSDK.initSDK(context);
            OnekeyShare oks3 = new OnekeyShare();
            //关闭sso授权
            oks3.disableSSOWhenAuthorize();
            // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用，否则可以不提供
            oks3.setTitle(recommendTo);
            // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
            oks3.setTitleUrl(recommendMessage);
            // text是分享文本，所有平台都需要这个字段
            oks3.setText(shopLogo);
            // 添加网络图片
            oks3.setImageUrl("http://www.app-portal.example/dync/00/common/images/ck_fx.png");
            // 需要在QQ空间和微信、Twitter、印象笔记 等平台时调用
            oks3.setSite(context.getString(R.string.app_name));
            // 需要在QQ空间和微信、Twitter、印象笔记 等平台时调用
            oks3.setSiteUrl(recommendMessage);
            oks3.setPlatform(QZone.NAME);
            oks3.show(context);
        } else if ("G08005".equals(status)) {//G08005:qq:qq好友
            // qq好友
            ShareSDK.initSDK(context);
            OnekeyShare oks4 = new OnekeyShare();
            //关闭sso授权
            oks4.disableSSOWhenAuthorize();
            // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用，否则可以不提供
            oks4.setTitle(recommendTo);
            // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
            oks4.setTitleUrl(recommendMessage);
            // text是分享文本，所有平台都需要这个字段
            oks4.setText(shopLogo);
            // 添加网络图片
            oks4.setImageUrl("http://www.app-portal.example/dync/00/common/images/ck_fx.png");
            oks4.setPlatform(QQ.NAME);
            oks4.show(context);
        }
    }

    /**
     * 调用图库或者相机功能
     */
    @JavascriptInterface
    public void selectPhotoFromPhotoShop() {
        try {
            // A result of 0 counts as permission held; any other result, or any exception, shows
            // the same settings hint instead of opening the picker.
            int params = LecPermissionCheckUtils.requestPermission(context, Manifest.permission.CAMERA, 1, "");
            if (params == 0) {
                // The gallery is started with request code 11 and the camera with request code 1,
                // so the hosting Activity's result handling can tell the two apart.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                ((Activity) context).startActivityForResult(intent, 11);
            } else {
                PopupUtils.showPermissionApplicationDialog(context, "在权限-应用权限-开启相机权限，以正常使用扫一扫，拍照更改头像等功能");
            }
        } catch (Exception e) {
            PopupUtils.showPermissionApplicationDialog(context, "在权限-应用权限-开启相机权限，以正常使用扫一扫，拍照更改头像等功能");
        }
    }

    /**
     * Opens the camera with an output file whose name is kept in mFileName, under the "hanyee"
     * directory given by FileUntils.
     */
    @JavascriptInterface
    public void selectPhotoByShot() {

        mFileName = FileUntils.getRandomName();

        try {
            int params = LecPermissionCheckUtils.requestPermission(context, Manifest.permission.CAMERA, 1, "");
            if (params == 0) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The target file is resolved before the intent is sent so the camera writes the
                // full image to it instead of returning a thumbnail.
                File mFile = FileUntils.getFileByName("hanyee", mFileName);
                Uri mUri = Uri.fromFile(mFile);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mUri = FileProvider.getUriForFile(context, "com.obnevel.app.my.fileProvider", mFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                // 设置视频的清晰度 (0:低质量 ， 1：高质量)
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                ((Activity) context).startActivityForResult(intent, 1);
            } else {
                PopupUtils.showPermissionApplicationDialog(context, "在权限-应用权限-开启相机权限，以正常使用扫一扫，拍照更改头像等功能");
            }
        } catch (Exception e) {
            PopupUtils.showPermissionApplicationDialog(context, "在权限-应用权限-开启相机权限，以正常使用扫一扫，拍照更改头像等功能");
        }


    }

    /**
     * 右上角图标
     *
     * @param image
     */
    @JavascriptInterface
    public void myRightIv(String image, String mMethod) {
        // Same pattern as myRight, for the icon: store the values, then send message 20 to the
        // handler.
        IgUrl = image;
        method1 = mMethod;
        Message msg = Message.obtain();
        msg.what = 20;
        mHandler.sendMessage(msg);
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void phone() {
        // Dials a fixed number through PopupUtils; the page cannot choose the number.
        String phoneR = "13000000000";
        PopupUtils.callPhone(context, phoneR);
    }

    /**
     * Unlike shopShare, this shows the plain platform grid with no custom entry and no
     * per-platform callback.
     */
    private void showShare(final String title, final String url, final String text, final String imageUrl) {
        // An empty or null link stops the share with a toast, so no panel opens.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "分享链接为空", Toast.LENGTH_SHORT).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);

        // An empty image falls back to the same default share image used elsewhere in this class.
        if (TextUtils.isEmpty(imageUrl)) {
            // 在微信分享时需要通过setImageUrl设置分享图片的网络地址，微信提供的SetImageData方法无法实现朋友圈分享图片
            oks.setImageUrl("http://www.app-portal.example/dync/00/common/images/ck_fx.png");
        } else {
            oks.setImageUrl(imageUrl);
        }

        // 在微信分享时需要通过setComment填写app名称
        oks.setComment(context.getString(R.string.app_name));
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * H5根据类型跳转页面
     *
     * @param type
     */
    @JavascriptInterface
    public void shopBack(final int type) {
        // Each type is one action. Types 2 and 5 are the same. Types 4, 7, 8 and 9 leave the
        // current page open. Type 4 opens recharge with request code 903 so the result comes back
        // to this Activity. Any type outside 0 to 12 does nothing.
        if (type == 0) { // 订单
            // Only when mType is "8" does closing the order page reopen MainActivity with YNLOGIN
            // set; otherwise the page just finishes.
            if ("8".equals(AndroidJavaScript.mType)) {
                MainActivity.YNLOGIN = true;
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
            }
            ((Activity) context).finish();
        } else if (type == 1) { // 首页
            MainActivity.YN = true;
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else if (type == 2) { // 登录
            Intent intent = new Intent(context, UserLogin.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else if (type == 3) { // 单一关闭固定为类型
            ((PlaneTicketActivity) context).finish();
        } else if (type == 4) { // 跳转到充值
            Intent intent = new Intent(context, ERechargeActivity.class);
            ((Activity) context).startActivityForResult(intent, 903);
        } else if (type == 5) {// 跳转到登陆
            Intent intent = new Intent(context, UserLogin.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else if (type == 6) {// 跳转到优惠券
            Intent intent = new Intent(context, MyCouponsActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else if (type == 7) {// 关注微信公众号
            followWX();
        } else if (type == 8) {// 跳转到忘记密码
            Intent intent = new Intent(context, tvForgetPasswordActivity.class);
            intent.putExtra("title", context.getString(R.string.user_login2));
            context.startActivity(intent);
        } else if (type == 9) {// 跳转到登录
            Intent intent = new Intent(context, UserLogin.class);
            context.startActivity(intent);
        } else if (type == 10) {// 返回会员中心
            // Same flag reset as becomeDaren, plus the H5_TO_USERCENTER preference written below,
            // before MainActivity starts.
            MainActivity.YNLOGIN = true;

            MainActivity.YN = false;
            MainActivity.YN_USER = false;
            MainActivity.DISCOVER = false;
            MainActivity.TOUR_CHAIN = false;

            Intent intent = new Intent(context, MainActivity.class);
            // The preference is written before startActivity so it is already stored when
            // MainActivity opens.
            SharedPreferencesUtils.setParam(context, "H5_TO_USERCENTER", 1);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else if (type == 11) {
            // Type 11 opens DisplayActivity and closes the current page; this branch has no label.
            Intent intent = new Intent(context, DisplayActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else if (type == 12) {// 跳转到城市生活
            Intent intent = new Intent(context, CityLifeMainActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    /**
     * 复制应用名称并打开微信
     */
    private void followWX() {
        // Stops with a toast if WeChat is missing. Otherwise it puts the app name on the
        // clipboard, shows a hint toast and opens WeChat's launcher activity.
        boolean mWeixinAvilible = false;
        mWeixinAvilible = checkForWeixinInstall();
        if (!mWeixinAvilible) {
            ToastHelp.showToast(context.getResources().getString(R.string.app_wx1));
            return;
        }
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        myClipboard.setText(context.getResources().getString(R.string.app_name));
        ToastHelp.showToast(context.getResources().getString(R.string.app_wx));
        Intent intent = new Intent();
        // The target is named by explicit package and class, so the launch fails with an exception
        // if that activity is not present.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.LAUNCHER");
        // FLAG_ACTIVITY_NEW_TASK lets the launch start WeChat in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        context.startActivity(intent);
    }

    /**
     * 检查是否安装微信
     *
     * @return true 为安装 false为未安装
     */
    private boolean checkForWeixinInstall() {
        // A new API object is created and registered on every call; the answer comes from
        // isWXAppInstalled.
        boolean bRet = false;
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        bRet = mWxApi.isWXAppInstalled();
        return bRet;
    }

    /**
     * 支付 (type:1 微信 其他：支付宝)
     *
     * @param type
     */
    @JavascriptInterface
    public void shopPay(final String type, final String totalPrice, final String bus_request_no, final String orderNo, final String passback_params_vaule, final String servicesType) {
        // Returns at once; the channel query, order request and pay start all happen later in
        // network callbacks.
        queryPayCompanyList(type, totalPrice, bus_request_no, orderNo, passback_params_vaule, servicesType);
    }

    /**
     * 打开传入的页面地址
     *
     * @param orderNo
     */
    @JavascriptInterface
    public void goRedDetails(String orderNo) {
        // The parameter is used as the page URL for a new PlaneTicketActivity, and the current
        // Activity then finishes.
        Intent intent = new Intent(context, PlaneTicketActivity.class);
        intent.putExtra("URL", orderNo);
        intent.putExtra("title", "");
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * 跳转到钱包详情
     */
    @JavascriptInterface
    public void goWalletDetails() {
        // Logged in with a phone bound opens the wallet, logged in without a phone goes to phone
        // binding, and otherwise goes to login. The current Activity finishes in every case.
        if (CommonMethod.YNUserBackBoolean(context)) {
            if (CommonMethod.YNPhone(context)) {
                Intent intent = new Intent(context, EMyWalletActivity.class);
                context.startActivity(intent);
            } else {
                CommonMethod.toPhone(context);
            }
        } else {
            CommonMethod.toLogin(context);
        }
        ((Activity)context).finish();
    }

    /**
     * 保存图片方法
     *
     * @param path path 图片地址
     * @param type 类型（1=网络图片，2= 二维码）
     */
    @JavascriptInterface
    public void screenshot(int type, String path) {
        //type 1 网络图片  2 二维码
        if (!path.contains("http")) {
            //二维码判断
            path = "http://www.app-portal.example/" + path;
        }

        if (type == 2) {
            CreateQRImageUtils crw = new CreateQRImageUtils();
            Bitmap bitmap = crw.createQRImage(path);

            try {
                // Both branches save into the "hanyee" folder at the root of external storage and
                // create it on first use.
                String string1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hanyee";
                File appDir = new File(string1);
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }

                // The file name is the current time in milliseconds plus "_qr_image.png", and the
                // downloaded image in type 1 gets the same name pattern.
                final File file = new File(appDir.getAbsolutePath(), System.currentTimeMillis() + "_qr_image.png");
                FileOutputStream out = new FileOutputStream(file);

                // PNG is lossless, so the quality value 90 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelp.showToast("保存至" + file.getAbsolutePath() + "文件");
                    }
                });

            } catch (FileNotFoundException e) {
                // Write failures are only logged; the page and the user get no message.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            //网络图片
            final String path1 = path;
            // The download runs on a new thread because network I/O is not allowed on the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(path1);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        InputStream inputStream = conn.getInputStream();
                        //此处读取输入流，写入至文件中...
                        byte[] bs = new byte[1024];
                        int len = 0;

                        String string = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hanyee";

                        File appDir = new File(string);
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }

                        final File file = new File(appDir.getAbsolutePath(), System.currentTimeMillis() + "_qr_image.png");
                        FileOutputStream out = new FileOutputStream(file);
                        Log.e("file_path", file.getAbsolutePath());

                        // Copies the response in 1 KB chunks until read returns -1 at end of
                        // stream.
                        while ((len = inputStream.read(bs)) != -1) {
                            out.write(bs, 0, len);
                        }

                        inputStream.close();
                        out.close();

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelp.showToast("保存至" + file.getAbsolutePath() + "文件");
                            }
                        });

                    } catch (MalformedURLException e) {
                        // A bad URL or failed download is only logged, so no toast is shown.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 获取支付通道 赋值
     */
    private void queryPayCompanyList(final String payType, final String totalPrice, final String bus_request_no, final String orderNo, final String passback_params_vaule, final String servicesType) {
        // servicesType "2" queries channels for type "0A01"; every other value, including null,
        // queries "0B01".
        String type = "";

        if ("2".equals(servicesType)) {
            type = "0A01";
        } else {
            type = "0B01";
        }

        Net_Currency.queryPayCompanyList(context, type, "", new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result means the query failed; the payment chain stops here with a toast.
                if (result == null) {
                    ToastHelp.showToast(context.getResources().getString(R.string.get_message_fail));
                } else {
                    try {
                        // getString throws JSONException when a key is missing; the catch below
                        // then only logs it and no order request is sent.
                        isWxpay = result.getString("isWxpay");
                        isAlipay = result.getString("isAlipay");
                        if ("037001".equals(isAlipay)) {
                            alipayCode = result.getString("alipayCode");
                        }
                        if ("037001".equals(isWxpay)) {
                            wxpayCode = result.getString("wxpayCode");
                        }
                        // Runs only after the channel codes are stored, because toAlipayApp reads
                        // wxpayCode and alipayCode from the fields.
                        toAlipayApp(payType, totalPrice, bus_request_no, orderNo, passback_params_vaule, servicesType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 支付下单接口
     *
     * @param payType
     * @param totalPrice
     * @param SubjectPrice
     * @param orderNo
     */
    private void toAlipayApp(final String payType, final String totalPrice, final String SubjectPrice, final String orderNo, final String passback_params_vaule, final String servicesType) throws Exception {
        // Builds and posts the order request. Callers pass bus_request_no as SubjectPrice, and it
        // is sent as orderSNo. The endpoint depends on servicesType, and the channel and business
        // codes depend on payType and servicesType; for example payType "1" with servicesType "1"
        // sends wxpayCode and "0B020201".
        RequestParams params;

        if ("2".equals(servicesType)) {
            String url = "http://www.app-portal.example/payapi/api/payment/reqPayApp/enterprise";
            params = new RequestParams(url);
        } else {
            params = new RequestParams("http://www.app-portal.example/payapi/api/payment/reqPayApp/mallonline");
        }

        // Only "1" selects WeChat; any other payType, including null, is sent as an Alipay order.
        if ("1".equals(payType)) {
            params.addBodyParameter("channelCode", wxpayCode); //微信支付
            if ("1".equals(servicesType)) {
                params.addBodyParameter("businessCode", "0B020201"); // 微信商品服务业务编号
            } else if ("2".equals(servicesType)) {
                params.addBodyParameter("businessCode", "0A010201");// 微信企业服务业务编号
            } else {
                params.addBodyParameter("businessCode", "0B010201");
            }
        } else {
            params.addBodyParameter("channelCode", alipayCode); //支付宝支付
            if ("1".equals(servicesType)) {
                params.addBodyParameter("businessCode", "0B020102"); // 支付宝商品服务业务编号
            } else if ("2".equals(servicesType)) {
                params.addBodyParameter("businessCode", "0A010102");// 支付宝企业订单服务业务编号
            } else {
                params.addBodyParameter("businessCode", "0B010102");
            }
        }

        params.addBodyParameter("channelType", "2"); // APP
        params.addBodyParameter("commitWay", "A"); //提交方式 （A：APP；M：微信； W:wap; Q 扫码）

        // 商品的标题/交易标题/订单标题/订单关键字
        if ("2".equals(servicesType)) {
            params.addBodyParameter("subject", context.getResources().getString(R.string.enterprise_service));
        } else {
            params.addBodyParameter("subject", context.getResources().getString(R.string.shop));
        }

        // The same totalPrice string is sent as both amount and payAmount.
        params.addBodyParameter("amount", totalPrice);
        params.addBodyParameter("orderSNo", SubjectPrice);
        params.addBodyParameter("payAmount", totalPrice);

        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Net_Base reports failure with the literal string "onError"; any other string is
                // treated as the order response body.
                if ("onError".equals(result)) {
                    Toast.makeText(context, "获取数据失败，请重新尝试!", Toast.LENGTH_LONG).show();
                } else {
                    if ("onError".equals(result)) {
                        ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                    } else {
                        // Arguments shift position here: startPay's totalPrice receives the page's
                        // orderNo and its orderNo receives bus_request_no.
                        startPay(payType, result, orderNo, SubjectPrice, passback_params_vaule, servicesType);
                    }
                }
            }
        });
    }

    /**
     * 获取交易编号之后调用支付
     *
     * @param payType
     * @param result
     * @param totalPrice
     */
    private void startPay(final String payType, final String result, final String totalPrice, final String orderNo, final String passback_params_vaule, final String servicesType) {
        // type 微信1 支付宝2
        if ("1".equals(payType)) {
            // Reads the order from the "data" object. appid, merchantNo and partnerkey come
            // encrypted and are decoded with AESUtils, then trimmed.
            try {
                JSONObject jo = new JSONObject(result);
                jo = (JSONObject) jo.get("data");

                String tradeNo = jo.getString("orderNo");
                String callBackUrl = jo.getString("callBackUrl");
                String amount = jo.getString("amount");
                String appid = AESUtils.decode(jo.getString("appid")).trim();
                String merchantNo = AESUtils.decode(jo.getString("merchantNo")).trim();
                String partnerkey = AESUtils.decode(jo.getString("partnerkey")).trim();

                // An empty callback URL or trade number stops the payment with a toast before
                // anything is handed to WXPayStart.
                if (callBackUrl.equals("") || tradeNo.equals("")) {
                    Toast.makeText(context, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The amount is multiplied by 100 in BigDecimal and the fraction is cut from the
                // text form; for example "12.34" gives 1234.0, then "1234.0", then "1234".
                BigDecimal a = new BigDecimal(amount);
                BigDecimal b = new BigDecimal(Double.toString(100));
                double price = a.multiply(b).doubleValue();
                String h = String.valueOf(price);
                // 得到微信支付价格
                if (h.contains(".")) {
                    int i = h.indexOf(".");
                    h = h.substring(0, i);
                }
                // The order details go to WXPayEntryActivity through its static fields, so they
                // are set before WXPayStart is created. orderId gets the page's orderNo and
                // orderNo gets bus_request_no.
                WXPayEntryActivity.orderId = totalPrice;
                WXPayEntryActivity.orderNo = orderNo;
                if ("1".equals(servicesType)) {
                    WXPayEntryActivity.type = "29";
                } else if ("2".equals(servicesType)) {
                    WXPayEntryActivity.type = "33";
                } else {
                    WXPayEntryActivity.type = "27";
                }
                WXPayEntryActivity.payMoney = amount;
                // The new object is not stored; only its construction is used here, with the
                // decoded credentials, the price h and isViolate.
                new WXPayStart((Activity) context, appid, merchantNo, partnerkey, callBackUrl, tradeNo, h, isViolate, passback_params_vaule);
            } catch (Exception e) {
                ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
            }
        } else if ("2".equals(payType)) {
            try {
                JSONObject jo = new JSONObject(result);
                jo = (JSONObject) jo.get("data");
                // The ZFB object carries the fee, notify URL and trade number into AliPayActivity
                // as an intent extra, so it must be serializable or parcelable.
                ZFB zfb = new ZFB();
                zfb.setTotalFee(jo.getString("amount"));
                zfb.setNotifyUrl(jo.getString("callBackUrl"));
                zfb.setTradeNo(jo.getString("orderNo"));
                if ("2".equals(servicesType)) {
                    zfb.setBody("企业服务支付"); // 订单标题
                    zfb.setSubject("企业服务支付"); // 商品的标题/交易标题/订单标题/订单关键字等
                } else {
                    zfb.setBody("商城支付"); // 订单标题
                    zfb.setSubject("商城支付"); // 商品的标题/交易标题/订单标题/订单关键字等
                }
                Intent intent = new Intent(context, AliPayActivity.class);
                intent.putExtra("orderId", totalPrice);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid"); // 标示 是否是订单
                // The type1 codes mirror the WXPayEntryActivity.type values chosen in the WeChat
                // branch for the same servicesType.
                if ("1".equals(servicesType)) {
                    intent.putExtra("type1", "29");
                } else if ("2".equals(servicesType)) {
                    intent.putExtra("type1", "33");
                } else {
                    intent.putExtra("type1", "27");
                }
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("passback_params_vaule", passback_params_vaule);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
            }
        }
    }

    /**
     * 获取定位信息
     */
    private void init() {
        // Private and not called in this class. The location callback writes gps as
        // "longitude,latitude", for example 116.4 and 39.9 give "116.4,39.9", and stores both
        // values separately in lon and lat.
        GetAddressInfo info = new GetAddressInfo(context, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation print) {
                gps = print.getLongitude() + "," + print.getLatitude();
                lon = String.valueOf(print.getLongitude());
                lat = String.valueOf(print.getLatitude());
            }
        });
    }
}
