/*
 * Runs a carpool request form: the user picks start and end stations, a date and a departure time
 * window, then submits them in a POST whose reply code opens the carpool write page. initMethod
 * runs initView, builds the auto-advancing banner, then fills the form either from an order passed
 * in the intent or from station and date fields held statically by MainTicketActivity and
 * ETicketFragmentNew. startStationBean and endStationBean are shared by the click handlers, the
 * swap animation and onActivityResult. A background thread and the handler share prePosition and
 * the Destroy flag to page the banner every three seconds.
 */
package com.garvemex.app.common.carpooling.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.charterebus.bean.queryBuscharterOrderDetail;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.activity.MainTicketActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.carpooling.bean.StartCarSharing;
import com.garvemex.app.common.dialogactivity.DialogActivity;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.fragment.ETicketFragmentNew;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 上下班拼车
 */
public class OnAndOffCarSharingActivity extends BaseActivity implements View.OnClickListener {
    private MyTab myTab;
    private Button bt_onandoffcarsharing_submit;//提交按鈕
    private Context context;
    private ImageView kq_image;
    private TextView tv_or_city, tv_re_city;    //    详细地址
    private TextView tv_date;
    private TextView tv_time;
    /**
     * Read from the intent; the value "239001" picks the commuting title, and the value is sent
     * unchanged as carpoolType.
     */
    private String carsgharingtype;    //拼车类型
    private StartCarSharing startCarSharing;
    private String execBusCode;        //线路唯一编码
    private queryBuscharterOrderDetail mBuscharterOrderDetail;

    private ViewPager mViewpager;
    private HomePageAdapter mAdapter;
    private List<View> imageViewList;
    private int[] images = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4};
    /**
     * Page index of the currently selected dot; the handler also reads it to choose the next
     * banner page.
     */
    private int prePosition;    //前一个图片position
    /**
     * Set in onDestroy; volatile so the banner thread, which loops while this is false, sees the
     * write from the main thread.
     */
    volatile Boolean Destroy = false;
    /**
     * The banner thread only posts a page change while this is true.
     */
    Boolean Resume = true;
    private SearchStationBean startStationBean = null;
    private SearchStationBean endStationBean = null;
    /**
     * Cleared while a swap animation runs and set back when the arrow animation ends, so taps
     * during the animation are ignored.
     */
    private Boolean YNRotate = true;        //true 时可对调地址
    /**
     * Date part shown in tv_date, kept without the parenthesized suffix from commonUtils.getToday.
     */
    private String selectTime;
    /**
     * Cleared just before uploading and set back in the request callback, so repeated taps on
     * submit send only one request at a time.
     */
    private boolean YN_SUBMIT = true;//定义重复提交false为不可提交，
    /**
     * Tells onActivityResult which bean receives the station returned by the picker: "start" or
     * "end".
     */
    private String selectAddress;    //选择地址类型start起点end终点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.on_and_off_car_sharing_activity);
        // initView must run before myViewPage, because getContext returns the context field that
        // initView assigns.
        initMethod();
    }

    @Override
    protected void onDestroy() {
        Destroy = true;
        // Drops pending page-change messages so the handler does not touch the ViewPager after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initMethod() {
        initView();
        myViewPage();
        // A passed order means a repeat order and prefills every field from it; otherwise the
        // shared selections from the ticket screens are used.
        if (mBuscharterOrderDetail == null) {
            setStartAddress();
        } else {
            RepeatOrders();
        }
    }

    private void myViewPage() {
        mViewpager = findViewById(R.id.viewpager);
        final LinearLayout dotLayout = findViewById(R.id.dot_layout);
        imageViewList = new ArrayList<View>();
        // 初始化广告栏的小圆点
        for (int i = 0; i < images.length; i++) {
            //图片
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(images[i]);
            imageViewList.add(imageView);
            //图片点
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.dot_selector);
            v.setEnabled(false);    //未选中
            // 设置小圆点高和宽
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            // The dot size is converted from 8dp to pixels, but this margin is a raw pixel value.
            params.leftMargin = 20;
            // 设置点的边距
            v.setLayoutParams(params);
            dotLayout.addView(v);
        }
        // Page 0 is shown first and prePosition starts at 0, so the first dot is enabled to match.
        dotLayout.getChildAt(0).setEnabled(true);//初始化一个标记
        //将imageView放入viewPage，设置ViewPage的适配器
        mAdapter = new HomePageAdapter(imageViewList);
        mViewpager.setAdapter(mAdapter);
        //滑动
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                dotLayout.getChildAt(prePosition).setEnabled(false);
                // 选中当前页面对应的小圆点
                dotLayout.getChildAt(position).setEnabled(true);
                // The next selection disables this dot, and the handler advances from this index.
                prePosition = position;    //赋值给prePosition，下次滑动时，使用
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //定时发送消息切换页面
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 循环ViewPage页面
                while (Destroy == false) {
                    try {

                        // Waits three seconds between page changes; an interrupt only prints the
                        // trace and the loop continues while Destroy is false.
                        Thread.sleep(3000);
                        if (Resume == true) {
                            Message msg = new Message();
                            // Code 3 is the only case the handler acts on; UI changes must happen
                            // there on the main thread, not in this thread.
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        //设置图片点击事件
        for (int i = 0; i < imageViewList.size(); i++) {
            // Final copy of the index so each click listener passes its own banner position as the
            // "item" extra.
            final int j = i;
            imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext(), DialogActivity.class);
                    intent.putExtra("item", j);
                    startActivity(intent);
                }
            });
        }
    }

    // 定时轮播图片，需要在主线程里面修改 UI
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Wraps to the first page after the last one: with four banners, prePosition 3
                    // goes to 0, while 1 goes to 2.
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

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        myTab = findViewById(R.id.myTabb);

        context = this;
        getContext();
        //接收数据
        carsgharingtype = getIntent().getStringExtra("carsgharingtype");
        mBuscharterOrderDetail = (queryBuscharterOrderDetail) getIntent().getSerializableExtra("mBuscharterOrderDetail");
        // Any type value other than "239001" gets the travel carpool title.
        if ("239001".equals(carsgharingtype)) {
            myTab.setText("上下班拼车");
        } else {
            myTab.setText("出行拼车");
        }

        bt_onandoffcarsharing_submit = (Button) findViewById(R.id.bt_onandoffcarsharing_submit);
        bt_onandoffcarsharing_submit.setOnClickListener(this);

        //旋转按钮
        kq_image = (ImageView) findViewById(R.id.kq_images);
        kq_image.setOnClickListener(this);
        //地址
        tv_or_city = (TextView) findViewById(R.id.tv_or_citys);
        tv_or_city.setOnClickListener(this);
        tv_re_city = (TextView) findViewById(R.id.tv_re_citys);
        tv_re_city.setOnClickListener(this);
        //日期
        tv_date = findViewById(R.id.tv_dates);
        tv_date.setOnClickListener(this);
        //時間
        tv_time = findViewById(R.id.tv_times);
        tv_time.setOnClickListener(this);
        //查看 拼车单
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {

                // The top bar's right text opens the user's list of carpool orders.
                Intent intenta = new Intent(getApplicationContext(), MineCarSharingActivity.class);
                startActivity(intenta);
            }
        });


    }

    private Context getContext() {
        return context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.kq_images://箭头
                addressSwitch();//旋转地址
                break;
            case R.id.tv_or_citys://地址
                selectAddress = "start";//标记记住选择的出发地
                selectAddress();//地址选择
                break;
            case R.id.tv_re_citys://地址
                selectAddress = "end";//标记记住选择的最终地址
                selectAddress();//地址选择
                break;

            case R.id.tv_dates://日期
                selectDate();
                break;
            case R.id.tv_times://时间
                selectTime();
                break;
            case R.id.bt_onandoffcarsharing_submit://提交
                // Checks run in order and only the first missing item is reported: stations, then
                // date text, then time text.
                if (startStationBean == null || endStationBean == null) {
                    showContent("请选择地址！");
                } else if (CommonMethod.judgmentString(tv_date.getText().toString())) {
                    showContent("请选择出发日期！");
                } else if (CommonMethod.judgmentString(tv_time.getText().toString())) {
                    showContent("请选择出发时间！");
                } else {
                    // The flag blocks a second upload while the first reply is pending.
                    if (YN_SUBMIT) {//重复提交
                        YN_SUBMIT = false;
                        uploading();
                    }

                }
                break;


        }
    }

    /**
     * 提交拼车信息
     */
    private void uploading() {
        RequestParams requestParams = new RequestParams("https://www.carpool.example/com/yxd/pris/kedolaopen/guest/addCarPoolInfo.action");
        // Sends the first ten characters of the shown date text; the text shown in tv_date also
        // carries a parenthesized suffix appended wherever it is set.
        requestParams.addBodyParameter("departDate", tv_date.getText().toString().substring(0, 10));
        requestParams.addBodyParameter("departTime", tv_time.getText().toString());
        requestParams.addBodyParameter("isLongShort", "080002");
        requestParams.addBodyParameter("carpoolType", carsgharingtype);

        requestParams.addBodyParameter("startLong", startStationBean.getLongiTude() + "");//  出发经度
        requestParams.addBodyParameter("startLat", startStationBean.getLatiTude() + ""); //  出发纬度

        // The station's own longitude and latitude are also sent as the city marker coordinates;
        // the end station gets the same treatment below.
        requestParams.addBodyParameter("startCityLong", startStationBean.getLongiTude() + "");//  出发地市标志经度
        requestParams.addBodyParameter("startCityLat", startStationBean.getLatiTude() + "");//  出发地市标志纬度

        requestParams.addBodyParameter("startCityCode", startStationBean.getAdCode());      //起点城市编码
        requestParams.addBodyParameter("startCity", startStationBean.getCityName());        //起点城市名称
        requestParams.addBodyParameter("startAdd", startStationBean.getStationAdd());    //  详细地址
        requestParams.addBodyParameter("startCode", startStationBean.getPOI());    //  出发POI

        requestParams.addBodyParameter("startName", startStationBean.getStationName());     //  出发站点


        requestParams.addBodyParameter("endLong", endStationBean.getLongiTude() + "");    //  到达经度
        requestParams.addBodyParameter("endLat", endStationBean.getLatiTude() + "");     //  到达纬度
        requestParams.addBodyParameter("endCityLong", endStationBean.getLongiTude() + "");//到达地市标志经度
        requestParams.addBodyParameter("endCityLat", endStationBean.getLatiTude() + "");//  到达地市标志纬度
        requestParams.addBodyParameter("endName", endStationBean.getStationName());     //  终点站

        requestParams.addBodyParameter("endCityCode", endStationBean.getAdCode());//终点城市代码
        requestParams.addBodyParameter("endCity", endStationBean.getCityName());//终点城市名称
        requestParams.addBodyParameter("endAdd", endStationBean.getStationAdd());//详细地址
        requestParams.addBodyParameter("endCode", endStationBean.getPOI());//  到达POI
        post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Re-enables submit once any reply arrives, error or not.
                YN_SUBMIT = true;//响应提交结束  为true可以再次提交
                // The network layer reports failure through the literal string "onError" rather
                // than a separate callback.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // A null result from analysisJSON1 ends the flow with no message.
                    String results = CommonMethod.analysisJSON1(result);
                    if (results != null) {
                        startCarSharing = GsonUtil.parse(results, StartCarSharing.class);
                        execBusCode = startCarSharing.getExecBusCode();
                        //登陆
                        if (CommonMethod.YNUserBackBoolean(getContext())) {
                            Intent intent = new Intent(getContext(), CarSharingWriteActivity.class);
                            intent.putExtra("carpPoolUnique", execBusCode);
                            startActivity(intent);

                        } else {
                            CommonMethod.toLogin(getContext());
                        }
                    }
                }

            }
        });
    }

    /**
     * 重复下单
     */

    private void RepeatOrders() {
        //设置地址参数
        startStationBean = new SearchStationBean(mBuscharterOrderDetail.getStartDepotUid(), mBuscharterOrderDetail.getStartDepot(), mBuscharterOrderDetail.getStartAdd(),
                Double.parseDouble(mBuscharterOrderDetail.getStartLong()), Double.parseDouble(mBuscharterOrderDetail.getStartLat()), mBuscharterOrderDetail.getStartAdCode(), "");
        // Coordinates come from the order as strings and are parsed to doubles; both beans get an
        // empty string as their last constructor argument.
        endStationBean = new SearchStationBean(mBuscharterOrderDetail.getEndDepotUid(), mBuscharterOrderDetail.getEndDepot(), mBuscharterOrderDetail.getEndAdd(),
                Double.parseDouble(mBuscharterOrderDetail.getEndLong()), Double.parseDouble(mBuscharterOrderDetail.getEndLat()), mBuscharterOrderDetail.getEndAdCode(), "");
        //设置地址参数
        tv_or_city.setText(startStationBean.getStationName());
        tv_re_city.setText(endStationBean.getStationName());
        // The order's departure date becomes selectTime, so the date text matches what a fresh
        // pick would show.
        selectTime = mBuscharterOrderDetail.getDepartDate();
        tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
        tv_time.setText(mBuscharterOrderDetail.getDepartTime());

    }

    /**
     * 选择地址
     * <p>
     * 设置起点站终点站  日期
     */
    private void setStartAddress() {
        //记住选择的地址
        startStationBean = MainTicketActivity.startStationBean;
        endStationBean = MainTicketActivity.endStationBean;
        selectTime = MainTicketActivity.selectTime;
        //设置地址参数
        if (startStationBean != null) {
            tv_or_city.setText(startStationBean.getStationName());
        } else if (ETicketFragmentNew.startStationBean != null) {
            // Only the start station falls back to ETicketFragmentNew; the end station has no such
            // fallback.
            startStationBean = ETicketFragmentNew.startStationBean;
            tv_or_city.setText(startStationBean.getStationName());
        }
        if (endStationBean != null) {
            tv_re_city.setText(endStationBean.getStationName());
        }
        // With no shared date, today's date in commonUtils.DATE_FORMAT_DATE is used and recorded
        // in selectTime.
        if (selectTime != null) {
            tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
        } else {
            selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());//记录选中的时间

            tv_date.setText(Html.fromHtml(selectTime + "(" + commonUtils.getToday(selectTime) + ")"));
        }
    }

    /**
     * 选择地址
     */
    private void selectAddress() {
        Intent intent = new Intent(context, EPleaceSelectActivity.class);
        // Request 903 is answered in onActivityResult with result code 902 and the station in the
        // "item" extra.
        startActivityForResult(intent, 903);
    }

    /**
     * 选择日期
     */
    private void selectDate() {
        Intent intent = new Intent(context, CustomCalendaerActivity.class);
        // Passes 30 as the "dateTime" extra; the reply comes back under request 904 with result
        // code 903.
        intent.putExtra("dateTime", 30);
        startActivityForResult(intent, 904);

    }

    /**
     * 选择时间
     */
    private void selectTime() {
        // Passing tv_time lets the dialog write the chosen time window straight into the field.
        OnAndOffCarSharingActivity.SetTimeDialogA std = new OnAndOffCarSharingActivity.SetTimeDialogA(tv_time);
        std.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * 地址旋转
     * <p>
     * 地址对调
     */
    private void addressSwitch() {
        // Ignores taps until the previous swap's arrow animation has finished.
        if (YNRotate == true) {
            YNRotate = false;//设置false 不可加载
            // A swap with only one station set still proceeds; the empty side then shows its
            // placeholder text.
            if (startStationBean == null && endStationBean == null) {//当起点与终点都没有选择的时候
                showContent("请选择起始地或目的地！");
                YNRotate = true;
            } else {
                SearchStationBean item;
                //地址对调
                item = startStationBean;
                // Beans are swapped at once, but the labels only change when their out-animations
                // end.
                startStationBean = endStationBean;
                endStationBean = item;

                final Animation animation = AnimationUtils.loadAnimation(this, R.anim.imageanim);
                // Index 0 re-enables swapping, 1 redraws the start label, 2 redraws the end label,
                // each after its animation ends.
                animClick(animation, 0);
                kq_image.startAnimation(animation);

                final Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.train_tv_anim_out);
                animClick(animation1, 1);
                tv_or_city.startAnimation(animation1);

                final Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.train_tv_anim_out1);
                animClick(animation2, 2);
                tv_re_city.startAnimation(animation2);
            }
        }

    }

    /**
     * 动画
     * 监听 position
     * 0 箭头
     * 1 起始
     * 2 终点
     */
    private void animClick(Animation animation, final int i) {
        // The listener replaces any earlier one on this Animation; each call in addressSwitch
        // passes a freshly loaded animation.
        animation.setAnimationListener(new Animation.AnimationListener() {
            //动画的开始，
            @Override
            public void onAnimationStart(Animation animation) {

            }

            //动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The index captured from animClick decides what happens when this animation ends.
                switch (i) {
                    case 0://箭头
                        YNRotate = true;
                        break;
                    case 1://起点
                        // A null bean after the swap shows the start placeholder string instead of
                        // a station name.
                        if (startStationBean != null) {
                            tv_or_city.setText(startStationBean.getStationName());
                        } else {
                            tv_or_city.setText(R.string.kq_start_address);
                        }

                        //出动画
                        Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.train_tv_anim_in);
                        // The in-animation is started on the label after its text changes, so the
                        // new name slides in.
                        tv_or_city.startAnimation(animation3);
                        break;
                    case 2://终点

                        if (endStationBean != null) {
                            tv_re_city.setText(endStationBean.getStationName());
                        } else {
                            tv_re_city.setText(R.string.my_destination);
                        }
                        //出动画
                        Animation animation4 = AnimationUtils.loadAnimation(context, R.anim.train_tv_anim_in1);
                        tv_re_city.startAnimation(animation4);
                        break;

                }

            }

            //动画的重复
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 地址回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and results are ignored, leaving the form unchanged.
        switch (requestCode) {
            case 903:
                if (resultCode == 902) {
                    //记住选择的出发地
                    if ("start".equals(selectAddress)) {
                        // Overwrites only the side chosen by the last address tap.
                        startStationBean = (SearchStationBean) data.getSerializableExtra("item");
                        tv_or_city.setText(startStationBean.getStationName());
                        //记住选择的目的地
                    } else if ("end".equals(selectAddress)) {
                        endStationBean = (SearchStationBean) data.getSerializableExtra("item");
                        tv_re_city.setText(endStationBean.getStationName());
                    }
                }
                break;
            case 904:
                // The returned date string becomes selectTime and is shown with the getToday
                // suffix, like the other date paths.
                if (resultCode == 903) {
                    selectTime = data.getStringExtra("date");
                    tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");

                }
                break;
        }
    }

    /**
     * 时间选择器
     */
    @SuppressLint("ValidFragment")
    public static class SetTimeDialogA extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {
        TextView tView;

        /**
         * Android recreates fragments through this constructor, leaving tView null; onTimeSet then
         * looks the field up again.
         */
        public SetTimeDialogA() {
        }

        /**
         * Holds the target text view; it is lost if the fragment is recreated.
         */
        public SetTimeDialogA(TextView textView) {
            this.tView = textView;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens at the current hour and minute, in 24-hour mode only when the
            // device setting asks for it.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            TimePickerDialog tpd = new TimePickerDialog(getActivity(), this, hour,
                    minute, DateFormat.is24HourFormat(getActivity()));
            return tpd;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Builds a window from the picked time to 30 minutes later, both as zero-padded HH:mm.
            String minutes = minute + "";
            String hourOfDays = hourOfDay + "";
            int temp = 30;

            int curmm = minute;
            int curhh = hourOfDay;

            // Rolls the end time over the hour and the day: 23:45 becomes 24:15, then 00:15,
            // giving "23:45-00:15".
            curmm = curmm + temp;
            if (curmm >= 60) {
                curmm = curmm - 60;
                curhh++;
                if (curhh >= 24) {
                    curhh = curhh - 24;
                }
            }
            String newhh = curhh + "";
            String newmm = curmm + "";

            // Pads single digits so 9:05 shows as "09:05-09:35".
            if (newhh.length() < 2) {
                newhh = "0" + newhh;
            }
            if (newmm.length() < 2) {
                newmm = "0" + newmm;
            }

            // The start time is padded separately from the end time, since it keeps the picked
            // values.
            if (minute < 10) {
                minutes = "0" + minutes;
            }

            if (hourOfDay < 10) {
                hourOfDays = "0" + hourOfDays;
            }
            // Recovers the time field from the hosting activity when the fragment was recreated
            // without a view reference.
            if (tView == null && getActivity() instanceof OnAndOffCarSharingActivity) {
                tView = ((OnAndOffCarSharingActivity) getActivity()).tv_time;
            }
            if (tView != null) {
                tView.setText(hourOfDays + ":" + minutes + "-" + newhh + ":" + newmm);
            }
        }
    }
}
