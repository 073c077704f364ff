/*
 * Runs the flight search home screen. On start it asks for the device location, looks up the
 * current city's airport code on the server, and fills in a default departure and destination
 * pair. The user then builds a one-way, round-trip or multi-leg itinerary. startListBean,
 * endListBean and the leg list internationalSelectCityList are shared state: leg 0 mirrors the
 * pair, and judgeLineType recomputes lineType from the legs' country codes after every city or
 * mode change. On query, checkData validates the input and jumpActivity opens one of three list
 * screens chosen by lineType. Recent searches are kept in a SQLite table trimmed to three rows,
 * and a background thread advances the banner pager through a Handler.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.adapter.InternationaMultilAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalRecentQueryAdapter;
import com.garvemex.app.common.air.ticket.bean.AirInternationalTicketBean;
import com.garvemex.app.common.air.ticket.bean.AirPlaneStationListBean;
import com.garvemex.app.common.air.ticket.international.FirstInternationalTicketListActivity;
import com.garvemex.app.common.air.ticket.international.InternationalSelectDateActivity;
import com.garvemex.app.common.air.ticket.international.SingleLineInternationalTicketListActivity;
import com.garvemex.app.common.bean.CarRecentQueryBean;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.common.dialogactivity.DialogActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.ObservableScrollView;
import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.MySQLHelper;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 飞机票首页
 */
public class AirTicketMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public and static, so the value outlives this instance and other code can read it. It starts
     * one offset ahead via getAnlyData(1), and the date results handled in onActivityResult (906
     * and the per-leg result) overwrite it.
     */
    public static String selectTime; //出发时间
    /**
     * Starts at getAnlyData(3). Result 906 resets it to the new departure date and result 907
     * replaces it with the chosen return date.
     */
    private String backTime; //返程时间
    /*各项布局声明*/
    private TextView tv_start_text, tv_end_text, tv_date, tv_week;
    private ImageView tv_ic_air_change;
    /**
     * Allows a single retry of getCurrentLocation. The first null location triggers another
     * request, and the flag is then cleared so later nulls are ignored.
     */
    private boolean YN = true;
    /**
     * Its scroll offset drives the title bar fade and the fullscreen flag in the listener set in
     * addListener.
     */
    private ObservableScrollView my_scrollview;
    private RelativeLayout rl_type;
    /**
     * Shows the chosen cabin label. airSpace holds the matching code from spaceTypeArrays.
     */
    private TextView tv_select_space; //选择舱位
    /**
     * ll_add_once appends a multi-path leg. It is hidden once six legs exist or when a delete
     * leaves a single leg.
     */
    private LinearLayout ll_query, ll_add_once, ll_inland, ll_international; //ll_inland国内 ll_international国际
    private TextView tv_right_date, tv_right_week;
    private RelativeLayout rl_single_select_date, rl_select_wf_select_date;
    private RadioGroup rg_line_type;
    private RadioButton rb_single_line, rb_go_and_international;
    /**
     * Reassigned on every cabin picker open rather than reused.
     */
    protected OptionsPickerView mTimePicker;
    /**
     * clv_international_multipass lists the multi-path legs. clv_recent_query lists the stored
     * recent searches and is hidden in multi-path mode.
     */
    private CustomListView clv_international_multipass, clv_recent_query;
    private ImageView iv_back, iv_back1;
    private CheckBox cb_instructions_for_children;
    private TextView tv_select_children_international, tv_instructions_for_children;
    private RelativeLayout rl_select_children_international, rl_select_children;
    /*最近查询*/
    private List<CarRecentQueryBean> recentDatas;
    private List<CarRecentQueryBean> rerecnetRecentQueryBeans;
    /*机票动画*/
    private Animation animation;
    private MySQLHelper mySQLHelper;
    /**
     * A writable handle held for the activity's whole lifetime and closed in onDestroy. All
     * history reads and writes go through it on the calling thread.
     */
    private SQLiteDatabase db;
    private ContentValues values;
    private InternationalRecentQueryAdapter adapter;
    /**
     * City name from the location callback with its trailing "市" removed. It is sent as the server
     * search term and reused as the default departure name.
     */
    private String curCity; //当前定位城市
    private String country; //当前定位国家
    /**
     * Scroll offset in pixels at which the title bar reaches full opacity and the window switches
     * to fullscreen.
     */
    private int fadingHeight = 280; //标题栏渐变高度
    private String selectAddress; //选择地址的标示
    /**
     * Picker indices, which equal the counts because the adult and child pickers list "0".."9" and
     * "0".."2". They are fed back through setSelectOptions, so the picker reopens on the last
     * choice.
     */
    private int selectAdult = 1, selectChild = 0; //成人前数字  + 儿童 数字
    /*轮播图*/
    private HomePageAdapter mAdapter;
    private ViewPager mViewpager;
    private List<View> imageViewList;
    private int[] images = new int[]{
            R.drawable.bus_ticket_banner_five, R.drawable.bus_ticket_banner_four, R.drawable.bus_ticket_banner_three, R.drawable.bus_ticket_banner_one
    };

    /**
     * Set in onDestroy. The banner thread checks it after each sleep and leaves its loop.
     */
    private Boolean Destroy = false;
    /**
     * The banner thread posts a page advance only while this is true.
     */
    private Boolean Resume = true;
    /**
     * Index of the page whose dot is currently enabled. onPageSelected updates it and the handler
     * reads it to compute the next page.
     */
    private int prePosition;
    private ArrayList<String> options1Items = new ArrayList<>(); //仓位选择
    /**
     * Three-letter code resolved from the server search for the located city. It is also persisted
     * through SaveData and copied into the departure bean by initData.
     */
    private String locationThreeCityCode = ""; //定位三字码
    private List<AirPlaneStationListBean> searchCityList; //查询返回集合
    /**
     * One default date per multi-path leg, indexed by leg position. initDate copies entry i into
     * leg i, so the leg count must stay at most six, the same as the add-button cap.
     */
    private ArrayList<String> internationalDateList;//国际线路（游玩）（时间集合）
    /**
     * item is only a temporary used while swapping start and end at the end of the swap animation.
     */
    private ResultListBean startListBean = null, endListBean = null, item = null;
    /*用与行程方向进行多路线判断集合*/
    private ArrayList<String> judgeLineTypeList = new ArrayList<>();
    /*出发 经停 去程选择的地点合集*/
    private ArrayList<AirInternationalTicketBean> internationalSelectCityList = new ArrayList<>();
    /*单程选择的地点合集*/
    private ArrayList<AirInternationalTicketBean> singLineSelectCityList = new ArrayList<>();
    /**
     * Besides rendering legs, it reports the leg position being edited (getposition1), which side
     * is being picked (getselectAdder) and whether a leg is incomplete (getIsSelect).
     * onActivityResult results 908 and 909 and the query checks depend on these.
     */
    private InternationaMultilAdapter internationaMultilAdapter;
    /*携带儿童标示037001,不携带儿童标示037002,默认不携带*/
    private String adultAndChild = "1-0", lineType = "singleLine", indicatorLine = "indicatorSingleLine",
            airSpace = "A06001", isChildCarry = "037002";
    /**
     * Read from a string array resource and indexed by the cabin picker's option index, so its
     * order must match the three labels built in selectShippingSpacePicker.
     */
    private String[] spaceTypeArrays; //仓位类型（国际）
    /**
     * First four characters of the location's adCode, with some prefixes folded together. initData
     * appends "00" to it to form the six-digit departure code.
     */
    private String interceptCode; //截取获取当前定位省份的code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initMethod, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.activity_air_ticket_main);
        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true, this);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Order matters. initView creates the lists, adapters and database handle that the
        // listeners, the location callback and queryDbRecentData use. The final judgeLineType call
        // runs while the leg list is still empty, so it settles on the domestic one-way layout
        // until the location arrives.
        initView();
        addListener();
        getCurrentLocation();
        myViewPage();
        queryDbRecentData();
        judgeLineType();
    }

    @Override
    protected void initView() {
        /*国际线路时间集合*/
        internationalDateList = new ArrayList<>();
        // Offsets 1, 3, 5, 7, 9 and 11 give six entries, one for each possible leg. Leg 0 shares
        // offset 1 with selectTime, and leg 1 shares offset 3 with backTime.
        internationalDateList.add(commonUtils.getAnlyData(1));
        internationalDateList.add(commonUtils.getAnlyData(3));
        internationalDateList.add(commonUtils.getAnlyData(5));
        internationalDateList.add(commonUtils.getAnlyData(7));
        internationalDateList.add(commonUtils.getAnlyData(9));
        internationalDateList.add(commonUtils.getAnlyData(11));
        /*控件*/
        tv_instructions_for_children = findViewById(R.id.tv_instructions_for_children);
        cb_instructions_for_children = findViewById(R.id.cb_instructions_for_children);
        cb_instructions_for_children.setText(" 携带儿童\n 2-12岁");
        tv_instructions_for_children.setText("预定\n说明");
        tv_select_space = findViewById(R.id.tv_select_space);//选择国际舱位
        rl_single_select_date = findViewById(R.id.rl_single_select_date);//国内单程时间选择
        rl_select_wf_select_date = findViewById(R.id.rl_select_wf_select_date);//国内往返时间选择
        tv_date = findViewById(R.id.tv_date);
        tv_week = findViewById(R.id.tv_week);
        tv_ic_air_change = findViewById(R.id.tv_ic_air_change);//机票页切换地址的按钮
        tv_start_text = findViewById(R.id.tv_start_text);
        tv_date = findViewById(R.id.tv_date);
        tv_end_text = findViewById(R.id.tv_end_text);
        tv_select_children_international = findViewById(R.id.tv_select_children_international);
        my_scrollview = findViewById(R.id.my_scrollview);
        rl_type = findViewById(R.id.rl_type);
        rl_type.setVisibility(View.VISIBLE);
        rl_type.setAlpha(0f);
        ll_query = findViewById(R.id.ll_query);//查询
        ll_inland = findViewById(R.id.ll_inland);//国内
        tv_right_date = findViewById(R.id.tv_right_date);
        tv_right_week = findViewById(R.id.tv_right_week);
        rg_line_type = findViewById(R.id.rg_line_type);//往返、往返有转机
        rb_single_line = findViewById(R.id.rb_single_line);
        rb_go_and_international = findViewById(R.id.rb_go_and_international);
        rl_select_children = findViewById(R.id.rl_select_children);
        rl_select_children_international = findViewById(R.id.rl_select_children_international);
        iv_back = findViewById(R.id.iv_back);
        iv_back1 = findViewById(R.id.iv_back1);
        // Default departure date. The date label comes from converting the value to a time and
        // back into display form, and the week label from getToday.
        selectTime = commonUtils.getAnlyData(1);
        String timeToDates = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
        tv_date.setText(timeToDates);
        tv_week.setText(commonUtils.getToday(selectTime));

        // Default return date, shown in the right-hand date labels used by round trips.
        backTime = commonUtils.getAnlyData(3);
        String timeToDates1 = commonUtils.getTimeToDates(commonUtils.getDateToTime(backTime));
        tv_right_date.setText(timeToDates1);
        tv_right_week.setText(commonUtils.getToday(backTime));
        /*最近查询*/
        clv_recent_query = findViewById(R.id.clv_recent_query);
        mySQLHelper = new MySQLHelper(this);
        // Opened once here and shared by queryDbRecentData and insertRecentDatas.
        db = mySQLHelper.getWritableDatabase();
        recentDatas = new ArrayList<>();
        rerecnetRecentQueryBeans = new ArrayList<>();
        // Bound to rerecnetRecentQueryBeans, which queryDbRecentData clears and refills before
        // notifyDataSetChanged.
        adapter = new InternationalRecentQueryAdapter(rerecnetRecentQueryBeans, this);
        clv_recent_query.setAdapter(adapter);
        /*动画*/
        animation = AnimationUtils.loadAnimation(this, R.anim.rotote);
        /*国际机票适配器*/
        clv_international_multipass = findViewById(R.id.clv_international_multipass);
        ll_international = findViewById(R.id.ll_international);
        ll_add_once = findViewById(R.id.ll_add_once);
        // Cabin codes whose positions line up with the cabin picker's option indices.
        spaceTypeArrays = getResources().getStringArray(R.array.space_type_code_array);
        // Runs before addListener registers the radio group listener, so no mode-change handler
        // fires for this default selection.
        rb_single_line.setChecked(true);
        // The "type" extra turns on the multi-path option. It also makes initData choose a non-CN
        // default destination and enables the rebuild in abnormalDataProcessing.
        if (getIntent().getStringExtra("type") != null) {
            rb_go_and_international.setVisibility(View.VISIBLE);
        } else {
            rb_go_and_international.setVisibility(View.GONE);
        }
        if (internationalSelectCityList.size() == 6) {
            ll_add_once.setVisibility(View.GONE);
        }
        // Deletes a leg while keeping the route connected. With at least two legs, the first or
        // last leg is simply removed. For a middle leg whose start equals the previous leg's
        // destination, the previous leg takes over the deleted leg's destination. Example: A→B,
        // B→C, C→D, deleting position 1 gives A→C, C→D. With one leg, nothing is removed and only
        // the add button is hidden.
        internationaMultilAdapter = new InternationaMultilAdapter(internationalSelectCityList, this, new InternationaMultilAdapter.delItem() {
            @Override
            public void item(int position) { //因为删除时出发城市会改变，所以必须做出正确的处理
                // Index of the last leg. A value of 0 means only one leg exists.
                int js = internationalSelectCityList.size() - 1;
                if (js >= 1) {
                    ll_add_once.setVisibility(View.VISIBLE);
                    int size1 = internationalSelectCityList.size();
                    // The start names are compared by equals, so a middle leg being deleted must
                    // have a non-null start depot name.
                    String depotName = internationalSelectCityList.get(position).getStartListBean().getDepotName();
                    if (position == 0) { //第一个为出发城市直接删除
                        internationalSelectCityList.remove(position);
                    } else if (js == position) { //判断当前位置为最后一个的删除逻辑
                        internationalSelectCityList.remove(position);
                    } else { //判断当前位置的前一个的目标城市和删除城市是否是同一个
                        String depotName1 = internationalSelectCityList.get(position).getStartListBean().getDepotName();
                        if (depotName1.equals(internationalSelectCityList.get(position - 1).getEndListBean().getDepotName())) {
                            internationalSelectCityList.get(position - 1).setEndListBean(internationalSelectCityList.get(position).getEndListBean());
                            internationalSelectCityList.remove(position);
                        } else {
                            internationalSelectCityList.remove(position);
                        }
                    }
                    // Only this branch changes the list, so it is the only one that refreshes the
                    // adapter.
                    internationaMultilAdapter.notifyDataSetChanged();
                } else {
                    if (js == 5) {
                        ll_add_once.setVisibility(View.GONE);
                    } else {
                        ll_add_once.setVisibility(View.GONE);
                    }
                }
            }
        });
        clv_international_multipass.setAdapter(internationaMultilAdapter);
    }

    /**
     * Below the 0.6 threshold the bar is made invisible rather than faded, so it appears abruptly
     * at 0.6 alpha and fades in from there. For example, alpha 0.5 hides it and 0.8 shows it at
     * 0.8.
     */
    public void updateActionBarAlpha(float alpha) {
        try {
            if (alpha > 0.6) {
                //判断alpha的值， 大于0.6显示出actionbar
                rl_type.setVisibility(View.VISIBLE);
                rl_type.setAlpha(alpha);
            } else {
                rl_type.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener() {
        ll_query.setOnClickListener(this);
        tv_end_text.setOnClickListener(this);
        tv_start_text.setOnClickListener(this);
        tv_select_space.setOnClickListener(this);
        tv_ic_air_change.setOnClickListener(this);
        rl_single_select_date.setOnClickListener(this);
        rl_select_wf_select_date.setOnClickListener(this);
        tv_instructions_for_children.setOnClickListener(this);
        tv_select_children_international.setOnClickListener(this);
        // 设置滚动监听事件
        my_scrollview.setOnScrollViewListener(new ObservableScrollView.ScrollViewListener() {

            // 监听滑动偏移变化
            @Override
            public void onScrollChanged(ObservableScrollView view, int offx, int offy, int oldx, int oldy) {

                // Maps the scroll offset to an alpha. Offsets up to 30 give 0, offsets from 31 to
                // 280 pass through, and larger offsets clamp to 280. Example: offy 200 gives
                // 200/280 ≈ 0.71, so the bar shows; offy 150 gives about 0.54, so it stays hidden.
                // The bar therefore first appears past offset 168.
                float per;
                if (offy > fadingHeight) per = fadingHeight;
                else if (offy > 30) per = offy;
                else per = 0;
                updateActionBarAlpha(per / fadingHeight);

                // Fullscreen is switched on only past the full fade height and cleared again when
                // the user scrolls back above it.
                if (offy > fadingHeight) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        });
        ll_add_once.setOnClickListener(new View.OnClickListener() { //国际多路线添加
            @Override
            public void onClick(View view) {
                // An incomplete leg blocks adding another one. The dialog names the leg as
                // getposition1()+1, converted to words by numToString.
                if (internationaMultilAdapter.getIsSelect()) {
                    int i = internationaMultilAdapter.getposition1() + 1;
                    PopupUtils.showinternationalDailog(AirTicketMainActivity.this, "请完善" + commonUtils.numToString(i) + "程到达城市");
                } else {
                    int size = internationalSelectCityList.size();
                    size = size - 1;
                    // The new leg starts at the last leg's destination and has no destination yet.
                    // Its placeholder date is replaced straight away by initDate.
                    AirInternationalTicketBean internationalTicketBean = new AirInternationalTicketBean(internationalSelectCityList.get(size).getEndListBean(), null, "2018-10-12", "周3");
                    internationalSelectCityList.add(internationalTicketBean);
                    initDate();
                    // Six is the cap because internationalDateList only has six entries for
                    // initDate to read.
                    if (internationalSelectCityList.size() == 6) {
                        ll_add_once.setVisibility(View.GONE);
                    } else {
                        ll_add_once.setVisibility(View.VISIBLE);
                    }
                    internationaMultilAdapter.notifyDataSetChanged();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The checked state chooses the isChildCarry code sent to the domestic list screen and
        // shows or hides the booking instructions link. Every radio mode change unchecks it.
        cb_instructions_for_children.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isBoo) {
                if (isBoo) {
                    tv_instructions_for_children.setVisibility(View.VISIBLE);
                    isChildCarry = "037001";
                } else {
                    tv_instructions_for_children.setVisibility(View.GONE);
                    isChildCarry = "037002";
                }
            }
        });
        /*最近查询点击事件*/
        clv_recent_query.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_start_text.setText(rerecnetRecentQueryBeans.get(position).getStart());
                tv_end_text.setText(rerecnetRecentQueryBeans.get(position).getEnd());
                ResultListBean startListBean = new ResultListBean();
                ResultListBean endListBean = new ResultListBean();
                startListBean.setDepotName(rerecnetRecentQueryBeans.get(position).getStart());
                String startdepotcode = rerecnetRecentQueryBeans.get(position).getStartdepotcode();
                if (!TextUtils.isEmpty(startdepotcode)) {
                    if (startdepotcode.split("-").length > 0) {
                        startListBean.setDepotCode(startdepotcode.split("-")[0]);
                        startListBean.setSixCityCode(startdepotcode.split("-")[0]);
                    }
                    if (startdepotcode.split("-").length > 1) {
                        startListBean.setThreeCityCode(startdepotcode.split("-")[1]);
                    }
                    if (startdepotcode.split("-").length > 2) {
                        startListBean.setCountryCode(startdepotcode.split("-")[2]);
                    }
                }
                startListBean.setIststation(rerecnetRecentQueryBeans.get(position).getStartiststation());

                endListBean.setDepotName(rerecnetRecentQueryBeans.get(position).getEnd());
                String enddepotcode = rerecnetRecentQueryBeans.get(position).getEnddepotcode();
                if (!TextUtils.isEmpty(enddepotcode)) {
                    if (enddepotcode.split("-").length > 0) {
                        endListBean.setDepotCode(enddepotcode.split("-")[0]);
                        endListBean.setSixCityCode(enddepotcode.split("-")[0]);
                    }
                    if (enddepotcode.split("-").length > 1) {
                        endListBean.setThreeCityCode(enddepotcode.split("-")[1]);
                    }
                    if (enddepotcode.split("-").length > 2) {
                        endListBean.setCountryCode(enddepotcode.split("-")[2]);
                    }
                }
                endListBean.setIststation(rerecnetRecentQueryBeans.get(position).getEndiststation());

                // The outer fields are assigned explicitly because the local variables of the same
                // names shadow them inside this listener.
                AirTicketMainActivity.this.startListBean = startListBean;
                AirTicketMainActivity.this.endListBean = endListBean;
                internationalSelectCityList.clear();
                AirInternationalTicketBean airInternationalTicketBean = new AirInternationalTicketBean();
                airInternationalTicketBean.setStartListBean(startListBean);
                airInternationalTicketBean.setEndListBean(endListBean);
                internationalSelectCityList.add(airInternationalTicketBean);
                AirInternationalTicketBean internationalTicketBean = new AirInternationalTicketBean(endListBean, null, "2018-10-12", "周3");
                internationalSelectCityList.add(internationalTicketBean);
                internationaMultilAdapter.notifyDataSetChanged();
                judgeLineType();
            }
        });
        // Each mode sets indicatorLine, unchecks the child box and toggles the domestic and
        // international panels. judgeLineType then turns the mode into a concrete lineType.
        // Multi-path also re-applies the default leg dates through initDate.
        rg_line_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_single_line://单程
                        clv_recent_query.setVisibility(View.VISIBLE);
                        indicatorLine = "indicatorSingleLine";//判断是单程还是往返（国内国际）
                        cb_instructions_for_children.setChecked(false);
                        ll_inland.setVisibility(View.VISIBLE);
                        ll_international.setVisibility(View.GONE);
                        // INVISIBLE rather than GONE keeps the return-date block's space, so the
                        // one-way layout does not shift.
                        rl_select_wf_select_date.setVisibility(View.INVISIBLE);
                        judgeLineType();
                        break;
                    case R.id.rb_go_and_back: //往返
                        clv_recent_query.setVisibility(View.VISIBLE);
                        indicatorLine = "indicatorGoAndBack";
                        cb_instructions_for_children.setChecked(false);
                        ll_international.setVisibility(View.GONE);
                        ll_inland.setVisibility(View.VISIBLE);
                        rl_select_wf_select_date.setVisibility(View.VISIBLE);
                        judgeLineType();
                        break;
                    case R.id.rb_go_and_international: //国际多路线
                        clv_recent_query.setVisibility(View.GONE);
                        indicatorLine = "indicatorInternationalMultiPath";
                        cb_instructions_for_children.setChecked(false);
                        ll_inland.setVisibility(View.GONE);
                        ll_international.setVisibility(View.VISIBLE);
                        initDate();
                        judgeLineType();
                        break;
                }
            }
        });
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation ani) {
                // Three-way swap through item, run when the swap button's rotation ends so the
                // labels change after the motion.
                item = startListBean;
                startListBean = endListBean;
                endListBean = item;
                if (startListBean != null) {
                    // Keeps the first multi-path leg matching the swapped pair, when that leg
                    // exists.
                    if (!internationalSelectCityList.isEmpty()) {
                        internationalSelectCityList.get(0).setStartListBean(startListBean);
                    }
                    tv_start_text.setText(startListBean.getDepotName());
                } else {
                    tv_start_text.setText("");
                }
                if (endListBean != null) {
                    if (!internationalSelectCityList.isEmpty()) {
                        internationalSelectCityList.get(0).setEndListBean(endListBean);
                    }
                    tv_end_text.setText(endListBean.getDepotName());
                } else {
                    tv_end_text.setText("");
                }
                // The translate animations use setFillAfter, so they must be cleared here or the
                // labels would stay drawn at their moved positions.
                tv_start_text.clearAnimation();
                tv_end_text.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }


    /**
     * 获取当前位置
     */
    private void getCurrentLocation() {
        // The callback strips "市" from the city name and cuts the adCode to four characters before
        // the server lookup. A null location triggers one retry, guarded by YN.
        new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    curCity = aMapLocation.getCity().replace("市", "");
                    country = aMapLocation.getCountry();
                    tv_start_text.setText(curCity);
                    startListBean = new ResultListBean();
                    String adCode = aMapLocation.getAdCode();
                    // Keeps the first four digits of the adCode. An adCode shorter than four
                    // characters would make subSequence throw.
                    interceptCode = (String) adCode.subSequence(0, 4);
                    // Folds several four-digit prefixes onto a shared form ending in "00".
                    // Example: "3102" becomes "3100", and initData then builds the six-digit code
                    // "310000" from it.
                    if ("1101".equals(interceptCode)) {
                        interceptCode = "1100";
                    } else if ("3101".equals(interceptCode) || "3102".equals(interceptCode)) {
                        interceptCode = "3100";
                    } else if ("5001".equals(interceptCode) || "5002".equals(interceptCode)) {
                        interceptCode = "5000";
                    } else if ("1201".equals(interceptCode) || "1202".equals(interceptCode)) {
                        interceptCode = "1200";
                    }
                    // The departure bean was just created with no codes. getSearchAirSiteDatas and
                    // initData fill it in.
                    getSearchAirSiteDatas();
                } else {
                    if (YN) {
                        getCurrentLocation();
                    }
                    YN = false;
                }
            }
        });
    }

    /**
     * 根据模糊城市名返回机场信息
     */
    private void getSearchAirSiteDatas() {
        // Posts the cleaned city name as the "inner" parameter and reads a "cityList" array of
        // stations from the unwrapped JSON.
        RequestParams params = new RequestParams("http://www.flights.example/airticketapi/api/airTicketQuery/v1/searchCity");
        params.addBodyParameter("inner", curCity);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A literal "onError" result still runs initData, so the default pair is built
                // without a three-letter code. An empty unwrapped string skips initData entirely,
                // and a JSON error also falls back to initData.
                if ("onError".equals(result)) {
                    initData();
                } else {
                    JSONObject jsonObject;
                    String jsonStr = CommonMethod.analysisJSON3(result);
                    try {
                        if (!TextUtils.isEmpty(jsonStr)) {
                            jsonObject = new JSONObject(jsonStr);
                            String cityList = jsonObject.getString("cityList");
                            searchCityList = new Gson().fromJson(cityList, new TypeToken<List<AirPlaneStationListBean>>() {
                            }.getType());
                            // Takes the first returned city's code, except for prefix "1100",
                            // where the code is forced to "BJS". An empty or missing list stores
                            // an empty code.
                            if (searchCityList != null && searchCityList.size() > 0) {
                                if ("1100".equals(interceptCode)) { //如果定位为北京直接匹配北京
                                    locationThreeCityCode = "BJS";
                                } else {
                                    locationThreeCityCode = searchCityList.get(0).getCityCode();
                                }
                            } else {
                                locationThreeCityCode = "";
                            }
                            SaveData.putString(AirTicketMainActivity.this, "locationThreeCityCode", locationThreeCityCode);
                            initData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        initData();
                    }
                }
            }
        });
    }

    /**
     * 6为出发城市和目的城市进行初始化数据
     */
    private void initData() {
        // Rebuilds the default itinerary from the location. The departure gets the six-digit code
        // (for example, interceptCode "1100" gives "110000"), the city name and the resolved
        // three-letter code. It is marked "CN" only when the country is "中国"; otherwise its
        // country code stays unset and judgeLineType ignores it.
        internationalSelectCityList.clear();
        String s = new StringBuffer(interceptCode).append("00").toString();
        startListBean.setDepotCode(s); //出发城市
        startListBean.setSixCityCode(s);
        startListBean.setDepotName(curCity);
        startListBean.setThreeCityCode(locationThreeCityCode);
        startListBean.setDepotName(startListBean.getDepotName());
        if ("中国".equals(country)) {
            startListBean.setCountryCode("CN");
        }

        // Chooses the default destination. With the "type" extra it is a non-CN city, which makes
        // the trip international. Otherwise it is 110000, or 440300 when the departure itself is
        // 110000, so the defaults never pair a city with itself.
        if (getIntent().getStringExtra("type") != null) {
            endListBean = new ResultListBean();
            endListBean.setDepotCode("BKK"); //目的城市曼谷
            endListBean.setSixCityCode("BKK");
            endListBean.setThreeCityCode("BKK");
            endListBean.setDepotName("曼谷");
            endListBean.setCountryCode("TH");
        } else { //正常流程
            if ("110000".equals(s)) { //如果当前城市为北京，目的城市设置为深圳
                endListBean = new ResultListBean();
                endListBean.setDepotCode("440300"); //目的城市深圳
                endListBean.setSixCityCode("440300");
                endListBean.setThreeCityCode("SZX");
                endListBean.setDepotName("深圳");
                endListBean.setCountryCode("CN");
            } else {
                endListBean = new ResultListBean();
                endListBean.setDepotCode("110000"); //目的城市北京
                endListBean.setSixCityCode("110000");
                endListBean.setThreeCityCode("BJS");
                endListBean.setDepotName("北京");
                endListBean.setCountryCode("CN");
            }
        }
        tv_end_text.setText(endListBean.getDepotName());
        AirInternationalTicketBean internationalTicketBean = new AirInternationalTicketBean();
        internationalTicketBean.setStartListBean(startListBean);
        internationalTicketBean.setEndListBean(endListBean);
        // Two legs are created: the pair itself, and an open leg starting at the destination ready
        // for a multi-path continuation.
        internationalSelectCityList.add(internationalTicketBean);
        AirInternationalTicketBean internationalTicketBean2 = new AirInternationalTicketBean(endListBean, null, "2018-10-12", "周3");
        internationalSelectCityList.add(internationalTicketBean2);
        initDate();
        if (getIntent().getStringExtra("type") != null) {
            internationaMultilAdapter.notifyDataSetChanged();
        }
        // Runs in one-way or round-trip mode, so it copies leg 0 back into startListBean and
        // endListBean and redraws both city labels.
        judgeLineType();
    }

    /**
     * 初始化国际时间
     */
    public void initDate() {
        // Overwrites each leg's date with its position's default. A date chosen through the
        // per-leg date result survives, because that path also writes into internationalDateList.
        // A date set only on the leg, as result 906 does for leg 0, is replaced here.
        for (int i = 0; i < internationalSelectCityList.size(); i++) {
            internationalSelectCityList.get(i).setDate(internationalDateList.get(i));
        }
    }

    @Override
    public void onClick(View view) {
        // Routes every click registered in addListener. Branches that need both cities show a
        // prompt and return early when either bean is null.
        switch (view.getId()) {
            case R.id.tv_start_text: //国内单程选择出发城市
                selectAddress = "start";
                // Picker type "2" is used once any leg has a non-CN country, and "1" otherwise.
                if (judgeLineTypeList.size() > 0) {
                    selectAddress("2");
                } else {
                    selectAddress("1");
                }
                break;
            case R.id.tv_ic_air_change: //机票地址切换
                if (startListBean == null || endListBean == null) {
                    showContent(getResources().getString(R.string.flight_select_address));
                    return;
                } else {
                    addressSwitch();
                }
                break;
            case R.id.tv_end_text: //国内单程选择目的城市
                if (startListBean == null) {
                    showContent(getResources().getString(R.string.flight_select_start_address));
                    return;
                }
                selectAddress = "end";
                if (judgeLineTypeList.size() > 0) {
                    selectAddress("2");
                } else {
                    selectAddress("1");
                }
                break;
            case R.id.rl_single_select_date:
                if (startListBean == null || endListBean == null) {
                    showContent(getResources().getString(R.string.flight_select_address));
                    return;
                } else {
                    // The STATUS preference is "0" for departure and "1" for return, presumably
                    // read by the date screen. The request code tells onActivityResult which date
                    // to update.
                    SharedPreferencesUtils.setParam(this, "STATUS", "0");
                    Intent intent = new Intent(context, InternationalSelectDateActivity.class);
                    intent.putExtra("startAdCode", startListBean.getDepotCode());
                    intent.putExtra("arriveAdCode", endListBean.getDepotCode());
                    startActivityForResult(intent, 906);
                }
                break;
            case R.id.rl_select_wf_select_date:
                if (startListBean == null || endListBean == null) {
                    showContent(getResources().getString(R.string.flight_select_address));
                    return;
                } else {
                    SharedPreferencesUtils.setParam(this, "STATUS", "1");
                    Intent intent = new Intent(context, InternationalSelectDateActivity.class);
                    intent.putExtra("selectTime", selectTime);
                    intent.putExtra("startAdCode", startListBean.getDepotCode());
                    intent.putExtra("arriveAdCode", endListBean.getDepotCode());
                    startActivityForResult(intent, 907);
                }
                break;
            case R.id.tv_instructions_for_children: //携带儿童说明
                Intent intent = new Intent(context, CouponInstructionsActivity.class);
                intent.putExtra("type", 19);
                startActivity(intent);
                break;
            case R.id.tv_select_space://选择舱位
                selectShippingSpacePicker();
                break;
            case R.id.tv_select_children_international: //国际机票成人儿童选择
                internationalSelectChildren();
                break;
            case R.id.ll_query: //查询
                // Searching requires CommonMethod.YNUserBackBoolean to pass; otherwise the login
                // flow starts. checkData returns true to block the search after showing its own
                // message.
                if (CommonMethod.YNUserBackBoolean(this)) {
                    if ("internationalMultiPath".equals(lineType) && internationaMultilAdapter.getIsSelect()) {
                        int i = internationaMultilAdapter.getposition1() + 1;
                        PopupUtils.showinternationalDailog(AirTicketMainActivity.this, "请完善" + commonUtils.numToString(i) + "程到达城市");
                        return;
                    }
                    if (checkData()) return;
                    jumpActivity();
                } else {
                    CommonMethod.toLogin1(this);
                }
                break;
        }
    }

    /**
     * 跳转列表
     */
    private void jumpActivity() {
        // lineType holds exactly one value, so at most one of the three branches runs. Domestic
        // searches record history and pass both dates, even for a one-way trip.
        if ("singleLine".equals(lineType) || "goAndBack".equals(lineType)) { /* 国内单程往返 */
            Intent intent = new Intent(this, FlightListActivity.class);
            insertRecentDatas(startListBean, endListBean); //查询记录
            intent.putExtra("selectTime", selectTime);
            intent.putExtra("backTime", backTime);
            intent.putExtra("startListBean", startListBean);
            intent.putExtra("endListBean", endListBean);
            intent.putExtra("lineType", lineType);
            intent.putExtra("isChildCarry", isChildCarry);
            startActivity(intent);
        }
        if ("goAndBackInternational".equals(lineType) || "internationalMultiPath".equals(lineType)) { //国际往返/国际多路线、
            Intent intent1 = new Intent(this, FirstInternationalTicketListActivity.class);
            // The selectTime extra is written here and then overwritten just below: with leg 0's
            // date for multi-path, or with selectTime for an international round trip. Only the
            // round trip records history.
            intent1.putExtra("selectTime", internationalSelectCityList.get(0).getDate());
            intent1.putExtra("lineType", lineType);
            intent1.putExtra("isChildCarry", isChildCarry);
            intent1.putExtra("airSpace", airSpace);
            if ("internationalMultiPath".equals(lineType)) { //国际多路线
                intent1.putExtra("selectTime", internationalSelectCityList.get(0).getDate());
            } else { //国际往返
                insertRecentDatas(startListBean, endListBean); //查询记录
                intent1.putExtra("selectTime", selectTime);
            }
            intent1.putExtra("backTime", backTime);
            intent1.putExtra("adultAndChild", adultAndChild);
            Bundle bundle = new Bundle();
            // Multi-path and round-trip searches receive the whole leg list as a Serializable
            // extra.
            bundle.putSerializable("selectTripList", internationalSelectCityList);
            intent1.putExtras(bundle);
            startActivity(intent1);
        }
        if ("singleLineInternational".equals(lineType)) { //单程国际
            insertRecentDatas(startListBean, endListBean); //查询记录
            Intent singleLineInternational = new Intent(this, SingleLineInternationalTicketListActivity.class);
            singLineSelectCityList.clear();
            // A one-way international search sends only leg 0, so any extra legs are dropped.
            singLineSelectCityList.add(internationalSelectCityList.get(0));
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectTripList", singLineSelectCityList);
            singleLineInternational.putExtra("selectTime", selectTime);
            singleLineInternational.putExtra("airSpace", airSpace);
            singleLineInternational.putExtra("lineType", lineType);
            singleLineInternational.putExtra("adultAndChild", adultAndChild);
            singleLineInternational.putExtras(bundle);
            startActivity(singleLineInternational);
        }

    }

    /**
     * 判断数据是否可以进行下一步界面跳转
     */
    private boolean checkData() {
        // Checks run in order and stop at the first failure: both cities set, then start differs
        // from destination (checked per leg in multi-path mode), then dates, then cabin. Returning
        // true means the search must not proceed.
        if (startListBean == null || endListBean == null) {
            showContent(getResources().getString(R.string.flight_select_address));
            return true;
        }
        if ("internationalMultiPath".equals(lineType)) { //国际多路线
            for (int i = 0; i < internationalSelectCityList.size(); i++) {
                // A leg is rejected only when both names are non-null and equal, so a leg missing
                // a name passes this check.
                if (internationalSelectCityList.get(i).getStartListBean().getDepotName() != null && internationalSelectCityList.get(i).getEndListBean().getDepotName() != null && internationalSelectCityList.get(i).getStartListBean().getDepotName().equals(internationalSelectCityList.get(i).getEndListBean().getDepotName())) {
                    showContent(getResources().getString(R.string.start_not_equle_end));
                    return true;
                }
            }
        } else {
            if (startListBean.getDepotName() != null && startListBean.getDepotName().equals(endListBean.getDepotName())) {
                showContent(getResources().getString(R.string.start_not_equle_end));
                return true;
            }
        }

        if ("goAndBack".equals(lineType)) { //国内往返
            if (TextUtils.isEmpty(selectTime)) {
                showContent(getResources().getString(R.string.flight_select_start_time));
                return true;
            } else if (TextUtils.isEmpty(backTime)) {
                showContent(getResources().getString(R.string.flight_select_back_time));
                return true;
            }
        } else if ("singleLine".equals(lineType)) { //国内单程
            if (TextUtils.isEmpty(selectTime)) {
                showContent(getResources().getString(R.string.flight_select_start_time));
                return true;
            }
        } else if ("singleLineInternational".equals(lineType)) { //单程国际
            if (TextUtils.isEmpty(airSpace)) {
                showContent("请选择舱位");
                return true;
            }
        } else if ("goAndBackInternational".equals(lineType)) { //往返国际
            if (TextUtils.isEmpty(selectTime)) {
                showContent(getResources().getString(R.string.flight_select_start_time));
                return true;
            }
            if (TextUtils.isEmpty(backTime)) {
                showContent(getResources().getString(R.string.flight_select_back_time));
                return true;
            }
            if (TextUtils.isEmpty(airSpace)) {
                showContent("请选择舱位");
                return true;
            }
        } else if ("internationalMultiPath".equals(lineType)) { //国际多路线
            if (internationaMultilAdapter.getIsSelect()) {
                int i = internationaMultilAdapter.getposition1() + 1;
                PopupUtils.showinternationalDailog(this, "请完善" + commonUtils.numToString(i) + "程到达城市");
                return true;
            }
            if (TextUtils.isEmpty(airSpace)) {
                showContent("请选择舱位");
                return true;
            }
            // A multi-path search must include at least one non-CN city, as recorded by
            // judgeLineType.
            if (judgeLineTypeList.size() <= 0) {
                showContent("请至少选择一个国际城市");
                return true;
            }
        }
        return false;
    }

    /**
     * 国内机票地址转换
     */
    private void addressSwitch() {
        // Starts the rotation whose end listener swaps the beans. Meanwhile the two labels slide
        // past each other for 200 ms, each toward the other's horizontal position.
        tv_ic_air_change.startAnimation(animation);
        TranslateAnimation translateAnimation = new TranslateAnimation(tv_start_text.getLeft(), tv_end_text.getLeft(), 1f, 1f);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        tv_start_text.startAnimation(translateAnimation);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(tv_end_text.getLeft(), -tv_end_text.getLeft(), 1f, 1f);
        translateAnimation2.setDuration(200);
        translateAnimation2.setFillAfter(true);
        tv_end_text.startAnimation(translateAnimation2);
    }

    /**
     * （国内单程）跳转地址筛选
     * 1 国内 2 国际
     */
    private void selectAddress(String type) {
        // Without coarse location permission this only sends the permission request (code 100) and
        // opens no picker, so the user must tap again after granting it. With permission, the
        // picker returns through request 903.
        if (AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Intent intent = new Intent(this, SearchAirTicketActivityNew.class);
            intent.putExtra("startListBean", startListBean);
            intent.putExtra("type", type);
            startActivityForResult(intent, 903);
        } else {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 只需要调用这一句，第三个参数是上面的监听
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /* 监听回调。 */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Points the user to the app's permission settings, since the picker cannot open until
            // location permission is granted.
            PopupUtils.showPermissionApplicationDialog(AirTicketMainActivity.this, "在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 903 is a start or end city from the picker (result 902). 906 is the departure
        // date and 907 the return date (result 903). 908 is a multi-path leg city. 909, and 903 or
        // 908 with another result code, break out to the per-leg date code after the switch;
        // unknown request codes return.
        switch (requestCode) {
            case 903: //出发地   不是国内就是国际
                // selectAddress was set to "start" or "end" by onClick before the picker opened. A
                // missing six-digit code is stored as an empty string for both depot and six-digit
                // codes.
                if (resultCode == 902) {
                    AirPlaneStationListBean airPlaneStationListBean = (AirPlaneStationListBean) data.getSerializableExtra("airPlaneStationListBean");
                    if ("start".equals(selectAddress) && airPlaneStationListBean != null) {
                        startListBean = new ResultListBean();
                        if (!TextUtils.isEmpty(airPlaneStationListBean.getSixCityCode())) {
                            startListBean.setDepotCode(airPlaneStationListBean.getSixCityCode());
                            startListBean.setSixCityCode(airPlaneStationListBean.getSixCityCode());
                        } else {
                            startListBean.setDepotCode("");
                            startListBean.setSixCityCode("");
                        }
                        startListBean.setThreeCityCode(airPlaneStationListBean.getCityCode());
                        startListBean.setDepotName(airPlaneStationListBean.getCityName());
                        startListBean.setCountryCode(airPlaneStationListBean.getCountryCode());

                        tv_start_text.setText(startListBean.getDepotName());

                    } else if ("end".equals(selectAddress) && airPlaneStationListBean != null) {
                        endListBean = new ResultListBean();
                        if (!TextUtils.isEmpty(airPlaneStationListBean.getSixCityCode())) {
                            endListBean.setDepotCode(airPlaneStationListBean.getSixCityCode());
                            endListBean.setSixCityCode(airPlaneStationListBean.getSixCityCode());
                        } else {
                            endListBean.setDepotCode("");
                            endListBean.setSixCityCode("");
                        }
                        endListBean.setThreeCityCode(airPlaneStationListBean.getCityCode());
                        endListBean.setDepotName(airPlaneStationListBean.getCityName());
                        endListBean.setCountryCode(airPlaneStationListBean.getCountryCode());

                        tv_end_text.setText(endListBean.getDepotName());

                    }
                    // Leg 0 is synced only when a leg exists. With an empty list, judgeLineType
                    // finds no country codes and keeps the domestic line type.
                    abnormalDataProcessing();
                    if (internationalSelectCityList.size() > 0) {
                        internationalSelectCityList.get(0).setStartListBean(startListBean);
                        internationalSelectCityList.get(0).setEndListBean(endListBean);
                        internationaMultilAdapter.notifyDataSetChanged();
                    }
                    judgeLineType();
                    return;
                }
                break;
            case 906: //国内单程日期选择
                if (resultCode == 903) {
                    // Choosing a departure date also resets the return date and its labels to the
                    // same day. A round trip therefore needs its return date picked after the
                    // departure date.
                    selectTime = data.getStringExtra("date");
                    String timeToDates = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
                    tv_date.setText(timeToDates);
                    if (internationalSelectCityList.size() > 0) {
                        internationalSelectCityList.get(0).setDate(selectTime);
                    }
                    tv_week.setText(commonUtils.getToday(selectTime));
                    tv_right_date.setText(timeToDates);
                    tv_right_week.setText(commonUtils.getToday(selectTime));
                    backTime = selectTime;
                    internationaMultilAdapter.notifyDataSetChanged();
                }
                return;
            case 907: //国内往返返程日期选择
                if (resultCode == 903) {
                    backTime = data.getStringExtra("date");
                    String timeToDates = commonUtils.getTimeToDates(commonUtils.getDateToTime(data.getStringExtra("date")));
                    tv_right_date.setText(timeToDates);
                    tv_right_week.setText(commonUtils.getToday(backTime));
                }
                return;
            case 908: //国际多路线城市选择
                if (resultCode == 902) {
                    AirPlaneStationListBean airPlaneStationListBean = (AirPlaneStationListBean) data.getSerializableExtra("airPlaneStationListBean");
                    // The adapter tells which leg and which side started the pick. The chosen city
                    // also replaces startListBean or endListBean, so those fields follow the last
                    // edited leg in multi-path mode.
                    String selectAdder = internationaMultilAdapter.getselectAdder();
                    int position = internationaMultilAdapter.getposition1();
                    if ("start".equals(selectAdder) && airPlaneStationListBean != null) {
                        startListBean = new ResultListBean();
                        if (!TextUtils.isEmpty(airPlaneStationListBean.getSixCityCode())) {
                            startListBean.setDepotCode(airPlaneStationListBean.getSixCityCode());
                            startListBean.setSixCityCode(airPlaneStationListBean.getSixCityCode());
                        } else {
                            startListBean.setDepotCode("");
                            startListBean.setSixCityCode("");
                        }
                        startListBean.setThreeCityCode(airPlaneStationListBean.getCityCode());
                        startListBean.setCountryCode(airPlaneStationListBean.getCountryCode());
                        startListBean.setDepotName(airPlaneStationListBean.getCityName());
                        internationalSelectCityList.get(position).setStartListBean(startListBean);
                    } else if ("end".equals(selectAdder) && airPlaneStationListBean != null) {
                        endListBean = new ResultListBean();
                        if (!TextUtils.isEmpty(airPlaneStationListBean.getSixCityCode())) {
                            endListBean.setDepotCode(airPlaneStationListBean.getSixCityCode());
                            endListBean.setSixCityCode(airPlaneStationListBean.getSixCityCode());
                        } else {
                            endListBean.setDepotCode("");
                            endListBean.setSixCityCode("");
                        }
                        endListBean.setThreeCityCode(airPlaneStationListBean.getCityCode());
                        endListBean.setCountryCode(airPlaneStationListBean.getCountryCode());
                        endListBean.setDepotName(airPlaneStationListBean.getCityName());
                        internationalSelectCityList.get(position).setEndListBean(endListBean);
                    }
                    judgeLineType();
                    initDate();
                    internationaMultilAdapter.notifyDataSetChanged();
                    return;
                }
                break;
            case 909: //国际多路线日期选择
                break;
            default:
                return;
        }
        /*国际多路线某一程日期选择结果*/
        if (resultCode == 903) {
            int position = internationaMultilAdapter.getposition1();
            selectTime = data.getStringExtra("date");
            commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
            internationalDateList.remove(position);
            internationalDateList.add(position, selectTime);
            internationalSelectCityList.get(position).setDate(selectTime);
            internationalSelectCityList.get(position).setWeek(commonUtils.getToday(selectTime));
            internationaMultilAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 对进入赋值不规范地区，提前处理即对集合的处理
     */
    private void abnormalDataProcessing() {
        // Runs only when location data is incomplete and the "type" extra is present. It rebuilds
        // the legs from the non-CN cities alone: a leg holding the start when the start is non-CN,
        // and an open leg from the destination when the destination is non-CN. The list can end up
        // with zero, one or two entries.
        if (TextUtils.isEmpty(curCity) || TextUtils.isEmpty(country) || TextUtils.isEmpty(interceptCode)) {
            if (getIntent().getStringExtra("type") != null) {
                internationalSelectCityList.clear();
                AirInternationalTicketBean internationalTicketBean = new AirInternationalTicketBean();
                if (startListBean != null && !"CN".equals(startListBean.getCountryCode())) {
                    internationalTicketBean.setStartListBean(startListBean);
                    internationalSelectCityList.add(internationalTicketBean);
                }
                if (endListBean != null && !"CN".equals(endListBean.getCountryCode())) {
                    internationalTicketBean.setEndListBean(endListBean);
                    AirInternationalTicketBean internationalTicketBean2 = new AirInternationalTicketBean(endListBean, null, "2018-10-12", "周3");
                    internationalSelectCityList.add(internationalTicketBean2);
                }
                internationaMultilAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 判断是国内还是国际
     */
    public void judgeLineType() {
        // Collects non-CN country codes from the legs that matter for the current mode. One-way
        // and round trip look only at leg 0, also copying its beans back into the fields and
        // labels. Multi-path scans every leg. Example: leg 0 from a CN city to a TH city in
        // one-way mode gives ["TH"] and the line type singleLineInternational.
        judgeLineTypeList.clear();//收集非国内城市的国家码
        if ("indicatorSingleLine".equals(indicatorLine) || "indicatorGoAndBack".equals(indicatorLine)) {
            if (internationalSelectCityList.size() > 0) {
                if (internationalSelectCityList.get(0).getStartListBean() != null && !TextUtils.isEmpty(internationalSelectCityList.get(0).getStartListBean().getCountryCode())) {
                    startListBean = internationalSelectCityList.get(0).getStartListBean();
                    tv_start_text.setText(startListBean.getDepotName());
                    if (!"CN".equals(internationalSelectCityList.get(0).getStartListBean().getCountryCode())) {
                        judgeLineTypeList.add(internationalSelectCityList.get(0).getStartListBean().getCountryCode());
                    }
                }
                if (internationalSelectCityList.get(0).getEndListBean() != null && !TextUtils.isEmpty(internationalSelectCityList.get(0).getEndListBean().getCountryCode())) {
                    endListBean = internationalSelectCityList.get(0).getEndListBean();
                    tv_end_text.setText(endListBean.getDepotName());
                    if (!"CN".equals(internationalSelectCityList.get(0).getEndListBean().getCountryCode())) {
                        judgeLineTypeList.add(internationalSelectCityList.get(0).getEndListBean().getCountryCode());
                    }
                }
            }
        } else {
            for (int i = 0; i < internationalSelectCityList.size(); i++) {
                if (internationalSelectCityList.get(i).getStartListBean() != null && !TextUtils.isEmpty(internationalSelectCityList.get(i).getStartListBean().getCountryCode())) {
                    if (!"CN".equals(internationalSelectCityList.get(i).getStartListBean().getCountryCode())) {
                        judgeLineTypeList.add(internationalSelectCityList.get(i).getStartListBean().getCountryCode());
                    }
                }
                if (internationalSelectCityList.get(i).getEndListBean() != null && !TextUtils.isEmpty(internationalSelectCityList.get(i).getEndListBean().getCountryCode())) {
                    if (!"CN".equals(internationalSelectCityList.get(i).getEndListBean().getCountryCode())) {
                        judgeLineTypeList.add(internationalSelectCityList.get(i).getEndListBean().getCountryCode());
                    }
                }
            }
        }
        // A non-empty list switches to the international variant and shows the adult/child picker
        // row instead of the child checkbox. Multi-path is always treated as international,
        // whatever the list holds.
        if ("indicatorSingleLine".equals(indicatorLine)) { //单程（国际国内）
            if (judgeLineTypeList.size() > 0) {//单程国际
                lineType = "singleLineInternational";
                findViewById(R.id.view_line_below_date).setVisibility(View.VISIBLE);
                rl_select_children_international.setVisibility(View.VISIBLE);
                rl_select_children.setVisibility(View.GONE);
            } else { //单程国内
                rl_select_children_international.setVisibility(View.GONE);
                findViewById(R.id.view_line_below_date).setVisibility(View.GONE);
                rl_select_children.setVisibility(View.VISIBLE);
                lineType = "singleLine";
            }
        } else if ("indicatorGoAndBack".equals(indicatorLine)) { //往返（国际国内）
            if (judgeLineTypeList.size() > 0) {//往返国际
                lineType = "goAndBackInternational";
                findViewById(R.id.view_line_below_date).setVisibility(View.VISIBLE);
                rl_select_children_international.setVisibility(View.VISIBLE);
                rl_select_children.setVisibility(View.GONE);
            } else {//往返国内
                lineType = "goAndBack";
                findViewById(R.id.view_line_below_date).setVisibility(View.GONE);
                rl_select_children_international.setVisibility(View.GONE);
                rl_select_children.setVisibility(View.VISIBLE);
            }
        } else if ("indicatorInternationalMultiPath".equals(indicatorLine)) { //国际多路线
            lineType = "internationalMultiPath";
            findViewById(R.id.view_line_below_date).setVisibility(View.GONE);
            rl_select_children_international.setVisibility(View.VISIBLE);
            rl_select_children.setVisibility(View.GONE);
        }
    }

    /**
     * 查询本地最近查询记录 国内
     */
    private void queryDbRecentData() {
        // Also trims the table. While more than three rows remain, the row just read is deleted by
        // its start and end names and not shown. Example: five rows means the first two read are
        // deleted and the last three kept. The kept rows pass through CommonMethod.toTurn before
        // display.
        recentDatas.clear();
        Cursor c = db.query("table_flight_history_site", null, null, null, null, null, null, null);
        int count = c.getCount();
        while (c.moveToNext()) {
            CarRecentQueryBean carRecentQueryBean = new CarRecentQueryBean();
            String start_car = c.getString(c.getColumnIndex("start_car"));
            String end_car = c.getString(c.getColumnIndex("end_car"));
            carRecentQueryBean.setStart(start_car);
            carRecentQueryBean.setEnd(end_car);
            carRecentQueryBean.setStartdepotcode(c.getString(c.getColumnIndex("start_depotcode")));
            carRecentQueryBean.setStartiststation(c.getString(c.getColumnIndex("start_iststation")));
            carRecentQueryBean.setEnddepotcode(c.getString(c.getColumnIndex("end_car_depotcode")));
            carRecentQueryBean.setEndiststation(c.getString(c.getColumnIndex("end_car_iststation")));
            if (count > 3) {
                // Deleting by names removes every row with that pair, and count drops by one per
                // row read, not per row deleted.
                db.delete("table_flight_history_site", "start_car=? and end_car=?", new String[]{start_car, end_car});
                count--;
            } else {
                recentDatas.add(carRecentQueryBean);
            }
        }
        c.close();
        rerecnetRecentQueryBeans.clear();

        rerecnetRecentQueryBeans.addAll(CommonMethod.toTurn(recentDatas));
        adapter.notifyDataSetChanged();
    }


    /**
     * 存储本次查询记录 国内
     */
    private void insertRecentDatas(ResultListBean startListBean, ResultListBean endListBean) {
        // Removes any earlier row with the same names first, so a pair is stored once. String
        // concatenation turns a null code into the text "null" in the joined field.
        db.delete("table_flight_history_site", "start_car=? and end_car=?", new String[]{startListBean.getDepotName(), endListBean.getDepotName()});
        values = new ContentValues();
        values.put("start_car", startListBean.getDepotName());
        values.put("start_depotcode", startListBean.getDepotCode() + "-" + startListBean.getThreeCityCode() + "-" + startListBean.getCountryCode());
        values.put("start_iststation", startListBean.getIststation());
        values.put("end_car", endListBean.getDepotName());
        values.put("end_car_depotcode", endListBean.getDepotCode() + "-" + endListBean.getThreeCityCode() + "-" + endListBean.getCountryCode());
        values.put("end_car_iststation", endListBean.getIststation());
        db.insert("table_flight_history_site", null, values);
        // Re-reading applies the three-row trim and refreshes the list right after the insert.
        queryDbRecentData();
    }

    /**
     * 轮播图
     */
    private void myViewPage() {
        mViewpager = findViewById(R.id.viewpager);
        final LinearLayout dotLayout = findViewById(R.id.dot_layout);
        imageViewList = new ArrayList<View>();

        ImageView imageView;
        View dotView;
        LinearLayout.LayoutParams layoutParams;
        // One full-width image and one 8 dp indicator dot per banner drawable. The dot's enabled
        // state drives its selector background to mark the current page.
        for (int i = 0; i < images.length; i++) {
            imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(images[i]);
            imageViewList.add(imageView);

            dotView = new View(this);
            dotView.setBackgroundResource(R.drawable.dot_selector);
            dotView.setEnabled(false);
            layoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            // The left margin is in raw pixels, while the dot size is converted from dp.
            layoutParams.leftMargin = 20;
            dotView.setLayoutParams(layoutParams);
            dotLayout.addView(dotView);
        }

        //默认选中第一个
        dotLayout.getChildAt(0).setEnabled(true);

        mAdapter = new HomePageAdapter(imageViewList);
        mViewpager.setAdapter(mAdapter);

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlight from the previously selected dot to the new page's dot.
                // prePosition then feeds the auto-advance handler.
                dotLayout.getChildAt(prePosition).setEnabled(false);
                dotLayout.getChildAt(position).setEnabled(true);
                prePosition = position;
            }
        });
        // 开启一个线程 设置图片自动切换
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Destroy) {
                    try {
                        Thread.sleep(4000);
                        if (Resume) {
                            Message msg = new Message();
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        for (int i = 0; i < imageViewList.size(); i++) {
            final int position1 = i;
            imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DialogActivity.class);
                    // Passes the banner's index so the dialog screen knows which image was tapped.
                    intent.putExtra("item", position1);
                    startActivity(intent);
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Advances one page and wraps to the first after the last. With four images, index 3
            // goes back to 0.
            if (msg.what == 3) {
                if (prePosition == images.length - 1) {
                    mViewpager.setCurrentItem(0);
                } else {
                    mViewpager.setCurrentItem(prePosition + 1);
                }
            }
        }
    };

    /**
     * 国际舱位选择器
     */
    private void selectShippingSpacePicker() {
        // The labels are rebuilt each time, and the chosen index picks the cabin code from
        // spaceTypeArrays at the same position.
        options1Items.clear();
        options1Items.add("经济舱");
        options1Items.add("公务舱");
        options1Items.add("头等舱");
        mTimePicker = new OptionsPickerView<>(context);
        mTimePicker.setPicker(options1Items);
        mTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = options1Items.get(options1);
                tv_select_space.setText(tx);
                airSpace = spaceTypeArrays[options1];
            }
        });

        mTimePicker.setOnCancelListener(new OptionsPickerView.onCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        mTimePicker.setTitle("舱位选择");
        mTimePicker.setCyclic(false);
        mTimePicker.setTextSize(22);
        mTimePicker.show();
    }

    /**
     * 国际成人儿童选择
     */
    public void internationalSelectChildren() {
        // Adults range from 0 to 9 and children from 0 to 2. A choice of 2 adults and 1 child
        // stores "2-1" in adultAndChild, which the international list screens receive.
        ArrayList<String> options1Items = new ArrayList<>();
        ArrayList<String> options2Items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            options1Items.add(i + "");
        }
        for (int i = 0; i < 3; i++) {
            options2Items.add(i + "");
        }
        OptionsPickerView mTimePicker8 = new OptionsPickerView<>(context, "1");
        mTimePicker8.setPicker(options1Items, options2Items, false);//二级选择器
        mTimePicker8.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                selectAdult = options1;
                selectChild = option2;
                adultAndChild = options1 + "-" + option2;
                tv_select_children_international.setText(options1 + "成人" + option2 + "儿童");
            }
        });
        mTimePicker8.setTitle("");
        mTimePicker8.setCyclic(false);
        mTimePicker8.setSelectOptions(selectAdult, selectChild);
        mTimePicker8.setTextColor(getResources().getColor(R.color.kq_49C4FF));
        mTimePicker8.setTextSize(24);
        mTimePicker8.show();
    }

    @Override
    protected void onDestroy() {
        // Closing the database means no history read or write may run after this point.
        super.onDestroy();
        Destroy = true;
        db.close();
    }
}
