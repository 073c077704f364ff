/*
 * Drives a train-ticket search screen: the user fills the start and end stations (picker, location
 * lookup, swap or a history row), a travel date and a student-ticket option, then the query row
 * opens QueryTrainListActivity with those values. Each query first stores the route in the SQLite
 * table recent_route, and queryDbRecentData trims it to three rows and shows them reversed in the
 * history list. startSite, endSite and selectTime are shared by the location callback, the
 * pickers' results, history clicks and the swap animation. A background thread posts message 3
 * every four seconds to the handler, which advances the banner ViewPager and wraps after the last
 * image.
 */
package com.garvemex.app.common.train.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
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
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.activity.QueryTrainListActivity;
import com.garvemex.app.common.activity.SearchTrainTicketActivityNew;
import com.garvemex.app.common.adapter.TrainRecentQueryAdapter;
import com.garvemex.app.common.bean.TrainRecentQueryBean;
import com.garvemex.app.common.dialogactivity.DialogActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.train.HomeTrainSelectDate;
import com.garvemex.app.sql.MySQLHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新版 电子车票
 * */
public class ETrainTicketActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    private TextView tv_start_text, tv_end_text, tv_train_date, tv_week, tv_today; // 车票出发站
    private LinearLayout ll_query; // 搜索车票
    private ImageView iv_back, iv_add_qh; // 返回键，地址切换
    private RelativeLayout rl_select_date, rl_start, rl_end;
    private CheckBox cb_query_student, cb_query_highspeed_rail;
    private Button btn_query; // 查询按钮
    private MySQLHelper mySQLHelper; // 数据库对象
    private SQLiteDatabase db; // 数据库实例
    private CustomListView clv_recent_query; // 历史搜索记录
    /**
     * recentDatas holds rows in cursor order; rerecnetRecentQueryBeans is the CommonMethod.toTurn
     * result given to the adapter, so list positions in onItemClick index this list, not
     * recentDatas.
     */
    private List<TrainRecentQueryBean> recentDatas, rerecnetRecentQueryBeans; // 反转排序后的最近搜索
    private ContentValues values; // 存储对象
    private TrainRecentQueryAdapter adapter; // 数据源适配器
    private ScrollView my_scrollview; // 滑动控件

    /**
     * startSite and endSite are the values siteQuery checks for null and addressSwitch swaps;
     * selectDay is only set after a date-picker result and is sent back to that picker.
     */
    private String startSite, endSite, selectDay; // 数据接收，数据返回
    private DisplayMetrics metrics;

    private String selectAddress; // 地址选择

    private static int isClick = 0; // 按钮控制
    /**
     * Holds "highSpeed" or "studentTicket", set by the student checkbox; siteQuery launches a
     * search only for these two values.
     */
    private String queryTicketKind = "highSpeed"; // 前往标签
    /**
     * Guards against overlapping swaps: cleared when a swap starts and set back when the rotation
     * animation ends, or at once when the swap is refused.
     */
    private Boolean YNRotate = true; // 按钮控制
    /**
     * "1" for a normal search and "2" for a student search, forwarded as the ticketType extra.
     */
    private String ticketType = "1"; // 票种类型

    /**
     * Selected travel date string, filled from the launching intent, from today's date via
     * DATE_FORMAT_DATE, or from the date picker; it is trimmed and sent as both fromDate and
     * selectTime.
     */
    public static String selectTime; // 乘车时间
    /**
     * Read from the "premiseDate" preference (default 1) and passed as trainDateTime to the date
     * picker and as dateTime to the results screen.
     */
    private int premiseDate;

    /**
     * Created empty in initView and forwarded unchanged as the TimeSelect extra of every search.
     */
    private ArrayList<String> TimeSelect;

    /**
     * 广告轮播
     */
    private ViewPager mViewpager;
    private List<View> imageViewList;
    private HomePageAdapter mAdapter;
    /**
     * Destroy ends the carousel thread's loop once onDestroy sets it, after the current sleep; the
     * thread posts a page change only while Resume is true.
     */
    private Boolean Destroy = false, Resume = true;
    /**
     * Index of the selected banner page and of its enabled dot; updated in onPageSelected and read
     * by the handler to pick the next page.
     */
    private int prePosition;
    /**
     * The array length sets the number of pages and dots and the index where the auto-advance
     * wraps to 0.
     */
    private int[] images = new int[]{R.drawable.bus_ticket_banner_five,R.drawable.bus_ticket_banner_four,
            R.drawable.bus_ticket_banner_three,R.drawable.bus_ticket_banner_one};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initMethod, because myViewPage and initView look up their
        // views in it.
        setContentView(R.layout.etrainticketactivity);
        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true, this);
        initMethod();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initMethod() {
        //轮播
        myViewPage();
        // 对控件初始化
        initView();
        // 获取定位信息（定位省市县镇）
        if (CommonMethod.judgmentString(startSite, endSite)) {
            getCurrentLocation();
        }
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The database and both lists must exist before queryDbRecentData, which reads db and
        // clears recentDatas.
        mySQLHelper = new MySQLHelper(this);
        db = mySQLHelper.getWritableDatabase();
        recentDatas = new ArrayList<TrainRecentQueryBean>();
        rerecnetRecentQueryBeans = new ArrayList<>();
        queryDbRecentData();
    }

    /**
     * 获取定位信息（定位省市县镇）
     */
    private void getCurrentLocation() {
        new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation amapLocation) {
                // Every "市" is removed from the city name, and the result replaces startSite and
                // the start label whenever the callback fires, even if a station was already
                // chosen.
                String curCity = amapLocation.getCity().replace("市", "");
                startSite = curCity;
                tv_start_text.setText(startSite);
            }
        });
    }

    @Override
    protected void initView() {

        // The cast expects the preference stored as an int; when the key is absent the default 1
        // is used.
        premiseDate = (Integer) SharedPreferencesUtils.getParam(this, "premiseDate", 1);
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

        startSite = getIntent().getStringExtra("startSite");
        endSite = getIntent().getStringExtra("endSite");
        selectTime = getIntent().getStringExtra("selectTime");
        // When judgmentString is false for all three extras, the labels show the caller's stations
        // and date; otherwise only the date is filled, with today's date. Either way the label
        // text goes through getDateToTime then getTimeToDates, and tv_today gets getToday's
        // result.
        if (!CommonMethod.judgmentString(startSite, endSite, selectTime)) {
            tv_start_text.setText(startSite);
            tv_end_text.setText(endSite);
            String data = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
            tv_train_date.setText(data);
            tv_today.setText(commonUtils.getToday(selectTime));
            commonUtils.getToday(selectTime);

        } else {
            selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
            String data = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
            tv_train_date.setText(data);
            String intentTodayTime = commonUtils.getToday(selectTime);
            tv_today.setText(intentTodayTime);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ETrainTicketActivity.this.finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the reversed list that backs the adapter, so the newest route shown
        // first is element 0. Labels and fields are set together so siteQuery's null check and the
        // bundle agree.
        tv_start_text.setText(rerecnetRecentQueryBeans.get(position).getStart());
        tv_end_text.setText(rerecnetRecentQueryBeans.get(position).getEnd());
        startSite = rerecnetRecentQueryBeans.get(position).getStart();
        endSite = rerecnetRecentQueryBeans.get(position).getEnd();
        my_scrollview.fullScroll(ScrollView.FOCUS_UP);


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the student checkbox changes state here; the high-speed checkbox is read directly
        // at query time and sent as YN_G.
        switch (buttonView.getId()) {
            case R.id.cb_query_student:
                // Checking gives ticketType "2", the label 搜索学生票 and kind "studentTicket";
                // unchecking restores "1", the search string and "highSpeed".
                if (isChecked) {
                    ticketType = "2";
                    btn_query.setText("搜索学生票");
                    queryTicketKind = "studentTicket";
                } else {
                    ticketType = "1";
                    btn_query.setText(R.string.search);
                    queryTicketKind = "highSpeed";
                }
                break;
            default:
                break;
        }
    }

    /**
     * 地址切换
     */
    private void addressSwitch() {
        if (YNRotate) {
            YNRotate = false;
            // The swap is refused only when both stations are null; with one null, the swap goes
            // ahead and the animation end shows an empty label on the null side.
            if (startSite == null && endSite == null) {
                showContent("请选择起始地或目的地！");
                YNRotate = true;
                return;
            } else {
                // The fields are swapped at once, but the labels change only when their
                // out-animations end (cases 1 and 2 in animClick), which then start the matching
                // in-animations.
                String changeAddress = startSite;
                startSite = endSite;
                endSite = changeAddress;
                Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.imageanim);
                animClick(operatingAnim, 0);
                iv_add_qh.startAnimation(operatingAnim);
                Animation operatingAnim1 = AnimationUtils.loadAnimation(this, R.anim.train_tv_anim_out);
                animClick(operatingAnim1, 1);
                tv_start_text.startAnimation(operatingAnim1);
                Animation operatingAnim2 = AnimationUtils.loadAnimation(this, R.anim.train_tv_anim_out1);
                animClick(operatingAnim2, 2);
                tv_end_text.startAnimation(operatingAnim2);
            }
        }
    }

    /**
     * @param animation 动画效果对象
     * @param i         动画监听
     */
    private void animClick(Animation animation, final int i) {
        // i selects the end action: 0 for the swap icon, which re-enables swapping; 1 and 2 for
        // the start and end labels, which show the swapped text and animate back in.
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
                        if (startSite != null) {
                            tv_start_text.setText(startSite);
                        } else {
                            tv_start_text.setText("");
                        }
                        Animation operatingAnim = AnimationUtils.loadAnimation(ETrainTicketActivity.this, R.anim.train_tv_anim_in);
                        tv_start_text.startAnimation(operatingAnim);
                        break;
                    case 2:
                        if (endSite != null) {
                            tv_end_text.setText(endSite);
                        } else {
                            tv_end_text.setText("");
                        }
                        Animation operatingAnim1 = AnimationUtils.loadAnimation(ETrainTicketActivity.this, R.anim.train_tv_anim_in1);
                        tv_end_text.startAnimation(operatingAnim1);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Request code 904 is the date picker and 903 the station picker; onActivityResult matches
        // on these codes.
        switch (v.getId()) {
            case R.id.rl_select_date: // 出发时间
                Intent mIntent = new Intent(ETrainTicketActivity.this, HomeTrainSelectDate.class);
                // selectDay is null until a date result has arrived, so the first picker launch
                // gets no selectTime.
                mIntent.putExtra("trainDateTime", premiseDate);
                mIntent.putExtra("fromStation", startSite);
                mIntent.putExtra("toStation", endSite);
                mIntent.putExtra("selectTime", selectDay);
                startActivityForResult(mIntent, 904);
                break;
            case R.id.ll_query: // 高铁搜索统一为查询
                // The time argument is not read by siteQuery, which uses the selectTime field
                // instead.
                siteQuery(startSite, endSite, null);
                break;

            case R.id.rl_start: // 选择地址（出发地）
                // Records which side is being edited so the 903 result updates the matching field
                // and label.
                selectAddress = "start";
                selectAddress();
                break;
            case R.id.iv_add_qh: // 地址切换
                addressSwitch();
                break;
            case R.id.rl_end: // 选择地址（目的地）
                selectAddress = "end";
                selectAddress();
                break;
            default:
                break;
        }
    }

    /**
     * @param startSite ：起始地
     * @param endSite   ：目的地
     * @param time      ：时间
     *             （普通票和学生票查询）
     */
    private void siteQuery(String startSite, String endSite, String time) {
        // Only the fields are checked for null; the station names in the bundle come from the
        // label text, which every path that sets the fields also sets.
        if (startSite != null && endSite != null) { // 地址数据验空
            // The route is recorded before any screen opens.
            insertRecentDatas(startSite, endSite); // 向数据库插入数据
            // Both branches send the same keys; whether the search is for student tickets travels
            // only in the ticketType value.
            if (queryTicketKind.equals("studentTicket")) {
                Bundle bundle = new Bundle();
                bundle.putString("ticketType", ticketType);
                bundle.putString("fromStation", tv_start_text.getText().toString().trim());
                bundle.putString("toStation", tv_end_text.getText().toString().trim());
                // selectTime is non-null here because initView always sets it, from the intent or
                // from today's date.
                bundle.putString("fromDate", selectTime.trim());
                bundle.putInt("dateTime", premiseDate);
                bundle.putString("selectTime", selectTime.trim());
                bundle.putBoolean("YN_G", cb_query_highspeed_rail.isChecked());
                Intent intent = new Intent(ETrainTicketActivity.this, QueryTrainListActivity.class);
                //原有选择车票时间
                intent.putStringArrayListExtra("TimeSelect",TimeSelect);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (queryTicketKind.equals("highSpeed")) {
                Bundle bundle = new Bundle();
                bundle.putString("ticketType", ticketType);
                bundle.putString("fromStation", tv_start_text.getText().toString().trim());
                bundle.putString("toStation", tv_end_text.getText().toString().trim());
                bundle.putString("fromDate", selectTime.trim());
                bundle.putInt("dateTime", premiseDate);
                bundle.putString("selectTime", selectTime.trim());
                bundle.putBoolean("YN_G", cb_query_highspeed_rail.isChecked());
                Intent intent = new Intent(ETrainTicketActivity.this, QueryTrainListActivity.class);
                //原有选择车票时间
                intent.putStringArrayListExtra("TimeSelect",TimeSelect);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else { // 地址为空
            showContent("请选择地址！");
        }
    }

    /**
     * @param startSite ：出发地
     * @param endSite   ：目的地
     */
    private void insertRecentDatas(String startSite, String endSite) {
        // 删除已经存在的相同名称（避免重复数据）
        db.delete("recent_route", "start_site=? and end_site=?", new String[]{startSite, endSite});
        // Deleting the same pair first keeps one row per start/end pair, written after the others;
        // queryDbRecentData then trims and reverses the list.
        values = new ContentValues();
        values.put("start_site", startSite);
        values.put("end_site", endSite);
        db.insert("recent_route", null, values);
        queryDbRecentData();
    }

    /**
     * 选中的城市
     */
    private void selectAddress() {
        Intent mIntent = new Intent(this, SearchTrainTicketActivityNew.class);
        startActivityForResult(mIntent, 903);

    }

    /**
     * @param requestCode ：请求码
     * @param resultCode  ：返回码
     * @param data        ：回传数据
     *                    处理地址与日期选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 903:
                // Only result code 902 with a "dataName" extra updates a station; any other result
                // code leaves the fields untouched.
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
                // The date picker answers with result code 903; it does not clash with the station
                // picker because the request codes differ.
                if (resultCode == 903) {
                    selectTime = data.getStringExtra("date");
                    selectDay = selectTime;
                    String da = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
                    tv_train_date.setText(da);
                    String intentTodayTime = commonUtils.getToday(selectTime);
                    tv_today.setText(intentTodayTime);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 查询数据库数据
     */
    private void queryDbRecentData() {
        recentDatas.clear();
        Cursor cursor = db.query("recent_route", null, null, null, null, null, null, null);
        // size counts the rows still in the table and drops by one on each delete, so the last
        // three rows of the cursor are kept. Example: with 5 rows, rows 1 and 2 are deleted (size
        // 5 to 4, then 4 to 3) and rows 3 to 5 are listed.
        int size = cursor.getCount();
        while (cursor.moveToNext()) {
            String start = cursor.getString(cursor.getColumnIndex("start_site"));
            String end = cursor.getString(cursor.getColumnIndex("end_site"));
            TrainRecentQueryBean myBean = new TrainRecentQueryBean();
            myBean.setStart(start);
            myBean.setEnd(end);
            // 只保留最近三条记录，多余的删除
            if (size > 3) {
                // Deletes by the start/end pair; because insertRecentDatas keeps pairs unique,
                // this removes just the row being read.
                db.delete("recent_route", "start_site=? and end_site=?", new String[]{start, end});
                size--;
            } else {
                recentDatas.add(myBean);
            }
        }
        cursor.close();
        // Reversing puts the last row of the cursor first in the history list.
        rerecnetRecentQueryBeans = CommonMethod.toTurn(recentDatas); // 将最近历史前后对调位置
        // A new adapter is built on each refresh, so the list always shows
        // rerecnetRecentQueryBeans as just rebuilt.
        adapter = new TrainRecentQueryAdapter(rerecnetRecentQueryBeans, ETrainTicketActivity.this);
        clv_recent_query.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showContent(String content) {
        ToastHelp.showToast(content);
    }

    private void myViewPage() {
        //ViewPager控件
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
        //设置要显示的View
        imageViewList = new ArrayList<>();
        // Each image gets one dot: an 8dp square made of dot_selector with a 20-pixel left margin
        // (raw pixels, not dp), disabled until its page is selected.
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(images[i]);
            imageViewList.add(imageView);


            //设置圆点
            View view = new View(this);
            view.setBackgroundResource(R.drawable.dot_selector);
            view.setEnabled(false); //默认设置为false

            //将转换过的DP大小赋予View
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            params.leftMargin = 20; //设置圆点左边距
            view.setLayoutParams(params);

            //添加到LinearLayout
            dotLayout.addView(view);
        }

        //绑定适配器
        dotLayout.getChildAt(0).setEnabled(true);
        mAdapter = new HomePageAdapter(imageViewList);
        mViewpager.setAdapter(mAdapter);
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //设置底部小点选中状态
                dotLayout.getChildAt(prePosition).setEnabled(false);
                dotLayout.getChildAt(position).setEnabled(true);
                prePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 每4秒切换一次轮播图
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
            // j captures the loop index so each banner opens DialogActivity with its own position
            // as the "item" extra.
            final int j = i;
            imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.putExtra("item", j);
                    startActivity(intent);

                }

            });
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:

                    // Wraps at the end: with four images, from page 3 the next page is 0,
                    // otherwise prePosition + 1. setCurrentItem triggers onPageSelected, which
                    // updates prePosition and the dots.
                    if (prePosition == images.length - 1) {
                        mViewpager.setCurrentItem(0);
                    } else {
                        mViewpager.setCurrentItem(prePosition + 1);
                    }

                    break;

                default:
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting Destroy ends the carousel loop after its current sleep; the database is closed
        // here, so no queries may run after this point.
        Destroy = true;
        db.close();
    }
}
