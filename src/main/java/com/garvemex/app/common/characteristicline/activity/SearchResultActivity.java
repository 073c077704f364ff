/*
 * Lets the user choose a start place, a destination and a departure time, then passes them to
 * RouteShiftListActivity. At creation a location callback fills in the start point, and tapping
 * either place label opens LocationSelectActivity; its result replaces the matching bean. A swap
 * button exchanges the two beans and animates both labels, and the mRotate flag blocks repeated
 * taps until the icon animation ends. The start and end city codes are stored in SaveData between
 * launches and updated whenever a place is chosen. showTime reads them to pick the time picker's
 * upper limit.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obnevel.app.R;
import com.garvemex.app.NewBaseActivity;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.ShowPickView;

public class SearchResultActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageView mIvClose, mIvSearch, mIvChanged;
    private LinearLayout mLlTime;// 出发时间布局
    private TextView mTvStartPlace, mTvEndPlace;// 起点和终点
    private TextView mTvTabTime;// 时间
    /**
     * City codes read from SaveData, defaulting to "0"; showTime compares them against fixed codes
     * to choose which stored limit the picker gets.
     */
    private String startCityCodes, endCityCodes;
    private SearchStationBean mStartBean;// 起始点
    private SearchStationBean mEndBean;// 终点站
    private String mCityCode;// 城市code
    private String mTime;// 时间
    private String mLatitude;// 纬度
    private String mLongitude;// 经度
    /**
     * True while no swap is in progress; addressSwitch clears it, and only the icon animation's
     * end or the nothing-to-swap branch sets it back.
     */
    private boolean mRotate = true;// 旋转动画
    /**
     * Either "start" or "end", telling onActivityResult which bean a LocationSelectActivity result
     * replaces; while empty, results are ignored.
     */
    private String mSelectAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // A touch outside the window finishes the activity, and the next line stretches the window
        // to fill the screen.
        setFinishOnTouchOutside(true);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
        // Runs after initView because the location callback writes into mTvStartPlace.
        getLocation();
    }

    @Override
    protected void initView() {
        startCityCodes = SaveData.getString(this, "start_cityCode", "0");
        endCityCodes = SaveData.getString(this, "end_cityCode", "0");
        mIvClose = findViewById(R.id.iv_result_close);
        mTvStartPlace = findViewById(R.id.tv_tab_start_place);
        mTvEndPlace = findViewById(R.id.tv_tab_end_place);
        mTvTabTime = findViewById(R.id.tv_tab_data);
        mIvSearch = findViewById(R.id.iv_tab_search);
        mIvChanged = findViewById(R.id.iv_tab_changed);
        mLlTime = findViewById(R.id.ll_car_tab);
    }

    private void addListener() {
        mIvClose.setOnClickListener(this);
        mTvStartPlace.setOnClickListener(this);
        mTvEndPlace.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mIvChanged.setOnClickListener(this);
        mLlTime.setOnClickListener(this);
    }

    private void getLocation() {
        new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation aMapLocation) {/*获取定位信息*/
                if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                    // Keeps the first four characters of the ad code and appends "00", so 440305
                    // becomes 440300; an empty ad code leaves mCityCode unchanged.
                    mCityCode = aMapLocation.getAdCode().substring(0, 4) + "00";
                }
                // Each callback builds a fresh start bean from the fix, so a later callback
                // replaces whatever start was set before.
                mStartBean = new SearchStationBean();
                mLatitude = String.valueOf(aMapLocation.getLatitude());
                mLongitude = String.valueOf(aMapLocation.getLongitude());
                mStartBean.setLongiTude(aMapLocation.getLongitude());
                mStartBean.setLatiTude(aMapLocation.getLatitude());
                mTvStartPlace.setText(aMapLocation.getAoiName());/*获取详细的位置信息，可以为空*/
                mStartBean.setCityName(aMapLocation.getAoiName());
                mStartBean.setPOI(aMapLocation.getCityCode());
                mStartBean.setAdCode(aMapLocation.getAdCode());
                mStartBean.setCityCode(aMapLocation.getAdCode());
                mStartBean.setStationAdd(aMapLocation.getAoiName());
                mStartBean.setStationName(aMapLocation.getAoiName());
                // Stores the derived code under "cityCode"; if no ad code has arrived yet,
                // mCityCode is still null here.
                SaveData.putString(SearchResultActivity.this, "cityCode", mCityCode);
            }
        });
    }

    /**
     * 交换起始点和终点
     */
    private void addressSwitch() {
        if (mRotate) {
            mRotate = false;
            // A swap needs at least one chosen place; with none, the message is shown and the lock
            // is released at once, because no animation will release it.
            if (mStartBean == null && mEndBean == null) {
                showContent(getString(R.string.please_select_place_msg));
                mRotate = true;
            } else {
                SearchStationBean bean = mStartBean;
                mStartBean = mEndBean;
                mEndBean = bean;
                // Each animation gets a listener index: 0 releases the lock, and 1 and 2 rewrite
                // the start and end labels when their out-animations end, so the text changes
                // while hidden.
                Animation imageAnim = AnimationUtils.loadAnimation(SearchResultActivity.this, R.anim.imageanim);
                animClick(imageAnim, 0);
                mIvChanged.startAnimation(imageAnim);
                Animation startAnim = AnimationUtils.loadAnimation(SearchResultActivity.this, R.anim.e_tv_anim_out);
                animClick(startAnim, 1);
                mTvStartPlace.startAnimation(startAnim);
                Animation endAnim = AnimationUtils.loadAnimation(SearchResultActivity.this, R.anim.e_tv_anim_out1);
                animClick(endAnim, 2);
                mTvEndPlace.startAnimation(endAnim);
            }
        }
    }

    private void animClick(Animation animation, final int index) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after the beans are already swapped, so each label takes its text from its
                // new bean before the in-animation starts.
                switch (index) {
                    case 0:
                        mRotate = true;
                        break;
                    case 1:
                        // A null or unnamed new start leaves the old start text in place, unlike
                        // the end label below, which is always rewritten.
                        if (mStartBean != null && !TextUtils.isEmpty(mStartBean.getStationName())) {
                            mTvStartPlace.setText(mStartBean.getStationName());
                        }
                        Animation startAnim = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in);
                        mTvStartPlace.startAnimation(startAnim);
                        break;
                    case 2:
                        // A null end bean clears the label, and a bean with no station name shows
                        // the tv_position string instead.
                        if (mEndBean != null) {
                            if (!TextUtils.isEmpty(mEndBean.getStationName())) {
                                mTvEndPlace.setText(mEndBean.getStationName());
                            } else {
                                mTvEndPlace.setText(getString(R.string.tv_position));
                            }
                        } else {
                            mTvEndPlace.setText("");
                        }
                        Animation endAnim = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in1);
                        mTvEndPlace.startAnimation(endAnim);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_result_close:/*关闭*/
                finish();
                break;
            case R.id.iv_tab_changed:/*地点交换*/
                // The hint is cleared only once the label holds real text other than
                // tv_destination, so the check below can tell a chosen destination from the
                // placeholder.
                if (!mTvEndPlace.getText().equals(getString(R.string.tv_destination)) && !TextUtils.isEmpty(mTvEndPlace.getText().toString())) {
                    mTvEndPlace.setHint("");
                }
                // Swapping is allowed only when neither the text nor the hint equals
                // tv_destination, meaning a destination has been chosen.
                if (!mTvEndPlace.getText().equals(getString(R.string.tv_destination)) && !mTvEndPlace.getHint().equals(getString(R.string.tv_destination))) {
                    addressSwitch();
                } else {
                    showContent(getString(R.string.please_destination_msg));
                }
                break;
            case R.id.iv_tab_search:/*搜索*/
                // Search needs a start bean, non-empty start and end labels, and then a chosen
                // time.
                if (mStartBean != null && !TextUtils.isEmpty(mTvStartPlace.getText()) && !TextUtils.isEmpty(mTvEndPlace.getText())) {
                    if (!TextUtils.isEmpty(mTvTabTime.getText())) {
                        mTime = mTvTabTime.getText().toString();
                        // Rejects a route whose start and end station names match; a start with no
                        // station name skips the comparison.
                        if (mStartBean == null || TextUtils.isEmpty(mStartBean.getStationName()) || !mStartBean.getStationName().equals(mEndBean.getStationName())) {
                            intent = new Intent(this, RouteShiftListActivity.class);
                            // Longitude and Latitude hold the device fix from getLocation, while
                            // startLong and startLat come from the start bean, which may be a
                            // picked or swapped place.
                            intent.putExtra("Longitude", mLongitude);
                            intent.putExtra("Latitude", mLatitude);
                            intent.putExtra("startLong", String.valueOf(mStartBean.getLongiTude()));
                            intent.putExtra("startLat", String.valueOf(mStartBean.getLatiTude()));
                            intent.putExtra("endLong", String.valueOf(mEndBean.getLongiTude()));
                            intent.putExtra("endLat", String.valueOf(mEndBean.getLatiTude()));
                            // The same time string is sent under two keys.
                            intent.putExtra("time", mTime);
                            intent.putExtra("selectTime", mTime);
                            intent.putExtra("startBean", mStartBean);
                            intent.putExtra("mEndBean", mEndBean);
                            // Saves the chosen start coordinates for later reads, then finishes so
                            // that Back does not return to this screen.
                            SaveData.putString(this, "locationLongitude", mStartBean.getStringLongiTude());
                            SaveData.putString(this, "locationLatitude", mStartBean.getStringLatiTude());
                            startActivity(intent);
                            finish();
                        } else {
                            ToastHelp.showToast(getString(R.string.start_and_end_not_equle));
                        }
                    } else {
                        ToastHelp.showToast(getString(R.string.toast_selected_time));
                    }
                } else {
                    ToastHelp.showToast(getString(R.string.toast_selected_address));
                }
                break;
            case R.id.tv_tab_start_place:/*起点*/
                mSelectAddress = "start";
                intent = new Intent(this, LocationSelectActivity.class);
                intent.putExtra("type", "start");
                // Request code 903 is the one onActivityResult checks, together with result code
                // 902.
                startActivityForResult(intent, 903);
                break;
            case R.id.tv_tab_end_place:/*终点*/
                mSelectAddress = "end";
                intent = new Intent(this, LocationSelectActivity.class);
                intent.putExtra("type", "end");
                startActivityForResult(intent, 903);
                break;
            case R.id.ll_car_tab:/*出发时间*/
                showTime();
                break;
        }
    }

    private void showTime() {
        // When either stored city code equals one of the two fixed codes, the limit is read from
        // ygaMaxTime; otherwise it is read from tdxMaxTime.
        if (startCityCodes.equals("810000") || endCityCodes.equals("810000") || startCityCodes.equals("820000") || endCityCodes.equals("820000")) {
            String ygaTime = SaveData.getString(this, "ygaMaxTime", "0");
            // A missing key yields "0", so the fallback of 210 applies only when an empty string
            // was stored.
            if (TextUtils.isEmpty(ygaTime)) {
                ygaTime = "210";
            }
            new ShowPickView(context, new ShowPickView.SelectTime() {
                @Override
                public void myTime(String time) {
                    // Drops the last three characters of the picked string; a value such as
                    // "08:30:00" would become "08:30".
                    mTime = time.substring(0, time.length() - 3);
                    mTvTabTime.setText(mTime);
                }
            }, 0, ygaTime);
        } else {
            String tdxTime = SaveData.getString(this, "tdxMaxTime", "0");
            // As above, a missing key gives "0", and only a stored empty string falls back to 90.
            if (TextUtils.isEmpty(tdxTime)) {
                tdxTime = "90";
            }
            new ShowPickView(context, new ShowPickView.SelectTime() {
                @Override
                public void myTime(String time) {
                    mTime = time.substring(0, time.length() - 3);
                    mTvTabTime.setText(mTime);
                }
            }, 0, tdxTime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying data, with request code 903 and result code 902, are handled.
        if (data != null && requestCode == 903 && resultCode == 902) {
            if (TextUtils.isEmpty(mSelectAddress)) {
                return;
            }
            if ("start".equals(mSelectAddress)) {
                mStartBean = (SearchStationBean) data.getSerializableExtra("item");
                mTvStartPlace.setText(mStartBean.getStationName());
                // Derives the code the same way as the location callback and keeps it in SaveData
                // and in the field, so showTime sees the new value straight away.
                String cityCode = mStartBean.getAdCode().substring(0, 4) + "00";
                SaveData.putString(SearchResultActivity.this, "start_cityCode", cityCode);
                startCityCodes = cityCode;
            } else if ("end".equals(mSelectAddress)) {
                mEndBean = (SearchStationBean) data.getSerializableExtra("item");
                mTvEndPlace.setText(mEndBean.getStationName());
                String cityCode = mEndBean.getAdCode().substring(0, 4) + "00";
                SaveData.putString(SearchResultActivity.this, "end_cityCode", cityCode);
                endCityCodes = cityCode;
                // Picking a destination opens the time picker at once, and its limit is chosen
                // from the end code just updated.
                showTime();
            }
        }
    }
}
