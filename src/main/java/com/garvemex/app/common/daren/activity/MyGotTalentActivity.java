/*
 * Shows a talent's grade and five amounts, fetched once when the screen is created, and sends each
 * row to another screen. initMethod binds the views before it starts the info request, because the
 * request's callback writes into those views. The cash row and the treasure row share one path: a
 * check request runs first, and only a usable reply opens the chosen screen, which receives the
 * parsed reply and two amounts. The other rows open their screens at once.
 */
package com.garvemex.app.common.daren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.Config;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.daren.bean.DarenInfoBean;
import com.garvemex.app.common.daren.bean.ValidCashTimesInfoBean;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我的达人: a talent's grade and earnings (DarenInfoBean from Config.DARENINFO), with the ways on
 * to cashing out and buying the general treasure (both after the cash check, whose amounts they
 * read), the cash accounts, the general card income and the revenue messages.
 */
public class MyGotTalentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are bound in initView and written only by the getDarenInfo callback; they are null
     * until initView has run.
     */
    private TextView tv_grade, tv_total_profit, tv_can_cash_amount, tv_cashed_amount,
            tv_cashing_amount, tv_frozen_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_got_talent);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // This runs after initView so that the views the reply fills are already bound. The
        // amounts load only here, so they do not refresh when the user comes back from another
        // screen.
        getDarenInfo();
    }

    @Override
    protected void initView() {
        tv_grade = findViewById(R.id.tv_grade);
        tv_total_profit = findViewById(R.id.tv_total_profit);
        tv_can_cash_amount = findViewById(R.id.tv_can_cash_amount);
        tv_cashed_amount = findViewById(R.id.tv_cashed_amount);
        tv_cashing_amount = findViewById(R.id.tv_cashing_amount);
        tv_frozen_amount = findViewById(R.id.tv_frozen_amount);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_cash).setOnClickListener(this);
        findViewById(R.id.rl_cash_account).setOnClickListener(this);
        findViewById(R.id.rl_buy_general_treasure).setOnClickListener(this);
        findViewById(R.id.rl_general_income).setOnClickListener(this);
        findViewById(R.id.rl_revenue_news).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_cash://提现
                // Passing the target class instead of starting it means that screen opens only
                // after the check reply arrives; a failed or empty reply keeps the user here.
                validCashTimes(CashToAliPayActivity.class);
                break;
            case R.id.rl_buy_general_treasure://购买通用宝
                validCashTimes(BuyGeneralTreasureActivity.class);
                break;
            case R.id.rl_cash_account://提现账户管理
                Intent accounts = new Intent(this, CashAccountListActivity.class);
                accounts.putExtra("myGotTalentActivity", "myGotTalentActivity");
                startActivity(accounts);
                break;
            case R.id.rl_general_income://通用卡收益 (no "type": a talent may switch to the other incomes)
                startActivity(new Intent(this, GeneralCardIncomeActivity.class));
                break;
            case R.id.rl_revenue_news://收益消息
                startActivity(new Intent(this, RevenueNewsActivity.class));
                break;
        }
    }

    /**
     * 提现校验: the amounts the cash and treasure screens read, then that screen
     */
    private void validCashTimes(final Class<?> next) {
        postAsJsonContent(new RequestParams(Config.VALIDCASHTIMES), true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result of exactly "onError" is treated as a failed call: the error text shows
                // and no screen opens.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                // When analysisJSON1New returns an empty string, the click ends silently, with no
                // screen and no message.
                String datas = CommonMethod.analysisJSON1New(result);
                if (!TextUtils.isEmpty(datas)) {
                    try {
                        // The data is parsed as a JSONObject before the intent is built, so
                        // malformed data jumps to the catch and no half-built intent is started.
                        JSONObject data = new JSONObject(datas);
                        Intent intent = new Intent(MyGotTalentActivity.this, next);
                        // The same data string is read twice: once whole, into the Serializable
                        // ValidCashTimesInfoBean, and once for the two amounts sent as separate
                        // string extras.
                        intent.putExtra("validCashTimesInfoBean", GsonUtil.parse(datas, ValidCashTimesInfoBean.class));
                        // optString returns an empty string, not null, for a missing key, so the
                        // next screen may receive "" for canCashAmount or minAmount.
                        intent.putExtra("canCashAmount", data.optString("canCashAmount"));
                        intent.putExtra("minAmount", data.optString("minAmount"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    /**
     * 获取达人信息
     */
    private void getDarenInfo() {
        get(new RequestParams(Config.DARENINFO), true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                // This follows the same handling as the check: "onError" shows the error, and an
                // empty payload or a null bean leaves the previous texts on screen.
                String json = CommonMethod.analysisJSON1New(result);
                if (!TextUtils.isEmpty(json)) {
                    DarenInfoBean bean = GsonUtil.parse(json, DarenInfoBean.class);
                    if (bean != null) {
                        // Each view gets the bean's string unformatted, so the amounts appear with
                        // whatever decimals the backend sends.
                        tv_grade.setText(bean.getGrade());
                        tv_total_profit.setText(bean.getTotalProfit());
                        tv_can_cash_amount.setText(bean.getCanCashAmount());
                        tv_cashed_amount.setText(bean.getCashedAmount());
                        tv_cashing_amount.setText(bean.getCashingAmount());
                        tv_frozen_amount.setText(bean.getFrozenAmount());
                    }
                }
            }
        });
    }
}
