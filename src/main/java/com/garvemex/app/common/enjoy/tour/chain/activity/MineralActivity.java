/*
 * Shows the user's ore balances and lets them pay an amount priced from a chosen sponsorship tier.
 * getMineralData fills the balance labels and kyks, then calls queryRechargeAmount, which loads
 * tiers into mToupLists (shared with the grid adapter) and preselects the first one. The selected
 * tier's price and the amount from AmountView feed calculatingPrice, which keeps payMoney and the
 * order labels up to date. The pay button compares kyks with payMoney before it opens the payment
 * popup, and the smelting entry goes to the profile page when a saved flag equals "1".
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.adapter.MineralListAdapter;
import com.garvemex.app.common.bean.toupList;
import com.garvemex.app.common.enjoy.tour.chain.bean.MineralBean;
import com.garvemex.app.myview.AmountView;
import com.garvemex.app.myview.BackgroundDarkPopupWindow;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.TourChainMineralPayUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Describe: 矿石页面
 */

public class MineralActivity extends BaseActivity {

    /**
     * 我的矿石1  可提取
     */

    private TextView tv_my_mineral,tv_kyks,tv_sxed,tv_djje,tv_ydj;
    private CustomGridView tv_my_gridview;
    private MineralListAdapter adapter;
    private BackgroundDarkPopupWindow popupWindow;

    private List<toupList> mToupLists;              // 赞助金额列表

    /**
     * Used only when the tier list loads; grid clicks use their own position parameter, so this
     * field stays 0.
     */
    private int position = 0;                   // 默认选中位置
    private int mAmount = 1;                    // 数量
    /**
     * Kept as strings so calculatingPrice can build exact BigDecimal values from them.
     */
    private String price="0";                   // 单价
    private String payMoney="0";                // 付款
    /**
     * Stays "0" until the detail response arrives, so before that the pay check rejects any
     * positive payMoney.
     */
    private String kyks="0";                    // 获取当前可提现个数

    /**
     * 支付
     */
    private TextView tv_product_name,tv_order_money,tv_pay;
    private AmountView mAmountView;
    private RelativeLayout rl_pay,rl_sqyl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mineral);

        initMethod();
    }

    @Override
    protected void initMethod() {
        // 初始化
        initView();

        // 获取数据
        getMineralData();

    }

    @Override
    protected void initView() {
        mToupLists = new ArrayList<>();
        rl_sqyl = (RelativeLayout) findViewById(R.id.rl_sqyl);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_my_mineral = (TextView) findViewById(R.id.tv_my_mineral);
        tv_kyks = (TextView) findViewById(R.id.tv_kyks);
        tv_sxed = (TextView) findViewById(R.id.tv_sxed);
        tv_djje = (TextView) findViewById(R.id.tv_djje);
        tv_ydj = (TextView) findViewById(R.id.tv_ydj);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        mAmountView = (AmountView) findViewById(R.id.amount_view);
        rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);
        mAmountView.setGoods_storage(100);

        adapter = new MineralListAdapter(this,mToupLists);
        tv_my_gridview = (CustomGridView) findViewById(R.id.tv_my_gridview);
        tv_my_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tv_my_gridview.setAdapter(adapter);
        tv_my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built on mToupLists, so the clicked grid index picks the same
                // tier from the list.
                price = mToupLists.get(position).getToupMoney();
                calculatingPrice();
                adapter.setI(position);
                adapter.notifyDataSetChanged();
            }
        });

        // 支付
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both strings are parsed as doubles; for example, kyks "50" and payMoney "60"
                // show the insufficient-ore message instead of the popup.
                if (Double.parseDouble(kyks) >= Double.parseDouble(payMoney)){
                    // 支付
                    showPayPop();
                }else{
                    showContent(R.string.minera_count_insufficient); // 可提矿石不足
                }
            }
        });

        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Each change to the amount recomputes the total with the current tier price.
                mAmount = amount;
                calculatingPrice();
            }
        });

        // 申请冶炼
        rl_sqyl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否可以申请冶炼 个人信息是否完善
                if ("1".equals(SaveData.getName2(context,"isDataComplata"))){
                    showContent("请先完善个人资料!");
                    startActivity(new Intent(MineralActivity.this,UserMyDataActivity.class));
                }else {
                    startActivity(new Intent(MineralActivity.this,ApplyForSmeltingActivity.class));
                }
            }
        });
    }

    /**
     * 矿石列表信息
     */
    private void getMineralData() {
        RequestParams params = new RequestParams("https://www.app-service.example/chainapi/api/chain/ore/v1/queryOreDetail");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if ("000000".endsWith(response)) {
                    //网络异常，请重新尝试
                } else {
                    String JSON = CommonMethod.analysisJSON1(response);
                    if (!TextUtils.isEmpty(JSON)){
                        GsonUtil gsonUtil = new GsonUtil();
                        MineralBean bean=gsonUtil.parse(JSON,MineralBean.class);
                        if (bean != null){
                            //页面初始化数据
                            initData(bean);
                            // Stored after the labels are filled, so the pay button compares
                            // against the latest available count.
                            kyks = bean.getKyks();
                        }
                        // 查询充值配置信息
                        queryRechargeAmount();
                    }
                }
            }
        });
    }

    /**
     * 获取赞助金额列表
     */
    private void queryRechargeAmount() {
        RequestParams params = new RequestParams("https://www.app-service.example/pubserviceapi/api/tpubTopUp/queryToUpList");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);//网络异常，请重试
                } else {
                    JSONObject json = CommonMethod.analysisJSON(response);
                    if (json != null) {
                        try {
                            // The tiers come from the toupList field of the response object; a
                            // missing key throws JSONException, which is caught below and leaves
                            // the list unchanged.
                            List<toupList> toupLists = new Gson().fromJson(json.getString("toupList"), new TypeToken<List<toupList>>() {}.getType());
                            // Appends without clearing, so each call adds its tiers to the ones
                            // already held.
                            mToupLists.addAll(toupLists);

                            if (!toupLists.isEmpty()) {
                            // 保存默认铜币数量
                            SaveData.putString(MineralActivity.this,"defaultCopperCount",toupLists.get(0).getCopperCount());
                            adapter.setI(position);
                            // With position 0, the first tier's money becomes the price and the
                            // order labels show it times the current amount.
                            price = mToupLists.get(position).getToupMoney();
                            calculatingPrice();
                            }
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * 计算商品
     * @return 单价乘以数量的付款金额
     */
    public double calculatingPrice() {
        // For example, price "9.9" and mAmount 3 give 29.7, so payMoney becomes "29.7"; using
        // BigDecimal avoids the rounding error a double product would add.
        BigDecimal bigDecimal = new BigDecimal(price).multiply(new BigDecimal(mAmount));
        payMoney = String.valueOf(bigDecimal);
        tv_product_name.setText("通用宝 " + price);
        tv_order_money.setText(payMoney);
        return bigDecimal.doubleValue();
    }


    /**
     *页面初始化数据
     */
    private void initData(MineralBean bean) {
        // tv_my_mineral shows kyks, while tv_kyks shows wdks.
        tv_my_mineral.setText(bean.getKyks());
        tv_kyks.setText(bean.getWdks());
        tv_sxed.setText(bean.getSxje());
        // Frozen and smelted counts get a label prefix; the other three fields are shown as plain
        // values.
        tv_djje.setText("冻结： "+bean.getDjks());
        tv_ydj.setText("已冶炼： "+bean.getYlks());
    }

    /**
     * 支付方式
     */
    public void showPayPop() {
        // 选择弹框
        popupWindow = (BackgroundDarkPopupWindow) PopupUtils.showPayMineralPopupWindow(MineralActivity.this, rl_pay, new PopupUtils.selectItem() {
            @Override
            public void select(int position, TextView payType) {
                // payMoney is read when the user picks a method, so it uses the total at that
                // moment; the popup is closed after the pay helper is created.
                new TourChainMineralPayUtils(MineralActivity.this,payMoney);
                popupWindow.dismiss();
            }
        });
    }

}
