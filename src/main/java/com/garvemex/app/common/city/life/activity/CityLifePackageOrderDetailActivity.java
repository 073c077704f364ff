package com.garvemex.app.common.city.life.activity;

import android.annotation.SuppressLint;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.city.life.bean.CityLifePackageOrderDetailBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.net.Net_Base;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 城市生活套餐订单详情页面
 */
public class CityLifePackageOrderDetailActivity extends BaseActivity {

    private RoundImageView iv_shop_logo;
    private TextView tv_shop_name;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_device_info;
    private TextView tv_package_name;
    private TextView tv_state;
    private TextView tv_price;
    private TextView tv_pay_time;
    private TextView tv_effective_day;
    private TextView tv_pay_type;
    private ImageView iv_pay_type;
    private WebView wv_package_order_detail;

    private CityLifePackageOrderDetailBean cityLifePackageOrderDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_life_package_order_detail);

        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        queryOrderDetail();
    }

    @Override
    protected void initView() {
        iv_shop_logo = findViewById(R.id.iv_shop_logo);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        tv_device_info = findViewById(R.id.tv_device_info);
        tv_package_name = findViewById(R.id.tv_package_name);
        tv_state = findViewById(R.id.tv_state);
        tv_price = findViewById(R.id.tv_price);
        tv_pay_time = findViewById(R.id.tv_pay_time);
        tv_effective_day = findViewById(R.id.tv_effective_day);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        iv_pay_type = findViewById(R.id.iv_pay_type);

        wv_package_order_detail = findViewById(R.id.wv_package_order_detail);
        wv_package_order_detail.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setWebView();
    }

    /**
     * 设置WebView
     */
    @SuppressLint("JavascriptInterface")
    private void setWebView() {
        WebSettings webSettings = wv_package_order_detail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(false); // 不支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_package_order_detail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        wv_package_order_detail.setWebChromeClient(new WebChromeClient());

        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);
    }

    private void queryOrderDetail() {
        RequestParams requestParams = new RequestParams("https://www.app-host.example/citylifeapi/api/order/v1/detail");
        requestParams.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        getAsJsonContent(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String results) {
                if ("onError".equals(results)) {
                    showContent(R.string.net_erro);
                } else {
                    String result = CommonMethod.analysisJSON1New(results);
                    if (!TextUtils.isEmpty(result)) {
                        cityLifePackageOrderDetailBean = new GsonUtil().parse(result, CityLifePackageOrderDetailBean.class);
                        if (cityLifePackageOrderDetailBean != null) {
                            setData();
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        if (cityLifePackageOrderDetailBean.getBusinessImg().startsWith("group")) {
            Glide.with(context)
                    .load("http://www.app-host.example/" + commonUtils.getNewImageUrl(cityLifePackageOrderDetailBean.getBusinessImg(), "1"))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                    .into(iv_shop_logo);
        } else {
            Glide.with(context).load("http://www.app-host.example/" + cityLifePackageOrderDetailBean.getBusinessImg())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                    .into(iv_shop_logo);
        }
        tv_shop_name.setText(cityLifePackageOrderDetailBean.getBusinessName());
        tv_time.setText("营业时间：" + cityLifePackageOrderDetailBean.getWorkTime());
        tv_address.setText(cityLifePackageOrderDetailBean.getAddress());
        tv_device_info.setText(cityLifePackageOrderDetailBean.getDeviceInfo());
        tv_package_name.setText(cityLifePackageOrderDetailBean.getProductName());
        final String orderState = cityLifePackageOrderDetailBean.getOrderState();
        String orderType = getIntent().getStringExtra("orderType");
        switch (orderState) {
            case "812001":
                tv_state.setText("等待支付");
                break;
            case "812002":
                if ("822001".equals(orderType)) {
                    tv_state.setText("支付成功");
                } else if ("822002".equals(orderType)) {
                    tv_state.setText("待消费");
                }
                break;
            case "812003":
                tv_state.setText("支付失败");
                break;
            case "812005":
                tv_state.setText("已取消");
                break;
            case "812006":
                tv_state.setText("已消费");
                break;
            case "812007":
                tv_state.setText("已过期");
                break;
        }
        tv_price.setText("¥" + cityLifePackageOrderDetailBean.getOrderPrice());
        tv_pay_time.setText("付款时间：" + cityLifePackageOrderDetailBean.getPayDate());
        tv_effective_day.setText("有效期截止到" + cityLifePackageOrderDetailBean.getEffectiveDate());
        String payWay = cityLifePackageOrderDetailBean.getPayWay();
        switch (payWay == null ? "" : payWay) {
            case "000":
                iv_pay_type.setImageResource(R.drawable.ic_pay_t);
                tv_pay_type.setText("通用宝支付");
                break;
            case "001":
                iv_pay_type.setImageResource(R.drawable.ic_pay_alipay1);
                tv_pay_type.setText("支付宝支付");
                break;
            case "004":
                iv_pay_type.setImageResource(R.drawable.ic_pay_wechat1);
                tv_pay_type.setText("微信支付");
                break;
            case "005":
                iv_pay_type.setImageResource(R.drawable.ic_pay_wechat1);
                tv_pay_type.setText("微信支付");
                break;
            case "010":
                iv_pay_type.setImageResource(R.drawable.ic_pay_ty);
                tv_pay_type.setText("通用宝+现金积分支付");
                break;
        }
        if (!TextUtils.isEmpty(cityLifePackageOrderDetailBean.getGoods())) {
            wv_package_order_detail.loadDataWithBaseURL(null, getNewContent(cityLifePackageOrderDetailBean.getGoods()), "text/html", "UTF-8", null);
        } else {
            findViewById(R.id.rl_message).setVisibility(View.GONE);
        }
        if ("822001".equals(orderType)) {
            tv_effective_day.setVisibility(View.GONE);
        } else if ("822002".equals(orderType)) {
            tv_effective_day.setVisibility(View.VISIBLE);
        }
    }

    // 处理富文本图片
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        removeScripts(doc);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            if (element.className() != null && element.className().length() > 0) {
                element.attr("width", "100%").attr("height", "auto");
            }
        }
        return doc.toString();
    }

    // 移除富文本中的脚本内容
    private void removeScripts(Document doc) {
        doc.select("script, iframe, frame, frameset, object, embed, applet, meta, base").remove();
        for (Element element : doc.getAllElements()) {
            List<String> names = new ArrayList<>();
            for (Attribute attribute : element.attributes()) {
                String key = attribute.getKey().toLowerCase(Locale.ROOT);
                String value = attribute.getValue().replaceAll("[\\s\\u0000-\\u001F]", "").toLowerCase(Locale.ROOT);
                if (key.startsWith("on") || value.startsWith("javascript:") || value.startsWith("vbscript:")
                        || value.startsWith("data:text/html")) {
                    names.add(attribute.getKey());
                }
            }
            for (String name : names) {
                element.removeAttr(name);
            }
        }
    }

}
