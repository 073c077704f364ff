/*
 * Lets the user pick a payment organization for the pay type passed in the "payType" extra, hands
 * the chosen unit back to the caller with result code 902, and finishes. On start it works out the
 * city code, first from the cached location and otherwise from a live location lookup, then posts
 * payType, cityCode and the search text payUnit to the unit-list endpoint. The reply replaces
 * payUnitList, which backs both the list adapter and item clicks. The top-bar city button opens
 * the city picker with request code 903, asking for coarse location permission first if needed,
 * and a picked city triggers a reload.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.garvemex.app.common.lifepayment.adapter.LifePaySearchSiteAdapter;
import com.garvemex.app.common.lifepayment.bean.LifePayPayUnitBean;
import com.garvemex.app.common.train.bean.City;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LifePayMentSelectOrganizationActivity extends BaseActivity {
    private ListView lv_organization;
    private LifePaySearchSiteAdapter adapter;
    private String mCity = "";
    private ArrayList<LifePayPayUnitBean> payUnitList;
    /**
     * Allows one retry of the location lookup when it returns null; the callback clears it after
     * that retry is started.
     */
    private boolean YN = true;
    /**
     * payType is overwritten from the intent in initView; payUnit holds the last search text and
     * is sent with every request, including reloads after a city change.
     */
    private String payType = "A01002", cityCode = "", payUnit = "";
    private ClearEditText edit_unit_search;
    private TextView tv_tab_search;
    private MyTab myTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_pay_ment_select);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        getCurrentLocation();
        addListener();
    }

    @Override
    protected void initView() {
        myTab = findViewById(R.id.myTab);
        payType = getIntent().getStringExtra("payType");
        payUnitList = new ArrayList<>();
        lv_organization = findViewById(R.id.lv_organization);
        tv_tab_search = findViewById(R.id.tv_tab_search);
        edit_unit_search = findViewById(R.id.edit_unit_search);
        // The right-hand text shows the current city name; tapping it needs coarse location
        // permission before the city search screen opens.
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                try {
                    if (AndPermission.hasPermission(LifePayMentSelectOrganizationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        Intent intent = new Intent(LifePayMentSelectOrganizationActivity.this, LifePayMentSearchCityActivity.class);
                        startActivityForResult(intent, 903);
                    } else {
                        // 申请权限。PermissionListener监听中会回调用户点击拒绝的权限
                        AndPermission.with(LifePayMentSelectOrganizationActivity.this).requestCode(REQUESTCODE).permission(Manifest.permission.ACCESS_COARSE_LOCATION).send();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // PermissionListener监听中会回调用户权限申请的结果
    private final static int REQUESTCODE = 100;
    private PermissionListener listener = new PermissionListener() {
        // 权限申请成功回调。requestCode就是申请时设置的：100。
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == REQUESTCODE) {
                Intent intent = new Intent(LifePayMentSelectOrganizationActivity.this, LifePayMentSearchCityActivity.class);
                // Same request code 903 as the direct path in rightTextClick, so onActivityResult
                // handles both alike.
                startActivityForResult(intent, 903);
            }
        }

        // 权限申请失败回调
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            PopupUtils.showPermissionApplicationDialog(LifePayMentSelectOrganizationActivity.this, "在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //把结果转发给listener
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * 获取当前定位
     */
    private void getCurrentLocation() {
        // The cached values are used only when both the city name and the area code are non-empty;
        // otherwise the code falls through to the network checks and a live lookup.
        if (!TextUtils.isEmpty(SaveData.getString(LifePayMentSelectOrganizationActivity.this, "amapLocation.adCode", "")) && !TextUtils.isEmpty(SaveData.getString(this, "amapLocation.city", ""))) {
            mCity = SaveData.getString(LifePayMentSelectOrganizationActivity.this, "amapLocation.city", "").replace("市", "");
            // Keeps the first four digits of the area code and sets the last two to zero, e.g.
            // "440305" becomes "440300".
            cityCode = SaveData.getString(LifePayMentSelectOrganizationActivity.this, "amapLocation.adCode", "").substring(0, 4) + "00";
            myTab.setRight(mCity);
            selectPayUnitlist();
            return;
        }

        if (!commonUtils.isNetworkConnected(LifePayMentSelectOrganizationActivity.this)) {
            ToastHelp.showToast(getString(R.string.current_network_state_error_and_link));
            return;
        }

        // Connected type 1 is checked with isWifiConnected and type 0 with isMobileConnected; any
        // other type goes straight to the location lookup.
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

        new GetAddressInfo(LifePayMentSelectOrganizationActivity.this, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    mCity = amapLocation.getCity().replace("市", "");
                    if (!TextUtils.isEmpty(amapLocation.getAdCode())) {
                        // cityCode is left unchanged when the area code is empty, so the request
                        // then uses the previous value or the initial empty string.
                        cityCode = amapLocation.getAdCode().substring(0, 4) + "00";
                    }
                    mCity = String.valueOf(amapLocation.getCity()).replace("市", "");
                    myTab.setRight(mCity);
                    selectPayUnitlist();
                } else {
                    // On the first null result the lookup starts once more; a later null result
                    // finds YN false and stops, leaving the list empty.
                    if (YN) {
                        getCurrentLocation();
                    }
                    YN = false;
                }
            }

        });
    }

    /**
     * 获取缴费单位列表
     */
    private void selectPayUnitlist() {
        String url = "https://www.shop-app.example/shopapi/api/weg/v1/selectpayUnitList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("cityCode", cityCode);
        params.addBodyParameter("payUnit", payUnit);
        // The body is sent as JSON; the callback receives the literal "onError" on failure, which
        // is ignored and leaves the current list as it is.
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"onError".equals(result)) {
                    String jsonData = CommonMethod.analysisJSON1New(result);
                    try {
                        if (!TextUtils.isEmpty(jsonData)) {
                            JSONObject object = new JSONObject(jsonData);
                            // The inner local payUnitList is the raw JSON text and shadows the
                            // field, so the field is always reached through the outer-class this.
                            String payUnitList = object.getString("payUnitList");
                            // The old list is cleared and the adapter notified first, so stale
                            // units vanish even when the new reply holds none.
                            if (LifePayMentSelectOrganizationActivity.this.payUnitList != null && LifePayMentSelectOrganizationActivity.this.payUnitList.size() > 0) {
                                LifePayMentSelectOrganizationActivity.this.payUnitList.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            if (!TextUtils.isEmpty(payUnitList)) {
                                // Gson builds a new list object, so the field no longer matches
                                // the old adapter's list until a new adapter is set below.
                                LifePayMentSelectOrganizationActivity.this.payUnitList = new Gson().fromJson(payUnitList, new TypeToken<List<LifePayPayUnitBean>>() {
                                }.getType());
                                if (LifePayMentSelectOrganizationActivity.this.payUnitList != null && LifePayMentSelectOrganizationActivity.this.payUnitList.size() > 0) {
                                    // A new adapter is made for each non-empty reply, so item
                                    // positions match payUnitList for the click handler.
                                    adapter = new LifePaySearchSiteAdapter(LifePayMentSelectOrganizationActivity.this.payUnitList, LifePayMentSelectOrganizationActivity.this);
                                    lv_organization.setAdapter(adapter);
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

        lv_organization.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i indexes the same list the adapter was built from, so the clicked row
                // and the returned bean agree.
                intent.putExtra("lifePayPayUnitBean", (Serializable) payUnitList.get(i));
                // Result code 902 is what the caller checks for, matching how this screen reads
                // the 902 result from the city picker.
                setResult(902, intent);
                finish();
            }
        });

        tv_tab_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty search box resets payUnit to the empty string, so the request is the
                // same unfiltered one made on start.
                if (edit_unit_search.getText().toString().length() > 0) {
                    payUnit = edit_unit_search.getText().toString();
                } else {
                    payUnit = "";
                }
                selectPayUnitlist();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 902 result from the city picker (request 903) is handled; other results,
        // including a cancel, leave city and list unchanged.
        if (requestCode == 903 && resultCode == 902) {
            City city = (City) data.getSerializableExtra("selectCity");
            if (city != null) {
                // The area code is taken as the city code directly, without the four-digit
                // trimming applied to location results.
                cityCode = city.getAdCode();
                // cityCode is already updated at this point, but the list reloads and the title
                // changes only when the city has a non-empty name.
                if (!TextUtils.isEmpty(city.getName())) {
                    mCity = city.getName();
                    myTab.setRight(mCity);
                    selectPayUnitlist();
                }
            }
        }
    }
}
