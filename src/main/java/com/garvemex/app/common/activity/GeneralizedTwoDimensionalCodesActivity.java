/*
 * Shows the user's promotion QR code and referral counts. initMethod binds the views first and
 * then requests the promo data, because the response callback writes into those views. Values from
 * the reply are joined into a registration address, which getBitmap encodes as a QR image, while
 * four count fields fill the text labels.
 */
package com.garvemex.app.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.net.Net_Base;
import com.zxing.create.CreateQRImageUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//我的二维码
public class GeneralizedTwoDimensionalCodesActivity extends BaseActivity {
    private ImageView ig_ewm;
    private TextView tv_totalNums, tv_lweeknums, tv_tWeeknums, tv_todaynums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generalizedtwodimensionalcodesactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        getMyPromoCode();
    }

    @Override
    protected void initView() {
        ig_ewm = (ImageView) this.findViewById(R.id.ig_ewm);
        tv_todaynums = (TextView) this.findViewById(R.id.tv_todaynums);
        tv_tWeeknums = (TextView) this.findViewById(R.id.tv_tWeeknums);
        tv_lweeknums = (TextView) this.findViewById(R.id.tv_lweeknums);
        tv_totalNums = (TextView) this.findViewById(R.id.tv_totalNums);
    }

    private void getMyPromoCode() {
        RequestParams requestParams = new RequestParams("http://www.ticket-platform.example/pubserviceapi/api/tPubMember/getMyPromoCode");
        post(requestParams, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // The post callback reports failure as the literal string "onError" rather than
                // through a separate path, so that string must be checked before any parsing.
                if ("onError".equals(result)) {
                    showContent("获取验证码信息失败,请稍后再试");
                } else {
                    JSONObject json = CommonMethod.analysisJSON(result);
                    // A null parse result is dropped without any message.
                    if (json != null) {
                        try {
                            // The QR payload carries promoCode, userType and userNamePy as query
                            // parameters. A missing key throws and lands in the catch below.
                            String inviteNo = "http://www.ticket-platform.example/html5/index.html#/tab/registration?spreadNo=" + json.getString("promoCode") + "&userType=" + json.getString("userType") + "&userNamePy=" + json.getString("userNamePy");
                            // The image is drawn before the counts are read. If a count key is
                            // missing, the QR code still shows while the error message appears.
                            getBitmap(inviteNo);
                            tv_todaynums.setText("当日推广人数: " + json.getString("todayNums") + "人");
                            tv_tWeeknums.setText("本周推广人数: " + json.getString("tWeekNums") + "人");
                            tv_lweeknums.setText("上周推广人数: " + json.getString("lWeekNums") + "人");
                            tv_totalNums.setText("总计推广人数: " + json.getString("totalNums") + "人");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent("获取验证码信息失败,请稍后再试");
                        }
                    }
                }
            }
        });
    }
    /**
     * 生成二维码图片并显示
     */
    private void getBitmap(String pathUrl) {
        // Encodes the whole address string into the bitmap that replaces the ImageView content.
        Bitmap bitmap = new CreateQRImageUtils().createQRImage(pathUrl);
        ig_ewm.setImageBitmap(bitmap);
    }
}
