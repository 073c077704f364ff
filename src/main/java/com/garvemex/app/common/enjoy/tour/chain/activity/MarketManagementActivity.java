/*
 * Shows a team summary: total performance, head count, first- and second-level amounts, and two
 * recommendation reward blocks, each with its own amounts. initMethod binds the views, attaches
 * the click handlers, and then requests the summary. A parsed response is stored in
 * marketManagementBean, and initData writes it into the views. The level rows open
 * LevelOfTheForeheadActivity with type "001" or "002", and other rows open detail screens or
 * popups. The handlers for the head count and the total score do nothing until the bean has
 * loaded. Two dismissible notice bars appear only when their locked amount is positive.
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
import com.garvemex.app.common.enjoy.tour.chain.bean.MarketManagementBean;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.xutils.http.RequestParams;

/**
 * 市场管理
 *
 */

public class MarketManagementActivity extends BaseActivity {
    //系统消息
    private TextView tv_tjjlks_message,tv_tjjltz_message;
    //账号总业绩
    private TextView tv_tjjlks_account,tv_tjjltz_account,tzjltz_yj_value;//推荐奖励矿石，推荐奖励通证
    //一级 二级
    private TextView tv_tjjlks_yj_vaule,tv_tjjlks_ej_value,tv_tjjltz_ej_value;
    //总业绩
    private TextView tv_total_yj,tv_people_count,tv_yj_yj_vaule,tv_yj_ej_vaule;
    //系统规则
    private TextView tv_tjksjl_title,tv_tjjltz_title;
    //删除系统推荐
    private LinearLayout ll_tjjlks_delete,ll_tjjltz_delete;
    //一二级额
    private LinearLayout ll_yj_value,ll_ej_value;
    //推荐奖矿石
    private LinearLayout ll_tjjlks;
    //推荐奖通证
    private LinearLayout ll_tjjltz;
    //人数
    private LinearLayout ll_people_count;
    /**
     * Null until the first successful response; the click handlers that read it check for null
     * first, and each later success replaces it.
     */
    private MarketManagementBean marketManagementBean;

    //总业绩
    private RelativeLayout rl_total_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_manage);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Listeners need the views found by initView, and the fetch comes last because its
        // callback writes into those same views.
        initView();
        addListener();
        getMarketManagementData();
    }

    @Override
    protected void initView() {
        //总业绩
        tv_total_yj = (TextView) findViewById(R.id.tv_total_yj);
        //人数
        tv_people_count = (TextView) findViewById(R.id.tv_people_count);
        //一级额
        tv_yj_yj_vaule = (TextView) findViewById(R.id.tv_yj_yj_vaule);
        //二级额
        tv_yj_ej_vaule = (TextView) findViewById(R.id.tv_yj_ej_vaule);

        tv_tjjlks_message = (TextView) findViewById(R.id.tv_tjjlks_message);
        tv_tjjlks_message = (TextView) findViewById(R.id.tv_tjjlks_message);

        //推荐奖矿石
        tv_tjjlks_account = (TextView) findViewById(R.id.tv_tjjlks_account);
        tv_tjjlks_yj_vaule = (TextView) findViewById(R.id.tv_tjjlks_yj_vaule);
        tv_tjjlks_ej_value = (TextView) findViewById(R.id.tv_tjjlks_ej_value);
        ll_tjjlks_delete = (LinearLayout) findViewById(R.id.ll_tjjlks_delete);

        //推荐奖通证
        tv_tjjltz_message = (TextView) findViewById(R.id.tv_tjjltz_message);
        tv_tjjltz_account = (TextView) findViewById(R.id.tv_tjjltz_account);
        tzjltz_yj_value = (TextView) findViewById(R.id.tv_tzjltz_yj_value);
        tv_tjjltz_ej_value = (TextView) findViewById(R.id.tv_tjjltz_ej_value);

        //系统文档
        tv_tjksjl_title = (TextView) findViewById(R.id.tv_tjksjl_title);
        tv_tjjltz_title = (TextView) findViewById(R.id.tv_tjjltz_title);

        ll_tjjltz_delete = (LinearLayout) findViewById(R.id.ll_tjjltz_delete);
        ll_yj_value = (LinearLayout) findViewById(R.id.ll_yj_value);
        ll_ej_value = (LinearLayout) findViewById(R.id.ll_ej_value);
        ll_tjjlks = (LinearLayout) findViewById(R.id.ll_tjjlks);
        ll_tjjltz = (LinearLayout) findViewById(R.id.ll_tjjltz);
        ll_people_count = (LinearLayout) findViewById(R.id.ll_people_count);
        rl_total_score = (RelativeLayout) findViewById(R.id.rl_total_score);

        // A TextView set to marquee ellipsizing scrolls only while selected, so selecting the
        // notice texts lets long messages scroll.
        tv_tjjlks_message.setSelected(true);
        tv_tjjltz_message.setSelected(true);
    }

    private void addListener(){
        // Closing hides the notice bar only on this screen; the next initData run shows it again
        // if the locked amount is still positive.
        ll_tjjlks_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.rl_tjjlks_message).setVisibility(View.GONE);
            }
        });
        ll_tjjltz_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.rl_tjjltz_message).setVisibility(View.GONE);
            }
        });

        //一级额
        ll_yj_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "001" makes the level screen load the first-level list, its title and its label.
                startActivity(new Intent(MarketManagementActivity.this, LevelOfTheForeheadActivity.class).putExtra("type","001"));
            }
        });
        //二级额
        ll_ej_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // "002" makes the level screen load the second-level list instead.
                 startActivity(new Intent(MarketManagementActivity.this, LevelOfTheForeheadActivity.class).putExtra("type","002"));
            }
        });

        //推荐奖矿石
        ll_tjjlks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 startActivity(new Intent(MarketManagementActivity.this, RecommendedAwardOreActivity.class));
            }
        });
        //推荐奖通证
        ll_tjjltz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 startActivity(new Intent(MarketManagementActivity.this, RecommendedAwardPassActivity.class));
            }
        });

        //人数
        ll_people_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the summary loads there is no head count to pass, so the tap is ignored.
                if(marketManagementBean!=null){
                 startActivity(new Intent(MarketManagementActivity.this, RecommendAmountActivity.class)
                 .putExtra("teamPeople",marketManagementBean.getTeamPeople()));
                }
            }
        });

        //总业绩
        rl_total_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(marketManagementBean!=null){
                    // The popup receives the leader amount and the order count from the loaded
                    // summary.
                    PopupUtils.totalScocre(MarketManagementActivity.this,marketManagementBean.getLeaderMoney(),marketManagementBean.getOrderNum());
                }
            }
        });


        //系统规则
        tv_tjksjl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two rules popups take different texts, and each passes its own final
                // argument: "1" here and "2" for the other block.
                PopupUtils.recommendedAwardRules(MarketManagementActivity.this,
                        "1、系统分为4个阶段将矿石奖励逐步解封发放，每一阶段按照5%的比例解封释放，释放额直接变为可用矿石，可以购买通用卡，升级会员使用。\n 2、到期的矿石奖励系统将清零释放，请及时关注。","1");
            }
        });
        tv_tjjltz_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.recommendedAwardRules(MarketManagementActivity.this,"1、系统分为4个阶段将通证奖励逐步解封发放，每一阶段按照5%的比例解封释放，释放通证可以提取。\n 2、到期的通证奖励系统将清零释放，请及时关注。","2");
            }
        });
    }

    /**
     * 获取数据
     */
    private void getMarketManagementData(){
        // The summary request sends no body parameters.
        RequestParams params = new RequestParams("https://www.app.example/chainapi/api/chain/team/v1_1/queryTeamDetail");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A failed check or an empty payload leaves the previous bean and the views as
                // they were.
                if(!"000000".endsWith(result)){
                    String date = CommonMethod.analysisJSON1(result);
                    if(!TextUtils.isEmpty(date)){
                        marketManagementBean = new GsonUtil().parse(date, MarketManagementBean.class);
                        if(marketManagementBean!=null){
                            //绑定数据
                            initData();
                        }
                    }
                }
            }
        });
    }

    /**
     * 绑定数据
     */
    private void initData(){

       // Both getters must return numeric text, since parseDouble throws on null or non-numeric
       // strings. For example, "0.00" parses to 0 and hides the bar, while "12.5" shows it with
       // the end date and the amount.
       double lockOreMoney = Double.parseDouble(marketManagementBean.getLockOreMoney());
       double lockChainCount = Double.parseDouble(marketManagementBean.getLockChainCount());
        //系统文档
        if(lockOreMoney>0){
            findViewById(R.id.rl_tjjlks_message).setVisibility(View.VISIBLE);
            tv_tjjlks_message.setText("提示："+marketManagementBean.getEndDate()+" 你有一笔 "+marketManagementBean.getLockOreMoney()+"元奖励到期");
        }else{
            findViewById(R.id.rl_tjjlks_message).setVisibility(View.GONE);
        }
        if(lockChainCount>0){
            findViewById(R.id.rl_tjjltz_message).setVisibility(View.VISIBLE);
            tv_tjjltz_message.setText("提示："+marketManagementBean.getEndDate()+" 你有一笔 "+marketManagementBean.getLockChainCount()+"ENTC奖励到期");
        }else{
            findViewById(R.id.rl_tjjltz_message).setVisibility(View.GONE);
        }

        // The total-score row, whose tap opens the leader popup, is shown only when the
        // team-leader flag equals that code.
        if(!TextUtils.isEmpty(marketManagementBean.getIsTeamLeader())
                &&("037001").equals(marketManagementBean.getIsTeamLeader())){
            rl_total_score.setVisibility(View.VISIBLE);
        }else{
            rl_total_score.setVisibility(View.GONE);
        }
        //总业绩
        tv_total_yj.setText(marketManagementBean.getTeamMoney());
        //人数
        tv_people_count.setText("人数："+marketManagementBean.getTeamPeople());
        //一级额
        tv_yj_yj_vaule.setText(marketManagementBean.getTeamOneMoney());
        //二级额
        tv_yj_ej_vaule.setText(marketManagementBean.getTeamTwoMoney());
        //推荐奖矿石
        tv_tjjlks_account.setText(marketManagementBean.getOreMoney());
        tv_tjjlks_yj_vaule.setText(marketManagementBean.getOreOneMoney());
        tv_tjjlks_ej_value.setText(marketManagementBean.getOreTwoMoney());
        //推荐奖通证
        tv_tjjltz_account.setText(marketManagementBean.getChainCount());
        tzjltz_yj_value.setText(marketManagementBean.getChainOneCount());
        tv_tjjltz_ej_value.setText(marketManagementBean.getChainTwoCount());
    }
}
