/*
 * Shows a searchable, paged list of shops. Resuming, pulling down, tapping search and clearing the
 * search box each reload from page 1, and pull-up appends the next page. Pull gestures do not call
 * the loader directly: the refresh listener posts message 1 or 2 to the handler, which then runs
 * the reload or the next-page fetch. Every request sends the current shopName, so the search text
 * applies to reloads and later pages alike. The response callback appends to shopList, the
 * adapter's backing list, switches between the list and the empty view, and sets YNPULL.
 */
package com.garvemex.app.common.localpavilion.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.localpavilion.adapter.LocalBoutiqueDistrictAdapter;
import com.garvemex.app.common.localpavilion.bean.LocalList;
import com.garvemex.app.common.localpavilion.bean.LocalShopListBean;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LocalShopFragment extends BaseFragment {
    /**
     * Root view cached across view recreation and reused by onCreateView.
     */
    private View view;
    private ImageView iv_back;
    private PullToRefreshListView lv_shop;
    private LocalBoutiqueDistrictAdapter adapter;
    private ClearEditText et_search;
    private TextView tv_search;
    private RelativeLayout rl_empty_view;
    private List<LocalList> shopList;//下拉条目列表
    private TextView tv_message;//空白显示提示
    /**
     * Whether pull-up fetches another page; only response handling changes it.
     */
    private Boolean YNPULL = true;
    private int page = 1;
    /**
     * Six rows per page; a response with fewer than six ends paging.
     */
    private int pageSize = 6;
    private ILoadingLayout endLabels;
    /**
     * Search text sent with every request; it stays null until the user edits or searches.
     */
    private String shopName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detach the cached root from its old parent before returning it, since a view can belong
        // to only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_shop, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null adapter means initView already ran on this cached view, so the list, adapter
        // and listeners are not rebuilt when the view comes back.
        if (adapter == null) {
            initView();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 with whatever shopName currently holds.
        resetData();
        queryFineShopList(true);
    }


    /**
     * Resets only the page and rows; notifying at once empties the list before the response
     * arrives.
     */
    private void resetData() {
        page = 1;
        if (shopList != null) shopList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initView() {
        // The adapter and the callback's addAll share this list instance.
        shopList = new ArrayList<>();
        lv_shop = view.findViewById(R.id.lv_shop);
        rl_empty_view = view.findViewById(R.id.rl_empty_view);
        tv_message = view.findViewById(R.id.tv_message);
        tv_search = view.findViewById(R.id.tv_search);
        et_search = view.findViewById(R.id.et_search);
        et_search.setHint("搜索商铺");
        tv_message.setText("暂无数据");
        iv_back = view.findViewById(R.id.iv_back);
        // INVISIBLE hides the back arrow but keeps its space in the layout.
        iv_back.setVisibility(View.INVISIBLE);

        adapter = new LocalBoutiqueDistrictAdapter(getActivity(), shopList);
        lv_shop.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // listener2 and handler are field initializers, so they already exist when initView runs;
        // endLabels takes the returned proxy, which the callback relabels later.
        endLabels = CommonMethod.refreshSetListView(lv_shop, endLabels, listener2);
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.toastShortMessage("点击事件");
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken untrimmed here, unlike the text watcher; an empty box shows a prompt
                // instead of searching.
                shopName = et_search.getText().toString();
                if (TextUtils.isEmpty(shopName)) {
                    showContent("请输入店铺名称");
                    return;
                }
                resetData();
                queryFineShopList(true);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates shopName even without a search, so a later pull or resume
                // uses the typed text; emptying the box reloads at once with an empty name.
                shopName = s.toString().trim();
                if (TextUtils.isEmpty(shopName)) {
                    resetData();
                    queryFineShopList(true);
                }
            }
        });
    }

    /**
     * 获取商铺列表信息
     */
    private void queryFineShopList(boolean is_Dialog) {
        RequestParams params = new RequestParams("https://www.mallsite.example/mallonlineapi/activity/queryFineShopList");
        JSONObject json = new JSONObject();
        try {
            // Values are sent as strings; a null shopName makes JSONObject.put drop the key.
            json.put("curPage", String.valueOf(page));
            json.put("pageSize", String.valueOf(pageSize));
            json.put("shopName", shopName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("paramStr", json.toString());
        get(params, is_Dialog, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // An "onError" result rolls back the page so the next pull-up retries it, and
                // stops the spinner.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        page--;
                    }
                    lv_shop.onRefreshComplete();
                } else {
                    try {
                        String json = CommonMethod.analysisJSON1New(result);
                        // A null payload skips parsing and leaves the page unchanged, but the
                        // visibility update below still runs.
                        if (null != json) {
                            new GsonUtil();
                            LocalShopListBean bean = GsonUtil.parse(json, LocalShopListBean.class);
                            if (bean != null) {
                                // With pageSize 6, six rows keep pull-up enabled; four rows switch
                                // the footer to the no-more-data text.
                                if (bean.getShopList().size() >= pageSize) {
                                    YNPULL = true;
                                } else {
                                    endLabels.setPullLabel("没有更多数据了！");
                                    endLabels.setRefreshingLabel("没有更多数据了！");
                                    endLabels.setReleaseLabel("没有更多数据了！");
                                    YNPULL = false;// 不可以上拉
                                }
                                if (bean.getShopList().size() > 0) {
                                    shopList.addAll(bean.getShopList());
                                }
                            } else {
                                // A payload that does not parse rolls back the page, so the next
                                // pull-up asks for it again.
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }
                        //控件显示处理
                        if (shopList.size() > 0) {
                            rl_empty_view.setVisibility(View.GONE);
                            lv_shop.setVisibility(View.VISIBLE);
                        } else {
                            rl_empty_view.setVisibility(View.VISIBLE);
                            lv_shop.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        lv_shop.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //下拉刷新、上拉加载
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Message 1 asks the handler for a full reload.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Message 2 asks the handler for the next page.
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }

    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 1: {
                    resetData();
                    queryFineShopList(true);
                    break;
                }
                case 2: {
                    // When paging has ended, only the spinner is stopped.
                    if (YNPULL) {
                        // page advances before the request; the failure branches in the callback
                        // step it back.
                        page++;
                        queryFineShopList(false);
                    } else {
                        lv_shop.onRefreshComplete();
                    }
                    break;
                }
                default:
                    break;
            }

        }
    };
}
