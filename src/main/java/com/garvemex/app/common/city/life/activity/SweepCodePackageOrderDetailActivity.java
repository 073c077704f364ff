/*
 * Shows the detail of a scanned-code package order and lets the user confirm it. initView reads
 * the order id and an optional prepared order bean from the intent, binds the views and configures
 * the WebView. It then either renders the bean at once or fetches it from the order-detail
 * endpoint first. setData fills the shop logo, names, price, payment time and payment-method icon
 * and label, then loads the goods HTML after getNewContent rewrites its images. The confirm button
 * posts the same order id to the confirm endpoint and closes the screen when the server reports
 * success.
 */
package com.garvemex.app.common.city.life.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.city.life.bean.CityLifePackageOrderDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.net.Net_Base;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.http.RequestParams;

/**
 * 扫码套餐订单详情
 */

public class SweepCodePackageOrderDetailActivity extends BaseActivity {

    /**
     * Order id from the intent; both the detail query and the confirmation send it as the orderId
     * body parameter.
     */
    private String orderId;
    private RoundImageView iv_shop_logo;
    private TextView tv_shop_name;
    private TextView tv_package_name;
    private TextView tv_price;
    private TextView tv_order_no;
    private TextView tv_pay_time;
    private TextView tv_pay_type;
    private ImageView iv_pay_type;
    private Button btn_confirm_pay;
    /**
     * Either passed in by the caller or filled by queryOrderDetail; setData reads every displayed
     * value from it and needs it non-null.
     */
    private CityLifePackageOrderDetailBean cityLifePackageOrderDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_code_package_order_detail);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        cityLifePackageOrderDetailBean = (CityLifePackageOrderDetailBean) getIntent().getSerializableExtra("cityLifePackageOrderDetailBean");
        orderId = getIntent().getStringExtra("orderId");

        iv_shop_logo = (RoundImageView) findViewById(R.id.iv_shop_logo);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_package_name = (TextView) findViewById(R.id.tv_package_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        iv_pay_type = (ImageView) findViewById(R.id.iv_pay_type);
        btn_confirm_pay = (Button) findViewById(R.id.btn_confirm_pay);
        wv_package_order_detail = (WebView) findViewById(R.id.wv_package_order_detail);
        wv_package_order_detail.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        btn_confirm_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmOrder();
            }
        });
        setWebView();
        // With a bean already supplied, the network query is skipped. The WebView is configured
        // first in both cases so setData can load HTML into it.
        if (cityLifePackageOrderDetailBean == null) {
            queryOrderDetail();
        } else {
            setData();
        }
    }

    /**
     * Prepares the WebView for static HTML: JavaScript and file access off, wide viewport with
     * overview mode, zoom off, largest text size, and no cache.
     */
    private void setWebView() {
        WebSettings webSettings = wv_package_order_detail.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        // Network images stay blocked while the settings are applied and are unblocked at the end
        // of this method, so images in the loaded HTML are fetched.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setDomStorageEnabled(true);// 启用本地存储
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // This call replaces the NARROW_COLUMNS value set just above, so SINGLE_COLUMN is the
        // algorithm in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        //不使用缓存，直接从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        wv_package_order_detail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load a clicked link itself instead of handing
                // it to another app.
                return false;
            }
        });
        wv_package_order_detail.setWebChromeClient(new WebChromeClient());
        // Mixed content is allowed only above API 21, because the check is strictly greater than
        // LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);
    }
    
    private void queryOrderDetail(){
        String url = "http://www.app-host.example/citylifeapi/api/order/v1/detail";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("orderId", orderId);
        getAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The network layer reports failure by passing the literal "onError" as the
                // result; that case shows the network-error message and leaves the views unfilled.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // An empty payload from analysisJSON1New closes the screen. A null result from
                    // Gson parsing leaves the views unfilled.
                    String data = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(data)) {
                        cityLifePackageOrderDetailBean = new GsonUtil().parse(data, CityLifePackageOrderDetailBean.class);
                        if (cityLifePackageOrderDetailBean != null) {
                            setData();
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    private void setData() {
        // Image paths starting with "group" are rewritten by commonUtils.getNewImageUrl with "1"
        // before the host is prepended; any other path is appended to the host unchanged.
        // getBusinessImg must not return null here.
        if (cityLifePackageOrderDetailBean.getBusinessImg().startsWith("group")) {
            Glide.with(context)
                    .load("http://www.app-host.example/" + commonUtils.getNewImageUrl(cityLifePackageOrderDetailBean.getBusinessImg(), "1"))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                    .into(iv_shop_logo);
        } else {
            Glide.with(context)
                    .load("http://www.app-host.example/" + cityLifePackageOrderDetailBean.getBusinessImg())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                    .into(iv_shop_logo);
        }
        tv_shop_name.setText(cityLifePackageOrderDetailBean.getBusinessName());
        tv_order_no.setText("订单号：" + cityLifePackageOrderDetailBean.getOrderNo());
        tv_package_name.setText(cityLifePackageOrderDetailBean.getProductName());
        tv_price.setText("¥" + cityLifePackageOrderDetailBean.getOrderPrice());
        tv_pay_time.setText("付款时间：" + cityLifePackageOrderDetailBean.getPayDate());
        // Each known payment code picks an icon and a label, and "004" and "005" share the same
        // pair. An unknown code leaves both views as the layout set them.
        switch (cityLifePackageOrderDetailBean.getPayWay()) {//订单支付方式
            case "000":
                iv_pay_type.setImageResource(R.drawable.ic_pay_t);
                tv_pay_type.setText("通用宝支付");
                break;
            case "001":
                iv_pay_type.setImageResource(R.drawable.ic_pay_alipay1);
                tv_pay_type.setText("支付宝支付");
                break;
            case "004":
            case "005":
                iv_pay_type.setImageResource(R.drawable.ic_pay_wechat1);
                tv_pay_type.setText("微信支付");
                break;
            case "010":
                iv_pay_type.setImageResource(R.drawable.ic_pay_ty);
                tv_pay_type.setText("通用宝+现金积分支付");
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(cityLifePackageOrderDetailBean.getGoods())) {
            // The goods HTML is loaded with a null base URL, so only absolute resource URLs in it
            // resolve.
            wv_package_order_detail.loadDataWithBaseURL(null, getNewContent(cityLifePackageOrderDetailBean.getGoods()), "text/html", "UTF-8", null);
        }
    }

    /**
     * Parses the HTML with Jsoup and gives every img with a non-empty class a width of 100% and a
     * height of auto, so it fits the single-column layout; images without a class are left alone.
     * For example, <img class="p" src="a.jpg"> becomes <img class="p" src="a.jpg" width="100%"
     * height="auto">. doc.toString() returns the whole document, including the html, head and body
     * wrapper Jsoup adds around a fragment.
     */
    private String getNewContent(String htmltext){

        Document doc = Jsoup.parse(htmltext);
        Elements elements=doc.getElementsByTag("img");
        for (Element element : elements) {

            if(element.className()!=null&&element.className().length()>0){

                element.attr("width","100%").attr("height","auto");

            }
        }

        return doc.toString();
    }
    /**
     * Declared here rather than with the other views, but bound in initView like them.
     */
    private WebView wv_package_order_detail;

    /**
     * Sends the order id to the confirm endpoint. A result code of "000000" means success, which
     * shows a toast and closes the screen; any other code shows the server's msg.
     */
    private void confirmOrder() {
        String url = "http://www.app-host.example/citylifeapi/api/order/v1/confirmOrder";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("orderId", orderId);
        post(params ,true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        if ("000000".equals(code)) {
                            ToastHelp.showToast("确认订单成功");
                            finish();
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (  Exception e) {
                        // Unparseable JSON, or a result missing the code or msg key, lands here
                        // and shows a generic try-again message.
                        e.printStackTrace();
                        ToastHelp.showToast("获取数据失败，请稍后再试！");
                    }
                }
            }
        });
    }
}
