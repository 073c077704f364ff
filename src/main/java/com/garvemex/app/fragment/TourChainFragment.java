/*
 * Runs a screen that shows asset totals, a tappable hatch-collection view and a single-row grid of
 * membership levels. Each time the fragment starts or is shown again, it posts a home-info query.
 * A parsed reply stores hatchSerialId, fills the text views, then chains a level-list query that
 * refills the shared levellistData and sizes the grid. Tapping the bobbing hatch view posts a
 * collect request once RECORD_AUDIO is granted, and a successful collect reloads home info without
 * a dialog. initView must run before any request, because every network callback writes into the
 * views it looks up.
 */
package com.garvemex.app.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.enjoy.tour.chain.activity.AddressManagementActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.ExtractionEvidenceActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.MineralActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.NodeManagementActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.RevenueStreamActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.SecurityManagementActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.TeamManagementActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.TotalAssetsActivity;
import com.garvemex.app.common.enjoy.tour.chain.adapter.TourChainGalleryAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.HomeInfoBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.LevelBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.LevelListBean;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.myview.MyGridView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.SoundPlayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Fragment-旅游链条界面
 */
public class TourChainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and kept for the fragment's lifetime, so the field lookups in initView stay
     * valid across onCreateView calls.
     */
    private View view;
    private MyGridView gv_horizontal_gridview_line;
    /**
     * Measured natural width of one level item, recomputed on every level-list reply.
     */
    private int itemWidth;
    /**
     * Used directly as GridView horizontal spacing, so it is in pixels, not dp.
     */
    private int itemPaddingH = 18;
    private TourChainGalleryAdapter adapter;
    private TextView tv_hatching_text;
    private ImageView tv_chain_sj;
    private ImageView tv_chain_mj;
    private ImageView iv_chain;
    private RelativeLayout rl_tour_chain;
    private LinearLayout ll_extraction_of_evidence;
    private LinearLayout ll_manager_address;
    private LinearLayout ll_manager_safe;
    private LinearLayout ll_team_score;
    private LinearLayout ll_node_list;
    /**
     * One list object shared by the adapter, the grid click handler and the level-list callback;
     * it is refilled in place rather than replaced.
     */
    private ArrayList<LevelBean> levellistData;
    private LinearLayout ll_chain_vipbd;
    private RelativeLayout rl_profit;//收入流水
    private RelativeLayout rl_authentication_assets;
    private RelativeLayout rl_total_assets;
    private RelativeLayout rl_mineral_assets;
    private TextView tv_today_certification;
    private TextView tv_total_assets_money;
    private TextView tv_profit_money;
    private TextView tv_authentication_assets_money;
    private TextView tv_ore_assets_money;
    //孵化编号
    private String hatchSerialId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached view may still be attached to the container from an earlier pass. Android
        // throws if a child with a parent is added again, so it is detached first.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            //找到布局文件
            view = inflater.inflate(R.layout.tour_chain, container,
                    false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView runs here rather than in onCreateView. This hook comes before onStart, so the
        // views exist before onStart's first request.
        super.onActivityCreated(savedInstanceState);

        // 初始化
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only for show and hide transactions, and onStart covers a real
        // restart, so between them each time the screen becomes visible brings a fresh,
        // dialog-backed reload.
        if (!hidden) {
            getHomeInfoData(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getHomeInfoData(true);
    }


    @Override
    protected void initView() {
        levellistData = new ArrayList<>();
        // 水平滚动的 GridView
        gv_horizontal_gridview_line = (MyGridView) view.findViewById(R.id.gv_horizontal_gridview_line);
        tv_hatching_text = (TextView) view.findViewById(R.id.tv_hatching_text);
        tv_chain_mj = (ImageView) view.findViewById(R.id.tv_chain_mj);
        iv_chain = (ImageView) view.findViewById(R.id.iv_chain);
        tv_chain_sj = (ImageView) view.findViewById(R.id.tv_chain_sj);
        rl_tour_chain = (RelativeLayout) view.findViewById(R.id.rl_tour_chain);
        ll_extraction_of_evidence = (LinearLayout) view.findViewById(R.id.ll_extraction_of_evidence);
        ll_manager_address = (LinearLayout) view.findViewById(R.id.ll_manager_address);
        ll_manager_safe = (LinearLayout) view.findViewById(R.id.ll_manager_safe);
        ll_team_score = (LinearLayout) view.findViewById(R.id.ll_team_score);
        ll_node_list = (LinearLayout) view.findViewById(R.id.ll_node_list);
        ll_chain_vipbd = (LinearLayout) view.findViewById(R.id.ll_chain_vipbd);
        tv_today_certification = (TextView) view.findViewById(R.id.tv_today_certification);
        tv_total_assets_money = (TextView) view.findViewById(R.id.tv_total_assets_money);
        tv_profit_money = (TextView) view.findViewById(R.id.tv_profit_money);
        tv_authentication_assets_money = (TextView) view.findViewById(R.id.tv_authentication_assets_money);
        tv_ore_assets_money = (TextView) view.findViewById(R.id.tv_ore_assets_money);
        //收入流水
        rl_profit = (RelativeLayout) view.findViewById(R.id.rl_profit);
        rl_authentication_assets = (RelativeLayout) view.findViewById(R.id.rl_authentication_assets);
        rl_total_assets = (RelativeLayout) view.findViewById(R.id.rl_total_assets);
        rl_mineral_assets = (RelativeLayout) view.findViewById(R.id.rl_mineral_assets);

        // The grid has no adapter and no items until the first level-list reply, so taps can only
        // arrive after levellistData is filled.
        gv_horizontal_gridview_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //弹出购买礼包界面
                Intent intent = new Intent(getActivity(), BuyGiftBagActivity.class);
                // The whole list goes as a Serializable extra, so every LevelBean must serialize.
                // The position is sent as a String, so the receiver must read it as a string
                // extra, not an int.
                intent.putExtra("levellistData", levellistData);
                intent.putExtra("position", String.valueOf(position));
                startActivity(intent);
            }
        });

        // The animation is set before the listeners. It only moves rl_tour_chain, which stays
        // clickable through addListener.
        setAnimation();
        addListener();

    }

    private void addListener() {
        // Every view here routes to this fragment's onClick, which picks the target by view id.
        rl_tour_chain.setOnClickListener(this);
        ll_extraction_of_evidence.setOnClickListener(this);
        ll_manager_address.setOnClickListener(this);
        ll_manager_safe.setOnClickListener(this);
        ll_team_score.setOnClickListener(this);
        ll_node_list.setOnClickListener(this);
        rl_profit.setOnClickListener(this);
        rl_total_assets.setOnClickListener(this);
        rl_mineral_assets.setOnClickListener(this);
        rl_authentication_assets.setOnClickListener(this);
        ll_chain_vipbd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
            case R.id.ll_extraction_of_evidence:
                //取证提取记录
                if ("1".equals(SaveData.getName2(context, "isDataComplata"))) {
                    showContent("请先完善个人资料!");
                    intent = new Intent(getActivity(), UserMyDataActivity.class);
                } else {
                    intent = new Intent(getActivity(), ExtractionEvidenceActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.ll_manager_address://地址管理
                startActivity(new Intent(getActivity(),AddressManagementActivity.class));
                break;

            case R.id.ll_manager_safe://安全管理
                startActivity(new Intent(getActivity(),SecurityManagementActivity.class));
                break;

            case R.id.ll_team_score://团队战力
                startActivity(new Intent(getActivity(),TeamManagementActivity.class));
                break;

            case R.id.ll_node_list://节点清单
                startActivity(new Intent(getActivity(),NodeManagementActivity.class));
                break;

            case R.id.rl_total_assets://总资产
                startActivity(new Intent(getActivity(),TotalAssetsActivity.class));
                break;

            // Authenticated assets open the same activity as total assets.
            case R.id.rl_authentication_assets://已认证资产
                startActivity(new Intent(getActivity(),TotalAssetsActivity.class));
                break;

            case R.id.rl_profit://收入流水
                startActivity(new Intent(getActivity(),RevenueStreamActivity.class));
                break;

            case R.id.rl_mineral_assets://矿产资产
                startActivity(new Intent(getActivity(),MineralActivity.class));
                break;
            case R.id.rl_tour_chain://收取孵化编号是否为null
                // An empty or null hatchSerialId means the last home-info reply had nothing to
                // collect, so the tap does nothing.
                if (!TextUtils.isEmpty(hatchSerialId)) {
                    // 判断是否有录音权限，没有就申请权限
                    if (AndPermission.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        //有权限直接执行接口；收取孵化
                        collectHatch();

                    } else {
                        // Request code 100 is the only code the listener's onSucceed acts on. The
                        // grant result reaches it through onRequestPermissionsResult below.
                        AndPermission.with(this).requestCode(100).permission(Manifest.permission.RECORD_AUDIO).send();
                    }

                }

                break;
            case R.id.ll_chain_vipbd://选购会员
                // The page title comes from a string resource. The address goes under the key
                // "URL", which the web activity is expected to read.
                Intent intent1 = new Intent(context, PlaneTicketActivity.class);
                intent1.putExtra("title", getResources().getString(R.string.chain_mj));
                intent1.putExtra("URL", "http://www.tourchain.example/html5/app/secret.html");
                startActivity(intent1);

                break;

        }
    }

    /**
     * Success collects only for code 100, while onFailed shows the settings dialog for any denied
     * code.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
// 权限申请成功回调。
// 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 100) {

                collectHatch();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
// 权限申请失败回调。
            PopupUtils.showPermissionApplicationDialog(getActivity(),"在权限-应用权限-开启麦克风权限，以正常使用扫一扫，签到声音等功能");
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the framework result to AndPermission, which dispatches it to listener by request
        // code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * 设置上下往复的平移动画
     */
    public void setAnimation() {
        // Arguments are fromX, toX, fromY, toY in pixels: the view slides from its own spot to 30
        // px lower and back.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 30);
        animation.setDuration(2000);//设置动画持续时间
        // Endless repeats with REVERSE mode make each 2000 ms leg alternate direction, for a
        // 4-second down-and-up cycle.
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数
        animation.setRepeatMode(Animation.REVERSE);
        rl_tour_chain.setAnimation(animation);
        animation.start();
    }

    /**
     * 旅游链条收取孵化
     */
    private void collectHatch() {
        // Sends whatever hatchSerialId holds at call time. That is the value saved by the most
        // recent home-info reply, not the one present when the tap happened.
        RequestParams params = new RequestParams("http://www.tourchain.example/chainapi/api/chain/chain/v1/collectHatch");
        //孵化编号直接请求服务器返回
        params.addBodyParameter("hatchSerialId", hatchSerialId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Expects the nesting values.result.code and values.result.msg. getJSONObject
                    // and getString throw if any key is missing, which lands in the catch block.
                    JSONObject jsonValues = jsonObject.getJSONObject("values");
                    JSONObject result1 = jsonValues.getJSONObject("result");
                    String code = result1.getString("code");
                    String msg = result1.getString("msg");
                    // "000000" is the success code the screen checks for in the response code.
                    if ("000000".equals(code)) {
                        /**
                         * 1、成功语音播放；
                         * 2、刷新后台的接口
                         */
                        SoundPlayUtils.play(1);
                        // The refresh passes false, so no dialog appears. If the server now
                        // returns no hatchSerialId, the label switches back to the default
                        // hatching text and further taps do nothing.
                        showContent("收取孵化成功");
                        //重复执行初始化获取里面的数据
                        getHomeInfoData(false);
                    } else {
                        //失败刷新接口都不用做
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any malformed reply shows the generic network error instead of the server
                    // message.
                    showContent(R.string.net_erro);
                }
            }
        });

    }

    /**
     * 获取首页信息
     */
    private void getHomeInfoData(boolean toDialog) {
        // The toDialog flag is passed through to post. Visibility reloads use true, and the reload
        // after a collect uses false.
        RequestParams params = new RequestParams("http://www.tourchain.example/chainapi/api/chain/member/v1/queryPageInfo");
        post(params, toDialog, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                if (!"000000".endsWith(result)) {
                    String data = CommonMethod.analysisJSON1(result);
                    // When no data can be extracted, nothing is updated and all views keep their
                    // previous values.
                    if (!TextUtils.isEmpty(data)) {
                        GsonUtil gsonUtil = new GsonUtil();
                        HomeInfoBean homeInfoBean = gsonUtil.parse(data, HomeInfoBean.class);
                        if (homeInfoBean != null) {
                            // Overwritten on every parsed reply, null included, so the collect tap
                            // always reflects the latest server state.
                            hatchSerialId = homeInfoBean.getHatchSerialId();
                            //请返回的数据动态显示
                            if (!TextUtils.isEmpty(hatchSerialId)) {
                                tv_hatching_text.setText("☝点我收取孵化☝");
                            } else {
                                tv_hatching_text.setText(R.string.hatching);
                            }

                            // Text views are filled before the level list is requested, so the
                            // level grid reloads on every successful home refresh.
                            initData(homeInfoBean);
                            getLevelListData();
                        }

                    }

                }
            }
        });
    }

    /**
     * 会员等级清单
     */
    private void getLevelListData() {
        // Cleared up front and again before addAll, so if two requests overlap, each reply
        // replaces the contents instead of appending duplicates.
        levellistData.clear();
        RequestParams params = new RequestParams("http://www.tourchain.example/chainapi/api/chain/level/v1/queryLevelList");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".endsWith(result)) {
                    String data = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(data)) {
                        GsonUtil gsonUtil = new GsonUtil();
                        LevelListBean levelListBean = gsonUtil.parse(data, LevelListBean.class);
                        if (levelListBean != null) {
                            if (levellistData.size() > 0) {
                                levellistData.clear();
                            }
                            levellistData.addAll(levelListBean.getLevellist());
                            // The adapter is built once with levellistData. Later replies refill
                            // that same list object and rely on notifyDataSetChanged.
                            if (adapter == null) {
                                adapter = new TourChainGalleryAdapter(getActivity(), levellistData);
                            }
                            gv_horizontal_gridview_line.setAdapter(adapter);

                            //获取该布局文件占据的宽高
                            View pop = View.inflate(context, R.layout.item_buy_gift_adapter, null);
                            pop.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            itemWidth = pop.getMeasuredWidth();
                            // Width is count times (item + spacing). For example, 5 levels of 200
                            // px give 5 × 218 = 1090 px, which includes one spacing beyond the
                            // four real gaps.
                            int gridviewWidth = (levellistData.size() * (itemWidth + itemPaddingH));
                            // LinearLayout.LayoutParams assumes the grid's parent is a
                            // LinearLayout. The full height keeps the row height from the parent.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                            gv_horizontal_gridview_line.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                            gv_horizontal_gridview_line.setColumnWidth(itemWidth);// 设置列表项宽
                            gv_horizontal_gridview_line.setHorizontalSpacing(itemPaddingH); // 设置列表项水平间距
                            // NO_STRETCH keeps each column at itemWidth, so the fixed total width
                            // set above decides the layout.
                            gv_horizontal_gridview_line.setStretchMode(GridView.NO_STRETCH);
                            // One column per level forces every item into a single row, which lets
                            // the grid lay out horizontally.
                            gv_horizontal_gridview_line.setNumColumns(levellistData.size()); // 设置列数量=列表集合数
                            gv_horizontal_gridview_line.setSelector(new ColorDrawable(Color.TRANSPARENT));//屏蔽掉选中时的背景
                            // The list was already refilled before setAdapter, so this notify
                            // makes sure an adapter reused from an earlier reply redraws with the
                            // new items.
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
    }

    /**
     * 数据内容赋值
     *
     * @param homeInfoBean
     */
    private void initData(HomeInfoBean homeInfoBean) {
        // Only the current price gets a label and currency prefix. The other four values are shown
        // as returned: count price as total, asset price as profit, chain price as authenticated,
        // ore price as mineral.
        tv_today_certification.setText("今日金豆价值" + "  ¥ " + homeInfoBean.getCurrPrice());

        // 总资产
        tv_total_assets_money.setText(homeInfoBean.getCountPrice());

        //收益
        tv_profit_money.setText(homeInfoBean.getAssetPrice());

        //已认证资产
        tv_authentication_assets_money.setText(homeInfoBean.getChainPrice());

        //矿产资产
        tv_ore_assets_money.setText(homeInfoBean.getOrePrice());

    }
}
