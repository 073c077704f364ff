/*
 * Finds bus trips between two places. It fills the start station from the device location, lets
 * the user pick a start, an end and a date in other activities, and lists recommended lines that
 * the server returns for the start station and date. After the view is inflated, onActivityCreated
 * binds the views, starts the location lookup and wires list clicks. The location result goes
 * through a nearby POI search into startStationBean, which triggers getMyRecommend. The fields
 * startStationBean, endStationBean, selectTime and mylineDatas are shared by the click handlers,
 * the activity-result handler, the animation callbacks and the network callback.
 */
package com.garvemex.app.common.carpooling.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.activity.CustomTravelActivity;
import com.garvemex.app.common.activity.EPShiftDetailsActivity;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.adapter.ETicketAdapter;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.lineData;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SgdbFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView tv_or_city;
    private ImageView kq_image;
    private TextView tv_re_city;
    private TextView tv_date;
    private TextView tv_show;
    private Button btn_query;
    private RelativeLayout select_time;
    private CustomListView ls_history;
    /**
     * Both stations stay null until a location result or a picked place fills them; routeQuery
     * refuses to continue unless both are set.
     */
    private SearchStationBean startStationBean = null;
    private SearchStationBean endStationBean = null;
    private ETicketAdapter adapter;
    /**
     * Only the end of the icon rotation (animClick index 0), or the both-null early exit in
     * addressSwitch, sets this back to true.
     */
    private Boolean YNRotate = true; // 出发地目的地切换动画是否执行完(避免多次点击)
    /**
     * Holds "start" or "end" and must be set before the place picker opens, because
     * onActivityResult reads it to decide which station the returned item fills.
     */
    private String selectAddress;
    /**
     * Static, so one value is shared by every instance of this fragment; it starts as today's date
     * and is replaced by the calendar result.
     */
    public static String selectTime;
    /**
     * Read from the hosting activity's intent; it is passed on unchanged to the recommendation
     * request and to the trip detail screen, and is null if the extra is absent.
     */
    private String szhkExpress;
    private TextView my_dz;
    private TextView tv_sgzt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept because initView, which runs later, finds every child view
        // through it.
        view = inflater.inflate(R.layout.sgdbfragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: init's location callback and onClickItem both use views, the list and
        // the adapter that initView creates.
        initView();
        init();
        onClickItem();
    }

    @Override
    protected void initView() {
        szhkExpress = getActivity().getIntent().getStringExtra("szhkExpress");
        tv_show = (TextView) view.findViewById(R.id.tv_show);
        tv_or_city = (TextView) view.findViewById(R.id.tv_or_city);
        tv_or_city.setOnClickListener(this);
        tv_re_city = (TextView) view.findViewById(R.id.tv_re_city);
        tv_re_city.setOnClickListener(this);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        btn_query = (Button) view.findViewById(R.id.btn_query);
        btn_query.setOnClickListener(this);
        my_dz = (TextView) view.findViewById(R.id.my_dz);
        my_dz.setOnClickListener(this);
        tv_sgzt =  (TextView) view.findViewById(R.id.tv_sgzt);
        tv_sgzt.setOnClickListener(this);
        // The date is formatted with commonUtils.DATE_FORMAT_DATE, and the label shows it followed
        // by commonUtils.getToday's text in orange HTML.
        selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());  //获取初始化时间
        tv_date.setText(Html.fromHtml(
                selectTime + "(<FONT COLOR='#FF6400'>"
                        + commonUtils.getToday(selectTime) + "</FONT>)"));

        kq_image = (ImageView) view.findViewById(R.id.kq_image);
        kq_image.setOnClickListener(this);
        // 日历按钮
        select_time = (RelativeLayout) view.findViewById(R.id.select_time);
        select_time.setOnClickListener(this);
        // 热门推荐
        ls_history = (CustomListView) view.findViewById(R.id.ls_history);
        // The adapter is built with this list; later code clears it or appends to it and then
        // calls notifyDataSetChanged to refresh the rows.
        mylineDatas = new ArrayList<lineData>();
        adapter = new ETicketAdapter(getContext(), mylineDatas);
        ls_history.setAdapter(adapter);
    }

    /**
     * 定位
     */
    private void init() {
        // 获取定位信息
        new GetAddressInfo(getContext(), new GetAddressInfo.backAddressInfo() {

            @Override
            public void backAMapLocation(AMapLocation amapLocation) {
                loadData(amapLocation);
            }
        });
    }

    private void onClickItem() {
        ls_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes mylineDatas directly, and Double.parseDouble throws
                // if a line's coordinates are null or not numeric.
                lineData mData = mylineDatas.get(position);
                SearchStationBean startStation = new SearchStationBean(
                        "", mData.getStartDepot(), "",
                        Double.parseDouble(mData.getStartLong()),
                        Double.parseDouble(mData.getStartLat()),
                        mData.getStartAdCode(), "");
                SearchStationBean endStation = new SearchStationBean(
                        "", mData.getEndDepot(), "",
                        Double.parseDouble(mData.getEndLong()),
                        Double.parseDouble(mData.getEndLat()),
                        mData.getEndAdCode(), "");
                // Only the first ten characters of timeTurn's output are kept, so that output must
                // be at least ten characters long; they become starTime for routeQuery.
                String mTitle = CommonMethod.timeTurn(mData.getDepartTime()).substring(0,10);
                routeQuery(startStation, endStation, mTitle);
            }
        });
    }

    private void routeQuery(SearchStationBean startStationBean1, SearchStationBean endStationBean1, String starTime) {
        // Both stations must be non-null, otherwise only the "select an address" message is shown.
        if (startStationBean1 != null && endStationBean1 != null) {
            if (CommonMethod.judgmentString(starTime)) {
                // The route check compares the first four characters of each stored station's
                // adCode; an adCode shorter than four characters throws
                // StringIndexOutOfBoundsException.
                String strAd = startStationBean.getAdCode().substring(0,4);
                String strEd = endStationBean.getAdCode().substring(0,4);
                // Only the pair 8100/4403, in either order, passes; for example "810001" to
                // "440305" passes, its reverse passes too, and 4403 to 4403 is rejected with a
                // message.
                if (!("8100".equals(strAd) && "4403".equals(strEd)) && !(("4403".equals(strAd) && "8100".equals(strEd)))) {
                    showContent("只能查询深圳和香港两地的大巴");
                    return;
                }
            }
            Intent intent = new Intent(getContext(),
                    EPShiftDetailsActivity.class);
            // When judgmentString reports true for starTime, the fragment's selectTime is sent;
            // otherwise starTime itself is sent. The route check above runs only in the first
            // case.
            if (CommonMethod.judgmentString(starTime)) {
                intent.putExtra("selectTime", selectTime);
            } else {
                intent.putExtra("selectTime", starTime);
            }
            intent.putExtra("startStationBean", startStationBean1);
            intent.putExtra("endStationBean", endStationBean1);
            // isExecBusCode and isUpdownBus carry the same fixed code, and carsgharingtype carries
            // another fixed code; the detail activity receives them as given.
            intent.putExtra("isExecBusCode", "080002");
            intent.putExtra("isUpdownBus", "080002");
            intent.putExtra("szhkExpress",szhkExpress);
            intent.putExtra("carsgharingtype", "239003");
            startActivity(intent);
        } else {
            showContent("请选择地址！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                // 查询
                routeQuery(startStationBean, endStationBean, null);
                break;
            case R.id.kq_image:
                // 出发地目的地位置切换
                addressSwitch();
                break;
            case R.id.my_dz:
                // 常用地址
                if (CommonMethod.YNUserBackBoolean(getContext())) {
                    Intent intent = new Intent(getContext(), CustomTravelActivity.class);
                    startActivity(intent);
                } else {
                    CommonMethod.toLogin(getContext());
                }
                break;
            case R.id.tv_or_city:
                // 出发地
                selectAddress = "start";
                selectAddress();
                break;
            case R.id.tv_re_city:
                // 目的地
                selectAddress = "end";
                selectAddress();
                break;
            case R.id.select_time:
                // 出发日期
                selectDate();
                break;
            case R.id.tv_sgzt:
                // The instructions screen is opened with type 7.
                Intent intent1 = new Intent(getActivity(), CouponInstructionsActivity.class);
                intent1.putExtra("type", 7);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Declared here but created in initView, so it is null until initView has run.
     */
    List<lineData> mylineDatas;
    /**
     * 热门推荐
     */
    private void getMyRecommend(Boolean YN) {
        // Recommendations depend only on the start station; with no start station nothing is
        // requested and the list is left as it is.
        if (startStationBean != null) {
            // The old rows are cleared and the view is refreshed before the request, so stale
            // lines never show alongside the new query.
            mylineDatas.clear();
            adapter.notifyDataSetChanged();
            RequestParams params = new RequestParams(
                    "https://www.travel-app.example/com/yxd/pris/"
                            + "kedolaopen/guest/findrecommdline.action");
            params.addBodyParameter("longitude", "" + startStationBean.getLongiTude());
            params.addBodyParameter("latitude", "" + startStationBean.getLatiTude());
            params.addBodyParameter("departDate", CommonMethod.Turntime(selectTime));
            params.addBodyParameter("adCode", startStationBean.getAdCode());
            params.addBodyParameter("page", "1");
            params.addBodyParameter("pageNo", "5");
            params.addBodyParameter("queryDate", "0");
            params.addBodyParameter("isUpdownBus", "080002");
            params.addBodyParameter("szhkExpress",szhkExpress);
            // The callback receives the literal string "onError" on failure, or else the raw
            // response text.
            post(params, false, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // On every failure path the rule is the same: if rows are already listed, a
                    // toast is shown; otherwise the empty-state view tv_show is made visible.
                    if ("onError".equals(result)) {
                        if (mylineDatas.size() > 0) {
                            showContent(R.string.net_erro2);
                        } else {
                            tv_show.setVisibility(View.VISIBLE);
                        }
                    } else {
                        try {
                            // The server reply is expected under values.result, with code "000000"
                            // meaning success and lineData holding the line array that Gson
                            // parses.
                            JSONObject resultJson = new JSONObject(result).
                                    getJSONObject("values").
                                    getJSONObject("result");
                            String code = resultJson.getString("code");
                            String msg = resultJson.getString("msg");
                            if ("000000".equals(code)) {
                                List<lineData> mDatas = new ArrayList<>();
                                mDatas = new Gson().fromJson(resultJson.getString("lineData"),
                                        new TypeToken<List<lineData>>() {
                                        }.getType());
                                // The parsed lines are appended, and an empty success reply still
                                // shows the empty-state view.
                                mylineDatas.addAll(mDatas);
                                if (mylineDatas.size() == 0) {
                                    tv_show.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mylineDatas.size() > 0) {
                                    showContent(msg);
                                } else {
                                    tv_show.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mylineDatas.size() > 0) {
                                showContent(R.string.net_erro1);
                            } else {
                                tv_show.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Runs after every branch, so the list view always reflects mylineDatas once a
                    // reply is handled.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * 交换地址
     */
    private void addressSwitch() {
        if (YNRotate) {    // 避免连续点击
            YNRotate = false;
            // The swap is refused only when both stations are null; with one null, the null moves
            // to the other side and animClick shows that label's default text.
            if (startStationBean == null && endStationBean == null) {
                showContent("请选择起始地或目的地！");
                YNRotate = true;
            } else {
                // The fields are swapped before any animation starts, because the onAnimationEnd
                // callbacks read the already-swapped values to set the labels.
                SearchStationBean item = startStationBean;
                startStationBean = endStationBean;
                endStationBean = item;
                Animation animation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.imageanim);
                // Index 0 tags the icon rotation, which re-enables swapping when it ends; indexes
                // 1 and 2 tag the two label slide-out animations.
                animClick(animation, 0);
                kq_image.startAnimation(animation);
                Animation startOutAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.e_tv_anim_out);
                animClick(startOutAnimation, 1);
                tv_or_city.startAnimation(startOutAnimation);

                Animation endOutAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.e_tv_anim_out1);
                animClick(endOutAnimation, 2);
                tv_re_city.startAnimation(endOutAnimation);

                // Recommendations reload for the new start station, and the reload does nothing if
                // the new start is null.
                getMyRecommend(false);
            }
        }
    }

    /***
     * 动画事件(0：转盘和地址转动（标识），1：地址一平移，2：地址二平移)
     *
     *
     * */
    private void animClick(Animation animation, final int index) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each label's text is replaced only after its slide-out ends, and then the
                // matching slide-in starts, so the change happens while the label is moved away.
                switch (index) {
                    case 0:
                        YNRotate = true;
                        break;
                    case 1:
                        if (startStationBean != null) {
                            tv_or_city.setText(startStationBean.getStationName());
                        } else {
                            tv_or_city.setText(R.string.kq_start_address);
                        }
                        Animation startInAnimation = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.e_tv_anim_in);
                        tv_or_city.startAnimation(startInAnimation);
                        break;
                    case 2:
                        if (endStationBean != null) {
                            tv_re_city.setText(endStationBean.getStationName());
                        } else {
                            tv_re_city.setText(R.string.my_destination);
                        }
                        Animation endInAnimation = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.e_tv_anim_in1);
                        tv_re_city.startAnimation(endInAnimation);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 选择地址
     */
    private void selectAddress() {
        Intent intent = new Intent(getContext(), EPleaceSelectActivity.class);
        // The picker answers with result code 902 and the chosen station in the "item" extra;
        // onActivityResult handles request 903 accordingly.
        startActivityForResult(intent, 903);
    }

    /**
     * 选择时间
     */
    private void selectDate() {
        Intent intent = new Intent(getContext(), CustomCalendaerActivity.class);
        // The calendar gets dateTime 30 and answers request 904 with result code 903 and a "date"
        // extra.
        intent.putExtra("dateTime", 30);
        startActivityForResult(intent, 904);
    }

    /**
     * 加载数据
     */
    private void loadData(final AMapLocation amapLocation) {
        // A list of POI categories separated by "|", used to restrict the nearby search.
        String poiTypes = "餐饮服务|购物服务|医疗保健服务|住宿服务|风景名胜|商务住宅|" +
                "政府机构及社会团体|科教文化服务|交通设施服务|道路附属设施|地名地址信息";
        // The search has an empty keyword and is limited to the located city by
        // setCityLimit(true).
        PoiSearch.Query query = new PoiSearch.Query("", poiTypes, amapLocation.getCity());
        // One result is enough, because only the id of the first POI is used.
        query.setPageSize(1); // 设置每页最多返回多少条poiitem
        query.setPageNum(0); // 设置查第一页
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound
                (new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 1000, true);
        searchBound.isDistanceSort();
        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only rCode 1000 with a non-empty result sets the start station; any other
                // outcome leaves it unchanged and requests no recommendations.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        List<PoiItem> poiItems = poiResult.getPois();
                        if (poiItems.size() != 0) {
                            // Apart from the POI id taken from the search result, the station is
                            // built from the location's own name, address, coordinates, adCode and
                            // city.
                            SearchStationBean search = new SearchStationBean(
                                    poiItems.get(0).getPoiId(), amapLocation.getPoiName(),
                                    amapLocation.getAddress(), amapLocation.getLongitude(),
                                    amapLocation.getLatitude(), amapLocation.getAdCode(),
                                    amapLocation.getCity());
                            startStationBean = search;
                            tv_or_city.setText(startStationBean.getStationName());
                            // 请求我的推荐
                            getMyRecommend(false);
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 903:
                // Result code 902 from the picker means a station was chosen; any other code
                // leaves both stations as they were.
                if (resultCode == 902) {
                    if ("start".equals(selectAddress)) {
                        startStationBean = (SearchStationBean) data.getSerializableExtra("item");
                        tv_or_city.setText(startStationBean.getStationName());
                        getMyRecommend(false);
                    } else if ("end".equals(selectAddress)) {
                        endStationBean = (SearchStationBean) data.getSerializableExtra("item");
                        tv_re_city.setText(endStationBean.getStationName());
                    }
                }
                break;
            case 904:
                // A new date replaces the shared selectTime, refreshes the date label the same way
                // initView does, and reloads recommendations for that date.
                if (resultCode == 903) {
                    selectTime = data.getStringExtra("date");
                    tv_date.setText(Html.fromHtml(
                            selectTime + "(<FONT COLOR='#FF6400'>"
                                    + commonUtils.getToday(selectTime) + "</FONT>)"));
                    getMyRecommend(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resume is true between onResume and onPause, and Destroy becomes true once onDestroy has
     * run.
     */
    Boolean Resume = true;
    Boolean Destroy = false;

    @Override
    public void onResume() {
        super.onResume();
        Resume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Resume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Destroy = true;
    }
}
