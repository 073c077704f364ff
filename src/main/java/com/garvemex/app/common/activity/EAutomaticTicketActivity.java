/*
 * The camera opens as soon as the screen starts, and again on each tap of the scan text. A
 * returned picture is shown and its QR code decoded on the device. The decoded text is then either
 * shown, when there is no order, or posted with the order's extras to the ticket check, whose
 * success sets the result text. A failed decode shows a not-recognised message and posts nothing.
 */
package com.garvemex.app.common.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.net.Net_Base;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 自助验票 / 扫一扫: takes a picture with the camera app and reads the QR code in it. Reached from
 * an order row (extras orderId, OrderNo, ebcType, isUpdownBus) the code read is sent as the
 * order's check sign to the ticket check; reached from the home scan button (no order) the code
 * read is shown.
 */
public class EAutomaticTicketActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties the camera result to this screen; results with any other request code
     * are ignored.
     */
    private static final int SCAN = 901;
    private ImageView iv_back;
    private ImageView iv_picture;
    private TextView tv_scan;
    private TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eautomaticticketactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // The camera opens straight away instead of waiting for a tap.
        scan();
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        tv_scan = (TextView) findViewById(R.id.tv_scan);
        tv_result = (TextView) findViewById(R.id.tv_result);
        iv_back.setOnClickListener(this);
        tv_scan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_scan:
                scan();
                break;
        }
    }

    private void scan() {
        try {
            // With no output file given, the camera app returns only a small bitmap in the
            // result's "data" extra, and that bitmap is what gets decoded below.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SCAN);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles the capture intent.
            showContent("未找到相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the camera, or a result with no extras, returns without a message and leaves
        // the previous picture and text in place.
        if (requestCode != SCAN || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return;
        }
        iv_picture.setImageBitmap(bitmap);
        String code = decode(bitmap);
        if (code == null) {
            tv_result.setText("未识别到二维码");
        } else if (CommonMethod.judgmentString(getIntent().getStringExtra("orderId"))) {
            tv_result.setText(code);
        } else {
            checkTicket(code);
        }
    }

    /** The text of the QR code in the picture, or null when there is none. */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, filled row by row with the row stride equal to the width; a 160 x 120
        // picture gives 19,200 ARGB values.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            // HybridBinarizer turns the luminance into black and white before the reader looks for
            // a code; only QR codes are read.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            return null;
        }
    }

    private void checkTicket(String code) {
        RequestParams params = new RequestParams(
                "https://www.ticket-service.example/com/yxd/pris/kedolaopen/guest/checkTicketControl.action");
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
        params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
        // The decoded text goes out as checkSign, alongside three extras taken straight from the
        // intent.
        params.addBodyParameter("checkSign", code);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                JSONObject json = CommonMethod.bcAnalysisJSON(result);
                // The success text appears only when bcAnalysisJSON returns an object; otherwise
                // the result text keeps its earlier value.
                if (json != null) {
                    tv_result.setText("验票成功");
                }
            }
        });
    }
}
