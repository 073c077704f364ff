/*
 * The constructor does all the work: it builds the unified-order fields, signs them and posts them
 * as XML from a new background thread, so creating the object is enough to start a payment. The
 * prepay id then returns to the main thread, where pay() builds a second, separately signed
 * request and sends it through the WeChat SDK. Both signatures come from sign() over a TreeMap,
 * whose sorted keys give the ascending field order the signature needs. Failures show up only as
 * toasts; the caller gets no return value or callback.
 */
package com.garvemex.app.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvemex.app.help.ToastHelp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts a WeChat payment of an order: asks WeChat Pay for a prepay id (unified order, signed
 * with the merchant's key), then hands the signed pay request to the WeChat app, whose answer
 * reaches WXPayEntryActivity. Without the WeChat app nothing is paid.
 */
public class WXPayStart {

    private static final String UNIFIED_ORDER = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    private final Context context;
    private final String appId;
    private final String mchId;
    /**
     * Appended to every string that is signed and never placed in the fields that are sent.
     */
    private final String partnerKey;

    /**
     * @param totalFee  amount in fen
     * @param isViolate kind of payment of the calling screen (0 an ordinary order), sent as attach
     */
    public WXPayStart(Context context, String appId, String mchId, String partnerKey, String notifyUrl,
                      String outTradeNo, String totalFee, int isViolate) {
        // With no other passback data, the kind of payment is sent as its decimal text: isViolate
        // 2 gives attach "2".
        this(context, appId, mchId, partnerKey, notifyUrl, outTradeNo, totalFee, isViolate, String.valueOf(isViolate));
    }

    /** As above, with the data WeChat Pay hands back to the backend's notification (attach). */
    public WXPayStart(Context context, String appId, String mchId, String partnerKey, String notifyUrl,
                      String outTradeNo, String totalFee, int isViolate, String passbackParams) {
        this.context = context;
        this.appId = appId;
        this.mchId = mchId;
        this.partnerKey = partnerKey;
        // A TreeMap keeps the keys sorted, and both the signature and the XML field order follow
        // that order.
        final TreeMap<String, String> order = new TreeMap<String, String>();
        order.put("appid", appId);
        order.put("mch_id", mchId);
        order.put("nonce_str", nonce());
        // The order number is also used as the body shown to the payer.
        order.put("body", outTradeNo);
        order.put("attach", passbackParams);
        order.put("out_trade_no", outTradeNo);
        order.put("total_fee", totalFee);
        order.put("spbill_create_ip", "127.0.0.1");
        order.put("notify_url", notifyUrl);
        order.put("trade_type", "APP");
        // sign skips the "sign" key, so the signature covers every other non-empty field.
        order.put("sign", sign(order));
        final Handler handler = new Handler(Looper.getMainLooper());
        // The HTTP call cannot run on the main thread, so it runs on a worker and only its result
        // is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String prepayId = prepayId(toXml(order));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pay(prepayId);
                    }
                });
            }
        }).start();
    }

    private void pay(String prepayId) {
        // A failed or refused unified order ends here with a toast and no payment.
        if (prepayId == null) {
            ToastHelp.showToast("获取订单失败！");
            return;
        }
        // The app-side request is signed over its own six fields under these lowercase keys, which
        // differ from the PayReq field names.
        TreeMap<String, String> req = new TreeMap<String, String>();
        req.put("appid", appId);
        req.put("partnerid", mchId);
        req.put("prepayid", prepayId);
        req.put("package", "Sign=WXPay");
        req.put("noncestr", nonce());
        // Seconds, not milliseconds.
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = mchId;
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        // PayReq carries the same nonce and timestamp that were signed, so it matches its
        // signature.
        payReq.nonceStr = req.get("noncestr");
        payReq.timeStamp = req.get("timestamp");
        payReq.sign = sign(req);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        // A missing app and a refused sendReq give the same toast; sendReq is tried only when the
        // app is installed.
        if (!api.isWXAppInstalled() || !api.sendReq(payReq)) {
            ToastHelp.showToast("请先安装微信！");
        }
    }

    /** The prepay id WeChat Pay answers the unified order with, or null. */
    private static String prepayId(String xml) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(UNIFIED_ORDER).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            OutputStream out = conn.getOutputStream();
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads to end of stream and holds the whole answer in memory.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            // Takes the text after the prepay_id tag, with or without a CDATA wrapper, up to the
            // next '<' or ']'. "<prepay_id><![CDATA[wx1]]></prepay_id>" gives "wx1"; an answer
            // without the tag gives null.
            Matcher m = Pattern.compile("<prepay_id>(?:<!\\[CDATA\\[)?([^<\\]]+)").matcher(body.toString("UTF-8"));
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** WeChat Pay's MD5 signature: the sorted non-empty fields, then the merchant key. */
    private String sign(TreeMap<String, String> fields) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // Null and empty values and the sign field itself are left out.
            if (e.getValue() != null && e.getValue().length() > 0 && !"sign".equals(e.getKey())) {
                s.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // With appid A and mch_id M, the string hashed is "appid=A&mch_id=M&key=" followed by the
        // partner key.
        s.append("key=").append(partnerKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two uppercase hex digits, giving a 32-character signature.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toXml(Map<String, String> fields) {
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // Null values become empty elements; CDATA lets characters such as '&' pass without
            // escaping.
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue() == null ? "" : e.getValue())
                    .append("]]></").append(e.getKey()).append('>');
        }
        return xml.append("</xml>").toString();
    }

    private static String nonce() {
        // A new Random on each call, printed in hex without leading zeros, so the length varies up
        // to 16 digits.
        return Long.toHexString(new Random().nextLong());
    }
}
