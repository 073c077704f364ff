/*
 * Shows the user's two point balances (copper and silver in the code), recent earnings for each, a
 * grid of top-up offers and a sign-in/lottery button, each filled from its own POST request.
 * onResume and onHiddenChanged both start the same four queries: queryToUpList, queryPointInfo,
 * queryIsSign and rechargeParam. The shared isAgain flag decides when a reload happens, and
 * activities launched from here set it so the data reloads on return. The response callbacks write
 * into views that initView looks up, so initView has to run first; onActivityCreated calls it
 * before the first onResume. Values cached through SaveData under "isLucky" and "isCooper" decide
 * whether the lottery dialog and the notice bar appear.
 */
package com.garvemex.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.LuckyTurntableSignActivity;
import com.garvemex.app.common.activity.LuckyTurntableSignDialogActivity;
import com.garvemex.app.common.activity.RecommendAwardActivity;
import com.garvemex.app.common.integral.activity.IntegralCupricMoreActivity;
import com.garvemex.app.common.integral.activity.IntegralSilverMoreActivity;
import com.garvemex.app.common.integral.adapter.RechargeAdapter;
import com.garvemex.app.common.integral.bean.QueryPointInfo;
import com.garvemex.app.common.integral.bean.ToupList;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.myview.ObservableScrollView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 积分
 */
public class IntegralFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvSignPlus;
    private TextView mTvNoCupric;
    private TextView mTvNoSilver;
    private ImageView mIvQuery;
    private TextView mTvSign;
    private TextView mTvCupricPrice;
    private TextView mTvYesterdayCupric;
    private TextView mTvMonthCupric;
    private TextView mTvSilverPrice;
    private TextView mTvYesterdaySilver;
    private TextView mTvMonthSilver;
    private TextView mTvCupricType;
    private TextView mTvCupricDay;
    private TextView mTvCupricDayPrice;
    private TextView mTvSilverType;
    private TextView mTvSilverDay;
    private TextView mTvSilverDayPrice;
    private TextView mTvCupricMore;
    private TextView mTvSilverMore;
    private TextView mTvIntegralRecommendMore;

    /**
     * Stays visible only while rechargeParam reports an isRecharge value other than "0"; otherwise
     * the iv_go_grid image takes its place.
     */
    private CustomGridView mGridView;//充值优惠列表
    private RechargeAdapter adapter;//充值优惠适配器
    List<ToupList> mToupLists;//充值优惠列表值

    /**
     * Replaced by each non-empty queryPointInfo response; onClick does not read it.
     */
    QueryPointInfo mPonitInfo;//查询详情bean
    /**
     * Held by this fragment instance, so the inflated layout is reused across onCreateView calls;
     * initView looks up its child views again each time onActivityCreated runs.
     */
    private View view;
    private TextView tv_integral_recharge;
    private boolean mIsChaned = true;
    /**
     * Starts true so the first onResume loads data. queryIsSign and the sign button set it back to
     * true before starting an activity, so the page reloads on return.
     */
    private boolean isAgain = true;
    private boolean isHiddenChanged = false;
    private boolean isResume = true;
    /**
     * Holds the last count from queryIsSign. It stays 0 until a response arrives, so an early tap
     * on the sign button opens the recommend page rather than the lottery.
     */
    private int signCount = 0;//抽奖次数
    /**
     * Holds the raw isRecharge string from the last successful rechargeParam response.
     */
    private String isRecharge = "";
    private ImageView iv_delete;
    private TextView tv_integral_coppermark;
    private ImageView iv_go;
    private ImageView iv_go_grid;
    private ObservableScrollView scrolllView;
    private RelativeLayout rl_msg_top;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用已创建的视图，避免重复 inflate 布局
        if (view != null) {
            // A View can have only one parent, so the cached view is detached from its old
            // container before it is returned again; otherwise adding it to the new container
            // would throw IllegalStateException.
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_integral, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every onActivityCreated, so the offer list and its adapter are rebuilt each
        // time, even when onCreateView reused the cached layout.
        initView();
        addListener();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Example: the first onResume loads and clears isAgain. The next time the fragment is
            // shown, isAgain is false, so it only resets to true and nothing reloads. The show
            // after that reloads. Unlike onResume, this branch leaves isAgain true.
            if (isAgain) {
                // Returns the page to the top so freshly loaded content is seen from the start.
                scrolllView.scrollTo(0, 0);
                queryToUpList();
                queryPointInfo(true);
                queryIsSign();
                rechargeParam();
            } else {
                isAgain = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAgain) {
            scrolllView.scrollTo(0, 0);
            // Cleared before the queries start, so a later onHiddenChanged(false) skips one reload
            // unless a launched activity set the flag again.
            isAgain = false;
            queryToUpList();
            queryPointInfo(true);
            queryIsSign();
            rechargeParam();
        }
    }

    @Override
    protected void initView() {
        SaveData.getName2(context, "IsFirstLanding1");

        mToupLists = new ArrayList<>();
        mTvNoCupric = view.findViewById(R.id.tv_no_cupric);
        mTvNoSilver = view.findViewById(R.id.tv_no_silver);
        mTvSignPlus = view.findViewById(R.id.tv_integral_sign_plus);
        mIvQuery = view.findViewById(R.id.iv_integral_query);
        mTvSign = view.findViewById(R.id.tv_integral_sign);
        mTvCupricPrice = view.findViewById(R.id.tv_integral_cupric_price);
        mTvYesterdayCupric = view.findViewById(R.id.tv_yesterday_integral_cupric);
        mTvMonthCupric = view.findViewById(R.id.tv_month_integral_cupric);
        mTvSilverPrice = view.findViewById(R.id.tv_integral_silver_price);
        mTvYesterdaySilver = view.findViewById(R.id.tv_yesterday_integral_silver);
        mTvMonthSilver = view.findViewById(R.id.tv_month_integral_silver);
        tv_integral_recharge = view.findViewById(R.id.tv_integral_recharge);
        mTvCupricType = view.findViewById(R.id.tv_cupric_type);
        mTvCupricDay = view.findViewById(R.id.tv_cupric_day);
        mTvCupricDayPrice = view.findViewById(R.id.tv_cupric_day_price);
        mTvSilverType = view.findViewById(R.id.tv_silver_type);
        mTvSilverDay = view.findViewById(R.id.tv_silver_day);
        mTvSilverDayPrice = view.findViewById(R.id.tv_silver_day_price);
        mTvCupricMore = view.findViewById(R.id.tv_cupric_more);
        mTvSilverMore = view.findViewById(R.id.tv_silver_more);
        tv_integral_coppermark = view.findViewById(R.id.tv_integral_coppermark);
        iv_delete = view.findViewById(R.id.iv_delete);
        iv_go = view.findViewById(R.id.iv_go);
        iv_go_grid = view.findViewById(R.id.iv_go_grid);
        scrolllView = view.findViewById(R.id.scrolllView);
        rl_msg_top = view.findViewById(R.id.rl_msg_top);
        mTvIntegralRecommendMore = view.findViewById(R.id.tv_integral_recommend_more);

        mGridView = view.findViewById(R.id.tv_my_grid_view);
        // A transparent selector removes the grid's default press highlight. The tapped item is
        // marked through the adapter instead.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // queryToUpList changes mToupLists in place and then calls notifyDataSetChanged on this
        // adapter, so the grid redraws with the new offers.
        adapter = new RechargeAdapter(getActivity(), mToupLists);
        mGridView.setAdapter(adapter);
        mGridView.setFocusable(false);

    }

    private void addListener() {
        mIvQuery.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mTvCupricMore.setOnClickListener(this);
        mTvSilverMore.setOnClickListener(this);
        mTvIntegralRecommendMore.setOnClickListener(this);
        iv_delete.setOnClickListener(this);//关闭提示框
        iv_go.setOnClickListener(this);//点击进入充值界面
        iv_go_grid.setOnClickListener(this);//点击进入充值界面
        mGridView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The adapter is refreshed before the recharge screen opens, so the tapped
                        // cell is already marked when the user returns.
                        adapter.setI(position);
                        adapter.notifyDataSetChanged();

                        Intent intent = new Intent(getActivity(), ERechargeActivity.class);
                        // The tapped grid index is stored under "position" for ERechargeActivity.
                        // The iv_go and iv_go_grid taps store 0, and the "more" link stores
                        // nothing.
                        SharedPreferencesUtils.setParam(getActivity(), "position",
                                position);
                        getActivity().startActivity(intent);
                    }
                });
    }

    /**
     * 充值优惠
     */
    private void queryToUpList() {

        String url = "https://api.example/pubserviceapi/api/tpubTopUp/queryToUpList";
        RequestParams params = new RequestParams(url);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // The callback gets the literal string "onError" when the request fails; that case
                // shows the network error text and leaves the list unchanged.
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                } else {
                    // A null result from analysisJSON skips the update, so the grid keeps the
                    // previous offers.
                    JSONObject jsonObject = CommonMethod.analysisJSON(response);
                    if (jsonObject != null) {
                        try {
                            if (mToupLists != null && mToupLists.size() > 0) {
                                mToupLists.clear();
                            }
                            // A TypeToken carries the generic List<ToupList> type to Gson, which a
                            // plain Class object cannot express.
                            List<ToupList> list = new Gson().fromJson(
                                    jsonObject.getString("toupList"),
                                    new TypeToken<List<ToupList>>() {
                                    }.getType());

                            // Gson yields null when the field holds JSON null; the cleared list
                            // then stays empty and the grid is redrawn with no offers.
                            if (list != null) {
                                mToupLists.addAll(list);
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
     * 查询是否签到
     */
    private void queryIsSign() {
        String url = "https://api.example/pubserviceapi/api/point/v1_1/isSign";
        RequestParams params = new RequestParams(url);
        post(params, new Net_Base.SuccessCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String response) {
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(response);
                    if (jsonObject != null) {
                        try {
                            // The count comes back as a string and is parsed here. Example: "3"
                            // sets signCount to 3, which sets the button text to the lottery label
                            // and later sends button taps to LuckyTurntableSignActivity.
                            signCount = Integer.parseInt(jsonObject.getString("count"));
                            String string = SaveData.getName2(getActivity(), "isLucky");
                            if (signCount > 0) {//>0 有抽奖次数（进入抽奖页面）
                                mTvSign.setText("幸运抽奖");
                            } else {//无次数（进入推荐有奖页面）
                                mTvSign.setText("推荐有奖");
                            }
                            // The dialog opens only when draws remain and the cached "isLucky"
                            // value is exactly "0"; a missing value does not match. Caching "1"
                            // right after keeps later refreshes from opening it again until that
                            // value is set back to "0". Setting isAgain makes the page reload once
                            // the dialog closes.
                            if (signCount > 0 && "0".equals(string)) {
                                isAgain = true;
                                SaveData.cacheName2(context, "isLucky", "1");
                                Intent intent = new Intent(context, LuckyTurntableSignDialogActivity.class);
                                intent.putExtra("count", signCount);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            showContent(R.string.net_erro);
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void rechargeParam() {
        String url = "https://api.example/pubserviceapi/api/tPubMember/v1/rechargeParam";
        RequestParams params = new RequestParams(url);
        post(params, new Net_Base.SuccessCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String response) {
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON(response);
                    if (jsonObject != null) {
                        try {
                            isRecharge = jsonObject.getString("isRecharge");
                            // Only "0" takes this branch: the offer header and grid are hidden and
                            // the single iv_go_grid image is shown. Example: "1" or "" shows the
                            // grid and hides both images.
                            if (!TextUtils.isEmpty(isRecharge) && "0".equals(isRecharge)) {
                                tv_integral_recharge.setVisibility(View.GONE);
                                mGridView.setVisibility(View.GONE);
                                iv_go_grid.setVisibility(View.VISIBLE);
                            } else {
                                tv_integral_recharge.setVisibility(View.VISIBLE);
                                mGridView.setVisibility(View.VISIBLE);
                                // This file only ever hides iv_go; none of its branches make it
                                // visible.
                                iv_go.setVisibility(View.GONE);
                                iv_go_grid.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure or a null JSON object hides only iv_go. The grid and
                            // iv_go_grid keep whatever visibility the previous response gave them.
                            iv_go.setVisibility(View.GONE);
                        }
                    } else {
                        iv_go.setVisibility(View.GONE);
                    }
                }
            }

        });
    }


    /**
     * 查询当前积分信息
     */
    private void queryPointInfo(boolean isClick) {
        String url = "https://api.example/pubserviceapi/api/point/v1/queryPointInfo";
        RequestParams params = new RequestParams(url);
        // isClick is passed to this overload of post; onResume and onHiddenChanged both pass true.
        post(params, isClick, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                } else {
                    // Hidden on every response that is not "onError", before the body is parsed,
                    // even if the parse later finds nothing.
                    mTvSignPlus.setVisibility(View.GONE);
                    String json = CommonMethod.analysisJSON1(response);
                    // An empty string from analysisJSON1 leaves all balance fields showing their
                    // previous values.
                    if (!TextUtils.isEmpty(json)) {
                        mPonitInfo = GsonUtil.parse(json, QueryPointInfo.class);
                        if (mPonitInfo != null) {
                            mTvCupricPrice.setText(mPonitInfo.getCopperCount());
                            mTvYesterdayCupric.setText(mPonitInfo.getDayCopper());
                            mTvMonthCupric.setText(mPonitInfo.getMonCopper());
                            mTvSilverPrice.setText(mPonitInfo.getSilverCount());
                            mTvYesterdaySilver.setText(mPonitInfo.getDaySilver());
                            mTvMonthSilver.setText(mPonitInfo.getMonSilver());
                            mTvCupricType.setText(mPonitInfo.getCopperMap().getCopperDesc());
                            mTvCupricDay.setText(CommonMethod.getDate(mPonitInfo.getCopperMap().getCopperDate()));
                            // An empty isShow leaves the notice bar's visibility unchanged from
                            // the previous state.
                            if (!TextUtils.isEmpty(mPonitInfo.getIsShow())) {
                                if ("037001".equals(mPonitInfo.getIsShow())) {
                                    String string = SaveData.getName2(getActivity(), "isCooper");
                                    // The cached "isCooper" value turns "1" when the user closes
                                    // the bar with iv_delete. After that, later responses keep the
                                    // bar hidden even when isShow still matches.
                                    if ("0".equals(string)) {
                                        rl_msg_top.setVisibility(View.VISIBLE);
                                        tv_integral_coppermark.setText(mPonitInfo.getWarnInfo());
                                    } else {
                                        rl_msg_top.setVisibility(View.GONE);
                                    }
                                } else { //否则隐藏
                                    rl_msg_top.setVisibility(View.GONE);
                                }
                            }
                            // An empty copper amount swaps the amount text for the tv_no_cupric
                            // placeholder. A non-empty one shows the amount and hides the
                            // placeholder.
                            if (TextUtils.isEmpty(mPonitInfo.getCopperMap().getCopperNum())) {
                                mTvNoCupric.setVisibility(View.VISIBLE);
                                mTvCupricDayPrice.setVisibility(View.GONE);
                            } else {
                                mTvNoCupric.setVisibility(View.GONE);
                                mTvCupricDayPrice.setVisibility(View.VISIBLE);
                                mTvCupricDayPrice.setText(mPonitInfo.getCopperMap().getCopperNum());
                            }
                            mTvSilverType.setText(mPonitInfo.getSilverMap().getSilverDesc());
                            mTvSilverDay.setText(CommonMethod.getDate(mPonitInfo.getSilverMap().getSilverDate()));
                            // Silver follows the same rule: an empty amount shows tv_no_silver
                            // instead of the amount.
                            if (TextUtils.isEmpty(mPonitInfo.getSilverMap().getSilverNum())) {
                                mTvNoSilver.setVisibility(View.VISIBLE);
                                mTvSilverDayPrice.setVisibility(View.GONE);
                            } else {
                                mTvNoSilver.setVisibility(View.GONE);
                                mTvSilverDayPrice.setVisibility(View.VISIBLE);
                                mTvSilverDayPrice.setText(mPonitInfo.getSilverMap().getSilverNum());
                            }
                        }

                    }

                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go://去E充值
                Intent intent = new Intent(getActivity(), ERechargeActivity.class);
                // Index 0 is stored, so the recharge screen gets the first offer position, not the
                // last grid tap.
                SharedPreferencesUtils.setParam(getActivity(), "position", 0);
                getActivity().startActivity(intent);
                break;
            case R.id.iv_delete://关闭提示
                // The dismissal is saved before the bar is hidden, so queryPointInfo keeps it
                // hidden on later refreshes.
                SaveData.cacheName2(context, "isCooper", "1");
                rl_msg_top.setVisibility(View.GONE);
                break;
            case R.id.iv_integral_query:// 疑问
                Intent intent1 = new Intent(getActivity(), EDetailsfProblemActivity.class);
                intent1.putExtra("title", "积分问题");
                intent1.putExtra("productType", "000000");
                intent1.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
                startActivity(intent1);
                break;

            case R.id.tv_integral_sign:// 签到
                // The branch uses signCount from the most recent queryIsSign. The label set there
                // and this branch stay in step because both test signCount > 0.
                if (signCount > 0) {//>0 有抽奖次数（进入抽奖页面）
                    // Setting the flag makes onResume reload the counts after the lottery screen
                    // closes, so the button label follows the remaining draws.
                    isAgain = true;
                    Intent intent2 = new Intent(context, LuckyTurntableSignActivity.class);
                    intent2.putExtra("count", signCount);
                    startActivity(intent2);
                } else {//无次数（进入推荐有奖页面）
                    startActivity(new Intent(context, RecommendAwardActivity.class));
                }
                break;
            case R.id.tv_cupric_more://铜牌更多
                Intent intent3 = new Intent(getActivity(), IntegralCupricMoreActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_silver_more:// 银牌更多
                Intent intent4 = new Intent(getActivity(), IntegralSilverMoreActivity.class);
                startActivity(intent4);
                break;
            case R.id.tv_integral_recommend_more:// 充值更多
                // No "position" is written here, so ERechargeActivity reads whatever value an
                // earlier tap stored.
                Intent intent5 = new Intent(getActivity(), ERechargeActivity.class);
                startActivity(intent5);
                break;
            case R.id.iv_go_grid://点击图片进入充值
                Intent intent6 = new Intent(getActivity(), ERechargeActivity.class);
                // Stores index 0 the same way as iv_go; this image is shown only when
                // rechargeParam hides the offer grid.
                SharedPreferencesUtils.setParam(getActivity(), "position", 0);
                getActivity().startActivity(intent6);
                break;
        }

    }


}
