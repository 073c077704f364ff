/*
 * Shows one place's specialty products in a pull-to-refresh grid, fetched page by page from a
 * server using placeId, and opens a tapped product in an H5 page activity. onResume, becoming
 * visible again and pull-down all reset to page 1 and refetch. Pull-up raises page and appends
 * results, but only while YNPULL is true. The response handler turns YNPULL off once a page
 * returns fewer rows than pageCount. The refresh listener and the network callback share page,
 * YNPULL, mSpecialList and the adapter.
 */
package com.garvemex.app.common.localpavilion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.localpavilion.adapter.LocalPlactInfoSpecialListAdapter;
import com.garvemex.app.common.localpavilion.bean.PlaceInfoSpecialListBean;
import com.garvemex.app.common.localpavilion.bean.SpecialInfoRows;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 地方馆特产列表界面
 */
public class LocalSpecialDetailFragment  extends BaseFragment {
    /**
     * Cached across onCreateView calls so the inflated layout and its widgets are reused when the
     * fragment's view is recreated.
     */
    private View     view;
    private PullToRefreshGridView lv_special_gridView;
    private LocalPlactInfoSpecialListAdapter adapter;
    private ILoadingLayout endLabels;                             // 底部刷新方式的标签
    private String   placeId;                //地方馆Id
    private ArrayList<SpecialInfoRows> mSpecialList;
    /**
     * True while more pages may exist; pull-up only advances page and requests while this holds.
     */
    private Boolean YNPULL = true;
    private int page = 1;
    /**
     * Both the requested page size and the threshold for more data: a page with at least 200 rows
     * keeps pull-up enabled.
     */
    private int pageCount = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A reused view may still be attached to an old parent, and a View cannot be added to two
        // parents, so it is detached before being returned.
        if(null != view){
            ViewGroup parent = (ViewGroup)view.getParent();
            if(null != parent){
                parent.removeView(view);
            }
        }else{
            view = inflater.inflate(R.layout.fragment_special,container,false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads widgets from the cached view, so onCreateView must already have inflated
        // it.
        initView();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches from page 1, discarding any pages added by pull-up.
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a fragment becoming visible reloads; hiding it does nothing.
        if (!hidden) {
            getData();
        }
    }

    /**
     * 加载数据
     */
    private void getData() {
        // Clearing first makes the response append to an empty list, so old rows are replaced
        // rather than duplicated.
        resetData();
        getProductListByPlaceInfoId(true);
    }

    private void addListener() {
        lv_special_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpecialInfoRows item = adapter.getItem(position);
                //1.先跳转到 h5，把 token 拼接上，传递过去
                Intent intent3 = new Intent(context, PlaneTicketActivity.class);
                String token = SaveData.getString(context, "token", "");
                // The item's id and the saved token, which is an empty string if none is stored,
                // are appended to the page address passed as the URL extra.
                intent3.putExtra("URL", "https://www.travel-app.example/html5/shopping-mall/page/index.html?#home/product_details?proId=" + item.getId() + "?shopType=1?source=5?token=" + token);
                intent3.putExtra("title", getResources().getString(R.string.shop));
                intent3.putExtra("type", "7");
                startActivity(intent3);
            }
        });
    }

    @Override
    protected void initView() {
        mSpecialList = new ArrayList<>();
        lv_special_gridView = (PullToRefreshGridView) view.findViewById(R.id.lv_special_gridView);
        adapter = new LocalPlactInfoSpecialListAdapter(getActivity(),mSpecialList);
        lv_special_gridView.setAdapter(adapter);
        // BOTH enables pull-down refresh at the top and pull-up loading at the bottom.
        lv_special_gridView.setMode(PullToRefreshBase.Mode.BOTH);
        View inflate = View.inflate(getActivity(), R.layout.empty_view_cash, null);
        TextView tv_message = (TextView) inflate.findViewById(R.id.tv_message);
        tv_message.setText("暂无数据");
        lv_special_gridView.setEmptyView(inflate);
        ILoadingLayout startLabels = lv_special_gridView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("放开刷新");

        // Kept as a field because the response handler replaces these footer labels with a
        // no-more-data message.
        endLabels = lv_special_gridView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");

        lv_special_gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                resetData();
                getProductListByPlaceInfoId(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Without more data no request is sent, but onRefreshComplete is still needed or
                // the footer would stay in its refreshing state.
                if (YNPULL) {
                    page++;
                    getProductListByPlaceInfoId(false);
                } else {
                    lv_special_gridView.onRefreshComplete();
                }
            }
        });
    }
    /**
     * 重置数据
     */
    private void resetData() {
        // The null checks cover a call made before initView has created the list and adapter. The
        // adapter is notified so the grid empties at once.
        page = 1;
        YNPULL = true;
        if (null != mSpecialList)
            mSpecialList.clear();
        if (null != adapter){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取旅行商品
     *
     */
    private void getProductListByPlaceInfoId(final boolean showDialog) {
        // placeId comes from setPlaceId and is sent as is, including null if it was never set.
        RequestParams params = new RequestParams("http://www.travel-app.example/placeapi/api/placeInfo/v1/getProductListByPlaceInfoId");
        params.addBodyParameter("placeInfoId",placeId);
        params.addBodyParameter("pageNo",String.valueOf(page));
        params.addBodyParameter("pageSize",String.valueOf(pageCount));
        // showDialog is true for full reloads and false for pull-up paging.
        getAsJsonContent(params,showDialog,new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // The literal "onError" marks a failed request. page is rolled back so the next
                // pull-up asks for the same page again; for example, a failed request for page 3
                // leaves page at 2.
                if("onError".equals(result)){
                    showContent(R.string.net_erro);
                    if(page > 1){
                        page--;
                    }
                    lv_special_gridView.onRefreshComplete();
                }else{
                    String returnStr = CommonMethod.analysisJSON1New(result);
                    // An empty result from the JSON helper means no usable payload and shows a
                    // different error message.
                    if (!TextUtils.isEmpty(returnStr)) {
                        PlaceInfoSpecialListBean mBean = GsonUtil.parse(returnStr, PlaceInfoSpecialListBean.class);
                        if(null != mBean){
                            // 判断上拉加载是否可以执行
                            if (mBean.getRows().size() >= pageCount) {
                                YNPULL = true;
                            } else {
                                endLabels.setPullLabel("没有更多数据了！");
                                endLabels.setRefreshingLabel("没有更多数据了！");
                                endLabels.setReleaseLabel("没有更多数据了！");
                                YNPULL = false;
                            }
                            if (mBean.getRows().size() > 0) {
                                // Rows are appended, so pages fetched by pull-up accumulate after
                                // the earlier ones.
                                mSpecialList.addAll(mBean.getRows());
                            }
                        }else {
                            // A payload that does not parse counts as a failure, so the page
                            // advance is undone.
                            if(page > 1){
                                page--;
                            }
                        }
                        // This runs on both parsed paths, including a null bean, so the pull
                        // indicator is always released.
                        adapter.notifyDataSetChanged();
                        lv_special_gridView.onRefreshComplete();
                    }else{
                        showContent(R.string.net_erro2);
                        if(page > 1){
                            page--;
                        }
                        lv_special_gridView.onRefreshComplete();
                    }
                }

            }
        });

    }

    /**
     * 设置id
     * @param placeId
     */
    public void setPlaceId(String placeId) {
        // The value is only read when a request is built, so it must be set before onResume starts
        // the first load.
        this.placeId = placeId;
    }

}
