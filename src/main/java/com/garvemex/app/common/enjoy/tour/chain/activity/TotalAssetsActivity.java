/*
 * Shows a member's asset summary: creating the activity binds the views, wires rows that open the
 * detail and flow screens, then posts one request whose JSON payload becomes a TotalAssetsBean.
 * That bean's values are written into the text views. Two blocks, the ordinary-member block and
 * the mine block, are shown or hidden together based on the bean's hylx value. The view fields are
 * shared between initView and the network callback, which writes into them. initMethod therefore
 * binds them before it sends the request.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.bean.TotalAssetsBean;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/**
 * 总资产
 */
public class TotalAssetsActivity extends BaseActivity {
    /**
     * Both containers are always toggled together in initData, so they are never visible in
     * different states.
     */
    private LinearLayout ll_ordinary_member;//普通会员
    private LinearLayout ll_ks_ordinary_menmber;//ks普通会员

    //普通会员
    private TextView tv_total_assets;//总资产
    private TextView tv_assets_sy;//总收益
    private TextView tv_total_assets_tz;//总资产通证数
    private TextView tv_assets_zctz;//分配通证数
    private TextView tv_assets_qytz;//权益通证数
    private TextView tv_assets_fhtz;//孵化通证数
    private TextView tv_assets_ytqtz;//已提取孵化数
    private TextView tv_assets_xfwktz;//提取提成数
    private TextView tv_assets_tjjltz;//推荐奖励通证数
    private TextView tv_assets_yjsxed;//应交手续费
    private TextView tv_assets_ejdced;//待定额度
    private TextView tv_assets_tjjltz_dj;//推荐奖励通证数
    private TextView tv_assets_yjsxed_dj;//应交手续费
    private TextView tv_assets_ejdced_dj;//待定额度
    private TextView tv_assets_ysqtz;//已领取的权益通证数

    //普通会员矿山
    private TextView tv_total_ks;//总资产
    private TextView tv_tjjlks;//推荐奖励
    private TextView tv_yldjks;//已领取待激活
    private TextView tv_yylks;//月营利
    private TextView tv_yysxed;//应交手续费
    private TextView tv_ejdced;//待定额度
    private TextView tv_tjjltz_dj;//推荐奖励通证数
    private TextView tv_yjsxed;//应交手续费
    private TextView tv_ejdced_dj;//待定额度

    private RelativeLayout rl_fhtz;//孵化通证流水
    private RelativeLayout rl_qytz;//权益通证流水
    private RelativeLayout rl_tjjl;//推荐奖励流水
    private RelativeLayout rl_xftz;//提成记录流水
    private RelativeLayout rl_ytqtz;//已提取通证流水
    private RelativeLayout rl_tjjl_ks;//推荐奖励流水矿山
    private RelativeLayout rl_ysqtz;//矿山已领取权益

    private RelativeLayout rl_one_level_member;//一级分公司（当地服务商）
    private RelativeLayout rl_second_level_member;//二级分公司 (跨区服务商)
    private RelativeLayout rl_one_level;//一级矿山（开矿者）
    private RelativeLayout rl_second_level;//二级矿山（采集者）

    private RelativeLayout rl_one_level_ore_member;//一级分公司（当地服务商）矿山
    private RelativeLayout rl_one_level_ore;//一级矿山（开矿者）矿山
    private RelativeLayout rl_second_level_ore_member;//二级分公司（跨区服务商）矿山
    private RelativeLayout rl_second_level_ore;//二级矿山（采集者）矿山

    private RelativeLayout rl_already_smelt;//已冶炼
    private RelativeLayout rl_ydjks;//已冶炼待激活

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initMethod, because initView looks up every view by id
        // inside it.
        setContentView(R.layout.activity_total_assets);

        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView goes first because the response callback writes into the fields it assigns;
        // they must be bound before the request is sent.
        initView();
        getTotalAssetsData();
    }

    @Override
    protected void initView() {
        // Each cast has to match the widget type declared in activity_total_assets, otherwise the
        // lookup fails at runtime with a ClassCastException.
        ll_ordinary_member = (LinearLayout) findViewById(R.id.ll_ordinary_member);
        ll_ks_ordinary_menmber = (LinearLayout) findViewById(R.id.ll_ks_ordinary_menmber);
        tv_total_assets = (TextView) findViewById(R.id.tv_total_assets);
        tv_assets_sy = (TextView) findViewById(R.id.tv_assets_sy);
        tv_total_assets_tz = (TextView) findViewById(R.id.tv_total_assets_tz);
        tv_assets_zctz = (TextView) findViewById(R.id.tv_assets_zctz);
        tv_assets_qytz = (TextView) findViewById(R.id.tv_assets_qytz);
        tv_assets_fhtz = (TextView) findViewById(R.id.tv_assets_fhtz);
        tv_assets_ytqtz = (TextView) findViewById(R.id.tv_assets_ytqtz);
        tv_assets_xfwktz = (TextView) findViewById(R.id.tv_assets_xfwktz);
        tv_assets_tjjltz = (TextView) findViewById(R.id.tv_assets_tjjltz);
        tv_assets_yjsxed = (TextView) findViewById(R.id.tv_assets_yjsxed);
        tv_assets_ejdced = (TextView) findViewById(R.id.tv_assets_ejdced);
        tv_assets_tjjltz_dj = (TextView) findViewById(R.id.tv_assets_tjjltz_dj);
        tv_assets_yjsxed_dj = (TextView) findViewById(R.id.tv_assets_yjsxed_dj);
        tv_assets_ejdced_dj = (TextView) findViewById(R.id.tv_assets_ejdced_dj);
        tv_assets_ysqtz = (TextView) findViewById(R.id.tv_assets_ysqtz);
        //矿山
        tv_total_ks = (TextView) findViewById(R.id.tv_total_ks);
        tv_tjjlks = (TextView) findViewById(R.id.tv_tjjlks);
        tv_yldjks = (TextView) findViewById(R.id.tv_yldjks);
        tv_yylks = (TextView) findViewById(R.id.tv_yylks);
        tv_yysxed = (TextView) findViewById(R.id.tv_yysxed);
        tv_ejdced = (TextView) findViewById(R.id.tv_ejdced);
        tv_tjjltz_dj = (TextView) findViewById(R.id.tv_tjjltz_dj);
        tv_yjsxed = (TextView) findViewById(R.id.tv_yjsxed);
        tv_ejdced_dj = (TextView) findViewById(R.id.tv_ejdced_dj);

        rl_fhtz = (RelativeLayout) findViewById(R.id.rl_fhtz);
        rl_qytz = (RelativeLayout) findViewById(R.id.rl_qytz);
        rl_tjjl = (RelativeLayout) findViewById(R.id.rl_tjjl);
        rl_xftz = (RelativeLayout) findViewById(R.id.rl_xftz);
        rl_ytqtz = (RelativeLayout) findViewById(R.id.rl_ytqtz);
        rl_tjjl_ks = (RelativeLayout) findViewById(R.id.rl_tjjl_ks);//推荐奖励
        rl_ysqtz = (RelativeLayout) findViewById(R.id.rl_ysqtz);//已领取权益

        //普通会员
        rl_one_level_member = (RelativeLayout) findViewById(R.id.rl_one_level_member);
        rl_second_level_member = (RelativeLayout) findViewById(R.id.rl_second_level_member);
        rl_one_level = (RelativeLayout) findViewById(R.id.rl_one_level);
        rl_second_level = (RelativeLayout) findViewById(R.id.rl_second_level);

        //普通会员矿山
        rl_one_level_ore_member = (RelativeLayout) findViewById(R.id.rl_one_level_ore_member);
        rl_one_level_ore = (RelativeLayout) findViewById(R.id.rl_one_level_ore);
        rl_second_level_ore_member = (RelativeLayout) findViewById(R.id.rl_second_level_ore_member);
        rl_second_level_ore = (RelativeLayout) findViewById(R.id.rl_second_level_ore);

        rl_already_smelt = (RelativeLayout) findViewById(R.id.rl_already_smelt);

        rl_ydjks = (RelativeLayout) findViewById(R.id.rl_ydjks);

        //孵化流水
        rl_fhtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TotalAssetsActivity.this, HatchingActivity.class));
            }
        });

        //矿山已冶炼待激活
        rl_ydjks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row and the already-smelted row open the same screen. Only the "type" extra
                // value tells the two lists apart, so the two codes must stay distinct.
                openActivity(AlreadySmeltActivity.class, "type", "C07001");

            }
        });

        //已冶炼
        rl_already_smelt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AlreadySmeltActivity.class, "type", "C07002");

            }
        });

        //权益通证流水
        rl_qytz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TotalAssetsActivity.this, RightsAndInterestsActivity.class));
            }
        });

        //推荐奖励流水
        rl_tjjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TotalAssetsActivity.this, RecommendedAwardsActivity.class));
            }
        });

        //提成奖励流水
        rl_xftz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TotalAssetsActivity.this, ConsumptionAwardActivity.class));
            }
        });

        //已提取流水
        rl_ytqtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TotalAssetsActivity.this, ExtractionEvidenceFlowingActivity.class));
            }
        });

        //推荐奖励流水矿山
        rl_tjjl_ks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TotalAssetsActivity.this, MineraFlowActivity.class));
            }
        });

        //矿山已领取权益
        rl_ysqtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TotalAssetsActivity.this, HaveBeenChargedActivity.class));
            }
        });
    }

    /**
     * Posts a request with no body parameters. On success it extracts the payload with
     * analysisJSON1, parses it into a TotalAssetsBean and hands it to initData. If any step yields
     * nothing, the views keep their layout defaults and no error is shown.
     */
    private void getTotalAssetsData() {
        RequestParams params = new RequestParams("https://www.app.example/chainapi/api/chain/member/v1/queryTotalAssets");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Processing continues only when the string "000000" does not end with the
                // response text.
                if (!"000000".endsWith(result)) {
                    String num = CommonMethod.analysisJSON1(result);
                    // An empty payload or a null parse result stops here, so the screen silently
                    // keeps whatever the layout shows.
                    if (!TextUtils.isEmpty(num)) {
                        TotalAssetsBean totalAssetsBean = GsonUtil.parse(num, TotalAssetsBean.class);
                        if (totalAssetsBean != null) {
                            initData(totalAssetsBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * Visibility rule: an empty or missing hylx, or hylx equal to "C01001", shows both blocks; any
     * other non-empty value hides both. The text fields below are filled in every case, including
     * when their blocks are hidden.
     */
    private void initData(TotalAssetsBean totalAssetsBean) {
        if (!TextUtils.isEmpty(totalAssetsBean.getHylx())) {
            if ("C01001".equals(totalAssetsBean.getHylx())) {
                ll_ordinary_member.setVisibility(View.VISIBLE);
                ll_ks_ordinary_menmber.setVisibility(View.VISIBLE);
            } else {
                ll_ordinary_member.setVisibility(View.GONE);
                ll_ks_ordinary_menmber.setVisibility(View.GONE);
            }
        } else {
            ll_ordinary_member.setVisibility(View.VISIBLE);
            ll_ks_ordinary_menmber.setVisibility(View.VISIBLE);
        }


        // Token counts are set exactly as the bean returns them, with no unit. Only the earnings
        // line adds a ¥ prefix and a 元 suffix, so a sy of 8.00 reads "¥ 8.00 元".
        tv_total_assets.setText(totalAssetsBean.getZzc());
        tv_assets_sy.setText("¥ " + totalAssetsBean.getSy() + " 元");
        tv_total_assets_tz.setText(totalAssetsBean.getTzzs());
        tv_assets_zctz.setText(totalAssetsBean.getZctz());//分配通证数
        tv_assets_qytz.setText(totalAssetsBean.getQytz());//权益通证数
        tv_assets_fhtz.setText(totalAssetsBean.getFhtz());//孵化通证数
        tv_assets_ytqtz.setText(totalAssetsBean.getYtqtz());//已提取孵化通证数
        tv_assets_ysqtz.setText(totalAssetsBean.getYsqtz());//已领取的权益通证数
        tv_assets_xfwktz.setText(totalAssetsBean.getXfwktz());//提取提成数
        tv_assets_tjjltz.setText(totalAssetsBean.getTjjltz());//推荐奖励通证数
        tv_assets_yjsxed.setText(totalAssetsBean.getYjsxed());
        tv_assets_ejdced.setText(totalAssetsBean.getEjdced());

        // The _dj views repeat the reward, fee and pending-amount trio, using the bean's
        // dj-prefixed getters instead of the plain ones above.
        tv_assets_tjjltz_dj.setText(totalAssetsBean.getDjtjjltz());//推荐奖励通证数
        tv_assets_yjsxed_dj.setText(totalAssetsBean.getDjyjsxed());
        tv_assets_ejdced_dj.setText(totalAssetsBean.getDjejdced());


        //矿山
        tv_total_ks.setText(totalAssetsBean.getKsze() + " 元");
        tv_tjjlks.setText(totalAssetsBean.getTjjlks() + " 元");
        tv_yldjks.setText(totalAssetsBean.getYldjks() + " 元");
        tv_yylks.setText(totalAssetsBean.getYylks() + " 元");
        tv_yysxed.setText(totalAssetsBean.getKsyjsxed() + " 元");
        tv_ejdced.setText(totalAssetsBean.getKsejdced() + " 元");
        tv_tjjltz_dj.setText(totalAssetsBean.getDjtjjlks() + " 元");
        tv_yjsxed.setText(totalAssetsBean.getDjksyjsxed() + " 元");
        tv_ejdced_dj.setText(totalAssetsBean.getDjksejdced() + " 元");

    }
}
