/*
 * Hosts two fragments, a carpool list and a chartered-bus list, in the R.id.content container and
 * switches between them with a radio group. onCreate inflates the layout and runs initMethod. That
 * binds the radio group, then calls init to restore or create the carpool fragment and show it,
 * then installs the check listener. Each fragment is added once, tagged with its class name, and
 * afterwards only hidden or shown, so it keeps its state while the other is visible.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.fragment.MyCarPoolFragment;
import com.garvemex.app.fragment.MyCharteredBusFragment;

/*
 *我包车详情
 */
public class MyCustomMadeActivity extends BaseActivity {

    private RadioGroup rg_my_customer;
    private MyCharteredBusFragment mCharteredBusFragment;
    private MyCarPoolFragment mFragment;
    private FragmentManager mFragmentManager;

    /**
     * Hides whichever of the two held fragments exist inside the caller's transaction. The caller
     * then shows the wanted one in the same transaction, so only that one ends up visible.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (mFragment != null) {
            ft.hide(mFragment);
        }
        if (mCharteredBusFragment != null) {
            ft.hide(mCharteredBusFragment);
        }
    }

    public void addFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The class name is the tag so that init can find the same instance again with
        // findFragmentByTag after the activity is recreated.
        ft.add(R.id.content, fragment, fragment.getClass().getName());
        ft.commit();
    }

    public void showFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // With a null fragment the transaction is begun but never committed, so nothing changes.
        if (fragment != null) {
            hideFragment(ft);
            ft.show(fragment);
            ft.commitAllowingStateLoss();

        }
    }

    public void init() {
        // The button is checked before setRadioGroupCheck installs the listener, so this does not
        // fire onCheckedChanged. The carpool fragment is shown explicitly at the end of init
        // instead.
        rg_my_customer.check(R.id.rb_my_carpool);
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        // Reuses fragments the FragmentManager restored under their tags, which avoids adding a
        // second copy when the activity is recreated.
        if (null == mFragment) {
            mFragment = (MyCarPoolFragment) mFragmentManager.findFragmentByTag(MyCarPoolFragment.class.getName());
        }
        if (null == mCharteredBusFragment) {
            mCharteredBusFragment = (MyCharteredBusFragment) mFragmentManager.findFragmentByTag(MyCharteredBusFragment.class.getName());
        }
        // Only the carpool fragment is created up front. The chartered-bus one is created the
        // first time its button is selected.
        if (null == mFragment) {
            mFragment = new MyCarPoolFragment();
            addFragment(mFragment);
        }
        showFragment(mFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycustom_made);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first because init uses rg_my_customer.
        initView();
        init();
        setRadioGroupCheck();

    }

    @Override
    protected void initView() {
        rg_my_customer = (RadioGroup) findViewById(R.id.rg_my_customer);

    }

    private void setRadioGroupCheck() {
        rg_my_customer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_my_carpool:
                        if (null == mFragment) {
                            mFragment = new MyCarPoolFragment();
                            addFragment(mFragment);
                        }
                        showFragment(mFragment);
                        break;
                    case R.id.rb_my_bc:
                        if (mCharteredBusFragment == null) {
                            mCharteredBusFragment = new MyCharteredBusFragment();
                            addFragment(mCharteredBusFragment);
                        }
                        showFragment(mCharteredBusFragment);
                        break;

                    default:
                        break;
                }

            }
        });
    }


}
