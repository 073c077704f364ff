/*
 * Shows the insurance options loaded from the server, sorted by price from low to high, and
 * returns the user's choice to the calling screen. Picking a row returns result code 902 with "yn"
 * set to true and the chosen item under "mInfo". The no-insurance button returns 902 with "yn"
 * false. The top bar's right text opens an instructions screen, and a failed load shows an error
 * and closes the screen.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.EInsuranceAdapter;
import com.garvemex.app.common.bean.insurInfo;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 保险界面
 */
public class EInsuranceActivity extends BaseActivity implements View.OnClickListener {
    private MyTab my_tab;

    private TextView bx_btn;  //不要保险

    CustomListView list_show;

    /**
     * Created only after the list arrives, so row clicks depend on a completed load.
     */
    EInsuranceAdapter adapter;

    List<insurInfo> myLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.einsuranceactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();

        getInDate();
    }

    @Override
    protected void initView() {
        my_tab = (MyTab) findViewById(R.id.my_tab);
        my_tab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                Intent intent = new Intent(context, CouponInstructionsActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });
        bx_btn = (TextView) findViewById(R.id.bx_btn);

        list_show = (CustomListView) findViewById(R.id.list_show);

        myLists = new ArrayList<>();

        bx_btn.setOnClickListener(this);

        list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {

                Intent refundVoucher = new Intent();
                refundVoucher.putExtra("yn", true);
                // The item goes into the intent as an extra, so insurInfo must be Serializable or
                // Parcelable for this call to compile.
                refundVoucher.putExtra("mInfo", adapter.getItem(position));
                setResult(902, refundVoucher);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bx_btn:
                Intent refundVoucher = new Intent();
                refundVoucher.putExtra("yn", false);
                setResult(902, refundVoucher);
                finish();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getInDate() {
        RequestParams params = new RequestParams("http://www.service.example/pubserviceapi/api/tCmptInsureType/queryInsuerList");
        params.addBodyParameter("insPurpose", "001");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                //下面开始解析JSON数据
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    // On a network failure there is nothing to choose from, so the screen closes
                    // without setting a result.
                    finish();
                } else {
                    JSONObject json = CommonMethod.analysisJSON(result);
                    try {
                        List<insurInfo> lists = new ArrayList<>();
                        Gson gson = new Gson();
                        // The "insurInfo" value is a JSON array string that Gson turns into the
                        // list; a missing key throws JSONException, handled below.
                        lists = gson.fromJson(json.getString("insurInfo"), new TypeToken<List<insurInfo>>() {
                        }.getType());
                        // The sorted items are appended to myLists, which backs the new adapter.
                        myLists.addAll(sort(lists));
                        adapter = new EInsuranceAdapter(myLists, EInsuranceActivity.this);
                        list_show.setAdapter(adapter);

                    } catch (JSONException e) {
                        showContent(R.string.net_erro);
                        finish();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 冒泡排序 从小到大
     */
    private List<insurInfo> sort(List<insurInfo> replace) {
        // Bubble sort in place by insurTypePrice parsed as a double; each price must be a numeric
        // string. Equal prices keep their order, and the same list is returned.
        for (int i = 0; i < replace.size() - 1; i++) {
            for (int j = 0; j < replace.size() - 1 - i; j++) {
                if (Double.parseDouble(replace.get(j).getInsurTypePrice())>Double.parseDouble(replace.get(j + 1).getInsurTypePrice())) {
                    // Swaps j and j+1 using only add and remove. For [B(5), A(3)] at j=0, add(0,
                    // A) gives [A, B, A], remove(1) gives [A, A], add(1, B) gives [A, B, A], and
                    // remove(2) gives [A, B].
                    insurInfo baggageInfo = replace.get(j);
                    replace.add(j, replace.get(j + 1));
                    replace.remove(j + 1);
                    replace.add(j + 1, baggageInfo);
                    replace.remove(j + 2);
                }
            }
        }
        return replace;
    }

}
