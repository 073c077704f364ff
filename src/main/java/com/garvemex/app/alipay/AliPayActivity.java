/*
 * Runs the Alipay SDK's payV2 on a background thread because the call blocks until the user
 * finishes in Alipay. The result map is then posted back to the main thread, where the toast, the
 * saved message and setResult are handled. The screen finishes after every outcome; without a zfb
 * extra it closes at once and sets no result. The order string is built here from the ZFB fields
 * in a fixed key order.
 */
package com.garvemex.app.alipay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.SaveData;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Pays the order in the "zfb" extra through Alipay and reports the outcome: "9000" is paid, any
 * other status is not. A paid top-up ("type" "cz") is saved as czResultMsg for the top-up screen;
 * a paid order answers the calling screen with result 902.
 */
public class AliPayActivity extends BaseActivity {

    private static final String PAID = "9000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Without an order there is nothing to pay.
        final ZFB zfb = (ZFB) getIntent().getSerializableExtra("zfb");
        if (zfb == null) {
            finish();
            return;
        }
        final String orderInfo = orderInfo(zfb);
        // Bound to the main looper so that onPayResult runs on the UI thread and can show toasts
        // and finish.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread; the second argument asks the SDK to show its own
                // loading view.
                final Map<String, String> result = new PayTask(AliPayActivity.this).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void initView() {
    }

    private void onPayResult(Map<String, String> result) {
        // Only this exact status text counts as paid; a missing status is treated as a failure.
        if (PAID.equals(result.get("resultStatus"))) {
            showContent("支付成功！");
            if ("cz".equals(getIntent().getStringExtra("type"))) {
                SaveData.putString(this, "czResultMsg", "支付成功！");
            }
            // Set only on success, so on any other outcome the caller sees RESULT_CANCELED.
            setResult(902);
        } else {
            String memo = result.get("memo");
            // Shows the SDK's memo when there is one, otherwise a generic failure text.
            showContent(TextUtils.isEmpty(memo) ? "支付失败！" : memo);
        }
        finish();
    }

    /** The order as Alipay's app payment takes it. */
    private static String orderInfo(ZFB zfb) {
        StringBuilder info = new StringBuilder();
        append(info, "out_trade_no", zfb.getTradeNo());
        append(info, "subject", zfb.getSubject());
        append(info, "body", zfb.getBody());
        append(info, "total_fee", zfb.getTotalFee());
        append(info, "notify_url", zfb.getNotifyUrl());
        append(info, "service", "mobile.securitypay.pay");
        append(info, "payment_type", "1");
        append(info, "_input_charset", "utf-8");
        return info.toString();
    }

    private static void append(StringBuilder info, String key, String value) {
        // Null fields are left out entirely, with no key and no separator.
        if (value == null) {
            return;
        }
        // The separator goes before every pair except the first, giving for example
        // out_trade_no="A1"&subject="S".
        if (info.length() > 0) {
            info.append('&');
        }
        try {
            // Values are URL-encoded inside the quotes, so a space becomes '+' and '&' becomes
            // %26, which cannot split the string.
            info.append(key).append("=\"").append(URLEncoder.encode(value, "UTF-8")).append('"');
        } catch (java.io.UnsupportedEncodingException e) {
            info.append(key).append("=\"").append(value).append('"');
        }
    }
}
