/*
 * Runs a two-tab screen that switches between a car-pool fragment and a chartered fragment inside
 * one container. onCreate reads the LineType extra, and initView uses it to decide which tab
 * headers appear. The car-pool fragment is added and shown at once; the chartered one is created
 * on its first tap. showFragment hides both tracked fragments and shows one in a single
 * transaction, while setLine recolours the tab headers to match. A RouteFragment can register
 * itself through BackInterface to handle back presses first.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.NewBaseActivity;
import com.garvemex.app.common.characteristicline.BackInterface;
import com.garvemex.app.common.characteristicline.fragment.RouteFragment;
import com.garvemex.app.common.characteristicline.fragment.StartCarPoolFragment;
import com.garvemex.app.common.characteristicline.fragment.StartCharteredFragment;

public class StartArrangeActivity extends NewBaseActivity implements BackInterface, View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvStartCarPool;
    private TextView mTvStartChartered;

    private FragmentManager mFragmentManager;
    private StartCarPoolFragment mCarPoolFragment;
    private StartCharteredFragment mCharteredFragment;
    /**
     * Set only through setSelectedFragment and null until a fragment registers. onBackPressed
     * offers each press to it first.
     */
    private RouteFragment mRouteFragment;
    private ImageView mIvLine1;
    private ImageView mIvLine2;
    /**
     * Read once from the "LineType" extra in onCreate. initView uses it to decide whether the
     * chartered tab is shown.
     */
    private String mLineType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_arrange);
        mLineType = getIntent().getStringExtra("LineType");
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvStartCarPool = (TextView) findViewById(R.id.tv_start_car_pool);
        mTvStartChartered = (TextView) findViewById(R.id.tv_start_chartered);
        mIvLine1 = (ImageView) findViewById(R.id.iv_line1);
        mIvLine2 = (ImageView) findViewById(R.id.iv_line2);

        mFragmentManager = getFragmentManager();
        // Fragments are found by their class-name tag, the same tag addFragment uses. A fragment
        // the manager already holds is reused rather than added a second time.
        mCarPoolFragment = (StartCarPoolFragment) mFragmentManager.findFragmentByTag(StartCarPoolFragment.class.getName());
        mCharteredFragment = (StartCharteredFragment) mFragmentManager.findFragmentByTag(StartCharteredFragment.class.getName());
        if (mCarPoolFragment == null) {
            //初始化出发拼车界面
            mCarPoolFragment = new StartCarPoolFragment();
            // The add is committed before showFragment builds its own transaction, so the show
            // acts on a fragment already queued in the manager.
            addFragment(mCarPoolFragment);

        }
        showFragment(mCarPoolFragment);
        // With no LineType, or with S22001, only the car-pool tab and its first underline are
        // visible. Any other value shows both tabs, with car pool in black and chartered in grey,
        // matching the colours setLine("0") gives.
        if (!TextUtils.isEmpty(mLineType)) {
            if (mLineType.equals("S22001")) {
                mTvStartChartered.setVisibility(View.GONE);
                mIvLine1.setVisibility(View.VISIBLE);

                mTvStartCarPool.setTextColor(getResources().getColor(R.color.black));
            } else {
                mTvStartChartered.setVisibility(View.VISIBLE);
                mIvLine1.setVisibility(View.VISIBLE);
                mIvLine2.setVisibility(View.VISIBLE);

                mTvStartCarPool.setTextColor(getResources().getColor(R.color.black));
                mTvStartChartered.setTextColor(getResources().getColor(R.color.kq_999999));
                mIvLine2.setImageResource(R.drawable.shape_line1);

            }
        } else {
            mTvStartChartered.setVisibility(View.GONE);
            mIvLine1.setVisibility(View.VISIBLE);
            mTvStartCarPool.setTextColor(getResources().getColor(R.color.black));
        }
        mIvBack.setOnClickListener(this);
        mTvStartCarPool.setOnClickListener(this);
        mTvStartChartered.setOnClickListener(this);

    }

    /**
     * Moves the highlight between the two tabs. "0" makes car pool black over shape_line and
     * chartered grey over shape_line1; "1" swaps both. Any other tag changes nothing.
     */
    private void setLine(String mTag) {
        switch (mTag) {
            case "0":
                mTvStartCarPool.setTextColor(getResources().getColor(R.color.black));
                mTvStartChartered.setTextColor(getResources().getColor(R.color.kq_999999));
                mIvLine1.setImageResource(R.drawable.shape_line);
                mIvLine2.setImageResource(R.drawable.shape_line1);

                break;

            case "1":
                mTvStartCarPool.setTextColor(getResources().getColor(R.color.kq_999999));
                mTvStartChartered.setTextColor(getResources().getColor(R.color.black));
                mIvLine1.setImageResource(R.drawable.shape_line1);
                mIvLine2.setImageResource(R.drawable.shape_line);

                break;
        }
    }

    /**
     * 界面销毁，重新调用父类中退出方法
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        finish();
    }

    /**
     * 重写返回键，选中某一页显示某一页，如果不是直接销毁activity
     */
    @Override
    public void onBackPressed() {
        // The registered RouteFragment handles the press first. Only when none is registered, or
        // it returns false, does the activity pop its back stack, or close if that stack is empty.
        if (mRouteFragment == null || !mRouteFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * 记录当前选中fragment对象
     *
     * @param fragment
     */
    @Override
    public void setSelectedFragment(RouteFragment fragment) {
        mRouteFragment = fragment;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:

                finish();
                break;

            case R.id.tv_start_car_pool:

                // initView normally creates the car-pool fragment already, so this branch runs
                // only if that field is still null.
                if (mCarPoolFragment == null) {
                    //初始化出发拼车界面
                    mCarPoolFragment = new StartCarPoolFragment();
                    addFragment(mCarPoolFragment);

                }
                showFragment(mCarPoolFragment);

                setLine("0");
                break;

            case R.id.tv_start_chartered:
                // The chartered fragment is created on the first tap of its tab and kept in the
                // field. Later taps only show it.
                if (mCharteredFragment == null) {
                    //初始化出发包车界面
                    mCharteredFragment = new StartCharteredFragment();
                    addFragment(mCharteredFragment);

                }
                showFragment(mCharteredFragment);
                setLine("1");
                break;


        }
    }

    /**
     * 添加页面
     */
    private void addFragment(Fragment Fragment) {
        // initView normally sets mFragmentManager; this fallback covers a call made before that.
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.show_layout, Fragment, Fragment.getClass().getName());
        transaction.commit();
    }


    /**
     * Hides every tracked tab fragment and shows the given one in the same transaction, so only
     * that one stays visible. A null argument leaves the transaction uncommitted and nothing
     * changes.
     */
    public void showFragment(Fragment Fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if (Fragment != null) {
            hideFragment(transaction);
            transaction.show(Fragment);
            // commitAllowingStateLoss lets a tab switch go through even after the activity state
            // has been saved. That switch is then not part of the saved state.
            transaction.commitAllowingStateLoss();


        }
    }

    /**
     * Only adds hide operations to the caller's transaction and leaves committing to showFragment.
     * Fragments not yet created are skipped.
     */
    public void hideFragment(FragmentTransaction transaction) {
        if (mCarPoolFragment != null) {

            transaction.hide(mCarPoolFragment);

        }
        if (mCharteredFragment != null) {
            transaction.hide(mCharteredFragment);
        }


    }


}
