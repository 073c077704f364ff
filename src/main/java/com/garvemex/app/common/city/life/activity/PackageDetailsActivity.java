/*
 * Shows one package deal of a shop. On creation it sends two independent requests: one fetches the
 * shop detail and one fetches the package detail, and each result is stored in a field. When the
 * package arrives, setData fills the name, price, reward and stock texts, loads the image, puts
 * the cleaned HTML description into the WebView, and starts a countdown to the end of the end
 * date; when the countdown ends, the screen closes. Buying and sharing both read those two fields,
 * so they reflect whichever responses have arrived. Sharing runs a chain of requests, each started
 * from the previous one's success callback: member info, promo code, a system parameter, and
 * finally the share message that builds the share link.
 */
package com.garvemex.app.common.city.life.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.city.life.bean.ShopDetailBean;
import com.garvemex.app.common.city.life.bean.ShopPackageDetailBean;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.http.RequestParams;

/**
 * 套餐详情
 */
public class PackageDetailsActivity extends BaseActivity {

    private TextView tv_package_sale_message;
    /**
     * Counts down to the last second of the package's end date; its end listener, set in initView,
     * closes the activity.
     */
    private CountdownView package_down_time;
    private TextView tv_shop,tv_share;
    private TextView tv_buy,tv_upgrade_daren;
    private ImageView iv_icon;
    // 内容
    private WebView wv_goods;

    //活动名称
    private TextView tv_package_name;
    //套餐详情
    private ShopPackageDetailBean shopPackageDetailBean;
    //门店详情
    private ShopDetailBean shopDetailBean;
    //会员编号
    private String memberId,shareInfo,shareName,url;
    // 升级达人
    private TextView tv_daren,tv_become_daren;
    //价格
    private TextView tv_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_detail);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views are looked up before the requests go out because the package callback fills them
        // through setData. The two requests don't depend on each other and may complete in either
        // order.
        initView();
        //请求门店详情
        requestShopData();
        // 请求数据
        requestShopPackageData();
    }

    @Override
    protected void initView() {
        package_down_time = (CountdownView) findViewById(R.id.package_down_time);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        package_down_time=(CountdownView) findViewById(R.id.package_down_time);
        tv_package_name = (TextView)findViewById(R.id.tv_package_name);
        tv_upgrade_daren=(TextView)findViewById(R.id.tv_upgrade_daren);
        tv_shop=(TextView)findViewById(R.id.tv_shop);
        tv_share=(TextView)findViewById(R.id.tv_share);
        tv_price=(TextView)findViewById(R.id.tv_price);
        tv_daren = (TextView)findViewById(R.id.tv_daren);
        tv_become_daren=(TextView)findViewById(R.id.tv_become_daren);
        tv_buy=(TextView)findViewById(R.id.tv_buy);
        tv_package_sale_message=(TextView)findViewById(R.id.tv_package_sale_message);
        wv_goods = (WebView)findViewById(R.id.wv_goods);
        wv_goods.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // When the countdown reaches zero, the user is told the activity has ended and the screen
        // is closed.
        package_down_time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                showContent("该活动已结束");
                finish();
            }
        });

        setWebView();
        addListener();
    }

    /**
     * Sets up the description WebView: JavaScript and DOM storage on, wide viewport fitted to the
     * screen, no cache on loads, links kept inside the WebView, and mixed HTTP/HTTPS content
     * allowed on newer releases.
     */
    private void setWebView() {
        WebSettings s = wv_goods.getSettings();
        s.setJavaScriptEnabled(true);
        // 缩放平铺
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(false);// 不支持缩放
        s.setBuiltInZoomControls(true);// 使支持缩放
        s.setBlockNetworkImage(true);
        s.setAllowFileAccess(false);
        s.setSaveFormData(true);
        s.setGeolocationEnabled(true);
        // 启用DOM存储
        s.setDomStorageEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        // 使用NARROW_COLUMNS来使适应内容大小
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 默认使用SINGLE_COLUMN
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        s.setTextSize(WebSettings.TextSize.LARGEST);

        s.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载缓存内容

        // Returning false lets the WebView load tapped links itself instead of handing them to
        // another app.
        wv_goods.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {return false;}
        });
        // 调用js的警告框
        wv_goods.setWebChromeClient(new WebChromeClient());
        // The test is strictly greater than 21, so mixed content is allowed from API 22 upward;
        // older releases keep their default.
        if (Build.VERSION.SDK_INT > 21) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Network images are unblocked only after the rest of the setup, replacing the blocking
        // setting made earlier in this method.
        s.setBlockNetworkImage(false);
    }

    // 处理图片显现大小（HTML）
    private String getNewContent(String htmltext) {
        // The combined text is parsed as a full HTML document and active content is stripped. Only
        // img tags with a non-empty class then get width 100% and height auto; images without a
        // class keep their own sizes. The returned string is the whole serialized document, not
        // just a body fragment.
        Document doc = Jsoup.parse(htmltext);
        removeActiveContent(doc);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            final String string = element.className();
            if (string != null && string.length() > 0) {
                final String width = "100%";
                String height = "auto";
                element.attr("width", width).attr("height", height);
            }
        }
        return doc.toString();
    }

    // 移除脚本、内嵌框架及事件属性，只保留图文内容
    private void removeActiveContent(Document doc) {
        // Elements that run code, embed other documents or change the base or refresh behaviour
        // are dropped first, together with their content.
        doc.select("script, iframe, frame, frameset, object, embed, applet, base, meta[http-equiv]").remove();
        // Every remaining element is then scanned for event-handler attributes (names starting
        // with on, such as onclick) and for values that are script or HTML data URLs.
        for (Element element : doc.getAllElements()) {
            for (Attribute attribute : element.attributes().asList()) {
                String key = attribute.getKey().toLowerCase(Locale.ROOT);
                String value = attribute.getValue() == null ? ""
                        : attribute.getValue().replaceAll("\\s", "").toLowerCase(Locale.ROOT);
                if (key.startsWith("on") || value.startsWith("javascript:")
                        || value.startsWith("vbscript:") || value.startsWith("data:text/html")) {
                    // Removal uses the attribute's original key, not the lowercased copy used for
                    // the test.
                    element.removeAttr(attribute.getKey());
                }
            }
        }
    }
    private void addListener() {
        //购买
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy screen gets both detail beans as extras, holding whatever the two
                // requests have stored so far, plus the businessId from this screen's own intent.
                Intent intent = new Intent(PackageDetailsActivity.this, CityLifePackagePayActivity.class);
                intent.putExtra("shopPackageDetailBean",shopPackageDetailBean);
                intent.putExtra("shopDetailBean",shopDetailBean);
                intent.putExtra("businessId", getIntent().getStringExtra("businessId"));
                startActivity(intent);
            }
        });
        //门店
        tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop button only closes this screen, returning to the previous one on the
                // back stack.
                finish();
            }
        });
        //分享
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a logged-in user; otherwise the login screen opens and no share
                // request is sent.
                if (CommonMethod.YNUserBackBoolean(context)) {
                    getUserInfo();
                } else {
                    CommonMethod.toLogin(context);
                }
            }
        });
        //升级达人
        tv_upgrade_daren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                intent.putExtra("URL", "http://www.city-service.example/html5/app/sageExplain.html");
                intent.putExtra("title", "升级达人");
                intent.putExtra("type","10");
                startActivity(intent);
            }
        });
    }
    //获取会员ID
    private void getUserInfo() {
        RequestParams params = new RequestParams(
                "http://www.city-service.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(params, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // The literal 'onError' is the failure marker passed to the callback. A
                // JSONException, for example when memberId is missing, is only printed and ends
                // the share chain.
                if (!"onError".equals(result)) {
                    JSONObject jsResult;
                    try {
                        jsResult = CommonMethod.analysisJSON2(result);
                        if (jsResult != null) {
                            // memberId is assigned right after the next step is started; the share
                            // link built at the end of the chain reads it.
                            getMyPromoCode();
                            memberId =jsResult.get("memberId").toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //获取我的推广码
    private void getMyPromoCode() {
        RequestParams params = new RequestParams(
                "http://www.city-service.example/pubserviceapi/api/tPubMember/getMyPromoCode");
        post(params, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // A failed promo-code call shows a message; a null parse result ends the chain
                // without any message.
                if ("onError".equals(result)) {
                    showContent("获取推广码信息失败,请稍后再试");
                } else {
                    JSONObject jsResult;
                    jsResult = CommonMethod.analysisJSON(result);
                    if (jsResult != null) {
                        // The promo-code result is carried through getSystemParameter into
                        // selectPubSharemsg.
                        getSystemParameter(jsResult);
                    }
                }
            }
        });
    }
    //获取分享参数v
    private void getSystemParameter(final JSONObject jsResult) {
        RequestParams params = new RequestParams(
                "http://www.city-service.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
        // Parameter 10030 is requested; its paramValue becomes the v value of the share link.
        params.addBodyParameter("paramKey", "10030");
        post(params, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject paramResult;
                    paramResult = CommonMethod.analysisJSON(result);
                    if (paramResult != null) {
                        try {
                            String  paramValue = paramResult
                                    .getString("paramValue");
                            selectPubSharemsg(jsResult,paramValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }
    /**
     * 分享
     */
    public void selectPubSharemsg(JSONObject jsResult,String paramValue) {
        RequestParams params = new RequestParams(
                "http://www.city-service.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
        // Share code S029 selects the share message; shareInfo, shareName and shareAddress are
        // read from the response, and a missing key goes to the catch with a network error.
        params.addBodyParameter("shareCode", "S029");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to '000000' is ignored, as in the other requests of this screen.
                if(!"000000".equals(result)){
                    JSONObject data;
                    data = CommonMethod.analysisJSON(result);
                    if (data != null) {
                        try {
                            shareInfo = data.getString("shareInfo");
                            shareName = data.getString("shareName");
                            String shareAddress = data.getString("shareAddress");
                            // Both detail beans are needed for the link and the image, so if
                            // either request hasn't delivered yet, an error is shown instead of
                            // the share dialog.
                            if (shopDetailBean == null || shopPackageDetailBean == null) {
                                showContent(R.string.net_erro);
                                return;
                            }
                            // Shape of the link: shareAddress?id=<id extra>&businessId=<businessId
                            // extra>&businessName=<URL-encoded name>&businessImg=<image
                            // path>&memberId=<memberId>&v=<paramValue>. Only the business name is
                            // encoded.
                            url = shareAddress +"?id="+getIntent().getStringExtra("id")+
                                    "&businessId="+getIntent().getStringExtra("businessId")+
                                    "&businessName="+ URLEncoder.encode(shopDetailBean.getBusinessName())+
                                    "&businessImg="+shopDetailBean.getBusinessImg()+
                                    "&memberId="+memberId+"&v="+paramValue;
                            // The share image is the package image path appended to the site host;
                            // the package bean itself is also passed to the share dialog.
                            commonUtils.showDarenShare(PackageDetailsActivity.this, shareName, url,
                                    shareInfo,"http://www.city-service.example/"+shopPackageDetailBean.getImg(),"8",shopPackageDetailBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }

    //请求套餐详情
    private void requestShopPackageData() {
        RequestParams params = new RequestParams(
                "http://www.city-service.example/citylifeapi/api/productActivity/v1/detail");
        // The package id comes from the intent's 'id' extra, the same value reused in the share
        // link.
        params.addBodyParameter("id",getIntent().getStringExtra("id"));
        getAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if(!"000000".equals(result)){
                    // An empty payload shows a network error; a null payload or a null parsed bean
                    // leaves the screen as it is.
                    String js = CommonMethod.analysisJSON1New(result);
                    if (js != null) {
                        if (!TextUtils.isEmpty(js)) {
                            shopPackageDetailBean = GsonUtil.parse(js, ShopPackageDetailBean.class);
                            if (shopPackageDetailBean != null) {
                                setData();
                            }
                        } else {
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }

    /**
     * Everything runs in one try block, so the first exception (for example startsWith on a null
     * image path) skips the remaining steps, including the countdown, and is only printed.
     */
    private void setData() {
        try {
            tv_package_name.setText(shopPackageDetailBean.getName());
            tv_price.setText("¥ " +shopPackageDetailBean.getActivityPrice());
            tv_daren.setText("达人分享商品最高奖励"+shopPackageDetailBean.getDarenReward()+"元");
            // Remaining stock is total minus sold, computed with BigDecimal: a total of 100 and a
            // saleCount of 30 give '还剩70份/已售30'.
            tv_package_sale_message.setText("还剩"+new BigDecimal(shopPackageDetailBean.getTotal()).subtract(new BigDecimal(shopPackageDetailBean.getSaleCount())).toString()+"份"+"/已售"+shopPackageDetailBean.getSaleCount());
            tv_become_daren.setText("分享商品最高可奖励"+shopPackageDetailBean.getMemberReward()+"元");
            //图片
            if(shopPackageDetailBean.getImg().startsWith("group")) {
                // Paths starting with 'group' are first passed through commonUtils.getNewImageUrl
                // with '2'; other paths are appended to the host as they are.
                Glide.with(context).load("http://www.city-service.example/" + commonUtils.getNewImageUrl(shopPackageDetailBean.getImg(),"2")).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv_icon);
            }else{
                Glide.with(context).load("http://www.city-service.example/" + shopPackageDetailBean.getImg()).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv_icon);
            }
            //套餐详情
            try {
                // Goods, note and detail are joined with newlines and cleaned by getNewContent.
                // With a null base URL, relative links and image paths inside the HTML are not
                // resolved against the site.
                wv_goods.loadDataWithBaseURL(null,
                        getNewContent(shopPackageDetailBean.getGoods() + "\n"
                                + shopPackageDetailBean.getNote()+"\n"+shopPackageDetailBean.getDetail()),
                        "text/html", "UTF-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //当前时间
            String nowTime = commonUtils.DEFAULT_DATE_FORMAT.format(new Date());
            //【倒计时】
            long shbTime = commonUtils.getDateToTime1(shopPackageDetailBean.getEndDate()+" 23:59:59") - commonUtils.getDateToTime1(nowTime);
            package_down_time.start(shbTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求门店详情数据
    private void requestShopData() {
        RequestParams params = new RequestParams(
                "http://www.city-service.example/citylifeapi/api/business/v1/detail");
        // The shop bean is only stored here, not shown, for the buy and share actions; an empty
        // payload shows a network error.
        params.addBodyParameter("businessId",getIntent().getStringExtra("businessId"));
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if(!"000000".equals(result)){
                    String js = CommonMethod.analysisJSON1New(result);
                    if (js != null) {
                        if (!TextUtils.isEmpty(js)) {
                            shopDetailBean = GsonUtil.parse(js, ShopDetailBean.class);
                        } else {
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }
}
