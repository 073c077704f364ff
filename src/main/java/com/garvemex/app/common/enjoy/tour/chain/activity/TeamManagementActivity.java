/*
 * Shows a team performance summary. onCreate inflates the layout, and initMethod binds every view
 * and click listener before sending one POST for the team detail. On success the response goes
 * through CommonMethod.analysisJSON1 and GsonUtil into a TeamPerformanceBean, and initData writes
 * it into the text views and toggles two optional sections. initData also caches the department
 * totals in departmentNum and humanityNum. The department performance row forwards those as
 * extras, so they stay null until a response has been applied.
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
import com.garvemex.app.common.enjoy.tour.chain.bean.TeamPerformanceBean;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/**
 * 团队管理
 *
 */
public class TeamManagementActivity extends BaseActivity {

    private TextView tv_total_assets;//资产总和
    private TextView tv_team_total_count;//人数总和

    private TextView tv_tzjlze;//投资奖励总额
    private TextView tv_ksjlze;//扣减奖励总额

    private TextView tv_tjjltz;//推荐奖励投资
    private TextView tv_yjsxed;//一级市县额度
    private TextView tv_ejdced;//二级地市额度

    private TextView tv_tjjltz_dj;//推荐奖励投资 等级
    private TextView tv_yjsxed_dj;//一级市县额度 等级
    private TextView tv_ejdced_dj;//二级地市额度 等级

    private TextView tv_tjjlks;//推荐奖励扣减
    private TextView tv_yysxed_ks;//一级市县额度扣减
    private TextView tv_ejdced_ks;//二级地市额度扣减

    private TextView tv_tjjltz_dj_ks;//推荐奖励投资 等级 扣减
    private TextView tv_yjsxed_ks_dj;//一级市县额度 等级 扣减
    private TextView tv_ejdced_dj_ks;//二级地市额度 等级 扣减

    private RelativeLayout rl_total_assets;
    private RelativeLayout rl_team_management;//团队成员列表入口
    private RelativeLayout rl_team_leader;

    private RelativeLayout rl_total_score;//总监部门绩效
    private TextView tv_total_leaderprice;//总监奖励

    /**
     * Written only by initData and never shown on this screen; it is read only when rl_total_score
     * is tapped, and is null before the first successful response.
     */
    private String departmentNum;//部门投资总额
    private String humanityNum;//部门人数

    //--------------------------------------------------------------------------------------------//

    private LinearLayout ll_ordinary_member;//普通会员
    /**
     * Always gets the same visibility as ll_ordinary_member, and both are set on every call to
     * initData.
     */
    private LinearLayout ll_ordinary_member_bottom;//普通会员

    //--------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_performance);
        // This must run after setContentView, because initView's findViewById lookups need the
        // inflated layout or they return null.
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views are bound before the request starts, since the success callback writes straight
        // into these fields.
        initView();
        //接口请求
        getTeamPerformanceData();
    }

    @Override
    protected void initView() {
        ll_ordinary_member = (LinearLayout) findViewById(R.id.ll_ordinary_member);
        ll_ordinary_member_bottom = (LinearLayout) findViewById(R.id.ll_ordinary_member_bottom);

        tv_ksjlze = (TextView) findViewById(R.id.tv_ksjlze);
        tv_tzjlze = (TextView) findViewById(R.id.tv_tzjlze);
        tv_team_total_count = (TextView) findViewById(R.id.tv_team_total_count);
        tv_total_assets = (TextView) findViewById(R.id.tv_total_assets);
        tv_tjjltz = (TextView) findViewById(R.id.tv_tjjltz);
        tv_yjsxed = (TextView) findViewById(R.id.tv_yjsxed);
        tv_ejdced = (TextView) findViewById(R.id.tv_ejdced);
        tv_tjjltz_dj = (TextView) findViewById(R.id.tv_tjjltz_dj);
        tv_yjsxed_dj = (TextView) findViewById(R.id.tv_yjsxed_dj);
        tv_ejdced_dj = (TextView) findViewById(R.id.tv_ejdced_dj);
        tv_tjjlks = (TextView) findViewById(R.id.tv_tjjlks);
        tv_yysxed_ks = (TextView) findViewById(R.id.tv_yysxed_ks);
        tv_ejdced_ks = (TextView) findViewById(R.id.tv_ejdced_ks);
        tv_tjjltz_dj_ks = (TextView) findViewById(R.id.tv_tjjltz_dj_ks);
        tv_yjsxed_ks_dj = (TextView) findViewById(R.id.tv_yjsxed_ks_dj);
        tv_ejdced_dj_ks = (TextView) findViewById(R.id.tv_ejdced_dj_ks);
        rl_total_assets = (RelativeLayout) findViewById(R.id.rl_total_assets);
        rl_team_management = (RelativeLayout) findViewById(R.id.rl_team_management);
        rl_team_leader = (RelativeLayout) findViewById(R.id.rl_team_leader);
        rl_total_score = (RelativeLayout) findViewById(R.id.rl_total_score);
        tv_total_leaderprice = (TextView) findViewById(R.id.tv_total_leaderprice);

        rl_team_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are passed here; the member list screen runs its own paged query.
                startActivity(new Intent(TeamManagementActivity.this, TeamTotalScoreActivity.class));
            }
        });

        //总监部门业绩
        rl_total_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TeamManagementActivity.this, DepartmentPerformanceActivity.class);
                // These are the values cached by the last initData call, or null if the row is
                // tapped before any response has been applied.
                intent.putExtra("humanityNum",humanityNum);
                intent.putExtra("departmentNum",departmentNum);
                startActivity(intent);
            }
        });
    }

    /**
     * 团队业绩接口
     */
    private void getTeamPerformanceData() {
        RequestParams params = new RequestParams("https://www.chain-api.example/chainapi/api/chain/team/v1/queryTeamDetail");
        // The list screen passes false for this flag when loading more so that no dialog pops up;
        // here true is passed for the single initial load.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".endsWith(result)) {
                    String parse_code = CommonMethod.analysisJSON1(result);
                    // If the extract is empty, nothing is parsed and every view keeps its layout
                    // default.
                    if (!TextUtils.isEmpty(parse_code)) {
                        new GsonUtil();
                        TeamPerformanceBean teamPerformanceBean = GsonUtil.parse(parse_code, TeamPerformanceBean.class);

                        // A failed parse returns a null bean, which leaves the screen exactly as
                        // it was.
                        if (teamPerformanceBean != null) {
                            initData(teamPerformanceBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * 填充数据
     *
     * @param teamPerformanceBean 团队业绩数据
     */
    private void initData(TeamPerformanceBean teamPerformanceBean) {
        //是否是普通会员  C01001
        if (!TextUtils.isEmpty(teamPerformanceBean.getType())) {
            // Only an exact match on the type code shows the two ordinary-member sections. A
            // different, null or empty type hides both, so each response decides their visibility
            // afresh.
            if ("C01001".equals(teamPerformanceBean.getType())){
                ll_ordinary_member.setVisibility(View.VISIBLE);
                ll_ordinary_member_bottom.setVisibility(View.VISIBLE);
            }else {
                ll_ordinary_member.setVisibility(View.GONE);
                ll_ordinary_member_bottom.setVisibility(View.GONE);
            }
        }else {
            ll_ordinary_member.setVisibility(View.GONE);
            ll_ordinary_member_bottom.setVisibility(View.GONE);
        }

        // The two reward totals are set as returned, without the " 元" suffix that the deduction
        // rows below add.
        tv_tzjlze.setText(teamPerformanceBean.getTzjlze());//投资奖励总额
        tv_ksjlze.setText(teamPerformanceBean.getKsjlze());//扣减奖励总额

        // The count is embedded in a label; for example, getTdzrs() returning 12 displays "人数
        // (12人)".
        tv_team_total_count.setText("人数  (" + teamPerformanceBean.getTdzrs() + "人)");
        tv_total_assets.setText(teamPerformanceBean.getTdzyj());

        // These are stored rather than displayed, so a later response overwrites what the
        // department performance screen will receive.
        departmentNum = teamPerformanceBean.getLdrtdzyj();//部门投资总额
        humanityNum = teamPerformanceBean.getLdrtdzrs();//部门人数

        // These three amounts are shown raw, while the level-based values below and the deduction
        // rows get their own fields.
        tv_tjjltz.setText(teamPerformanceBean.getTjjltz());
        tv_yjsxed.setText(teamPerformanceBean.getYjsxed());
        tv_ejdced.setText(teamPerformanceBean.getEjdced());

        //等级 ---> 普通会员 标签显示等级
        tv_tjjltz_dj.setText(teamPerformanceBean.getDjtjjled());
        tv_yjsxed_dj.setText(teamPerformanceBean.getDjtjyjsxed());
        tv_ejdced_dj.setText(teamPerformanceBean.getDjtjejdced());

        // String concatenation appends the currency suffix, so a value of 150 is shown as "150 元".
        tv_tjjlks.setText(teamPerformanceBean.getGmhysjlbjl() + " 元");
        tv_yysxed_ks.setText(teamPerformanceBean.getKsyjsxed() + " 元");
        tv_ejdced_ks.setText(teamPerformanceBean.getKsejdced() + " 元");

        //等级 ---> 普通会员 标签显示等级
        tv_tjjltz_dj_ks.setText(teamPerformanceBean.getDjtjjlks() + " 元");
        tv_yjsxed_ks_dj.setText(teamPerformanceBean.getDjksyjsxed() + " 元");
        tv_ejdced_dj_ks.setText(teamPerformanceBean.getDjksejdced() + " 元");

        // The department performance entry is visible only when isteamleader equals 037001
        // exactly. A null, empty or other value hides it, which also removes the only way to open
        // DepartmentPerformanceActivity from here.
        if (!TextUtils.isEmpty(teamPerformanceBean.getIsteamleader())) {
            if ("037001".equals(teamPerformanceBean.getIsteamleader())) {
                rl_total_score.setVisibility(View.VISIBLE);
            } else {
                rl_total_score.setVisibility(View.GONE);
            }
        } else {
            rl_total_score.setVisibility(View.GONE);
        }
    }
}
