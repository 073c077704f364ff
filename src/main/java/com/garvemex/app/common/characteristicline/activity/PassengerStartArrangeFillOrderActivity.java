/*
 * Hosts two order-entry tabs, car pool and chartered, as framework fragments in one container, and
 * switches between them by hiding both and showing the chosen one. The "LineType" intent extra
 * decides whether the chartered tab header is offered at all: it is hidden when the extra is
 * missing, empty or equals "S22001". Tab headers are restyled through setLine, which swaps text
 * colours and underline drawables. Back presses go first to whichever RouteFragment registered
 * itself through setSelectedFragment. If that fragment does not consume the press, the activity
 * pops the support fragment manager's back stack or closes.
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
import com.garvemex.app.common.characteristicline.fragment.EstablishCarPoolFragment;
import com.garvemex.app.common.characteristicline.fragment.EstablishChrteredFragment;
import com.garvemex.app.common.characteristicline.fragment.RouteFragment;

public class PassengerStartArrangeFillOrderActivity extends NewBaseActivity implements BackInterface, View.OnClickListener {

    //拼车
    private EstablishCarPoolFragment mCarPoolFragment;
    //包车
    private EstablishChrteredFragment mCharteredFragment;

    /**
     * Raw "LineType" extra; it may be null, and initView treats null the same as empty.
     */
    private String mLineType;

    private ImageView mIvBack;
    private TextView mTvStartCarPool;
    private TextView mTvStartChartered;
    private FragmentManager mFragmentManager;
    private ImageView mIvLine1;
    private ImageView mIvLine2;
    /**
     * Set by a child fragment through BackInterface; it stays null until one registers, and then
     * onBackPressed skips straight to the default handling.
     */
    private RouteFragment mRouteFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_characteristic_line_order);
        // Read before initMethod because initView branches on this value.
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
        // The car-pool tab is created and shown by default. The chartered tab is only created the
        // first time it is clicked. Tabs restored after recreation are picked up again first.
        mFragmentManager = getFragmentManager();
        // The lookup tags are the class names that addFragment uses, so fragments the framework
        // restored are reused instead of a second instance being stacked in the same container.
        mCarPoolFragment = (EstablishCarPoolFragment) mFragmentManager.findFragmentByTag(EstablishCarPoolFragment.class.getName());
        mCharteredFragment = (EstablishChrteredFragment) mFragmentManager.findFragmentByTag(EstablishChrteredFragment.class.getName());
        if (mCarPoolFragment == null) {
            mCarPoolFragment = new EstablishCarPoolFragment();
            addFragment(mCarPoolFragment);
        }
        // showFragment hides every existing tab first; a chartered fragment that is still null is
        // skipped.
        showFragment(mCarPoolFragment);
        // Three outcomes: an empty value or "S22001" shows only the car-pool header with its
        // underline. Any other value also shows the chartered header, greyed, with the inactive
        // underline drawable.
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

    // 改变顶部线条颜色的
    private void setLine(String line) {
        // "0" styles car pool as active and "1" styles chartered as active; any other value falls
        // through and leaves the headers unchanged.
        switch (line) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Frame拦截到事件后执行onBackPressed进行回退
     */
    @Override
    public void onBackPressed() {
        // A registered RouteFragment returning true consumes the press. Otherwise an empty back
        // stack closes the activity and a non-empty one is popped one entry.
        if ((mRouteFragment == null || !mRouteFragment.onBackPressed())) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void setSelectedFragment(RouteFragment mRouteFragment) {
        this.mRouteFragment = mRouteFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_car_pool:
                // Lazy creation: the null check keeps a second instance from being added under the
                // same tag.
                if (mCarPoolFragment == null) {
                    mCarPoolFragment = new EstablishCarPoolFragment();
                    addFragment(mCarPoolFragment);
                }
                showFragment(mCarPoolFragment);
                setLine("0");
                break;
            case R.id.tv_start_chartered:
                // The chartered fragment is created only on its first click, then reused on later
                // clicks.
                if (mCharteredFragment == null) {
                    mCharteredFragment = new EstablishChrteredFragment();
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
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        // The class name is the tag that initView searches for after the activity is recreated.
        ft.add(R.id.show_layout, fragment, fragment.getClass().getName());
        // The show transaction that showFragment queues next goes on the same manager after this
        // one, so the add runs before the fragment is shown.
        ft.commit();
    }

    public void showFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // With a null fragment the transaction is begun but never committed, so nothing on screen
        // changes.
        if (fragment != null) {
            hideFragment(ft);
            ft.show(fragment);
            // commitAllowingStateLoss lets a tab switch go through even after the state was saved,
            // at the cost of that switch possibly not surviving a restore.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Hides whichever tabs exist so that exactly one is visible once showFragment adds its show
     * call.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (mCarPoolFragment != null) {
            ft.hide(mCarPoolFragment);
        }
        if (mCharteredFragment != null) {
            ft.hide(mCharteredFragment);
        }
    }

}
