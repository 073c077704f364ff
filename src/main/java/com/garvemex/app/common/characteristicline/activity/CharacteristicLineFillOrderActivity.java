/*
 * Hosts a fill-order screen that switches one container between a car-pool fragment and a
 * chartered fragment, restyling two tab labels and their underline images to match. initView reads
 * the LineType value stored in onCreate, shows car-pool first, and decides whether the chartered
 * tab is offered at all. Tab clicks call addFragment on a fragment's first use, then showFragment,
 * which hides both fragments and shows one, and then setLine to recolour the tabs. Fragments are
 * added with their class name as tag, which lets initView find ones the framework restored. A
 * route fragment registered through setSelectedFragment gets first chance at the back key.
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
import com.garvemex.app.common.characteristicline.fragment.FillOrderCarPoolFragment;
import com.garvemex.app.common.characteristicline.fragment.FillOrderChrteredFragment;
import com.garvemex.app.common.characteristicline.fragment.RouteFragment;

/**
 * 切换包车和拼车 的Activity
 */
public class CharacteristicLineFillOrderActivity extends NewBaseActivity implements BackInterface,View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvStartCarPool;
    private TextView mTvStartChartered;
    private FragmentManager mFragmentManager;

    private RouteFragment mRouteFragment;
    private FillOrderCarPoolFragment mCarPoolFragment;
    private FillOrderChrteredFragment mCharteredFragment;
    private ImageView mIvLine1;
    private ImageView mIvLine2;
    /**
     * LineType extra from the starting Intent; initView treats null or empty the same as S22001,
     * leaving only the car-pool tab visible.
     */
    private String mLineType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_arrange);
        //获取到底是拼车还是包车
        mLineType = getIntent().getStringExtra("LineType");//S22001 拼车
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initView() {
        mIvBack = ((ImageView)findViewById(R.id.iv_back));
        mTvStartCarPool = ((TextView)findViewById(R.id.tv_start_car_pool));
        mTvStartChartered = ((TextView)findViewById(R.id.tv_start_chartered));
        mIvLine1 = ((ImageView)findViewById(R.id.iv_line1));
        mIvLine2 = ((ImageView)findViewById(R.id.iv_line2));

        // The car-pool fragment is created (or reused after a restore) and shown first on every
        // start, so car-pool is always the initial tab whatever LineType holds.
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        // Looking up by class-name tag matches the tag addFragment uses, so fragments the
        // framework restored after recreation are reused instead of being added a second time into
        // show_layout.
        mCarPoolFragment = (FillOrderCarPoolFragment) mFragmentManager.findFragmentByTag(FillOrderCarPoolFragment.class.getName());
        mCharteredFragment = (FillOrderChrteredFragment) mFragmentManager.findFragmentByTag(FillOrderChrteredFragment.class.getName());
        if (mCarPoolFragment == null) {
            mCarPoolFragment = new FillOrderCarPoolFragment();
            addFragment(mCarPoolFragment);
        }
        showFragment(mCarPoolFragment);
        // There are three cases: null or empty hides the chartered tab, S22001 also hides it, and
        // any other non-empty value shows both tabs with car-pool black and chartered grey.
        if(!TextUtils.isEmpty(mLineType)){
            if(mLineType.equals("S22001")){
                mTvStartChartered.setVisibility(View.GONE);
                mIvLine1.setVisibility(View.VISIBLE);
                mTvStartCarPool.setTextColor(getResources().getColor(R.color.black));
            }else{
                // Chartered is offered but not selected, so its underline takes shape_line1, the
                // same image setLine gives the inactive tab.
                mTvStartChartered.setVisibility(View.VISIBLE);
                mIvLine1.setVisibility(View.VISIBLE);
                mIvLine2.setVisibility(View.VISIBLE);
                mTvStartCarPool.setTextColor(getResources().getColor(R.color.black));
                mTvStartChartered.setTextColor(getResources().getColor(R.color.kq_999999));
                mIvLine2.setImageResource(R.drawable.shape_line1);
            }
        }else{
            mTvStartChartered.setVisibility(View.GONE);
            mIvLine1.setVisibility(View.VISIBLE);
            mTvStartCarPool.setTextColor(getResources().getColor(R.color.black));
        }

        // Listeners are attached last, after the views and the first fragment are in place.
        mIvBack.setOnClickListener(this);
        mTvStartCarPool.setOnClickListener(this);
        mTvStartChartered.setOnClickListener(this);
    }

    /**
     * A flag of "0" styles car-pool as active and "1" styles chartered as active; shape_line marks
     * the active underline and shape_line1 the inactive one. Any other string matches no case and
     * leaves the styling unchanged.
     */
    private void setLine(String flag){
        switch (flag){
            case "0"://拼车
                mTvStartCarPool.setTextColor(getResources().getColor(R.color.black));
                mTvStartChartered.setTextColor(getResources().getColor(R.color.kq_999999));
                mIvLine1.setImageResource(R.drawable.shape_line);
                mIvLine2.setImageResource(R.drawable.shape_line1);
                break;
            case "1"://包车
                mTvStartCarPool.setTextColor(getResources().getColor(R.color.kq_999999));
                mTvStartChartered.setTextColor(getResources().getColor(R.color.black));
                mIvLine1.setImageResource(R.drawable.shape_line1);
                mIvLine2.setImageResource(R.drawable.shape_line);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * 选择返回键的时候
     */
    @Override
    public void onBackPressed() {
        //获取事件后回退  如果是联动就走这里
        if (mRouteFragment != null && mRouteFragment.onBackPressed()) {
        }else{
            //栈中没有 fragment时
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // Reached when no route fragment is registered, or when its onBackPressed returned
                // false, and the back stack is also empty, so the activity handles back itself.
                super.onBackPressed();
            } else {//栈中有fragment 就返回
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void setSelectedFragment(RouteFragment mRouteFragment){
        // Stores the fragment that onBackPressed consults first; passing null returns back
        // handling to the back-stack check alone.
        this.mRouteFragment = mRouteFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_car_pool:
                if (mCarPoolFragment == null) {
                    mCarPoolFragment = new FillOrderCarPoolFragment();
                    addFragment(mCarPoolFragment);
                }
                showFragment(mCarPoolFragment);
                setLine("0");
                break;
            case R.id.tv_start_chartered:
                // The chartered fragment is created lazily on its first tap, unless one was
                // restored by tag in initView, then added and shown in two separate transactions.
                if (mCharteredFragment == null) {
                    mCharteredFragment = new FillOrderChrteredFragment();
                    addFragment(mCharteredFragment);
                }
                showFragment(mCharteredFragment);
                setLine("1");
                break;
        }
    }

    private void addFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The class-name tag is what initView's findFragmentByTag lookups depend on.
        transaction.add(R.id.show_layout, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    public void showFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A null fragment commits nothing and the transaction is dropped.
        if (fragment != null) {
            // Hiding every known fragment before showing the requested one keeps at most one of
            // the two visible.
            hideFragment(transaction);
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides whichever of the two fragments exist; a fragment not yet created is skipped.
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
