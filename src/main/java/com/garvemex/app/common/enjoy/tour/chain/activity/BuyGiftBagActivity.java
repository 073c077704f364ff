package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.enjoy.tour.chain.adapter.BuyGiftPayAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.LevelBean;

import java.util.ArrayList;

/**
 * 购买礼包: the tour-chain levels (gift bags) its callers pass as "levellistData", with the one at
 * "position" chosen.
 */
public class BuyGiftBagActivity extends BaseActivity {

    private ListView lv_gift_list;
    private BuyGiftPayAdapter adapter;
    private ArrayList<LevelBean> levellistData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_gift_bag);
        initMethod();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initMethod() {
        levellistData = (ArrayList<LevelBean>) getIntent().getSerializableExtra("levellistData");
        if (levellistData == null) {
            levellistData = new ArrayList<>();
        }
        initView();
    }

    @Override
    protected void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_gift_list = findViewById(R.id.lv_gift_list);
        adapter = new BuyGiftPayAdapter(this, levellistData);
        try {
            adapter.setI(Integer.parseInt(getIntent().getStringExtra("position")));
        } catch (NumberFormatException e) {
            adapter.setI(0);
        }
        lv_gift_list.setAdapter(adapter);
        lv_gift_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setI(position);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
