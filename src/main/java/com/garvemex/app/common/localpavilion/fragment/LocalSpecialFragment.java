/*
 * Shows a paged, sortable, searchable grid of products filtered by a province, city and area
 * selection, with every list loaded over HTTP through getAsJsonContent. Each time the fragment is
 * resumed or shown again, getData picks a starting region and loads the province list. That region
 * comes from the saved location code when mainSource is false, and is otherwise reset to "全部".
 * getData then clears the grid and requests page 1. The sort tabs, the search box, pull-down
 * refresh and the three region popups all follow one order: update the filter fields, call
 * resetData, then call getProductList(true). Pull-up instead increments page and appends the next
 * page. The filter fields provinceCode, cityCode, areaCode, productName and orderType are shared
 * state read by every product request. Picking a level in a popup clears the levels beneath it and
 * loads the next level's list.
 */
package com.garvemex.app.common.localpavilion.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.localpavilion.adapter.LocalSpecialListAdapter;
import com.garvemex.app.common.localpavilion.adapter.SpecialAreaAdapter;
import com.garvemex.app.common.localpavilion.adapter.SpecialCityAdapter;
import com.garvemex.app.common.localpavilion.adapter.SpecialProvinceAdapter;
import com.garvemex.app.common.localpavilion.bean.Data;
import com.garvemex.app.common.localpavilion.bean.ProvinceListBean;
import com.garvemex.app.common.localpavilion.bean.SpecialProductData;
import com.garvemex.app.common.localpavilion.bean.SpecialProductRows;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * View references and adapters are created once by initView and reused. Filter and paging fields
 * persist across visits, except that getData resets the region codes each time the page becomes
 * visible.
 */
public class LocalSpecialFragment extends BaseFragment{
    /**
     * Cached root view, so a re-created view hierarchy reuses the same widgets and listeners
     * instead of inflating again.
     */
    private View view;
    /**
     * Whether another page may exist. It is set false when a response holds fewer than pageCount
     * rows, and checked by pull-up before requesting more.
     */
    private Boolean YNPULL=true;
    /**
     * Footer label proxy, kept so getProductList can switch the pull-up texts to the no-more-data
     * message.
     */
    private ILoadingLayout endLabels;
    /**
     * Sent unchanged as the orderType body parameter. Repeated taps on the price tab flip it
     * between 2 and 3.
     */
    private String orderType="0";//	排序类型  0:综合排序  1:最热 2:升序  3：降序
    private LinearLayout ll_area,ll_city,ll_province;
    private ImageView iv_up_down,iv_screen,iv_back;
    private TextView tv_area,tv_city,tv_province;
    private TextView tv_comprehensive_sorting,tv_hot_sales,tv_price_ranking;
    private PullToRefreshGridView lv_special_gridView;
    /**
     * Empty strings mean no filter at that level. After getData runs, the three codes are never
     * null. productName stays null until the search box is edited.
     */
    private String provinceCode,cityCode,areaCode,productName;//productName	商品名称
    /**
     * Names shown in each popup's header row. They stay null until a popup selection is made or a
     * loaded list contains an item matching the current code.
     */
    private String provinceName,cityName,areaName;
    /**
     * Filled in place by getProvinceList, getCityList and getAreaList. They are handed to a new
     * adapter each time the matching popup opens, so a popup shows whatever the last request
     * loaded.
     */
    private List<Data> provinceListData,cityListData,areaListData;//	省、市、区列表数据
    private LocalSpecialListAdapter adapter;//	商品列表适配器
    private SpecialProvinceAdapter provinceAdapter;//	省列表适配器
    private SpecialCityAdapter cityAdapter;//	市列表适配器
    private SpecialAreaAdapter areaAdapter;//	区列表适配器
    private ClearEditText et_search;
    private TextView tv_search;
    /**
     * One-based page number sent as pageNo. It is incremented before a pull-up request and stepped
     * back when that request fails.
     */
    private int page=1;
    /**
     * Page size sent as pageSize. It is also the threshold: a page with fewer rows than this ends
     * paging.
     */
    private int pageCount=20;
    /**
     * Each popup field is set to null by its dismiss listener, so a non-null value means that
     * popup is open.
     */
    private PopupWindow popupWindow;
    private PopupWindow cityPopupWindow;
    private PopupWindow provincePopupWindow;
    /**
     * Static, so the flag is shared by every instance of this fragment rather than held per page.
     */
    public static boolean mainSource=true;//为false时使用定位所在地区作为默认地区
    /**
     * Backing list given to the grid adapter. It is only cleared and appended to, never replaced,
     * so notifyDataSetChanged alone refreshes the grid.
     */
    private ArrayList<SpecialProductRows> mSpecialList;//商品列表数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the earlier inflated view. It is first detached from its old parent, because
        // Android throws IllegalStateException when a view that already has a parent is added
        // again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_special_main, container, false);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // adapter is null only before the first initView, so widgets and listeners are bound once
        // even when the cached view is handed back again.
        if (adapter == null) {
            initView();
            addListener();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the region and the first page. orderType and productName keep their
        // values, while the region codes are reset inside getData.
        getData();
    }

    /**
     * 获取用户所在地区作为该页面的默认地区（或重置为全部），获取省列表，并刷新商品列表
     **/
    private void getData() {
        // The location code is read from saved preferences and defaults to an empty string. It
        // becomes the initial area filter only when the branch below accepts it.
        areaCode=SaveData.getString(getActivity(),"amapLocation.adCode","");
        // A six-character code is split into coarser levels by zero-filling. For example, "123456"
        // gives province "120000" and city "123400", while areaCode stays "123456".
        if(!TextUtils.isEmpty(areaCode)&&areaCode.length()==6&&!mainSource){
            provinceCode=areaCode.substring(0,2)+"0000";
            cityCode=areaCode.substring(0,4)+"00";
            // true makes getProvinceList chain on to getCityList, which in turn calls getAreaList.
            // Each step fills in the display name that matches the derived code.
            getProvinceList(true);
        }else{
            tv_province.setText("全部");
            tv_city.setText("全部");
            tv_area.setText("全部");
            provinceCode="";
            cityCode="";
            areaCode="";
            // false loads only the province list. Because areaCode is now empty, getProvinceList
            // neither derives a province nor chains to the lower levels.
            getProvinceList(false);
        }
        // The product request starts right away with the codes just set. It runs alongside the
        // region list requests, so it does not wait for the display names to arrive.
        resetData();
        getProductList(true);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            getData();
        }
    }

    private void addListener() {
        // Each sort tab turns its own text to the highlight color, greys the other two, sets
        // orderType and restarts the list from page 1.
        tv_comprehensive_sorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_comprehensive_sorting.setTextColor(getResources().getColor(R.color.kq_ff6400));
                tv_hot_sales.setTextColor(getResources().getColor(R.color.kq_999999));
                tv_price_ranking.setTextColor(getResources().getColor(R.color.kq_999999));
                orderType="0";
                resetData();
                getProductList(true);
            }
        });
        tv_hot_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_hot_sales.setTextColor(getResources().getColor(R.color.kq_ff6400));
                tv_comprehensive_sorting.setTextColor(getResources().getColor(R.color.kq_999999));
                tv_price_ranking.setTextColor(getResources().getColor(R.color.kq_999999));
                orderType="1";
                resetData();
                getProductList(true);
            }
        });
        tv_price_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_price_ranking.setTextColor(getResources().getColor(R.color.kq_ff6400));
                tv_hot_sales.setTextColor(getResources().getColor(R.color.kq_999999));
                tv_comprehensive_sorting.setTextColor(getResources().getColor(R.color.kq_999999));
                // The price tab toggles direction on each tap. From orderType "0" or "1" the first
                // tap gives "2" with the up icon, the next gives "3" with the down icon, and the
                // one after that gives "2" again.
                if("2".equals(orderType)){
                    orderType="3";
                    iv_up_down.setImageResource(R.drawable.ic_price_down);
                }else{
                    iv_up_down.setImageResource(R.drawable.ic_price_up);
                    orderType="2";
                }
                resetData();
                getProductList(true);
            }
        });
        // The tapped row is read from adapter.getItem, so the position must line up with
        // mSpecialList as it was at the last notifyDataSetChanged.
        lv_special_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SpecialProductRows bean = adapter.getItem(position);
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                String token = SaveData.getString(context, "token", "");
                // The detail address carries the product id and the saved token. The token is an
                // empty string when none has been stored. PlaneTicketActivity reads the URL, title
                // and type extras.
                intent.putExtra("URL", "http://www.shopmall.example/html5/shopping-mall/page/index.html?#home/product_details?proId=" + bean.getId() +
                        "?shopType=1?source=5?token=" + token);
                intent.putExtra("title", getResources().getString(R.string.shop));
                intent.putExtra("type", "7");
                startActivity(intent);
            }
        });
        // Casting context to Activity requires this fragment to be hosted directly by an Activity.
        // The button is made invisible in initView.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
        // The filter icon opens the area popup directly. It skips the cityCode check that ll_area
        // performs, so the popup may open with whatever areaListData last held, possibly nothing.
        iv_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAreaPop();
            }
        });
        ll_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProvincePop();
            }
        });
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // City selection needs a province first, because cityListData is only loaded after
                // a province is chosen or derived. Without one, only a prompt is shown.
                if(!TextUtils.isEmpty(provinceCode)){
                    selectCityPop();
                }else{
                    showContent("请选择省");
                }
            }
        });
        ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Area selection likewise needs a city code, since areaListData is filled only
                // after a city is chosen or derived from the location.
                if(!TextUtils.isEmpty(cityCode)){
                    selectAreaPop();
                }else{
                    showContent("请选择市");
                }

            }
        });
        // The search button uses productName as the text watcher last stored it, so it queries the
        // trimmed current text.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetData();
                getProductList(true);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // productName is updated on every edit. A request fires automatically only when
                // the box becomes empty, so clearing the search restores the unfiltered list while
                // typing sends nothing until the search button is pressed.
                productName=editable.toString().trim();
                if(TextUtils.isEmpty(productName)){
                    resetData();
                    getProductList(true);//刷新列表
                }
            }
        });
    }
    /**
     * 初始化
     **/
    @Override
    protected void initView() {
        // The data lists are created before the adapters that wrap them, because
        // LocalSpecialListAdapter receives mSpecialList by reference on the next lines.
        provinceListData=new ArrayList<>();
        cityListData=new ArrayList<>();
        areaListData=new ArrayList<>();
        mSpecialList=new ArrayList<>();
        tv_comprehensive_sorting=(TextView) view.findViewById(R.id.tv_comprehensive_sorting);//综合排序
        tv_hot_sales=(TextView) view.findViewById(R.id.tv_hot_sales);//热销榜
        iv_back=(ImageView) view.findViewById(R.id.iv_back);
        // The back button is hidden, so its listener in addListener fires only if something else
        // makes it visible again.
        iv_back.setVisibility(View.INVISIBLE);
        iv_screen=(ImageView) view.findViewById(R.id.iv_screen);//筛选
        ll_province=view.findViewById(R.id.ll_province);//地区选择
        ll_city=view.findViewById(R.id.ll_city);//地区选择
        ll_area=view.findViewById(R.id.ll_area);//地区选择
        tv_price_ranking=view.findViewById(R.id.tv_price_ranking);
        tv_search=view.findViewById(R.id.tv_search);//搜索button
        et_search=view.findViewById(R.id.et_search);//搜索框
        et_search.setHint("请输入商品名");
        tv_province=view.findViewById(R.id.tv_province);//省
        tv_city=view.findViewById(R.id.tv_city);//市
        tv_area=view.findViewById(R.id.tv_area);//区
        iv_up_down=view.findViewById(R.id.iv_up_down);//价格排序

        lv_special_gridView=(PullToRefreshGridView) view.findViewById(R.id.lv_special_gridView);//产品列表
        adapter = new LocalSpecialListAdapter(getActivity(),mSpecialList);
        lv_special_gridView.setAdapter(adapter);
        // BOTH enables the pull-down refresh that reloads page 1 and the pull-up that loads the
        // next page, handled by the two callbacks below.
        lv_special_gridView.setMode(PullToRefreshBase.Mode.BOTH);
        // This local variable shadows the view field only for the inflated empty-state layout. The
        // widgets above were all looked up in the field.
        View view;
        view = View.inflate(getActivity(),R.layout.empty_view_cash,null);
        TextView tv_message=(TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("暂无数据");
        lv_special_gridView.setEmptyView(view);
        // The (true, false) proxy controls the top (pull-down) labels, and the (false, true) proxy
        // controls the bottom (pull-up) labels kept in endLabels.
        ILoadingLayout startLabels = lv_special_gridView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开刷新");// 下拉达到一定距离时，显示的提示
        endLabels = lv_special_gridView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
        lv_special_gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                resetData();
                getProductList(true);//刷新列表
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // When YNPULL is false, no request is made, and onRefreshComplete only retracts
                // the footer the user just pulled.
                if (YNPULL) {
                    // page is incremented before the request. getProductList decrements it again
                    // if the request or its parsing fails, so the same page is retried next time.
                    page++;
                    getProductList(false);
                } else {
                    lv_special_gridView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Must run before getProductList(true), because getProductList always appends rows. Without
     * it, a refresh would put page 1 after the old rows. It also sets YNPULL back to true so
     * pull-up works again after a shorter final page.
     */
    private void resetData() {
        page=1;
        YNPULL=true;
        if (mSpecialList != null) {
            mSpecialList.clear();
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends every current filter, the page number and the sort order as body parameters. On
     * success it appends the returned rows to mSpecialList. isRefresh is only passed through to
     * getAsJsonContent.
     */
    private void getProductList(final boolean isRefresh) {
        RequestParams params = new RequestParams("http://www.shopmall.example/placeapi/api/placeInfo/v1/getProductList");
        params.addBodyParameter("productName", productName);
        params.addBodyParameter("provinceCode", provinceCode);
        params.addBodyParameter("cityCode", cityCode);
        params.addBodyParameter("areaCode", areaCode);
        params.addBodyParameter("pageNo", String.valueOf(page));//当前页
        params.addBodyParameter("pageSize", String.valueOf(pageCount));//每页多少条
        params.addBodyParameter("orderType", String.valueOf(orderType));//排序类型
        getAsJsonContent(params, isRefresh, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback reports failure by passing the literal string "onError" instead of
                // a response body.
                if ("onError".equals(result)) {
                    // Failure rolls the page counter back, but never below 1. For example, if a
                    // pull-up moved page from 2 to 3 and the request failed, page returns to 2 and
                    // the next pull-up asks for 3 again.
                    if (page > 1) {
                        page--;
                    }
                    lv_special_gridView.onRefreshComplete();
                    showContent(R.string.net_erro);
                } else {
                    // analysisJSON1New yields the payload text to parse. An empty result is
                    // treated like a server error: the page is rolled back and net_erro2 is shown.
                    String obj = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(obj)) {
                        GsonUtil gsonUtil = new GsonUtil();
                        SpecialProductData btDdata = gsonUtil.parse(obj, SpecialProductData.class);
                        if (btDdata != null) {
                            // A full page means more may exist. With pageCount 20, a reply of 20
                            // rows keeps YNPULL true, while a reply of 7 rows switches the footer
                            // to the no-more-data labels and sets YNPULL false.
                            if (btDdata.getRows().size() >= pageCount) {
                                YNPULL = true;
                            } else {
                                endLabels.setPullLabel("没有更多数据了！");
                                endLabels.setRefreshingLabel("没有更多数据了！");
                                endLabels.setReleaseLabel("没有更多数据了！");
                                YNPULL = false;
                            }
                            // Rows are appended, never replaced. This is why every fresh query
                            // clears the list through resetData first.
                            if(btDdata.getRows().size()>0){
                                mSpecialList.addAll(btDdata.getRows());
                            }
                        } else {
                            // If parsing yields no object, the page is rolled back as on a network
                            // error, but no message is shown.
                            if (page > 1) {
                                page--;
                            }
                        }
                        // Notifying the adapter before onRefreshComplete lets the grid show the
                        // new rows as the header or footer retracts.
                        adapter.notifyDataSetChanged();
                        lv_special_gridView.onRefreshComplete();
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        lv_special_gridView.onRefreshComplete();
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    /**
     * 选择地区
     **/
    public void selectAreaPop(){
        // A new popup view, adapter and window are built on each open. The header rows show the
        // current province, city and area names, which may be null before any selection.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_area_popup, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_all = (TextView) view.findViewById(R.id.tv_all);
        TextView tv_province = (TextView) view.findViewById(R.id.tv_province);
        TextView tv_city = (TextView) view.findViewById(R.id.tv_city);
        TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_province.setText(provinceName);
        tv_city.setText(cityName);
        tv_area.setText(areaName);
        ListView lv_area = (ListView) view.findViewById(R.id.lv_area);
        // A new adapter wraps the shared areaListData, so any click position held by the previous
        // popup's adapter is not carried over.
        areaAdapter = new SpecialAreaAdapter(context,areaListData);
        lv_area.setAdapter(areaAdapter);
        // MATCH_PARENT in both directions covers the screen. The translucent black background dims
        // the page behind, and the focusable, outside-touchable settings let taps outside the list
        // close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);// 得到焦点
        popupWindow.update();
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.alpha_40_black)); //设置背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Clearing the field on dismiss keeps the null checks in the cancel and item handlers from
        // acting on a window that is already closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                popupWindow = null;
            }
        });
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the already highlighted row returns at once and leaves the popup open.
                // Any other row moves the highlight first.
                if (areaAdapter.getmClickPosition() == i) {
                    return;
                }else{
                    areaAdapter.setClickPosition(i);
                    areaAdapter.notifyDataSetChanged();
                }
                // The selection applies only when YNUserBackBoolean returns true. Otherwise
                // toLogin is called and the popup stays open, with the highlight already moved to
                // the tapped row.
                if (CommonMethod.YNUserBackBoolean(getActivity())) {
                    areaCode=areaAdapter.getItem(i).getAreaCode();
                    LocalSpecialFragment.this.tv_area.setText(areaAdapter.getItem(i).getAreaName());
                    areaName=areaAdapter.getItem(i).getAreaName();
                    resetData();
                    getProductList(true);//刷新商品
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }else {
                    CommonMethod.toLogin(getActivity());
                }
            }
        });
        // "全部" clears only the area filter. The province and city filters are kept.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaCode="";
                areaName="全部";
                LocalSpecialFragment.this.tv_area.setText("全部");
                resetData();
                getProductList(true);//刷新商品
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }
    /**
     * 选择省
     **/
    public void selectProvincePop(){
        // Builds the province popup the same way as selectAreaPop, over the shared
        // provinceListData filled by getProvinceList.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_province_popup, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_all = (TextView) view.findViewById(R.id.tv_all);
        TextView tv_province = (TextView) view.findViewById(R.id.tv_province);
        TextView tv_city = (TextView) view.findViewById(R.id.tv_city);
        TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_province.setText(provinceName);
        tv_city.setText(cityName);
        tv_area.setText(areaName);
        ListView lv_area = (ListView) view.findViewById(R.id.lv_area);
        provinceAdapter = new SpecialProvinceAdapter(context,provinceListData);
        lv_area.setAdapter(provinceAdapter);
        provincePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        provincePopupWindow.setOutsideTouchable(true);
        provincePopupWindow.setFocusable(true);// 得到焦点
        provincePopupWindow.update();
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.alpha_40_black)); //设置背景
        provincePopupWindow.setBackgroundDrawable(dw);
        provincePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (provincePopupWindow != null && provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                }
            }
        });
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                provincePopupWindow = null;
            }
        });
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (provinceAdapter.getmClickPosition() == i) {
                    return;
                }else{
                    provinceAdapter.setClickPosition(i);
                    provinceAdapter.notifyDataSetChanged();
                }
                if (CommonMethod.YNUserBackBoolean(getActivity())) {
                    // A new province invalidates any city and area chosen under the old one, so
                    // both codes, names and labels are reset to "全部" before reloading.
                    provinceCode=provinceAdapter.getItem(i).getAreaCode();
                    cityCode="";
                    areaCode="";
                    LocalSpecialFragment.this.tv_province.setText(provinceAdapter.getItem(i).getAreaName());
                    provinceName=provinceAdapter.getItem(i).getAreaName();
                    cityName="全部";
                    areaName="全部";
                    LocalSpecialFragment.this.tv_city.setText("全部");
                    LocalSpecialFragment.this.tv_area.setText("全部");
                    resetData();
                    getProductList(true);//刷新商品
                    // getCityList runs after areaCode has been cleared, so it only fills
                    // cityListData. It neither derives a city nor chains on to getAreaList.
                    getCityList(provinceCode);//获取市数据
                    if (provincePopupWindow != null && provincePopupWindow.isShowing()) {
                        provincePopupWindow.dismiss();
                    }
                }else {
                    CommonMethod.toLogin(getActivity());
                }
            }
        });
        // "全部" here removes all three region filters at once, returning the page to an unfiltered
        // region.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provinceCode="";
                cityCode="";
                areaCode="";
                provinceName="全部";
                cityName="全部";
                areaName="全部";
                LocalSpecialFragment.this.tv_province.setText("全部");
                LocalSpecialFragment.this.tv_city.setText("全部");
                LocalSpecialFragment.this.tv_area.setText("全部");
                resetData();
                getProductList(true);//刷新商品
                if (provincePopupWindow != null && provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                }
            }
        });
    }
    /**
     * 选择市
     **/
    public void selectCityPop(){
        // Builds the city popup in the same way, over cityListData as last filled by getCityList
        // for the chosen or derived province.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_city_popup, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_all = (TextView) view.findViewById(R.id.tv_all);
        TextView tv_province = (TextView) view.findViewById(R.id.tv_province);
        TextView tv_city = (TextView) view.findViewById(R.id.tv_city);
        TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_province.setText(provinceName);
        tv_city.setText(cityName);
        tv_area.setText(areaName);
        ListView lv_area = (ListView) view.findViewById(R.id.lv_area);
        cityAdapter = new SpecialCityAdapter(context,cityListData);
        lv_area.setAdapter(cityAdapter);
        cityPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        cityPopupWindow.setOutsideTouchable(true);
        cityPopupWindow.setFocusable(true);// 得到焦点
        cityPopupWindow.update();
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.alpha_40_black)); //设置背景
        cityPopupWindow.setBackgroundDrawable(dw);
        cityPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityPopupWindow != null && cityPopupWindow.isShowing()) {
                    cityPopupWindow.dismiss();
                }
            }
        });
        cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                cityPopupWindow = null;
            }
        });
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (cityAdapter.getmClickPosition() == i) {
                    return;
                }else{
                    cityAdapter.setClickPosition(i);
                    cityAdapter.notifyDataSetChanged();
                }
                if (CommonMethod.YNUserBackBoolean(getActivity())) {
                    // A new city resets the area filter to "全部" and then reloads both the products
                    // and the area list for that city.
                    cityCode=cityAdapter.getItem(i).getAreaCode();
                    LocalSpecialFragment.this.tv_city.setText(cityAdapter.getItem(i).getAreaName());
                    cityName=cityAdapter.getItem(i).getAreaName();
                    areaName="全部";
                    areaCode="";
                    LocalSpecialFragment.this.tv_area.setText("全部");
                    resetData();
                    getProductList(true);//刷新商品
                    // Because areaCode was just cleared, getAreaList only replaces areaListData
                    // and does not change the area name.
                    getAreaList(cityCode);
                    if (cityPopupWindow != null && cityPopupWindow.isShowing()) {
                        cityPopupWindow.dismiss();
                    }
                }else {
                    CommonMethod.toLogin(getActivity());
                }
            }
        });
        // Clears the city and area filters but keeps the province, so the city popup can still be
        // opened afterwards.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityCode="";
                areaCode="";
                cityName="全部";
                areaName="全部";
                LocalSpecialFragment.this.tv_city.setText("全部");
                LocalSpecialFragment.this.tv_area.setText("全部");
                resetData();
                getProductList(true);//刷新商品
                if (cityPopupWindow != null && cityPopupWindow.isShowing()) {
                    cityPopupWindow.dismiss();
                }
            }
        });
    }
    /**
     * 获取省列表
     **/
    private void getProvinceList(final boolean YN) {
        // Loads all provinces into provinceListData. If areaCode holds a six-character location
        // code, it re-derives provinceCode from it and sets the matching province name. When YN is
        // true, it then continues the chain to getCityList.
        RequestParams params = new RequestParams("http://www.shopmall.example/placeapi/api/region/v1/getProvinceList");
        getAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Network failure shows net_erro and leaves provinceListData as it was.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        if (result != null) {
                            GsonUtil gsonUtil = new GsonUtil();
                            ProvinceListBean btDdata = gsonUtil.parse(result, ProvinceListBean.class);
                            // The list is replaced only when the response code matches the
                            // expected success string. Any other code shows net_erro2. Exceptions
                            // raised while parsing are caught and only printed, with no message
                            // shown.
                            if ("000000".equals(btDdata.getCode())) {
                                if(provinceListData!=null){
                                    provinceListData.clear();
                                }
                                provinceListData.addAll(btDdata.getData());
                                // For example, areaCode "123456" gives provinceCode "120000", and
                                // the loop copies the name of the item with that code into the
                                // label and provinceName. If no item matches, the previous label
                                // stays.
                                if(!TextUtils.isEmpty(areaCode)&&areaCode.length()==6){
                                    provinceCode=areaCode.substring(0,2)+"0000";
                                    for (Data data:provinceListData){
                                        if(provinceCode.equals(data.getAreaCode())){
                                            tv_province.setText(data.getAreaName());
                                            provinceName=data.getAreaName();
                                        }
                                    }
                                    // YN is true only on the location path of getData. On that
                                    // path the city and then the area lists load and their names
                                    // are filled in.
                                    if (YN)getCityList(provinceCode);//获取市数据
                                }
                            } else {
                                showContent(R.string.net_erro2);
                            }
                        } else {
                            showContent(R.string.net_erro2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Loads the cities of the given province into cityListData. When areaCode holds a
     * six-character code, it also derives cityCode, sets the matching city name and continues to
     * getAreaList.
     */
    private void getCityList(String pCode) {
        RequestParams params = new RequestParams("http://www.shopmall.example/placeapi/api/region/v1/getCityList");
        params.addParameter("provinceCode",pCode);
        getAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        if (result != null) {
                            GsonUtil gsonUtil = new GsonUtil();
                            ProvinceListBean btDdata = gsonUtil.parse(result, ProvinceListBean.class);
                            if ("000000".equals(btDdata.getCode())) {
                                if(cityListData!=null){
                                    cityListData.clear();
                                }
                                cityListData.addAll(btDdata.getData());
                                // Reached with a non-empty areaCode only from the location chain,
                                // because picking a province clears areaCode before calling this
                                // method. For example, "123456" gives cityCode "123400".
                                if(!TextUtils.isEmpty(areaCode)&&areaCode.length()==6){
                                    cityCode=areaCode.substring(0,4)+"00";
                                    for(Data data:cityListData){
                                        if(cityCode.equals(data.getAreaCode())){
                                            tv_city.setText(data.getAreaName());
                                            cityName=data.getAreaName();
                                        }
                                    }
                                    getAreaList(cityCode);
                                }

                            } else {
                                showContent(R.string.net_erro2);
                            }
                        } else {
                            showContent(R.string.net_erro2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * The cityCode parameter shadows the field of the same name. The request is built from the
     * argument, while the code matching below uses the areaCode field.
     */
    private void getAreaList(String cityCode) {
        RequestParams params = new RequestParams("http://www.shopmall.example/placeapi/api/region/v1/getAreaList");
        params.addParameter("cityCode",cityCode);
        getAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        if (result != null) {
                            GsonUtil gsonUtil = new GsonUtil();
                            ProvinceListBean btDdata = gsonUtil.parse(result, ProvinceListBean.class);
                            // As with the other region lists, a non-matching response code shows
                            // net_erro2 and leaves areaListData untouched.
                            if ("000000".equals(btDdata.getCode())) {
                                if(areaListData!=null){
                                    areaListData.clear();
                                }
                                areaListData.addAll(btDdata.getData());
                                // With a six-character areaCode, the loop finds the item with
                                // exactly that code and shows its name. No further request
                                // follows, because area is the last level.
                                if(!TextUtils.isEmpty(areaCode)&&areaCode.length()==6){
                                    for(Data data:areaListData){
                                        if(areaCode.equals(data.getAreaCode())){
                                            tv_area.setText(data.getAreaName());
                                            areaName=data.getAreaName();
                                        }
                                    }
                                }
                            } else {
                                showContent(R.string.net_erro2);
                            }
                        } else {
                            showContent(R.string.net_erro2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
