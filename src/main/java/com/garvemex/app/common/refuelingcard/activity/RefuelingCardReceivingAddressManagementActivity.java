/*
 * Shows the user's saved mailing addresses and returns the tapped one to the caller. initMethod
 * finds the views, sets the listeners and sends the address query, and each reply replaces
 * addressList and the list adapter. A tapped row is returned with result code 902 under the
 * mailListBean key. The add button opens the add/modify screen, and when that screen returns 902
 * the list is cleared and queried again.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingCardReceivingAddressListAdapter;
import com.garvemex.app.common.refuelingcard.bean.MailListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *地址管理界面
 */
public class RefuelingCardReceivingAddressManagementActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_add_address;
    private ListView lv_address_list;
    private ArrayList<MailListBean> addressList;
    private RefuelingCardReceivingAddressListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refueling_card_receiving_address_management);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
        queryMailList();
    }

    private void addListener() {
        iv_back.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        lv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // adapter is set only in the query callback, and rows appear only once it is set,
                // so a clicked row always has an adapter to read from.
                MailListBean mailListBean = adapter.getItem(i);
                Intent intent = new Intent();
                intent.putExtra("mailListBean", mailListBean);
                // A caller must check for result code 902 before reading the mailListBean extra.
                setResult(902, intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        addressList = new ArrayList<>();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        lv_address_list = (ListView) findViewById(R.id.lv_address_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回按钮
                finish();
                break;
            case R.id.tv_add_address://添加新地址
                Intent intent = new Intent(this,RefuelingCardAddAndModifyAddressActivity.class);
                // The type extra is set to 1 for this entry point. On return, only the result code
                // is checked; request code 900 is not.
                intent.putExtra("type","1");
                startActivityForResult(intent,900);
                break;
        }
    }

    /**
     * 地址列表的查询
     */
    private void queryMailList() {
        String uri = "https://www.fuelapp.example/pubserviceapi/api/mail/v1/queryMailList";
        RequestParams params = new RequestParams(uri);
        // Unlike the other fuel-card queries in these screens, this one uses post and
        // analysisJSON.
        post(params, true, new Net_Base.SuccessCallback() {
            public void onSuccess(String result) {
                if (!"000000".equals(result)) {
                    JSONObject objectString = CommonMethod.analysisJSON(result);
                    if (objectString != null) {
                        try {
                            // Each reply builds a new list and adapter, so a repeated query
                            // replaces the addresses instead of appending to them.
                            addressList = new Gson().fromJson(objectString.getString("mailList"), new TypeToken<ArrayList<MailListBean>>() {}.getType());
                            adapter = new RefuelingCardReceivingAddressListAdapter(RefuelingCardReceivingAddressManagementActivity.this,addressList);
                            lv_address_list.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                        }
                    }
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回结果为902时重新查询地址列表
        if (902 == resultCode){
            if(addressList!=null){
                addressList.clear();
            }
            queryMailList();
        }
    }
}
