/*
 * Reads the "pid" extra when the screen is created and shows it as a QR code image.
 */
package com.garvemex.app.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.zxing.create.CreateQRImageUtils;

public class MaxCardActivity extends BaseActivity{
    ImageView ig_ewm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maxcardactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        String pid = getIntent().getStringExtra("pid");
        ig_ewm = (ImageView) findViewById(R.id.ig_ewm);
        getBitmap(pid);
    }
    /**
     * pid is encoded unchanged as the QR content, and the returned bitmap is set straight on
     * ig_ewm.
     */
    private void getBitmap(String pid){
        String content = pid;
        Bitmap mBitmap = new CreateQRImageUtils().createQRImage(content);
        ig_ewm.setImageBitmap(mBitmap);
    }
}
