/*
 * Drives the e-ticket search screen. The user picks a departure place, a destination and a travel
 * date, and a query opens the shift details screen with those values. The place and date pickers
 * are separate activities launched for request codes 903 and 904, and their replies update the
 * start and end beans and selectTime held here. On start-up the fragment loads saved trips from
 * the local database into the list. If there are none, YNHISTORY becomes false and the list
 * instead shows recommended lines fetched from the server for the current start point and date,
 * refreshed whenever either changes. Tapping a row rebuilds start and end beans from that row and
 * runs the same query as the button.
 */
package com.garvemex.app.common.fragment;

import android.content.Intent;
import android.database.Cursor;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.activity.EShiftDetailsActivity;
import com.garvemex.app.common.activity.LaunchCustomizationActivity;
import com.garvemex.app.common.activity.OpenCityInstructionsActivity;
import com.garvemex.app.common.adapter.ETicketAdapter;
import com.garvemex.app.common.adapter.HistoryAdapter;
import com.garvemex.app.common.bean.History;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.lineData;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.DataBaseHelper;
import com.garvemex.app.sql.SQL_History;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 类功能描述： 电子票界面
 */
public class ETicketFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks up every widget through it, so it must
     * not run before onCreateView has returned.
     */
    private View view;
    // 出发地
    private SearchStationBean startStationBean = null;
    // 目的地
    private SearchStationBean endStationBean = null;
    /**
     * Guards addressSwitch against repeated taps: it is cleared when a swap starts and set back to
     * true only when the icon's rotation animation ends (index 0 in animClick).
     */
    private Boolean YNRotate = true;// 是否可以开启动画

    private TextView history_show;// 最近行程的提示文字
    private TextView tv_show;// 历史显示信息:当历史信息为空的时候显示
    private TextView tv_or_city;
    private TextView tv_re_city;
    private TextView tv_date;
    private Button btn_query;
    private TextView my_dz;// 定制
    private TextView tv_ktcssm;// 开通城市说明

    private ImageView kq_image;

    private String selectAddress;
    private String selectTime;// 出发日期
    private RelativeLayout select_time;
    private ListView ls_history;
    /**
     * Set by getHistory. While false, any change to the start point or date calls getMyRecommend.
     * It starts as true, so nothing is requested before getHistory has run.
     */
    private Boolean YNHISTORY = true;// 判断表中是否有数据，有数据就显示表中数据，否则调接口
    /**
     * Number of days passed both to the calendar picker and to the shift details screen; nothing
     * in this class changes it from 7.
     */
    private int dateTime = 7;// 日历控件的天数

    private HistoryAdapter adapter1;// 历史行程数据
    private ETicketAdapter adapter;// 联网获取的数据
    /**
     * The item click listener decides which of these two lists a tapped row belongs to by checking
     * whether mHistories is non-empty.
     */
    List<History> mHistories;// 历史查询记录的信息存放
    List<lineData> mylineDatas;// 联网获得的信息存放

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.eticketfragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here. initView creates the lists and finds ls_history, which getHistory
        // fills. getHistory then calls init to start the location lookup. The row click listener
        // is attached last.
        super.onActivityCreated(savedInstanceState);
        initView();
        getHistory();
        onClickItem();
    }

    @Override
    protected void initView() {

        history_show = (TextView) view.findViewById(R.id.history_show);
        tv_show = (TextView) view.findViewById(R.id.tv_show);
        tv_or_city = (TextView) view.findViewById(R.id.tv_or_city);
        tv_or_city.setOnClickListener(this);
        tv_re_city = (TextView) view.findViewById(R.id.tv_re_city);
        tv_re_city.setOnClickListener(this);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        btn_query = (Button) view.findViewById(R.id.btn_query);
        btn_query.setOnClickListener(this);
        my_dz = (TextView) view.findViewById(R.id.my_dz);
        tv_ktcssm = (TextView) view.findViewById(R.id.tv_ktcssm);
        my_dz.setOnClickListener(this);
        tv_ktcssm.setOnClickListener(this);

        // The default date is tomorrow. Formatting today as yyyy-MM-dd and parsing it back with
        // DATE_FORMAT_DATE drops the time of day, then Calendar adds one day, rolling into the
        // next month or year when needed, e.g. from the last day of a month to the first of the
        // next.
        try {
            // 查询-默认出发日期(次日)
            Date date = commonUtils.DATE_FORMAT_DATE
                    .parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
            selectTime = commonUtils.DATE_FORMAT_DATE.format(cal.getTime());
            // The label is the date followed by commonUtils.getToday's text for it, drawn in
            // orange through Html.fromHtml.
            tv_date.setText(Html.fromHtml(selectTime + "("
                    + "<FONT COLOR='#FF6400'>"
                    + commonUtils.getToday(selectTime) + "</FONT>" + ")"));
        } catch (ParseException e) {
            // On a parse failure the default falls back to today, formatted with a plain
            // yyyy-MM-dd pattern.
            e.printStackTrace();
            // 查询-默认出发日期(当天)
            selectTime = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date());
            tv_date.setText(Html.fromHtml(selectTime + "("
                    + "<FONT COLOR='#FF6400'>"
                    + commonUtils.getToday(selectTime) + "</FONT>" + ")"));
        }

        kq_image = (ImageView) view.findViewById(R.id.kq_image);
        kq_image.setOnClickListener(this);
        select_time = (RelativeLayout) view.findViewById(R.id.select_time);
        select_time.setOnClickListener(this);
        ls_history = (ListView) view.findViewById(R.id.ls_history);
        // Both lists start empty so later add and clear calls work before any data arrives.
        mylineDatas = new ArrayList<>();
        mHistories = new ArrayList<>();
    }

    /**
     * Asks GetAddressInfo for the current location. The callback builds a start bean named with
     * the "[我的位置]" prefix plus the POI name, carrying the address, longitude, latitude and adCode.
     * It replaces whatever start was chosen before and, when there is no history, fetches
     * recommendations for it.
     */
    private void init() {
        new GetAddressInfo(getContext(), new GetAddressInfo.backAddressInfo() {

            @Override
            public void backAMapLocation(AMapLocation aMapLocation) {
                SearchStationBean mySearch = new SearchStationBean("", "[我的位置]"
                        + aMapLocation.getPoiName(), aMapLocation.getAddress(),
                        aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getAdCode());
                startStationBean = mySearch;
                tv_or_city.setText(startStationBean.getStationName());
                if (!YNHISTORY) {
                    // 获取我的稍常（无行程列表）
                    getMyRecommend(startStationBean);
                }


            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView by view id; other ids are ignored.
        switch (v.getId()) {
            case R.id.select_time:
                // 选择日期
                selectDate();
                break;
            case R.id.tv_ktcssm:
                //跳到开通城市说明页面
                Intent instructionsIntent = new Intent(getContext(), OpenCityInstructionsActivity.class);
                getActivity().startActivity(instructionsIntent);
                break;
            case R.id.tv_or_city:
                // Records which end the picker result applies to, because both pickers share
                // request code 903 and onActivityResult reads this field to tell them apart.
                selectAddress = "start";
                // 选择出发地
                selectAddress();
                break;
            case R.id.tv_re_city:
                selectAddress = "end";
                // 选择目的地
                selectAddress();
                break;
            case R.id.kq_image:
                // 切换起点和终点地址,并翻转
                addressSwitch();
                break;
            case R.id.btn_query:
                // 查询
                routeQuery(startStationBean, endStationBean);
                break;
            case R.id.my_dz:
                // My customization needs a logged-in user; otherwise CommonMethod.toLogin is shown
                // instead.
                if (!CommonMethod.YNUserBackBoolean(getContext())) {//判断用户是否登录
                    CommonMethod.toLogin(getContext());
                } else {
                    // 我的定制
                    Intent intent = new Intent(getContext(), LaunchCustomizationActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 方法功能描述：行程查询
     */
    private void routeQuery(SearchStationBean startBean, SearchStationBean endBean) {
        // Both ends are required. The details screen receives selectTime, dateTime and both beans
        // as extras; if either bean is null, only a prompt to choose addresses is shown.
        if (startBean != null && endBean != null) {
            Intent intent = new Intent(getContext(), EShiftDetailsActivity.class);
            intent.putExtra("selectTime", selectTime);
            intent.putExtra("dateTime", dateTime);
            intent.putExtra("startStationBean", startBean);
            intent.putExtra("endStationBean", endBean);
            startActivity(intent);
        } else {
            showContent("请选择地址！");
        }
    }

    /**
     * 方法功能描述：选择出发 / 目的地
     */
    private void selectAddress() {
        Intent intent = new Intent(getContext(), EPleaceSelectActivity.class);
        // The picker is expected to answer with result code 902 and the chosen bean in the "item"
        // extra.
        startActivityForResult(intent, 903);
    }

    /**
     * 方法功能描述：选择日期
     */
    private void selectDate() {
        Intent intent = new Intent(getContext(), CustomCalendaerActivity.class);
        intent.putExtra("dateTime", dateTime);
        // The calendar is expected to answer with result code 903 and a "date" string extra.
        startActivityForResult(intent, 904);
    }

    /**
     * 方法功能描述：交换出发地和目的地并播放翻转动画
     **/
    private void addressSwitch() {
        if (YNRotate) {
            YNRotate = false;
            // A swap needs at least one end set. A null end simply moves to the other side, and
            // animClick shows the placeholder text there.
            if (startStationBean != null || endStationBean != null) {
                // 变换位置
                SearchStationBean item = startStationBean;
                startStationBean = endStationBean;
                endStationBean = item;
                // 旋转动画
                Animation rotateAnimation = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.imageanim);
                // Index 0 re-enables swapping when the rotation finishes. Indexes 1 and 2 replace
                // each label's text at the end of its slide-out animation, so the text changes
                // while hidden and then slides back in.
                animClick(rotateAnimation, 0);
                kq_image.startAnimation(rotateAnimation);

                // 文字翻转动画
                Animation startOutAnimation = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.e_tv_anim_out);
                animClick(startOutAnimation, 1);
                tv_or_city.startAnimation(startOutAnimation);

                Animation endOutAnimation = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.e_tv_anim_out1);
                animClick(endOutAnimation, 2);
                tv_re_city.startAnimation(endOutAnimation);

                // The swap may have changed the start point, so the recommendations are refreshed
                // for the new one.
                if (!YNHISTORY) {
                    // 获取我的稍常（无行程列表）
                    getMyRecommend(startStationBean);
                }
            } else {
                showContent("请选择起始地或目的地！");
                // No animation runs on this path, so the flag is restored here; otherwise swapping
                // would stay blocked for good.
                YNRotate = true;
            }
        }
    }

    /**
     * Attaches an end listener whose action depends on i: 0 for the rotating icon, 1 for the start
     * label, 2 for the destination label. Other values do nothing.
     */
    private void animClick(Animation animation, final int i) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (i) {
                    case 0:
                        YNRotate = true;
                        break;
                    case 1:
                        if (startStationBean != null) {
                            tv_or_city.setText(startStationBean.getStationName());
                        } else {
                            // Shows the placeholder string resources when the swapped-in end is
                            // null.
                            tv_or_city.setText(R.string.kq_start_address);
                        }
                        Animation animationIn = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.e_tv_anim_in);
                        tv_or_city.startAnimation(animationIn);
                        break;
                    case 2:
                        if (endStationBean != null) {
                            tv_re_city.setText(endStationBean.getStationName());
                        } else {
                            tv_re_city.setText(R.string.my_destination);
                        }
                        Animation animationIn1 = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.e_tv_anim_in1);
                        tv_re_city.startAnimation(animationIn1);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 903:// 选择地址
                // Only result code 902 is accepted; any other result, including a cancelled
                // picker, leaves the current places unchanged.
                if (resultCode == 902) {
                    if ("start".equals(selectAddress)) {
                        startStationBean = (SearchStationBean) data
                                .getSerializableExtra("item");
                        tv_or_city.setText(startStationBean.getStationName());
                        // Recommendations depend only on the start point and date, so a new
                        // destination does not refetch them.
                        if (!YNHISTORY) {
                            // 获取我的稍常（无行程列表）
                            getMyRecommend(startStationBean);
                        }
                    } else if ("end".equals(selectAddress)) {
                        endStationBean = (SearchStationBean) data
                                .getSerializableExtra("item");
                        tv_re_city.setText(endStationBean.getStationName());
                    }
                }
                break;
            case 904: // 选择日期
                // The new date string replaces selectTime and is redrawn in the same
                // date-plus-label format used by initView.
                if (resultCode == 903) {
                    selectTime = data.getStringExtra("date");
                    tv_date.setText(Html.fromHtml(selectTime + "(" + "<FONT COLOR='#FF6400'>" + commonUtils.getToday(selectTime) + "</FONT>" + ")"));
                    // 获取我的稍常（无行程列表）
                    if (!YNHISTORY) {
                        getMyRecommend(startStationBean);
                    }
                }
                break;
        }
    }


    /**
     * 方法功能描述：获得本地历行程信息
     */
    private void getHistory() {
        // Columns are read by position: start latitude, longitude and name; end latitude,
        // longitude and name; time, price, start adCode and end adCode. This order has to match
        // the column order returned by SQL_History.queryDatas.
        Cursor cursor = SQL_History.queryDatas(getContext(), new DataBaseHelper(getContext()).getReadableDatabase());
        while (cursor.moveToNext()) {
            History mHistory = new History();
            mHistory.setLatiTude(cursor.getString(0));// "Latitude"
            mHistory.setLongiTude(cursor.getString(1));// "Longitude"
            mHistory.setStationName(cursor.getString(2));// "stationName"
            mHistory.setEnd_latiTude(cursor.getString(3));
            mHistory.setEnd_longiTude(cursor.getString(4));
            mHistory.setEnd_stationName(cursor.getString(5));
            mHistory.setTime(cursor.getString(6));
            mHistory.setPrice(cursor.getString(7));
            mHistory.setAdCode(cursor.getString(8));
            mHistory.setEndadCode(cursor.getString(9));
            mHistories.add(mHistory);
        }
        cursor.close();
        // With saved trips, the list shows them. With none, YNHISTORY turns false and the list
        // stays empty until recommendations arrive.
        if (mHistories.size() > 0) {
            adapter1 = new HistoryAdapter(getContext(), mHistories);
            ls_history.setAdapter(adapter1);
            YNHISTORY = true;
        } else {
            YNHISTORY = false;

        }
        // init runs only after YNHISTORY is set, so the location callback knows whether to fetch
        // recommendations.
        init();
    }


    /**
     * 方法功能描述：获取我的稍尝（无行程列表）
     */
    private void getMyRecommend(SearchStationBean myBean) {
        // Nothing is requested while there is no start point, for example before the location
        // callback has arrived.
        if (myBean != null) {
            // Old results are cleared first. If an adapter already exists, a new one over the now
            // empty list replaces it, so stale rows disappear while the request is pending.
            mylineDatas.clear();
            if (adapter != null) {
                adapter = new ETicketAdapter(getContext(), mylineDatas);
                ls_history.setAdapter(adapter);
            }
            // 接口路径
            RequestParams params = new RequestParams(
                    "http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/findrecommdline.action");
            // 参数
            params.addBodyParameter("longitude", myBean.getLongiTude()
                    + "");
            // Coordinates are sent as strings. The date goes through CommonMethod.Turntime before
            // being sent as departDate.
            params.addBodyParameter("latitude", myBean.getLatiTude()
                    + "");
            params.addBodyParameter("departDate", CommonMethod.Turntime(selectTime));
            post(params, false, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    // The literal "onError" reply marks a failed request. The empty-state prompt
                    // and tv_show appear, and the list is bound to the cleared list.
                    if ("onError".equals(result)) {
                        try {
                            // Any exception while reading the string resource is ignored, so the
                            // rest of the empty-state handling still runs.
                            history_show.setText(getContext().getResources().getString(R.string.history_line1));
                        } catch (Exception e) {
                        }
                        //记录数置0
                        tv_show.setVisibility(View.VISIBLE);
                        // 数据处理
                        adapter = new ETicketAdapter(getContext(), mylineDatas);
                        ls_history.setAdapter(adapter);
                    } else {
                        JSONObject resultJson = CommonMethod.analysisJSON(result);
                        if (resultJson != null) {
                            try {
                                // The "lineData" field is deserialized by Gson into a List of
                                // lineData. Gson can yield null here, and that case is replaced by
                                // an empty list with the empty-state shown.
                                mylineDatas = new Gson().fromJson(resultJson.getString("lineData"),
                                        new TypeToken<List<lineData>>() {
                                        }.getType());

                                if (mylineDatas == null) {
                                    mylineDatas = new ArrayList<>();
                                    history_show.setText(getContext().getResources().getString(R.string.history_line1));
                                    //记录数置0
                                    tv_show.setVisibility(View.VISIBLE);
                                    // 数据处理
                                    adapter = new ETicketAdapter(getContext(), mylineDatas);
                                    ls_history.setAdapter(adapter);
                                } else {
                                    // Rows are shown and tv_show hidden only when at least one
                                    // line came back. An empty array gets the same empty-state as
                                    // a failure.
                                    if (mylineDatas.size() > 0) {
                                        // 数据处理
                                        adapter = new ETicketAdapter(getContext(), mylineDatas);
                                        ls_history.setAdapter(adapter);
                                        //记录数置空
                                        tv_show.setVisibility(View.GONE);
                                    } else {
                                        history_show.setText(getContext().getResources().getString(R.string.history_line1));
                                        //记录数置0
                                        tv_show.setVisibility(View.VISIBLE);
                                        // 数据处理
                                        adapter = new ETicketAdapter(getContext(), mylineDatas);
                                        ls_history.setAdapter(adapter);
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSONException, for example when "lineData" is missing, leaves
                                // the adapter as it was. With history present the recommendation
                                // list is only cleared; otherwise tv_show is made visible.
                                e.printStackTrace();
                                if (mHistories.size() > 0) {
                                    mylineDatas.clear();
                                } else {
                                    //记录数置0
                                    tv_show.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // When analysisJSON returns null, the empty-state is shown over the
                            // current list, which is replaced by an empty one if it is null.
                            if (mylineDatas == null) {
                                mylineDatas = new ArrayList<>();
                            }
                            history_show.setText(getContext().getResources().getString(R.string.history_line1));
                            //记录数置0
                            tv_show.setVisibility(View.VISIBLE);
                            // 数据处理
                            adapter = new ETicketAdapter(getContext(), mylineDatas);
                            ls_history.setAdapter(adapter);
                        }
                    }
                }
            });
        }
    }


    /**
     * 方法功能描述：列表数据的点击事件；
     * 流程逻辑描述：有历史记录（查找历史信息）；无历史信息（查找我的稍常）
     */
    private void onClickItem() {
        // Whenever any history was loaded, positions index mHistories; otherwise they index
        // mylineDatas. So the list's adapter must match the list chosen here.
        ls_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mHistories.size() > 0) {
                    History mHistory = mHistories.get(position);
                    // History keeps coordinates as strings, parsed here with Double.parseDouble.
                    // They are passed longitude first and then latitude, the same order init uses
                    // for the location bean.
                    SearchStationBean historyStart = new SearchStationBean("", mHistory.getStationName(), "",
                            Double.parseDouble(mHistory.getLongiTude()), Double.parseDouble(mHistory.getLatiTude()),
                            mHistory.getAdCode());

                    SearchStationBean historyEnd = new SearchStationBean("", mHistory.getEnd_stationName(), "",
                            Double.parseDouble(mHistory.getEnd_longiTude()), Double.parseDouble(mHistory.getEnd_latiTude()),
                            mHistory.getEndadCode());
                    routeQuery(historyStart, historyEnd);
                } else {
                    // Recommended lines carry no area code, so both beans get an empty adCode.
                    // Their coordinate strings are parsed the same way as the history ones.
                    lineData mData = mylineDatas.get(position);
                    SearchStationBean lineStart = new SearchStationBean("", mData.getStartDepot(), "",
                            Double.parseDouble(mData.getStartLong()), Double.parseDouble(mData.getStartLat()), "");

                    SearchStationBean lineEnd = new SearchStationBean("", mData.getEndDepot(), "",
                            Double.parseDouble(mData.getEndLong()), Double.parseDouble(mData.getEndLat()), "");
                    routeQuery(lineStart, lineEnd);
                }

            }
        });
    }
}
