/*
 * Shares a coupon to a single channel that the caller fixes at construction; no popup is shown.
 * The constructor resolves the bitmap and then starts a chain of three POST requests through the
 * activity, which must be a BaseActivity. getMyPromoCode leads to getSystemParameter, which leads
 * to selectPubSharemsg, and each step runs only when the previous response parses. The last step
 * builds the share url and text and hands them to shopShare, which opens the in-app list or a
 * ShareSDK dialog for the stored channel code. shareMini and mHandler offer a separate WeChat
 * mini-program send that works the same way as in ShareMiNiUtils.
 */
package com.garvemex.app.untils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.obnevel.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.imessage.contact.ShareListActivity;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.wx.Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ShareUtils {
    //分享
    private PopupWindow popupShareWindow;
    private Activity mActivity;
    /**
     * mChannelCode picks the branch in shopShare. mTitleName becomes couponDesc, and mShareBagId
     * is appended to the share url.
     */
    private String mChannelCode, mShareBagId,mTitleName;
    private String shareInfo, recommendMessage,  shareName,  pageUrl;
    private IWXAPI api;
    private Bitmap bitmap;
    private String bitmapUrl;
    public int REFRESH_COMPLETE = 1;
    /**
     * Both start empty and are filled by the request callbacks, so they hold no data until the
     * chain has reached that step.
     */
    private String url = "",paramValue="";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // As in ShareMiNiUtils, a missing bitmap means the message is dropped without
                    // sending.
                    if (bitmap != null) {
                        api = WXAPIFactory.createWXAPI(mActivity, WXLogin.APPID, false);
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "https://wxs.shop.example/shtml/html5/index.html#/tab/bigshouye";
                        miniProgramObj.userName = "gh_xxxxxxxxxxxx";
                        miniProgramObj.path = "pages/kedola/kedola";
                        miniProgramObj.miniprogramType = 0;
                        WXMediaMessage msg2 = new WXMediaMessage(miniProgramObj);
                        msg2.title = recommendMessage;
                        msg2.description = "this is miniProgram's description";
                        // The card is scaled to 200x200 whatever the source aspect ratio. The
                        // source is recycled right after unless the scaler returned it as bmp, so
                        // only bmp may be read from here on.
                        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                        if (bmp != bitmap) bitmap.recycle();
                        msg2.thumbData = Util.bmpToByteArray(bmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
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
     * Building an instance starts the network chain at once. Passing an Activity that is not a
     * BaseActivity fails at the cast in getMyPromoCode.
     */
    public ShareUtils(Activity mActivity, String mShareBagId, String mChannelCode,String mTitleName,
                      Bitmap bitmap,String bitmapUrl) {
        this.mActivity = mActivity;
        this.mShareBagId = mShareBagId;
        this.mChannelCode = mChannelCode;
        this.mTitleName = mTitleName;
        this.bitmap = bitmap;
        this.bitmapUrl = bitmapUrl;
        if(bitmap==null){
            this.bitmap =  Util.returnBitMap(bitmapUrl);
        }
        getMyPromoCode();
    }

    /** 获取推广码用户信息 **/
    private void getMyPromoCode() {
        RequestParams params = new RequestParams("https://www.shop.example/pubserviceapi/api/tPubMember/getMyPromoCode");
        ((BaseActivity) mActivity).post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the sentinel string this callback receives on request failure, and
                // it ends the chain here.
                if ("onError".equals(result)) {
                    ToastUtil.toastShortMessage("获取推广码信息失败,请稍后再试");
                } else {
                    JSONObject jsResult = CommonMethod.analysisJSON(result);
                    if(jsResult!=null){
                        getSystemParameter(jsResult);
                    }
                }
            }
        });
    }

    /** 获取系统参数 **/
    private void getSystemParameter(final JSONObject jsResult) {
        RequestParams params = new RequestParams("https://www.shop.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
        // paramValue is stored first, and the share request is sent only after that read succeeds.
        // A missing key throws, shows the network-error toast, and stops the chain.
        params.addBodyParameter("paramKey","10030");
        ((BaseActivity) mActivity).post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastUtil.toastShortMessage(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    JSONObject object = CommonMethod.analysisJSON(result);
                    if (object != null) {
                        try {
                            paramValue = object.getString("paramValue");
                            selectPubSharemsg(jsResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.toastShortMessage(mActivity.getResources().getString(R.string.net_erro));
                        }
                    }
                }
            }
        });
    }

    /** 获取分享信息 **/
    public void selectPubSharemsg(JSONObject jsResult) {
        RequestParams params = new RequestParams("https://www.shop.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
        params.addBodyParameter("shareCode","S021");
        ((BaseActivity) mActivity).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to "000000" ends the chain without any message to the user.
                if(!"000000".equals(result)){
                    JSONObject object = CommonMethod.analysisJSON(result);
                    if (object != null) {
                        try {
                            shareInfo = object.getString("shareInfo");
                            recommendMessage = shareInfo;
                            shareName = object.getString("shareName");
                            String shareAddress = object.getString("shareAddress");
                            url = shareAddress+"?shareBagId="+mShareBagId;
                            // Type "3" tells ShareListActivity this is a coupon; the JSON is built
                            // on every call but only the G08001 branch uses it.
                            JSONObject shareContent =new JSONObject();
                            shareContent.put("type", "3");
                            shareContent.put("url", url);
                            shareContent.put("shop_name","送你一张优惠券");
                            shareContent.put("couponDesc",mTitleName);
                            shopShare(shareName, url, shareInfo, shareContent.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.toastShortMessage(mActivity.getResources().getString(R.string.net_erro));
                        }
                    }
                }
            }
        });
    }
    /**
     * Dispatches on mChannelCode rather than a parameter; a code that matches no branch ends the
     * flow without any share.
     */
    private void shopShare( String title,String url2,String text,String shareContent) {
        if("G08001".equals(mChannelCode)){//客多啦
            Intent intent = new Intent(mActivity, ShareListActivity.class);
            intent.putExtra("shareContent", shareContent);
            mActivity.startActivity(intent);
        }else if("G08002".equals(mChannelCode)){//微信好友
            // Here WeChat friends go through ShareSDK's Wechat platform with a link, unlike
            // ShareMiNiUtils, which sends a mini-program card.
            ShareSDK.initSDK(mActivity);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 分享时Notification的图标和文字
            oks.setTitle(title);
            oks.setUrl(url2);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(text);
            // 设置图片
            oks.setImageUrl("http://www.shop.example/dync/00/common/images/ck_fx.png");
            oks.setPlatform(Wechat.NAME);
            //启动分享GUI
            oks.show(mActivity);
        }else if("G08003".equals(mChannelCode)){//微信朋友圈
            ShareSDK.initSDK(mActivity);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 分享时Notification的图标和文字
            oks.setTitle(title+":"+text);
            oks.setUrl(url2);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(text);
            // 设置图片
            oks.setImageUrl("http://www.shop.example/dync/00/common/images/ck_fx.png");
            oks.setPlatform(WechatMoments.NAME);
            //启动分享GUI
            oks.show(mActivity);
        }else if("G08004".equals(mChannelCode)){//qq空间
            ShareSDK.initSDK(mActivity);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 分享时Notification的图标和文字
            oks.setTitle(title);
            // 标题的网络链接，QQ和QQ空间等使用
            oks.setTitleUrl(url2);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(text);
            // 设置图片
            oks.setImageUrl("http://www.shop.example/dync/00/common/images/ck_fx.png");
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(mActivity.getString(R.string.app_name));
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(url2);
            oks.setPlatform(QZone.NAME);
            // 启动分享GUI
            oks.show(mActivity);
        }else if("G08005".equals(mChannelCode)){//qq好友
            ShareSDK.initSDK(mActivity);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 分享时Notification的图标和文字
            oks.setTitle(title);
            // 标题的网络链接，QQ和QQ空间等使用
            oks.setTitleUrl(url2);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(text);
            // 设置图片
            oks.setImageUrl("http://www.shop.example/dync/00/common/images/ck_fx.png");
            oks.setPlatform(QQ.NAME);
            //启动分享GUI
            oks.show(mActivity);
            oks.setSite("客多啦");
        }
    }
    /**
     * Public entry point for the mini-program send: it retries the bitmap load, then lets mHandler
     * send 200 ms later.
     */
    public void shareMini(){
        pageUrl = "https://wxs.shop.example/shtml/html5/shopping-mall/page/index.html?#home/product_details?proId=1222?pspId=3083?timeShow=20?isCommonPro=1?begin_time=2019-11-28%2014:00:00?source=2";
        if(bitmap ==null){
            bitmap =  Util.returnBitMap(bitmapUrl);
        }
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 200);
    }
}
