/*
 * Shows one tappable row that opens the shopping-mall web page in PlaneTicketActivity, passing the
 * page address with the saved login token appended, a title and a type code, and then closes
 * itself.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.h5.PlaneTicketActivity;

public class DisplayActivity extends BaseActivity {
    private LinearLayout rl_pay_go_article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        initView();
    }

    /**
     * Left empty; onCreate calls initView directly instead.
     */
    @Override
    protected void initMethod() {

    }

    @Override
    protected void initView() {
        rl_pay_go_article = (LinearLayout) findViewById(R.id.rl_pay_go_article);

        rl_pay_go_article.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                // The token is read from SaveData under "token"; when none is saved, the empty
                // default leaves the token parameter blank.
                intent.putExtra("URL", "https://www.app-host.example/html5/shopping-mall/page/?#home/index?shopType=1&token=" + SaveData.getString(context, "token", ""));
                intent.putExtra("title", getResources().getString(R.string.shop));
                intent.putExtra("type", "7");
                startActivity(intent);
                // Finishing here means pressing back on the web page skips this screen.
                finish();
            }
        });

    }
}
