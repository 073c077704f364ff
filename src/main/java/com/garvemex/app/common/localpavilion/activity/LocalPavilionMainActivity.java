/*
 * Hosts four tabbed fragments (home, district, shop, special) in one container and switches
 * between them through a RadioGroup. Each fragment is created and added on first selection, then
 * kept. Every switch hides all existing fragments and shows the chosen one in a single
 * transaction. Apart from the first home screen, a tab opens only when
 * CommonMethod.YNUserBackBoolean returns true; otherwise CommonMethod.toLogin1 is called instead.
 * jumpSpecial lets other code open the special tab, and LocalSpecialFragment.mainSource records
 * which path opened it.
 */
package com.garvemex.app.common.localpavilion.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.localpavilion.fragment.LocalDistrictFragment;
import com.garvemex.app.common.localpavilion.fragment.LocalPavilionMainFragment;
import com.garvemex.app.common.localpavilion.fragment.LocalShopFragment;
import com.garvemex.app.common.localpavilion.fragment.LocalSpecialFragment;
import com.garvemex.app.help.commonUtils;

public class LocalPavilionMainActivity extends BaseActivity {

    /**
     * Its check-change listener drives all fragment switching after start-up.
     */
    private RadioGroup r_grounp;
    private RadioButton r_bt_home;//首页
    private RadioButton r_bt_district;
    private RadioButton r_bt_shop;
    private RadioButton r_bt_special;

    /**
     * Null means the fragment was never added. hideFragment relies on this to skip tabs that were
     * never opened.
     */
    private LocalPavilionMainFragment localPavilionMainFragment;
    public LocalDistrictFragment docalDistrictFragment;
    private LocalShopFragment localShopFragment;
    private LocalSpecialFragment localSpecialFragment;

    /**
     * Fetched lazily by whichever of addFragment or showFragment runs first.
     */
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_local_pavilion);
        // Must follow setContentView, because initView looks up views in the inflated layout.
        initMethod();

        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true, this);
    }

    @Override
    protected void initMethod() {
        // Order matters. init needs r_grounp from initView. init also runs before setOnClick, so
        // its initial check of the home button reaches no listener and shows the home fragment
        // without the login test.
        initView();
        init();
        setOnClick();
    }

    @Override
    protected void initView() {
        r_grounp = (RadioGroup) findViewById(R.id.r_grounp);
        r_bt_home = (RadioButton) findViewById(R.id.r_bt_home);
        r_bt_district = (RadioButton) findViewById(R.id.r_bt_district);
        r_bt_shop = (RadioButton) findViewById(R.id.r_bt_shop);
        r_bt_special = (RadioButton) findViewById(R.id.r_bt_special);
    }

    /**
     * Selects the home tab and shows the home fragment directly, skipping the login branch the
     * listener applies.
     */
    private void init() {
        r_grounp.check(R.id.r_bt_home);
        if (localPavilionMainFragment == null) {
            localPavilionMainFragment = new LocalPavilionMainFragment();
            addFragment(localPavilionMainFragment);
        }
        showFragment(localPavilionMainFragment);
    }

    /**
     * Adds the fragment to the show_layout container with a plain commit. Callers follow it with
     * showFragment, so the new fragment ends up the only visible one.
     */
    public void addFragment(Fragment f) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.show_layout, f);
        fragmentTransaction.commit();
    }

    /**
     * Hides every known fragment and shows f in one transaction, so exactly one tab is visible. A
     * null f leaves the transaction uncommitted and changes nothing. commitAllowingStateLoss lets
     * the switch proceed even after instance state is saved.
     */
    public void showFragment(Fragment f) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        final FragmentTransaction transaction = mFragmentManager
                .beginTransaction();
        if (f != null) {
            hideFragment(transaction);
            transaction.show(f);
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * Only records hide operations on the given transaction; the caller must commit it.
     */
    public void hideFragment(FragmentTransaction fragmentTransaction) {
        if (localPavilionMainFragment != null) {
            fragmentTransaction.hide(localPavilionMainFragment);
        }
        if (docalDistrictFragment != null) {
            fragmentTransaction.hide(docalDistrictFragment);
        }
        if (localSpecialFragment != null) {
            fragmentTransaction.hide(localSpecialFragment);
        }
        if (localShopFragment != null) {
            fragmentTransaction.hide(localShopFragment);
        }
    }

    /**
     * 设置按钮的点击事件
     */
    private void setOnClick() {
        r_grounp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every branch follows one pattern. It resets the status bar, then, if
                // YNUserBackBoolean returns true, creates and adds the fragment on first use and
                // shows it. Otherwise it calls toLogin1 and unchecks the tapped button.
                switch (checkedId) {
                    case R.id.r_bt_home:
                        commonUtils.setStatusBarColor(LocalPavilionMainActivity.this);
                        commonUtils.changeStatusBarTextColor(true, LocalPavilionMainActivity.this);
                        if (CommonMethod.YNUserBackBoolean(context)) {
                            if (localPavilionMainFragment == null) {
                                localPavilionMainFragment = new LocalPavilionMainFragment();
                                addFragment(localPavilionMainFragment);
                            }
                            showFragment(localPavilionMainFragment);
                            r_bt_home.setChecked(true);
                        } else {
                            CommonMethod.toLogin1(context);
                            r_bt_home.setChecked(false);
                        }
                        break;
                    case R.id.r_bt_district:
                        commonUtils.setStatusBarColor(LocalPavilionMainActivity.this);
                        commonUtils.changeStatusBarTextColor(true, LocalPavilionMainActivity.this);
                        if (CommonMethod.YNUserBackBoolean(context)) {
                            if (docalDistrictFragment == null) {
                                docalDistrictFragment = new LocalDistrictFragment();
                                addFragment(docalDistrictFragment);
                            }
                            showFragment(docalDistrictFragment);
                            r_bt_district.setChecked(true);
                        } else {
                            CommonMethod.toLogin1(context);
                            r_bt_district.setChecked(false);
                        }
                        break;
                    case R.id.r_bt_shop:
                        commonUtils.setStatusBarColor(LocalPavilionMainActivity.this);
                        commonUtils.changeStatusBarTextColor(true, LocalPavilionMainActivity.this);
                        if (CommonMethod.YNUserBackBoolean(context)) {
                            if (localShopFragment == null) {
                                localShopFragment = new LocalShopFragment();
                                addFragment(localShopFragment);
                            }
                            showFragment(localShopFragment);
                            r_bt_shop.setChecked(true);
                        } else {
                            CommonMethod.toLogin1(context);
                            r_bt_shop.setChecked(false);
                        }
                        break;
                    case R.id.r_bt_special:
                        commonUtils.setStatusBarColor(LocalPavilionMainActivity.this);
                        commonUtils.changeStatusBarTextColor(true, LocalPavilionMainActivity.this);
                        if (CommonMethod.YNUserBackBoolean(context)) {
                            if (localSpecialFragment == null) {
                                localSpecialFragment = new LocalSpecialFragment();
                                addFragment(localSpecialFragment);
                            }
                            showFragment(localSpecialFragment);
                            r_bt_special.setChecked(true);
                            // Marks the special page as opened from its own tab; jumpSpecial sets
                            // false for the other entry path.
                            LocalSpecialFragment.mainSource = true;
                        } else {
                            CommonMethod.toLogin1(context);
                            r_bt_special.setChecked(false);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    //切换到特价页面
    public void jumpSpecial() {
        // Same steps as the special tab branch, but callable from outside the tab bar.
        commonUtils.setStatusBarColor(LocalPavilionMainActivity.this);
        commonUtils.changeStatusBarTextColor(true, LocalPavilionMainActivity.this);
        if (CommonMethod.YNUserBackBoolean(context)) {
            if (localSpecialFragment == null) {
                localSpecialFragment = new LocalSpecialFragment();
                addFragment(localSpecialFragment);
            }
            showFragment(localSpecialFragment);
            r_bt_special.setChecked(true);
            // Assigned after setChecked, which can fire the group listener and set mainSource to
            // true. Setting it last leaves it false.
            LocalSpecialFragment.mainSource = false;
        } else {
            CommonMethod.toLogin1(context);
            r_bt_special.setChecked(false);
        }
    }
}
