/*
 * Lets the user pick a residential community for property-fee payment and returns it to the
 * caller. On start, the region code and city label come from saved location values or, when those
 * are missing, from a fresh location lookup. Either path then queries the community list. The
 * region code and search text are shared state: choosing a city on the city-search screen (request
 * 903) or editing the search box runs the query again. Tapping a row ends the activity with result
 * 902 and the chosen community.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.lifepayment.adapter.PropertyFeeSelectDistrictAdapter;
import com.garvemex.app.common.lifepayment.bean.CommunityListBean;
import com.garvemex.app.common.train.bean.City;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 物业缴费 - 选择小区
 */
public class PropertyFeeSelectDistrictActivity extends BaseActivity {

    /**
     * Shows the current city name. Tapping it opens the city search screen, but only once coarse
     * location permission is held.
     */
    private TextView tv_location;
    /**
     * 是否可刷新定位
     */
    private boolean YN = true;
    /**
     * 搜索编辑框
     */
    private ClearEditText edit_district_search;
    /**
     * 小区listView
     */
    private ListView lv_district;
    /**
     * 小区adapter
     */
    private PropertyFeeSelectDistrictAdapter adapter;
    /**
     * 小区列表
     */
    private ArrayList<CommunityListBean> districtList;
    /**
     * 地址编码
     */
    private String regionCode = "";
    /**
     * 地址名称
     */
    private String mCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee_select_district);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first, because getCurrentLocation writes tv_location and
        // selectCommunity reads the search box, and both are looked up there.
        initView();
        getCurrentLocation();
        addListener();

    }

    @Override
    protected void initView() {
        tv_location = (TextView) findViewById(R.id.tv_location);
        districtList = new ArrayList<CommunityListBean>();
        lv_district = (ListView) findViewById(R.id.lv_district);
        edit_district_search = (ClearEditText) findViewById(R.id.edit_district_search);

        tv_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Without the permission the click only requests it. The screen opens later
                    // from listener.onSucceed under request code 100.
                    boolean is = AndPermission.hasPermission(PropertyFeeSelectDistrictActivity.this, "android.permission.ACCESS_COARSE_LOCATION");
                    if (is) {
                        Intent intent = new Intent(PropertyFeeSelectDistrictActivity.this, PropertySearchCityActivity.class);
                        // Request code 903 is the one onActivityResult checks before reading back
                        // the chosen city.
                        startActivityForResult(intent, 903);
                    } else {
                        AndPermission.with(PropertyFeeSelectDistrictActivity.this)
                                .requestCode(100)
                                .permission("android.permission.ACCESS_COARSE_LOCATION")
                                .send();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 动态权限回调
     */
    private PermissionListener listener = new PermissionListener() {
        // Only request code 100, the one sent from the location click, opens a city search screen
        // here. It again uses 903, so the same onActivityResult branch handles the result.
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 100) {
                Intent intent = new Intent(PropertyFeeSelectDistrictActivity.this, LifePayMentSearchCityActivity.class);
                startActivityForResult(intent, 903);
            }
        }

        // A denial shows a dialog asking the user to enable location in the app permission
        // settings. No community query is made.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            PopupUtils.showPermissionApplicationDialog(PropertyFeeSelectDistrictActivity.this, "在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");
        }
    };

    // 只需要调用这一句，其它的交给AndPermission吧，最后一个参数是PermissionListener。
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which calls onSucceed or onFailed on listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * 开启定位
     */
    private void getCurrentLocation() {
        // Both saved location values must be non-empty to skip a fresh lookup. Otherwise the
        // network must be up before the location helper is started.
        if (!TextUtils.isEmpty(SaveData.getString(PropertyFeeSelectDistrictActivity.this, "amapLocation.adCode", ""))
                && !TextUtils.isEmpty(SaveData.getString(PropertyFeeSelectDistrictActivity.this, "amapLocation.city", ""))) {
            // The character 市 is stripped from the saved city name before it is shown.
            mCity = SaveData.getString(PropertyFeeSelectDistrictActivity.this, "amapLocation.city", "").replace("市", "");
            // Only the first four characters of the saved code are kept and 00 is appended, so
            // 123456 becomes 123400, and the query uses that code.
            regionCode = SaveData.getString(PropertyFeeSelectDistrictActivity.this, "amapLocation.adCode", "").substring(0, 4) + "00";
            tv_location.setText(mCity);
            selectCommunity();
        } else {
            // With no connection a toast is shown, and neither the location lookup nor the
            // community query runs.
            if (!commonUtils.isNetworkConnected(this)) {
                ToastHelp.showToast(getString(R.string.current_network_state_error_and_link));
                return;
            } else {
                // When getConnectedType returns 1 the wifi check must also pass, and when it
                // returns 0 the mobile check must pass. Any other type goes straight to the
                // lookup.
                if (1 == commonUtils.getConnectedType(context)) {
                    if (!commonUtils.isWifiConnected(context)) {
                        ToastHelp.showToast(getString(R.string.current_network_state_error));
                        return;
                    }
                } else if (commonUtils.getConnectedType(context) == 0) {
                    if (!commonUtils.isMobileConnected(context)) {
                        ToastHelp.showToast(getString(R.string.current_network_state_error));
                        return;
                    }
                }
            }
            new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {
                @Override
                public void backAMapLocation(AMapLocation amapLocation) {
                    // A null location starts one more lookup through this method. YN is then
                    // cleared, so later null results stop retrying.
                    if (amapLocation != null) {
                        mCity = amapLocation.getCity().replace("市", "");
                        if (!TextUtils.isEmpty(amapLocation.getAdCode())) {
                            // The located code is rounded the same way as the saved one. With an
                            // empty code the previous regionCode is kept.
                            regionCode = amapLocation.getAdCode().substring(0, 4) + "00";
                        }
                        mCity = String.valueOf(amapLocation.getCity()).replace("市", "");
                        tv_location.setText(mCity);
                        //查询小区列表
                        selectCommunity();
                    } else {
                        if (YN) {
                            getCurrentLocation();
                        }
                        YN = false;
                    }
                }
            });
        }
    }

    /**
     * 方法名：查询小区列表
     */
    private void selectCommunity() {
        // Sends the current regionCode and the trimmed search text, so callers must set both
        // before calling.
        RequestParams params = new RequestParams("https://www.lifepay.example/propertyapi/api/community/selectCommunity");
        params.addBodyParameter("regionCode", regionCode);
        params.addBodyParameter("query", edit_district_search.getText().toString().trim());
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The string onError marks a failed request and leaves the current list untouched.
                if (!"onError".equals(result)) {
                    result = CommonMethod.analysisJSON1New(result);
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            String communityList = jsonObject.getString("communityList");
                            // The old list is cleared and the adapter notified first. If the new
                            // result is empty, the view, still bound to the cleared list, shows no
                            // rows instead of stale ones.
                            if (districtList != null && districtList.size() > 0) {
                                districtList.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            if (!TextUtils.isEmpty(communityList)) {
                                // A non-empty result replaces districtList with a new list and
                                // binds a new adapter to it. This keeps row positions in step with
                                // districtList for the click handler.
                                districtList = (ArrayList<CommunityListBean>) new Gson().fromJson(communityList,
                                        new TypeToken<List<CommunityListBean>>() {
                                        }.getType());
                                if (districtList != null && districtList.size() > 0) {
                                    adapter = new PropertyFeeSelectDistrictAdapter(districtList, PropertyFeeSelectDistrictActivity.this);
                                    lv_district.setAdapter(adapter);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void addListener() {

        lv_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The row position indexes districtList, the same list the current adapter holds.
                // The bean is returned under communityListBean with result 902.
                intent.putExtra("communityListBean", (Serializable) districtList.get(i));
                setResult(902, intent);
                finish();
            }
        });

        edit_district_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit queries again with the new text, so each keystroke sends one request.
                selectCommunity();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 903) {
            if (resultCode == 902) {
                // A city picked under request 903 and result 902 replaces regionCode with the
                // city's code as given, without the rounding applied to located codes.
                City city = (City) data.getSerializableExtra("selectCity");
                if (city != null) {
                    regionCode = city.getAdCode();
                    // The label and list refresh only when the city has a name. Otherwise only
                    // regionCode changes, and the next query uses it.
                    if (!TextUtils.isEmpty(city.getName())) {
                        mCity = city.getName();
                        tv_location.setText(mCity);
                        //查询小区列表
                        selectCommunity();
                    }
                }
            }
        }
    }
}
