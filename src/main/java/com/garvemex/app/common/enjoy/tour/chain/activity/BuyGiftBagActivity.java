/*
 * Shows the levels from the launching intent in a list, highlights one, and keeps the selected
 * index, the adapter's highlight and the amount label in step as the user taps rows. The buy
 * button opens a payment chooser only when the index points inside the list. The chooser's pick
 * hands its index and the selected level's amount to a new TourChainPayUtils and closes the
 * chooser. initMethod must run before initView, since the adapter and every range check read
 * levellistData.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.enjoy.tour.chain.adapter.BuyGiftPayAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.LevelBean;
import com.garvemex.app.myview.BackgroundDarkPopupWindow;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.TourChainPayUtils;

import java.util.ArrayList;

/**
 * 购买礼包: the tour-chain levels (gift bags) its callers pass as "levellistData", with the one at
 * "position" chosen. Buying pays the chosen level's amount by WeChat or Alipay (TourChainPayUtils).
 */
public class BuyGiftBagActivity extends BaseActivity {

    private ListView lv_gift_list;
    private BuyGiftPayAdapter adapter;
    /**
     * Never null once initMethod has run; an empty list leaves the amount label untouched and
     * makes the buy button do nothing.
     */
    private ArrayList<LevelBean> levellistData;
    /**
     * Index shared by the row click, showMoney and the buy button; it can lie outside the list
     * when the intent's position does, which is why both readers check its range.
     */
    private int selected;
    private RelativeLayout rl_pay;
    private TextView tv_order_money;
    /**
     * Kept in a field so the chooser's own callback can dismiss it; the field is assigned when the
     * chooser is shown, before any pick can run.
     */
    private BackgroundDarkPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initMethod, because initView looks up its views.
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
            // A missing extra gives null, and Integer.parseInt(null) throws NumberFormatException
            // just as non-numeric text does, so both fall back to 0; a value such as "5" for a
            // three-level list is kept as is.
            selected = Integer.parseInt(getIntent().getStringExtra("position"));
        } catch (NumberFormatException e) {
            selected = 0;
        }
        adapter.setI(selected);
        lv_gift_list.setAdapter(adapter);
        rl_pay = findViewById(R.id.rl_pay);
        tv_order_money = findViewById(R.id.tv_order_money);
        showMoney();
        lv_gift_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                adapter.setI(position);
                adapter.notifyDataSetChanged();
                showMoney();
            }
        });
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected >= 0 && selected < levellistData.size()) {
                    showPayPop();
                }
            }
        });
    }

    private void showMoney() {
        if (selected >= 0 && selected < levellistData.size()) {
            tv_order_money.setText(levellistData.get(selected).getLevelAmount());
        }
    }

    /**
     * 支付方式: 1 WeChat, 2 Alipay, for the chosen level's amount
     */
    private void showPayPop() {
        popupWindow = (BackgroundDarkPopupWindow) PopupUtils.showPayBuyGiftPopupWindow(this, rl_pay, new PopupUtils.selectItem() {
            @Override
            public void select(int index, TextView tv_ye_money) {
                new TourChainPayUtils(BuyGiftBagActivity.this, index, "",
                        levellistData.get(selected).getLevelAmount(), "");
                popupWindow.dismiss();
            }
        });
    }
}
