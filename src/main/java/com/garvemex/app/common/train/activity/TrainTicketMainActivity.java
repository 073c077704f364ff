/*
 * Drives the train ticket search screen, where the user picks departure and arrival stations, a
 * travel date and an adult or student ticket, then opens the train list screen. The last three
 * searched routes are kept in the SQLite table recent_route and shown in a list, and tapping one
 * refills the stations. Station and date pickers are started for a result with request codes 903
 * and 904, and onActivityResult writes their answers back into the fields and text views. A
 * background thread and the handler auto-advance a banner ViewPager every four seconds. A search
 * needs a logged-in user, and student tickets also need CommonMethod.IsRestrictedScope to pass.
 */
package com.garvemex.app.common.train.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.activity.QueryTrainListActivity;
import com.garvemex.app.common.activity.TrainSelectAddressActivity;
import com.garvemex.app.common.adapter.TrainRecentQueryAdapter;
import com.garvemex.app.common.bean.TrainRecentQueryBean;
import com.garvemex.app.common.dialogactivity.DialogActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.train.HomeTrainSelectDate;
import com.garvemex.app.sql.MySQLHelper;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 火车票主界面Activity
 */
public class TrainTicketMainActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    private static int isClick;
    private ImageView iv_back;
    private RelativeLayout rl_select_date;
    private LinearLayout ll_query;
    private Button btn_query;
    private RelativeLayout rl_start;
    private RelativeLayout rl_end;
    private TextView tv_train_date, tv_today, tv_week, tv_start_text, tv_end_text;
    private ImageView iv_add_qh;
    private CheckBox cb_query_student;
    private CheckBox cb_query_highspeed_rail;
    private CustomListView clv_recent_query;
    /**
     * Static, so the value is shared by every instance of this screen; initView overwrites it from
     * the intent or with today's date, and the date picker result replaces it later.
     */
    public static String selectTime;
    private String startSite, endSite;
    private String selectAddress;
    private ArrayList<String> TimeSelect;
    private SQLiteDatabase db;
    private MySQLHelper mySQLHelper;
    private ContentValues values;
    private TrainRecentQueryAdapter adapter;
    private List<TrainRecentQueryBean> recentDatas;
    private List<TrainRecentQueryBean> rerecnetRecentQueryBeans;
    private DisplayMetrics metrics;
    private ScrollView my_scrollview;
    /**
     * Stays null until a date comes back from the date picker, so the first date request sends a
     * null selectTime extra.
     */
    private String selectDay;
    /**
     * Read from SharedPreferences with default 1 and passed unchanged to the date picker as
     * trainDateTime and to the list screen as dateTime.
     */
    private int premiseDate;
    /**
     * Set in onDestroy and polled by the banner thread to end its loop.
     */
    private Boolean Destroy = false;
    /**
     * Gates the banner thread: it posts a page advance only while this is true.
     */
    private Boolean Resume = true;

    private List<View> imageViewList;
    private HomePageAdapter mAdapter;
    //上一次选中的位置
    private int prePosition;
    private ViewPager mViewpager;
    //准备好图片id数组
    private int[] images = new int[]{
            R.drawable.train_ticket_banner_five,
            R.drawable.train_ticket_banner_four,
            R.drawable.train_ticket_banner_three,
            R.drawable.train_ticket_banner_one};

    /**
     * Only ever set to studentTicket or highSpeed in this class, which picks the branch taken in
     * siteQuery.
     */
    private String queryTicketKind = "highSpeed"; //选择是哪种火车的类型
    /**
     * Guard for addressSwitch: false while the swap animation runs, so further taps are ignored
     * until the icon animation ends.
     */
    private Boolean YNRotate = true;
    /**
     * Switched to 2 by the student checkbox; siteQuery tests for 2 before anything else.
     */
    private String ticketType = "1";//购票类型---成人普通票

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.etrainticketactivity);
        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true, this);
        // Must follow setContentView, since initMethod looks up views from the inflated layout.
        initMethod();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initMethod() {
        myViewPage(); //图片广播
        initView(); //控件初始化
        // initView has already read startSite and endSite from the intent, so this test sees the
        // passed values when deciding whether to fill the start from the device location.
        if (CommonMethod.judgmentString(startSite, endSite)) {
            getCurrentLocation();
        }

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //数据库
        mySQLHelper = new MySQLHelper(this);
        // The writable database stays open for the life of the screen and is closed in onDestroy;
        // queryDbRecentData and insertRecentDatas both use it.
        db = mySQLHelper.getWritableDatabase();
        // Both lists must exist before queryDbRecentData runs, because it clears recentDatas and
        // replaces the other list.
        recentDatas = new ArrayList<>();
        rerecnetRecentQueryBeans = new ArrayList<>();
        //查询数据库最近点点数据
        queryDbRecentData();
    }


    @Override
    protected void initView() {
        //初始时间进行定位1(火车票时间点)
        premiseDate = (int) SharedPreferencesUtils.getParam(this, "premiseDate", 1);
        TimeSelect = new ArrayList<>();
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_today = (TextView) findViewById(R.id.tv_today);
        iv_add_qh = (ImageView) findViewById(R.id.iv_add_qh);
        tv_start_text = (TextView) findViewById(R.id.tv_start_text);
        tv_end_text = (TextView) findViewById(R.id.tv_end_text);
        clv_recent_query = (CustomListView) findViewById(R.id.clv_recent_query);
        tv_train_date = (TextView) findViewById(R.id.tv_train_date);
        btn_query = (Button) findViewById(R.id.btn_query);
        ll_query = (LinearLayout) findViewById(R.id.ll_query);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_query.setOnClickListener(this);

        rl_select_date = (RelativeLayout) findViewById(R.id.rl_select_date);
        rl_start = (RelativeLayout) findViewById(R.id.rl_start);
        rl_end = (RelativeLayout) findViewById(R.id.rl_end);
        cb_query_student = (CheckBox) findViewById(R.id.cb_query_student);
        cb_query_highspeed_rail = (CheckBox) findViewById(R.id.cb_query_highspeed_rail);
        my_scrollview = (ScrollView) findViewById(R.id.my_scrollview);

        iv_add_qh.setOnClickListener(this);
        rl_select_date.setOnClickListener(this);
        rl_start.setOnClickListener(this);
        rl_end.setOnClickListener(this);
        cb_query_student.setOnCheckedChangeListener(this);
        cb_query_highspeed_rail.setOnCheckedChangeListener(this);
        clv_recent_query.setOnItemClickListener(this);
        //接收传递过来的数据
        startSite = getIntent().getStringExtra("startSite");
        endSite = getIntent().getStringExtra("endSite");
        //接收传递过来的时间
        selectTime = getIntent().getStringExtra("selectTime");

        // When the intent carries start, end and date they are shown as given; otherwise today's
        // date in DATE_FORMAT_DATE becomes selectTime and the sites keep whatever the intent held,
        // possibly null.
        if (!CommonMethod.judgmentString(startSite, endSite, selectTime)) { //不为空的情况
            tv_start_text.setText(startSite);
            tv_end_text.setText(endSite);
            // The date string is turned into a millisecond string and then into display text,
            // while tv_today gets the label commonUtils.getToday returns for the same date.
            String dateToTime = commonUtils.getDateToTime(selectTime); //选择的时间,毫秒
            String datas = commonUtils.getTimeToDates(dateToTime);
            tv_train_date.setText(datas);
            tv_today.setText(commonUtils.getToday(selectTime));
            commonUtils.getToday(selectTime);
        } else { //为空的情况
            selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());//获取当前时间
            //获取当前时间字符串
            String dateToTime = commonUtils.getDateToTime(selectTime); //当前时间,毫秒
            String datas = commonUtils.getTimeToDates(dateToTime);
            tv_train_date.setText(datas);
            tv_today.setText(commonUtils.getToday(selectTime));
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainTicketMainActivity.this.finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index rerecnetRecentQueryBeans, the same list handed to the adapter, so the
        // tapped row and the entry read match. The fields are set as well as the text views
        // because siteQuery tests the fields for null.
        tv_start_text.setText(rerecnetRecentQueryBeans.get(position).getStart());
        tv_end_text.setText(rerecnetRecentQueryBeans.get(position).getEnd());
        startSite = rerecnetRecentQueryBeans.get(position).getStart();
        endSite = rerecnetRecentQueryBeans.get(position).getEnd();
        my_scrollview.fullScroll(ScrollView.FOCUS_UP); //设置ScrollView滚动到顶部
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the student checkbox changes state here; the high-speed checkbox is read directly
        // with isChecked when the query is built.
        if (buttonView.getId() == R.id.cb_query_student) {
            if (isChecked) {
                ticketType = "2";
                btn_query.setText("搜索学生票");
                queryTicketKind = "studentTicket";
            } else {
                ticketType = "1";
                btn_query.setText(R.string.search);
                queryTicketKind = "highSpeed";
            }
        }
    }

    /**
     * 出发地目的地切换动画
     */
    private void addressSwitch() {
        if (YNRotate) {
            YNRotate = false;
            // Only the case where both sides are null is refused; if one side is null the swap
            // still runs and that side's text becomes empty once its animation ends.
            if (startSite == null && endSite == null) {
                showContent("请选择起始地或目的地！");
                YNRotate = true;
            } else {
                // The fields are swapped at once, but the text views keep the old names until each
                // out-animation ends in animClick.
                String tvSite = startSite;
                startSite = endSite;
                endSite = tvSite;
                Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.imageanim);
                animClick(loadAnimation, 0);
                iv_add_qh.startAnimation(loadAnimation);

                Animation loadAnimation1 = AnimationUtils.loadAnimation(this, R.anim.train_tv_anim_out);
                animClick(loadAnimation1, 1);
                tv_start_text.startAnimation(loadAnimation1);

                Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.train_tv_anim_out1);
                animClick(loadAnimation2, 2);
                tv_end_text.startAnimation(loadAnimation2);
            }
        }
    }

    /**
     * Attaches the end-of-animation step chosen by index: 0 for the swap icon releases the
     * YNRotate guard, 1 and 2 write the swapped start or end name into its text view and play the
     * matching in-animation.
     */
    private void animClick(Animation loadAnimation, int index) {
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                switch (index) {
                    case 0:
                        // Only the icon animation re-enables switching; the text animations do not
                        // touch the guard.
                        YNRotate = true;
                        break;
                    case 1:
                        if (startSite != null) {
                            tv_start_text.setText(startSite);
                        } else {
                            tv_start_text.setText("");
                        }
                        Animation loadAnimation1 = AnimationUtils.loadAnimation(TrainTicketMainActivity.this, R.anim.train_tv_anim_in);
                        tv_start_text.startAnimation(loadAnimation1);
                        break;
                    case 2:
                        if (endSite != null) {
                            tv_end_text.setText(endSite);
                        } else {
                            tv_end_text.setText("");
                        }
                        Animation loadAnimation2 = AnimationUtils.loadAnimation(TrainTicketMainActivity.this, R.anim.train_tv_anim_in1);
                        tv_end_text.startAnimation(loadAnimation2);
                        break;
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_query:
                // A search needs a logged-in user; otherwise the login flow starts and nothing is
                // queried.
                if (CommonMethod.YNUserBackBoolean(this)) {
                    siteQuery(startSite, endSite, null);
                } else {
                    CommonMethod.toLogin1(this);
                }
                break;
            case R.id.iv_add_qh:
                addressSwitch();
                break;
            case R.id.rl_select_date:
                // The picked date comes back through onActivityResult under request code 904 with
                // result code 903.
                Intent intent = new Intent(this, HomeTrainSelectDate.class);
                intent.putExtra("trainDateTime", premiseDate);
                intent.putExtra("fromStation", startSite);
                intent.putExtra("toStation", endSite);
                intent.putExtra("selectTime", selectDay); //选择的时间
                intent.putExtra("ticketType", ticketType); //火车票类型
                startActivityForResult(intent, 904);
                break;
            case R.id.rl_start:
                // Remembered so onActivityResult knows which side the picked station belongs to,
                // since both sides share request code 903.
                selectAddress = "start";
                selectAddress();
                break;
            case R.id.rl_end:
                selectAddress = "end";
                selectAddress();
                break;
        }
    }

    /**
     * @param startSite
     * @param endSite
     * @param date
     */
    private void siteQuery(String startSite, String endSite, String date) {
        // This test runs before the station check, so a student search outside the allowed scope
        // shows the hint dialog even when no stations are chosen.
        if (ticketType.equals("2") && !CommonMethod.IsRestrictedScope()) {//是否在限制范围内
            showinternationalDailog1(this);
            return;
        }
        if (startSite == null || endSite == null) {
            showContent("请选择地址！");
        } else {
            //插入数据库缓存最近信息
            insertRecentDatas(startSite, endSite);
            if (queryTicketKind.equals("studentTicket")) {
                Bundle bundle = new Bundle();
                bundle.putString("ticketType", ticketType);    //购票类型, "1"  是普通票,"2" 是学生票
                // Station names are taken from the text views, trimmed, rather than from the
                // fields.
                bundle.putString("fromStation", tv_start_text.getText().toString().trim());        //起始站
                bundle.putString("toStation", tv_end_text.getText().toString().trim());    //终点站
                // selectTime is not null here, because initView fills it with today's date when
                // the intent has none.
                bundle.putString("fromDate", selectTime.trim());    //出发年月日
                bundle.putInt("dateTime", premiseDate);    //放号时间
                bundle.putString("selectTime", selectTime.trim()); //选择的日期时间
                bundle.putBoolean("YN_G", cb_query_highspeed_rail.isChecked());

                Intent intent1 = new Intent(this, QueryTrainListActivity.class);
                intent1.putStringArrayListExtra("TimeSelect", TimeSelect);
                intent1.putExtras(bundle);
                startActivity(intent1);

            } else if (queryTicketKind.equals("highSpeed")) { //普通票
                Bundle bundle = new Bundle();
                bundle.putString("ticketType", ticketType);    //购票类型, "1"  是普通票,"2" 是学生票
                bundle.putString("fromStation", tv_start_text.getText().toString().trim());        //起始站
                bundle.putString("toStation", tv_end_text.getText().toString().trim());    //终点站
                bundle.putString("fromDate", selectTime.trim());    //出发年月日
                bundle.putInt("dateTime", premiseDate);    //放号时间
                bundle.putString("selectTime", selectTime.trim()); //选择的日期时间
                bundle.putBoolean("YN_G", cb_query_highspeed_rail.isChecked());

                Intent intent1 = new Intent(this, QueryTrainListActivity.class);
                intent1.putStringArrayListExtra("TimeSelect", TimeSelect);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }
        }
    }

    /**
     * 插入最近路线
     *
     * @param startSite
     * @param endSite
     */
    private void insertRecentDatas(String startSite, String endSite) {
        // Deleting any row with the same start and end first keeps each route at most once, e.g.
        // searching A to B twice leaves a single A to B row.
        db.delete("recent_route", "start_site=? and end_site=?", new String[]{startSite, endSite});
        values = new ContentValues();
        values.put("start_site", startSite);
        values.put("end_site", endSite);
        db.insert("recent_route", null, values);
        //查询数据库
        queryDbRecentData();
    }

    private void selectAddress() {
        // The station picker needs coarse location permission; without it a request with code 100
        // is sent, and the listener opens the picker if it is granted.
        if (AndPermission.hasPermission(TrainTicketMainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Intent intent = new Intent(TrainTicketMainActivity.this, TrainSelectAddressActivity.class);
            startActivityForResult(intent, 903);
        } else {
            AndPermission.with(TrainTicketMainActivity.this)
                    .requestCode(100)
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .send();
        }
    }

    //不管是做什么权限申请，都要复写这个方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to AndPermission, which reports it through listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    //这里就是接收用户是否同意了某个权限的回调
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 100) {
                Intent intent = new Intent(TrainTicketMainActivity.this, TrainSelectAddressActivity.class);
                startActivityForResult(intent, 903);
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            PopupUtils.showPermissionApplicationDialog(TrainTicketMainActivity.this, "在权限-应用权限-开启位置权限，以正常使用购票，缴费，导航等功能");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 903:
                // 902 is the picker's success code; any other result leaves both sites as they
                // were.
                if (resultCode == 902) {
                    if ("start".equals(selectAddress)) {
                        startSite = data.getStringExtra("dataName");
                        tv_start_text.setText(startSite);
                    } else if ("end".equals(selectAddress)) {
                        endSite = data.getStringExtra("dataName");
                        tv_end_text.setText(endSite);
                    }
                }
                break;
            case 904:
                if (resultCode == 903) {
                    // selectTime, used by the query, and selectDay, sent back to the date picker
                    // next time, both take the chosen date.
                    selectTime = data.getStringExtra("date");
                    selectDay = selectTime;
                    String dateToTime = commonUtils.getDateToTime(selectTime);
                    String datas = commonUtils.getTimeToDates(dateToTime);
                    tv_train_date.setText(datas);

                    String today = commonUtils.getToday(selectTime);
                    tv_today.setText(today);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询数据库最近点点数据
     */
    private void queryDbRecentData() {
        // Cleared first so that re-running after an insert does not list rows twice.
        recentDatas.clear();
        Cursor query = db.query("recent_route", null, null, null, null, null, null, null);
        // count starts at the row total and drops with each deletion, so the first count minus
        // three rows in cursor order are deleted and only the rest are listed; with 5 rows, rows 1
        // and 2 are deleted and rows 3 to 5 are shown.
        int count = query.getCount();
        while (query.moveToNext()) {
            String start_site = query.getString(query.getColumnIndex("start_site"));
            String end_site = query.getString(query.getColumnIndex("end_site"));
            TrainRecentQueryBean trainRecentQueryBean = new TrainRecentQueryBean();
            trainRecentQueryBean.setStart(start_site);
            trainRecentQueryBean.setEnd(end_site);
            //只保留最近3条,多余的从数据库删除
            if (count > 3) {
                db.delete("recent_route", "start_site=? and end_site=?", new String[]{start_site, end_site});
                --count;
                continue;
            }
            recentDatas.add(trainRecentQueryBean);
        }
        query.close();
        // The adapter and onItemClick both use the list returned by CommonMethod.toTurn, not
        // recentDatas.
        rerecnetRecentQueryBeans = CommonMethod.toTurn(recentDatas);

        adapter = new TrainRecentQueryAdapter(rerecnetRecentQueryBeans, this);
        clv_recent_query.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示土司内容
     */
    @Override
    public void showContent(String str) {
        ToastHelp.showToast(str);
    }

    private void myViewPage() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        final LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
        imageViewList = new ArrayList<>();
        // One page and one indicator dot are built for each drawable in images, so their counts
        // match.
        for (int i = 0; i < images.length; i++) {
            //初始化ImageView并添加到imageViewList集合里面
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置图片的显示方式
            imageView.setImageResource(images[i]);
            imageViewList.add(imageView);
            //初始化底部圆点
            View dot = new View(this);
            //给圆点设置背景选择器
            dot.setBackgroundResource(R.drawable.dot_selector);
            //初始化圆点的状态
            dot.setEnabled(false);
            //填充的内容的对象
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            //设置圆点的左外边距
            layoutParams.leftMargin = 20;
            //把布局参数给圆点
            dot.setLayoutParams(layoutParams);
            //把圆点添加到容器里面
            dotLayout.addView(dot);
        }
        //设置底部圆点第一个是选中的状态
        dotLayout.getChildAt(0).setEnabled(true);

        mAdapter = new HomePageAdapter(imageViewList);
        mViewpager.setAdapter(mAdapter);

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //上一个点表示不是选中的状态
                dotLayout.getChildAt(prePosition).setEnabled(false);
                //当前的点表示选中的状态
                dotLayout.getChildAt(i).setEnabled(true);

                prePosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The loop runs off the main thread and only posts messages, leaving the ViewPager change
        // to the handler on the thread that created it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    // Destroy is checked only before each 4000 ms sleep, so after onDestroy the
                    // thread ends once its current sleep finishes.
                    if (Destroy) {
                        return;
                    }
                    try {
                        Thread.sleep(4000);
                        if (Resume) {
                            Message msg = new Message();
                            // 3 is the only message code the handler acts on.
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        //添加监听
        for (int i = 0; i < imageViewList.size(); i++) {
            // A copy of the loop index is captured so each page's click sends its own position as
            // the item extra.
            final int itemIndex = i;
            imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent2 = new Intent(context, DialogActivity.class);
                    intent2.putExtra("item", itemIndex);
                    startActivity(intent2);
                }
            });
        }
    }

    @SuppressLint("StringFormatMatches")
    public void showinternationalDailog1(Context context) {
        View viewinternational = View.inflate(context, R.layout.dialog_train_student_hint, null);
        TextView tv_check = (TextView) viewinternational.findViewById(R.id.tv_check);
        TextView tv_call_service = (TextView) viewinternational.findViewById(R.id.tv_call_service);
        //dialog参数设置
        final Dialog promptDialog = new AlertDialog.Builder(context).create();
        promptDialog.setCancelable(true);//用户可以点击后退关闭dialog
        promptDialog.setCanceledOnTouchOutside(true);//用户可以点击外部来关闭dialog
        promptDialog.show();
        promptDialog.getWindow().setContentView(viewinternational);
        tv_call_service.setVisibility(View.VISIBLE);
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the user to station picking, going through the same location permission
                // check.
                selectAddress();
                promptDialog.dismiss();
            }
        });

        tv_call_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to an adult search: unchecking the box fires onCheckedChanged with
                // the same values, and the new siteQuery call then gets past the student test
                // because ticketType is 1.
                ticketType = "1";
                btn_query.setText(R.string.search);
                queryTicketKind = "highSpeed";
                cb_query_student.setChecked(false);
                siteQuery(startSite, endSite, null);
                promptDialog.dismiss();
            }
        });

        promptDialog.show();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                // With four images, page 3 wraps to 0 and pages 0 to 2 advance by one; the page
                // change fires onPageSelected, which updates prePosition and the dots.
                if (prePosition == images.length - 1) {
                    mViewpager.setCurrentItem(0);
                } else {
                    mViewpager.setCurrentItem(prePosition + 1);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting Destroy lets the banner thread exit its loop, and the database opened in
        // initMethod is closed here.
        Destroy = true;
        db.close();
    }

    private void getCurrentLocation() {
        new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation aMapLocation) {
                // The city from the location result, with the character 市 removed, replaces
                // whatever start site was there.
                String start = aMapLocation.getCity().replace("市", "");
                startSite = start;
                tv_start_text.setText(startSite);
            }
        });
    }
}
