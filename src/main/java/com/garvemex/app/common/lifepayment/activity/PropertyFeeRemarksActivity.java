/*
 * Shows a fixed list of five remark choices, each a label with a code, and returns the tapped one
 * to the caller. initView builds the list before it creates the adapter. A tap sends the chosen
 * bean back under "selectRemarkBean" with result code 903, the pair that
 * PropertyFeeModifyAccountActivity checks for request 902.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.lifepayment.adapter.LifePayMentRemarksAdapter;
import com.garvemex.app.common.lifepayment.bean.LifePayRemarkBean;

import java.util.ArrayList;

/**
 * @desc 缴费户号备注.
 */
public class PropertyFeeRemarksActivity extends BaseActivity {

    private ListView lv_remarks;
    private LifePayMentRemarksAdapter adapter;

    private LifePayRemarkBean selectRemarkBean;
    private ArrayList<LifePayRemarkBean> remarkList;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee_remarks);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        remarkList = new ArrayList<LifePayRemarkBean>();
        // The list is filled before the adapter is built, so the adapter has all five entries from
        // the start.
        initRemarksData();

        lv_remarks = (ListView) findViewById(R.id.lv_remarks);
        adapter = new LifePayMentRemarksAdapter(this, remarkList);
        lv_remarks.setAdapter(adapter);
    }

    private void initRemarksData() {
        LifePayRemarkBean fangDong = new LifePayRemarkBean();
        fangDong.setRemarkName("房东");
        fangDong.setRemarkCode("A02001");
        LifePayRemarkBean fuMu = new LifePayRemarkBean();
        fuMu.setRemarkName("父母");
        fuMu.setRemarkCode("A02002");
        LifePayRemarkBean ziJia = new LifePayRemarkBean();
        ziJia.setRemarkName("自家");
        ziJia.setRemarkCode("A02003");
        LifePayRemarkBean pengYou = new LifePayRemarkBean();
        pengYou.setRemarkName("朋友");
        pengYou.setRemarkCode("A02004");
        LifePayRemarkBean xiongDi = new LifePayRemarkBean();
        xiongDi.setRemarkName("兄弟");
        xiongDi.setRemarkCode("A02005");
        // The order added is the order offered: A02001 first through A02005 last.
        remarkList.add(fangDong);
        remarkList.add(fuMu);
        remarkList.add(ziJia);
        remarkList.add(pengYou);
        remarkList.add(xiongDi);
    }

    private void addListener() {
        lv_remarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the bean for the tapped row from the adapter, which was built over
                // remarkList.
                selectRemarkBean = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("selectRemarkBean", selectRemarkBean);
                // Result code 903 together with the bean is what the caller needs to apply the
                // pick; leaving with back sends RESULT_CANCELED, so the caller keeps its old
                // remark.
                setResult(903, intent);
                finish();
            }
        });
    }
}
