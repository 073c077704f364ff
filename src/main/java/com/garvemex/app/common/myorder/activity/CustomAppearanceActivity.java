/*
 * Shows two order lists on one screen, switching between them with two tab rows that each own one
 * fragment in show_layout. Each fragment is created, given the current history flag and added only
 * the first time its tab is chosen. After that, tab clicks hide both fragments and show the chosen
 * one. The checkbox keeps is_his as "080001" when checked and "080002" when not, starting from the
 * intent extra and pushing each change to whichever fragments exist. On start the first tab is
 * clicked in code, so the carpooling list is shown first.
 */
package com.garvemex.app.common.myorder.activity;

import android.os.Bundle;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.fragment.OrderCarpoolingFragment;
import com.garvemex.app.fragment.OrderCharteredFragment;
import com.garvemex.app.myview.MyTab;

public class CustomAppearanceActivity extends BaseActivity implements View.OnClickListener {
    private MyTab my_tab;
    private TextView tv_yn_sy;
    private TextView tv_yn_fw;

    private RelativeLayout rl_layout1;
    private RelativeLayout rl_layout2;
    private View rl_view1;
    private View rl_view2;

    private CheckBox cb_history;
    private String is_his;
    /**
     * Fetched lazily by whichever of addFragment or showFragment runs first, then reused.
     */
    private FragmentManager mFragmentManager;
    private OrderCarpoolingFragment mCarpoolingFragment;
    private OrderCharteredFragment mOrderCharteredFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customappearanceactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        my_tab = (MyTab) findViewById(R.id.my_tab);
        cb_history = (CheckBox) findViewById(R.id.cb_history);

        rl_layout1 = (RelativeLayout) findViewById(R.id.rl_layout1);
        rl_layout2 = (RelativeLayout) findViewById(R.id.rl_layout2);
        tv_yn_sy = (TextView) findViewById(R.id.tv_yn_sy);
        tv_yn_fw = (TextView) findViewById(R.id.tv_yn_fw);
        rl_view1 = findViewById(R.id.rl_view1);
        rl_view2 = findViewById(R.id.rl_view2);

        my_tab.setText(getIntent().getStringExtra("title"));
        is_his = getIntent().getStringExtra("is_his");

        rl_layout1.setOnClickListener(this);
        rl_layout2.setOnClickListener(this);

        // The is_his extra is required: without it is_his is null and equals throws
        // NullPointerException. Any value other than the two codes leaves the checkbox in its
        // layout state.
        if (is_his.equals("080001")) {
            cb_history.setChecked(true);
        } else if (is_his.equals("080002")) {
            cb_history.setChecked(false);
        }

        //默认效果
        rl_layout1.performClick();
        // The listener is attached only after the initial setChecked calls and the default tab
        // click, so applying the intent's value does not fire it. Fragments not created yet are
        // skipped; they get is_his when setBackGround creates them.
        cb_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_his = "080001";
                } else {
                    is_his = "080002";
                }
                if (mCarpoolingFragment != null) {
                    mCarpoolingFragment.setIs_his(is_his);
                }
                if (mOrderCharteredFragment != null) {
                    mOrderCharteredFragment.setIs_his(is_his);
                }
            }
        });
    }

    /**
     * item 0 selects the carpooling list and item 1 the chartered one. The chosen tab's underline
     * turns kq_ffb400 and the other turns my_tab_text; any other value does nothing. A repeat
     * click re-shows the existing instance.
     */
    private void setBackGround(int item) {
        switch (item) {
            case 0:
                rl_view1.setBackgroundColor(getResources().getColor(R.color.kq_ffb400));
                rl_view2.setBackgroundColor(getResources().getColor(R.color.my_tab_text));
                if (mCarpoolingFragment == null) {
                    mCarpoolingFragment = new OrderCarpoolingFragment();
                    mCarpoolingFragment.setIs_his(is_his);
                    addFragment(mCarpoolingFragment);
                }
                showFragment(mCarpoolingFragment);
                break;
            case 1:
                rl_view1.setBackgroundColor(getResources().getColor(R.color.my_tab_text));
                rl_view2.setBackgroundColor(getResources().getColor(R.color.kq_ffb400));
                if (mOrderCharteredFragment == null) {
                    mOrderCharteredFragment = new OrderCharteredFragment();
                    mOrderCharteredFragment.setIs_his(is_his);
                    addFragment(mOrderCharteredFragment);
                }
                showFragment(mOrderCharteredFragment);
                break;
            default:
                break;
        }
    }

    /**
     * 添加Fragment
     *
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        // The add and the show use separate transactions. Queued transactions run in commit order,
        // so the fragment is attached before showFragment's hide and show apply to it.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.show_layout, fragment);
        ft.commit();
    }

    /**
     * 显示Fragment
     *
     * @param fragment
     */
    public void showFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (fragment != null) {
            // Both fragments are hidden, including the target, and then the target is shown in the
            // same transaction. The show must come after the hide or the target would stay hidden.
            hideFragment(ft);//影藏fragment
            ft.show(fragment);
            // Unlike the commit in addFragment, this one is allowed after the state is saved, at
            // the cost that the visibility change may not be restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 设置fragment隐藏
     *
     * @param ft
     */
    public void hideFragment(FragmentTransaction ft) {
        if (mOrderCharteredFragment != null) {
            ft.hide(mOrderCharteredFragment);
        }
        if (mCarpoolingFragment != null) {
            ft.hide(mCarpoolingFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab marks its own label selected and clears the other, so exactly one label is
        // selected after a click.
        switch (v.getId()) {
            case R.id.rl_layout1:
                setBackGround(0);
                tv_yn_sy.setSelected(true);
                tv_yn_fw.setSelected(false);
                break;
            case R.id.rl_layout2:
                setBackGround(1);
                tv_yn_sy.setSelected(false);
                tv_yn_fw.setSelected(true);
                break;
            default:
                break;
        }
    }
}
