/*
 * Shows a dialog-sized window holding a ViewPager of four fragments: the registration, referral,
 * recharge and agent pages, in that order. Left and right arrow buttons step between them.
 * onCreate strips the title bar and sizes the window. It then builds the fragment list, attaches
 * it through BaseFragmentPagerAdapter and wires the arrows. Last, it jumps to the page index
 * passed in the launching intent.
 */
package com.garvemex.app.common.dialogactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obnevel.app.R;

import java.util.ArrayList;
import java.util.List;

public class DialogActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager mViewpager;       //viewpager
    private ImageView zuoImageView;     //左箭头
    private ImageView youImageView;     //右箭头
    private List<Fragment> list;        //viewpager页面集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView. Calling it after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);

        initLayout();   //更改此activity布局
        initView();
        loadData();
        // loadData must run before the adapter is created, because the adapter is handed the list
        // that loadData fills.
        mViewpager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), list));
        initListener();

        // The launching intent must carry extras, otherwise getExtras returns null here. A missing
        // "item" key yields page 0.
        mViewpager.setCurrentItem(getIntent().getExtras().getInt("item"));
    }

    private void initView() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        zuoImageView = (ImageView) findViewById(R.id.zuo);
        youImageView = (ImageView) findViewById(R.id.you);
    }

    private void initListener() {
        zuoImageView.setOnClickListener(this);
        youImageView.setOnClickListener(this);
    }

    /**
     * description ：更改布局使其成为类似于dialog样式
     */
    private void initLayout() {
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //高度为屏幕的80%，宽度为屏幕的90%
        params.height = (int) (display.getHeight() * 0.8);
        params.width = (int) (display.getWidth() * 0.9);
        getWindow().setAttributes(params);
    }

    private void loadData() {
        list = new ArrayList<>();
        RegisFragment regisFragment = new RegisFragment();     //注册
        list.add(regisFragment);
        ReferFragment referFragment = new ReferFragment();     //推荐
        list.add(referFragment);
        RechargeFragment rechargeFragment = new RechargeFragment();  //充值
        list.add(rechargeFragment);
        AgentFragment agentFragment = new AgentFragment();      //代理
        list.add(agentFragment);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        int item = mViewpager.getCurrentItem();
        switch (id) {
            case R.id.zuo :     //左箭头
                // The arrows stop at the ends instead of wrapping. Left does nothing on page 0,
                // and right does nothing on the last page, which is index 3 with four fragments.
                if (item != 0) {
                    mViewpager.setCurrentItem(item-1);
                }
                break;
            case R.id.you :     //右箭头
                if (item != list.size() - 1) {
                    mViewpager.setCurrentItem(item+1);
                }
                break;
        }
    }
}
