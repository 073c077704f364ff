/*
 * Lists timed-sale offers for one business in a pull-to-refresh list, fetched up to eighty per
 * page, and opens PackageDetailsActivity for a tapped offer that is not sold out. Refresh gestures
 * arrive through listener2, which posts message 1 for pull down or 2 for pull up to handler; the
 * handler then resets and reloads or loads the next page. getLimitedProduct parses each response
 * into a LimitedProductBean and appends its rows to mLimitedList, the list the adapter shows.
 * onResume always reloads from page 1, and setBusinessId must be called before that since every
 * request and every detail screen uses the value.
 */
package com.garvemex.app.common.city.life.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.city.life.activity.PackageDetailsActivity;
import com.garvemex.app.common.city.life.adapter.LimitedBuyListAdapter;
import com.garvemex.app.common.city.life.bean.LimitedBean;
import com.garvemex.app.common.city.life.bean.LimitedProductBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class LimitedBuyFragment extends BaseFragment implements LimitedBuyListAdapter.OnItemFreshListener {
    /**
     * Root view kept across onCreateView calls so the list and its rows survive the fragment's
     * view being recreated.
     */
    private View view;
    private PullToRefreshListView lv_limited_buy_list;
    private ArrayList<LimitedBean> mLimitedList;
    private LimitedBuyListAdapter limitedBuyListAdapter;
    /**
     * Whether a pull up may request another page; set false once a page returns fewer rows than
     * pageCount.
     */
    private Boolean YNPULL = true;
    private int page = 1;
    /**
     * Rows per request, also the threshold for deciding that the last page has arrived.
     */
    private int pageCount = 80;
    private String businessId;
    private ILoadingLayout endLabels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so a reused root is detached from its old container
        // before being returned again.
        if (view != null) {

            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                parent.removeView(view);

            }
        } else {
            view = inflater.inflate(R.layout.fragment_limited_buy, container,
                    false);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the rows and reloads page 1, so returning to the fragment does not
        // duplicate rows.
        resetLimitedData();
        getLimitedProduct(true);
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
        mLimitedList = new ArrayList<LimitedBean>();
        lv_limited_buy_list = (PullToRefreshListView) view.findViewById(R.id.lv_limited_buy_list);
        limitedBuyListAdapter = new LimitedBuyListAdapter(getActivity(), mLimitedList);
        // The fragment registers as the adapter's item-fresh listener; onItemFresh below ignores
        // the callback.
        limitedBuyListAdapter.setOnItemFreshListener(this);
        lv_limited_buy_list.setAdapter(limitedBuyListAdapter);
        View emptyView = View.inflate(getActivity(), R.layout.empty_view_cash,
                null);
        TextView tv_message = (TextView) emptyView.findViewById(R.id.tv_message);
        tv_message.setText("暂无数据");
        lv_limited_buy_list.setEmptyView(emptyView);
        // The shared helper attaches listener2 to the list, and its return value becomes
        // endLabels, which the response handler later rewrites.
        endLabels = CommonMethod.refreshSetListView(lv_limited_buy_list, endLabels, listener2);
        lv_limited_buy_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of mLimitedList, so position 1 maps to index 0; an
                // offer whose sale count equals its total, e.g. 50 of 50, counts as sold out and
                // shows a message instead of opening details.
                if (Integer.parseInt(mLimitedList.get(position - 1).getSaleCount()) == Integer.parseInt(mLimitedList.get(position - 1).getTotal())) {
                    showContent("已售罄");
                } else {
                    Intent packageDetailIntent = new Intent(getActivity(), PackageDetailsActivity.class);
                    // The detail screen receives the offer id together with this fragment's
                    // businessId.
                    packageDetailIntent.putExtra("id", mLimitedList.get(position - 1).getId());
                    packageDetailIntent.putExtra("businessId", businessId);
                    getActivity().startActivity(packageDetailIntent);
                }
            }
        });
    }


    /**
     * The refresh callbacks only post a message; message 1 stands for pull down and 2 for pull up,
     * and the work runs when handler processes it.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    // Pull down: back to page 1 with an empty list, then fetch with isShowTitle
                    // true.
                    resetLimitedData();
                    getLimitedProduct(true);
                    break;
                case 2:
                    // Pull up: fetch the next page only while more may exist; otherwise just end
                    // the pull.
                    if (YNPULL) {
                        page++;
                        getLimitedProduct(false);
                    } else {
                        lv_limited_buy_list.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    private void getLimitedProduct(boolean isShowTitle) {
        // 限时抢购
        RequestParams params = new RequestParams(
                "http://www.app-host.example/citylifeapi/api/productActivity/v1/list");
        params.addBodyParameter("businessId", businessId);
        params.addBodyParameter("pageNo", String.valueOf(page));
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        get(params, isShowTitle, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The base request reports failure with the text "onError"; the page is rolled
                // back so the next pull up asks for the same page again.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        page = page - 1;
                    }
                    lv_limited_buy_list.onRefreshComplete();
                } else {
                    try {
                        String jsonObject = CommonMethod
                                .analysisJSON1New(result);
                        // If the helper returns null, nothing is appended but the list is still
                        // refreshed and the spinner stopped below.
                        if (jsonObject != null) {
                            GsonUtil gsonUtil = new GsonUtil();
                            LimitedProductBean bean = gsonUtil.parse(jsonObject, LimitedProductBean.class);
                            if (bean != null) {
                                // Fewer rows than pageCount means the last page, e.g. 30 rows with
                                // pageCount 80 stops further loading and switches the footer to
                                // the end-of-list text; a full page of 80 keeps pulling enabled.
                                if (bean.getRows().size() < pageCount) {
                                    endLabels.setPullLabel("没有更多数据了！");
                                    endLabels.setRefreshingLabel("没有更多数据了！");
                                    endLabels.setReleaseLabel("没有更多数据了！");
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                }
                                if (bean.getRows().size() > 0) {
                                    mLimitedList.addAll(bean.getRows());
                                }
                            } else {
                                // A bean that fails to parse as null undoes the page increment, as
                                // a network failure does.
                                if (page > 1) {
                                    page = page - 1;
                                }
                            }
                        }
                        limitedBuyListAdapter.notifyDataSetChanged();
                        lv_limited_buy_list.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Clears the shared list in place, because the adapter holds the same list object; the null
     * checks cover calls before initView has run.
     */
    private void resetLimitedData() {
        page = 1;
        if (mLimitedList != null) {
            mLimitedList.clear();
        }
        if (limitedBuyListAdapter != null) {
            limitedBuyListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be set before onResume, since requests and the detail screen both use it.
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    @Override
    public void onItemFresh(int position) {

    }
}
