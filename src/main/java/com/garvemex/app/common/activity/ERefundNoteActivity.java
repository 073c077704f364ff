/*
 * Refund explanation screen: onCreate sets the layout and calls initMethod, which runs initView to
 * bind the back text.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;

/**
 * 退款说明
 */
public class ERefundNoteActivity extends BaseActivity {
    private TextView id_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erefundnoteactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        id_back = (TextView) findViewById(R.id.id_back);
        // Tapping id_back finishes the screen without setting a result, returning to the previous
        // one.
        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
