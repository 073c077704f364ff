/*
 * initView reads the picked code from the "userResultBean" extra and fills the title bar, the name
 * and the QR image from it. The screen therefore needs that extra, and it reads the extra without
 * a null check.
 */
package com.garvemex.app.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.zxing.create.CreateQRImageUtils;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.bean.UserResultBean;
import com.garvemex.app.myview.MyTab;

/**
 * 收款码: the collection code the user picked in the "my codes" list ("userResultBean"): its type
 * as the title, its name, and its qrCodeUrl drawn as a QR code for the payer to scan.
 */
public class BusinessProceedsActivity extends BaseActivity {
    private MyTab myTab;
    private TextView tv_name;
    private ImageView iv_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_proceeds);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // With no "userResultBean" extra this yields null, and the first getter call below throws
        // a NullPointerException.
        UserResultBean userResultBean = (UserResultBean) getIntent().getSerializableExtra("userResultBean");
        myTab = (MyTab) findViewById(R.id.myTab);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        myTab.setText(userResultBean.getCodeType());
        tv_name.setText(userResultBean.getName());
        // The QR image encodes the qrCodeUrl text itself, so whatever is stored there is what a
        // scanner reads.
        Bitmap bitmap = new CreateQRImageUtils().createQRImage(userResultBean.getQrCodeUrl());
        iv_code.setImageBitmap(bitmap);
    }
}
