/*
 * Shows a bottom share popup and sends the chosen content to one of five channels. Construction
 * does the work: it stores the share data, falls back to Util.returnBitMap(bitmapUrl) when no
 * bitmap is given, and then either opens the popup or calls CommonMethod.toLogin, depending on
 * CommonMethod.YNUserBackBoolean. Each popup button calls shopShare with a channel code. shopShare
 * then starts an in-app list screen, a ShareSDK OnekeyShare dialog, or shareMini. shareMini posts
 * a delayed message so mHandler can build and send the WeChat mini-program card. The fields set in
 * the constructor are the shared state that all of these later callbacks read.
 */
package com.garvemex.app.untils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.obnevel.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.imessage.contact.ShareListActivity;
import com.garvemex.app.wx.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareMiNiUtils {
    //分享
    private PopupWindow popupShareWindow;
    private Activity mActivity;
    /**
     * Set once by the constructor and read later by the click handlers and by mHandler, so their
     * values must be final before the popup appears.
     */
    private String recommendMessage, imageUrl, type,pageUrl,title,url,iamgeUrl,bitmapUrl;
    private IWXAPI api;
    private Bitmap bitmap;
    /**
     * Must equal the case label in handleMessage, otherwise the message posted by shareMini is
     * ignored and nothing is sent.
     */
    public int REFRESH_COMPLETE = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // If neither the constructor nor shareMini obtained a bitmap, the message is
                    // dropped and no card is sent.
                    if (bitmap != null) {
                        // A fresh API object is made for each send; the false argument turns off
                        // app signature checking.
                        api = WXAPIFactory.createWXAPI(mActivity, WXLogin.APPID, false);
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "https://wxs.shop.example/shtml/html5/index.html#/tab/bigshouye";
                        miniProgramObj.userName = "gh_xxxxxxxxxxxx";
                        miniProgramObj.path = "pages/kedola/kedola";
                        // Type 0 is the release-build constant in the WeChat SDK.
                        miniProgramObj.miniprogramType = 0;
                        WXMediaMessage msg2 = new WXMediaMessage(miniProgramObj);
                        msg2.title = recommendMessage;
                        msg2.description = "this is miniProgram's description";
                        // The thumbnail is forced to 200x200 with filtering, whatever the source
                        // aspect ratio. The source bitmap is recycled on the next line unless the
                        // scaler returned it as bmp, so only bmp may be read from here on.
                        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                        if (bmp != bitmap) bitmap.recycle();
                        msg2.thumbData = Util.bmpToByteArray(bmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
                        // WXSceneSession sends the card to a single chat rather than to Moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.message = msg2;
                        api.sendReq(req);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Side effects start here: building an instance immediately shows the popup or redirects to
     * login, so callers need no further call.
     */
    public ShareMiNiUtils(Activity mActivity, String title, String url, String recommendMessage,
                          String imageUrl, String type,Bitmap bitmap,String bitmapUrl) {
        this.mActivity = mActivity;
        this.title = title;
        this.url = url;
        this.recommendMessage = recommendMessage;
        this.imageUrl = imageUrl;
        this.type = type;
        this.bitmap = bitmap;
        this.bitmapUrl = bitmapUrl;
        // The fallback runs on the calling thread, so the bitmap is ready before any button can be
        // tapped.
        if(bitmap==null){
            this.bitmap =  Util.returnBitMap(bitmapUrl);
        }
        // Only a user who passes this check sees the popup; everyone else is sent to the login
        // flow and nothing is shared.
        if (CommonMethod.YNUserBackBoolean(mActivity)) {
            showSharePop();
        } else {
            CommonMethod.toLogin(mActivity);
        }
    }

    /**
     * 弹出的分享框
     */
    public void showSharePop() {
        // Inflated with a null root because the PopupWindow supplies the layout parameters below.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_user_share_popup, null);
        TextView tvQzone = (TextView) view.findViewById(R.id.tv_qzone);
        TextView tvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tvWechatmoments = (TextView) view.findViewById(R.id.tv_wechatmoments);
        TextView tvQq = (TextView) view.findViewById(R.id.tv_qq);
        TextView tvKdl = (TextView) view.findViewById(R.id.tv_kdl);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        popupShareWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside or the back key close the window;
        // the 40% black background drawable is what lets the window receive those outside touches.
        popupShareWindow.setOutsideTouchable(true);
        popupShareWindow.setFocusable(true);
        popupShareWindow.update();
        ColorDrawable dw = new ColorDrawable(mActivity.getResources().getColor(R.color.alpha_40_black));
        popupShareWindow.setBackgroundDrawable(dw);
        popupShareWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        /** 给按钮添加监听器 **/
        tvQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopShare("G08004");
            }
        });
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopShare("G08002");
            }
        });
        tvWechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopShare("G08003");
            }
        });
        tvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopShare("G08005");
            }
        });
        tvKdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopShare("G08001");
            }
        });
        //窗口关闭后清空popupShareWindow引用
        popupShareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupShareWindow = null;
            }
        });
        //监听取消按钮，点击取消按钮后销毁popupShareWindow窗口
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupShareWindow != null) {
                    popupShareWindow.dismiss();
                }
            }
        });
    }
    /**
     * Dispatches on the code passed by the popup buttons; a code that matches no branch does
     * nothing beyond closing the popup.
     */
    private void shopShare(String channelCode) {
        // The popup is closed first so it does not stay over the screen or dialog opened next.
        if (popupShareWindow != null) {
            popupShareWindow.dismiss();
        }
        // Builds a JSON extra from type for ShareListActivity; a type other than 5, 6 or 7 sends
        // an empty object "{}".
        if("G08001".equals(channelCode)){//客多啦
            Intent intent = new Intent(mActivity, ShareListActivity.class);
            try {
                JSONObject shareContent =new JSONObject();
                if("5".equals(type)){//升级达人
                    shareContent.put("type", "5");
                    shareContent.put("url",
                            "http://www.shop.example/html5/index.html#/tab/upgradeDaren");
                }else if("6".equals(type)){//分享
                    shareContent.put("type", "6");
                    shareContent.put("url", url);
                }else if("7".equals(type)){//商品7
                    shareContent.put("type", "7");
                    // For type 7, url packs three fields separated by ';', so "u;Shop;logo.png"
                    // gives url "u", shop_name "Shop" and logo_image "logo.png". A url containing
                    // ';' must have at least three parts, because index 2 is read and that
                    // exception is not a JSONException. Without ';' only type and shop_desc are
                    // sent.
                    if (url.contains(";")){
                        shareContent.put("url", url.split(";")[0]);
                        shareContent.put("shop_name", url.split(";")[1]);
                        shareContent.put("logo_image", url.split(";")[2]);
                    }
                    shareContent.put("shop_desc","最实惠的折扣");
                }
                intent.putExtra("shareContent", shareContent.toString());
                mActivity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if("G08002".equals(channelCode)){//微信好友
            shareMini();
        }else if("G08003".equals(channelCode)){//微信朋友圈
            // ShareSDK is initialised on every share before OnekeyShare is built.
            ShareSDK.initSDK(mActivity);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 分享时Notification的图标和文字
            oks.setTitle(title+":"+recommendMessage);
            oks.setUrl(url);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(recommendMessage);
            // 设置图片
            oks.setImageUrl(imageUrl);
            oks.setPlatform(WechatMoments.NAME);
            //启动分享GUI
            oks.show(mActivity);
        }else if("G08004".equals(channelCode)){//qq空间
            ShareSDK.initSDK(mActivity);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 分享时Notification的图标和文字
            oks.setTitle(title);
            // 标题的网络链接，QQ和QQ空间等使用
            oks.setTitleUrl(url);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(recommendMessage);
            // 设置图片
            oks.setImageUrl(imageUrl);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(mActivity.getString(R.string.app_name));
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(url);
            oks.setPlatform(QZone.NAME);
            // 启动分享GUI
            oks.show(mActivity);
        }else if("G08005".equals(channelCode)){//qq好友
            ShareSDK.initSDK(mActivity);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 分享时Notification的图标和文字
            oks.setTitle(title);
            // 标题的网络链接，QQ和QQ空间等使用
            oks.setTitleUrl(url);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(recommendMessage);
            // 设置图片
            oks.setImageUrl(imageUrl);
            oks.setPlatform(QQ.NAME);
            //启动分享GUI
            oks.show(mActivity);
            oks.setSite(mActivity.getString(R.string.app_name));
        }
    }
    /**
     * Retries the bitmap load if it is still null, then waits 200 ms before mHandler builds and
     * sends the card on the handler's thread.
     */
    public void shareMini(){
        pageUrl = "https://wxs.shop.example/shtml/html5/shopping-mall/page/index.html?#home/product_details?proId=1222?pspId=3083?timeShow=20?isCommonPro=1?begin_time=2019-11-28%2014:00:00?source=2";
        if(bitmap ==null){
            bitmap =  Util.returnBitMap(bitmapUrl);
        }
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 200);
    }
}
