/*
 * Drives a bus-charter request form. It fills start and end places, date, time, head count,
 * purpose and charter mode either from a prior order passed in the intent or from places already
 * chosen on other screens. The user can change them through picker activities and a swap
 * animation, and the form posts the order. Selections live in activity fields (the two station
 * beans, selectTime, modelbcyt, modelbcxs) that the click handlers, onActivityResult and the order
 * request all read. On create a time-limit query runs quietly so timeSpan is usually known by
 * submit, and onResume checks the user's profile fields when logged in. Two Boolean flags block
 * repeated swaps and submits until the matching animation or request finishes.
 */
package com.garvemex.app.charterebus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.charterebus.bean.queryBuscharterOrderDetail;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.activity.MainTicketActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.fragment.ETicketFragmentNew;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class TourismCharterebusActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    private TextView tv_or_city;
    private TextView tv_re_city;
    private TextView tv_date;
    private TextView tv_time;
    private RadioGroup rb_xs;
    private RadioGroup rb_bcyt;
    private ImageView kq_image;//地址切换
    private RadioButton rb_day;
    private MyTab myTab;
    private ClearEditText et_peoplenum;
    private ClearEditText et_daynum;
    private ClearEditText et_remarks;

    private Button bt_submit;

    /**
     * Chosen start and end places; null until set from a prior order, another screen's selection,
     * the location lookup or the place picker. Validation, the order request, swapping and the
     * cross-border check all read these two fields.
     */
    private SearchStationBean startStationBean = null;
    private SearchStationBean endStationBean = null;
    // 防抖
    private Boolean YNRotate = true;

    /**
     * Bare departure date sent as the charter date, while tv_date shows it with a bracketed suffix
     * from commonUtils.getToday.
     */
    private String selectTime;
    /**
     * Holds "start" or "end", set just before the place picker opens and read in onActivityResult
     * to decide which bean the result replaces.
     */
    private String selectAddress;
    /**
     * Minutes the departure must lie after now, taken from the time-limit query; empty until that
     * query succeeds, and while empty, submit re-runs the query instead of posting.
     */
    private String timeSpan;
    private String modelbcyt = "208002";//包车用途,默认208002：旅游
    private String modelbcxs = "209002";//默认209002：按天包车，209001：按车次包车
    /**
     * Cleared before the order post and set back when its callback runs, so a single tap sends at
     * most one order at a time.
     */
    private Boolean YN_SUBMIT=true;//提交按钮的防抖
    private LinearLayout ll_day;
    private LinearLayout ll_trip;

    /**
     * Prior order from the intent; when present the form is prefilled from it instead of from
     * other screens.
     */
    private queryBuscharterOrderDetail mBuscharterOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charterebus_tourism);
        initMethod();
    }

    /**
     * Order matters: initView reads the intent extra and binds the views, so it must run before
     * the null check on mBuscharterOrderDetail and before either prefill path writes into views.
     */
    @Override
    protected void initMethod() {
        //初始化UI
        initView();
        //设置RadioGroup
        selectRadioGroup();
        //查询起点地址信息
        if (mBuscharterOrderDetail==null){
            setStartAddress();
        }else {
            RepeatOrders();
        }
        //查询定制包车的时间限制
        queryTimeList(false);
    }

    @Override
    protected void initView() {
        // Null when the screen opens without a prior order, which sends initMethod down the
        // setStartAddress path.
        mBuscharterOrderDetail = (queryBuscharterOrderDetail) getIntent().getSerializableExtra("mBuscharterOrderDetail");
        context=TourismCharterebusActivity.this;
        tv_or_city=(TextView) findViewById(R.id.tv_or_city);
        tv_re_city=(TextView) findViewById(R.id.tv_re_city);
        tv_date=(TextView) findViewById(R.id.tv_date);
        tv_time=(TextView) findViewById(R.id.tv_time);

        et_peoplenum=(ClearEditText) findViewById(R.id.et_peoplenum);
        et_daynum=(ClearEditText) findViewById(R.id.et_daynum);
        et_remarks=(ClearEditText) findViewById(R.id.et_remarks);

        ll_day = (LinearLayout) findViewById(R.id.ll_day);
        ll_trip = (LinearLayout) findViewById(R.id.ll_trip);

        bt_submit=(Button) findViewById(R.id.bt_submit);

        rb_xs = (RadioGroup) findViewById(R.id.rb_xs);
        rb_bcyt = (RadioGroup) findViewById(R.id.rb_bcyt);
        kq_image = (ImageView) findViewById(R.id.kq_image);
        myTab=(MyTab) findViewById(R.id.myTab);

        tv_or_city.setOnClickListener(this);
        tv_re_city.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        kq_image.setOnClickListener(this);
        bt_submit.setOnClickListener(this);

        rb_day = (RadioButton) findViewById(R.id.rb_day);
        // The top bar's right text leaves this form for ACustomActivity and finishes this one.
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                openActivity(ACustomActivity.class);
                finish();
            }
        });
    }

    /**
     * Rebuilds both station beans from a prior order and mirrors its fields into the form.
     * Coordinates arrive as strings and go through Double.parseDouble, so they must be numeric
     * text.
     */
    @SuppressLint("WrongConstant")
    private void RepeatOrders( ) {
        startStationBean = new SearchStationBean(mBuscharterOrderDetail.getStartDepotUid(),
                mBuscharterOrderDetail.getStartDepot(), mBuscharterOrderDetail.getStartAdd(),
                Double.valueOf(Double.parseDouble(mBuscharterOrderDetail.getStartLong())),
                Double.valueOf(Double.parseDouble(mBuscharterOrderDetail.getStartLat())),
                mBuscharterOrderDetail.getStartAdCode(), "");
        endStationBean = new SearchStationBean(mBuscharterOrderDetail.getEndDepotUid(),
                mBuscharterOrderDetail.getEndDepot(), mBuscharterOrderDetail.getEndAdd(),
                Double.valueOf(Double.parseDouble(mBuscharterOrderDetail.getEndLong())),
                Double.valueOf(Double.parseDouble(mBuscharterOrderDetail.getEndLat())),
                mBuscharterOrderDetail.getEndAdCode(), "");
        tv_or_city.setText(startStationBean.getStationName());
        tv_re_city.setText(endStationBean.getStationName());
        //出行时间
        selectTime = mBuscharterOrderDetail.getDepartDate();
        tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
        tv_time.setText(mBuscharterOrderDetail.getDepartTime());
        //包车人数
        et_peoplenum.setText(""+mBuscharterOrderDetail.getOrderNum());
        //包车用途
        if ("208002".equals(mBuscharterOrderDetail.getOrderUser())){
            rb_bcyt.check(R.id.rb_ly);
            modelbcyt = "208002";
        }else if ("208001".equals(mBuscharterOrderDetail.getOrderUser())){
            rb_bcyt.check(R.id.rb_sw);
            modelbcyt="208001";
        }else {
            rb_bcyt.check(R.id.rb_qt);
            modelbcyt = "208003";
        }
        //包车形式
        if ("209002".equals(mBuscharterOrderDetail.getBusType())){
            rb_xs.check(R.id.rb_day);
            modelbcxs = "209002";
            ll_day.setVisibility(View.VISIBLE);
            ll_trip.setVisibility(View.GONE);
            et_daynum.setText(mBuscharterOrderDetail.getOrderDays());
        }else {
            rb_xs.check(R.id.rb_trip);
            ll_day.setVisibility(View.GONE);
            ll_trip.setVisibility(View.VISIBLE);
            modelbcxs="209001";
        }
        //包车备注
        if (!CommonMethod.judgmentString(mBuscharterOrderDetail.getRemark())){
            et_remarks.setText(mBuscharterOrderDetail.getRemark());
        }

    }
    //设置起点地址信息
    private void setStartAddress() {
        startStationBean = MainTicketActivity.startStationBean;
        endStationBean = MainTicketActivity.endStationBean;
        selectTime = MainTicketActivity.selectTime;
        if (startStationBean != null) {
            tv_or_city.setText(startStationBean.getStationName());
        } else {
            if (ETicketFragmentNew.startStationBean != null) {
                startStationBean = ETicketFragmentNew.startStationBean;
                tv_or_city.setText(startStationBean.getStationName());
            } else {
                // The lookup answers later; the null check on startStationBean keeps a place the
                // user picked in the meantime from being overwritten.
                new GetAddressInfo(context, new GetAddressInfo.backSearchStationBean() {
                    @Override
                    public void backData(SearchStationBean mStationBean) {
                        if (mStationBean != null) {
                            if (startStationBean == null) {
                                startStationBean = mStationBean;
                                tv_or_city.setText(startStationBean.getStationName());
                            }
                        }
                    }
                });
            }
        }
        if (endStationBean != null) {
            tv_re_city.setText(endStationBean.getStationName());
        }

        if (selectTime != null) {
            tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
        } else {
            // With no date from the main screen, today's date formatted by
            // commonUtils.DATE_FORMAT_DATE becomes selectTime.
            selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
            tv_date.setText(Html.fromHtml(selectTime + "(" + commonUtils.getToday(selectTime) + ")"));
        }

        //查询是否有跨境路线
        if (endStationBean!=null&&startStationBean!=null){
            checkCrossBorderRoute();
        }

    }

    //选择包车形式
    private void selectRadioGroup() {
        rb_xs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_day:
                        ll_day.setVisibility(View.VISIBLE);
                        ll_trip.setVisibility(View.GONE);
                        modelbcxs = "209002";
                        break;
                    case R.id.rb_trip:
                        ll_day.setVisibility(View.GONE);
                        ll_trip.setVisibility(View.VISIBLE);
                        modelbcxs = "209001";
                        break;
                    default:
                        break;
                }
            }

        });

        // Maps each purpose button to the code later sent as model.bcyt.
        rb_bcyt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_ly:
                        modelbcyt = "208002";
                        break;
                    case R.id.rb_qt:
                        modelbcyt = "208003";
                        break;
                    case R.id.rb_sw:
                        modelbcyt = "208001";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_or_city://切换出发地
                // selectAddress must be set before launching the picker, because the result only
                // carries request and result codes, not which side was tapped.
                selectAddress = "start";
                selectAddress();
                break;
            case R.id.tv_re_city://切换目的地
                selectAddress = "end";
                selectAddress();
                break;
            case R.id.tv_date://选择出发日期
                selectDate();
                break;
            case R.id.tv_time://选择上车时间
                selectTime();
                break;
            case R.id.kq_image://出发地与目的地切换
                addressSwitch();
                break;
            case R.id.bt_submit://提交
                // Submission needs a logged-in user; otherwise the login screen opens and nothing
                // is validated.
                if (CommonMethod.YNUserBackBoolean(context)) {//判断是否登录
                    inspectionData();//校验信息提交
                } else {
                    CommonMethod.toLogin1(context);
                }
                break;
        }
    }

    //校验信息提交
    private void inspectionData() {
        // Checks run in a fixed order and stop at the first failure with a message: both places,
        // then time, head count, day count in by-day mode, and finally the departure-time limit.
        if (startStationBean==null||endStationBean==null){
            showContent("请选择地址！");
            return;
        }
        if (CommonMethod.judgmentString(tv_time.getText().toString())) {
            showContent("请选择出发时间！");
            return;
        }
        if (CommonMethod.judgmentString(et_peoplenum.getText().toString())) {
            showContent("请输入包车人数！");
            return;
        }
        // Runs after the empty check so parseInt always gets text; a head count of zero is
        // rejected.
        if (Integer.parseInt(et_peoplenum.getText().toString()) == 0) {
            showContent("您输入的包车人数不符合规范！");
            return;
        }
        // The day count is required only in by-day mode (209002); by-trip skips both day checks.
        if (modelbcxs.equals("209002")) {
            if (CommonMethod.judgmentString(et_daynum.getText().toString())) {
                showContent("请输入包车天数！");
                return;
            }
            if (Integer.parseInt(et_daynum.getText().toString()) == 0) {
                showContent("您输入的包车天数不符合规范！");
                return;
            }
        }
        // Without a known timeSpan the order is not sent. The limit query is re-run with messages
        // on, and the user must tap submit again after it succeeds.
        if (CommonMethod.judgmentString(timeSpan)) {
            showContent("正在判断时间是否符合规范，请稍后！", 3000);
            queryTimeList(true);
            return;
        } else {
            // Worked case: with timeSpan "120" and a 14:00 departure on the chosen date, the check
            // passes only if the current time is at or before 12:00 that day.
            if (!judgmentTime(tv_date.getText().toString(), tv_time.getText().toString())) {//判断时间是否符合规定
                showContent("您选择发起定制的时间段不符合规范,请重新选择(必须晚于当前时间：" + timeSpan + "分钟)", 3000);
                return;
            }
        }
        // YN_SUBMIT is reset in the order callback, so extra taps before the response do nothing.
        if (YN_SUBMIT){
            YN_SUBMIT=false;
            addBuscharterOrder();
        }
    }

    //添加包车订单
    private void addBuscharterOrder() {
        RequestParams params = new RequestParams("http://www.booking.example//com/yxd/pris/kedolaopen/buscharter/addBuscharterOrder.action");//添加包车订单
        params.addBodyParameter("model.startDepotUid", startStationBean.getPOI());
        params.addBodyParameter("model.startLong", "" + startStationBean.getLongiTude());
        params.addBodyParameter("model.startLat", "" + startStationBean.getLatiTude());
        params.addBodyParameter("model.startAdCode", startStationBean.getAdCode());
        params.addBodyParameter("model.startDepot", startStationBean.getStationName());
        params.addBodyParameter("model.startAdd", startStationBean.getStationAdd());

        params.addBodyParameter("model.endDepotUid", endStationBean.getPOI());
        params.addBodyParameter("model.endLong", "" + endStationBean.getLongiTude());
        params.addBodyParameter("model.endLat", "" + endStationBean.getLatiTude());
        params.addBodyParameter("model.endAdCode", endStationBean.getAdCode());
        params.addBodyParameter("model.endDepot", endStationBean.getStationName());
        params.addBodyParameter("model.endAdd", endStationBean.getStationAdd());//目的地
        params.addBodyParameter("model.bcrs", et_peoplenum.getText().toString());//包车人数
        // The bare date from selectTime is sent, not tv_date's label with its suffix.
        params.addBodyParameter("model.bcrq", selectTime);//包车日期
        params.addBodyParameter("model.bcsj", tv_time.getText().toString());//包车时间
        params.addBodyParameter("model.bcyt", modelbcyt);//包车用途
        params.addBodyParameter("model.bcxs", modelbcxs);
        if (modelbcxs.equals("209002")) {
            params.addBodyParameter("model.bcts", et_daynum.getText().toString());//包车天数
        } else {
            params.addBodyParameter("model.bcqx", "1");
        }
        params.addBodyParameter("model.bcbz", et_remarks.getText().toString());//备注

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Re-enabled before any result check, so a failed or rejected post lets the user
                // submit again.
                YN_SUBMIT=true;
                if ("onError".equals(result)) {//请求失败的回调
                    showContent(R.string.net_erro);
                    return;
                }
                // A non-null result from bcAnalysisJSON is treated as success: a message shows,
                // then ACustomActivity replaces this screen.
                JSONObject result1 = CommonMethod.bcAnalysisJSON(result);
                if (result1 != null) {
                    showContent(getString(R.string.ty_ts));
                    openActivity(ACustomActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * Request code 903 routes the picked place back to onActivityResult, which expects result code
     * 902 and an "item" extra.
     */
    private void selectAddress() {
        Intent intent = new Intent(context, EPleaceSelectActivity.class);
        startActivityForResult(intent, 903);
    }

    private void selectDate() {
        Intent intent = new Intent(context, CustomCalendaerActivity.class);
        // Passes 30 under "dateTime" to the calendar; the chosen date comes back under request
        // code 904 with result code 903.
        intent.putExtra("dateTime", 30);
        startActivityForResult(intent, 904);
    }

    private void selectTime() {
        // The dialog is given tv_time; validation and the order request read the time from that
        // view's text.
        CommonMethod.SetTimeDialog std = new CommonMethod.SetTimeDialog(tv_time);
        std.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Swaps the beans at once, then three animations run. The labels are rewritten only when their
     * out-animations end, and swapping reopens when the icon animation ends.
     */
    private void addressSwitch() {
        if (YNRotate) {
            //防抖
            YNRotate = false;
            // A swap with just one side set is allowed; the empty side then shows its placeholder
            // string.
            if (startStationBean == null && endStationBean == null) {
                showContent("请选择出发地或目的地！");
                YNRotate = true;
                return;
            }
            //出发地与目的地地址切换
            SearchStationBean item = startStationBean;
            startStationBean = endStationBean;
            endStationBean = item;

            //图片切换动画
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.imageanim);
            animClick(animation, 0);
            kq_image.startAnimation(animation);

            //出发地文字切换动画
            Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_out);
            animClick(animation1, 1);
            tv_or_city.startAnimation(animation1);

            //目的地文字切换动画
            Animation yanimation = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_out1);
            animClick(yanimation, 2);
            tv_re_city.startAnimation(yanimation);
        }
    }

    //点击动画事件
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
                            tv_or_city.setText(R.string.kq_start_address);
                        }
                        Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in);
                        tv_or_city.startAnimation(animation3);

                        break;
                    case 2:
                        if (endStationBean != null) {
                            tv_re_city.setText(endStationBean.getStationName());
                        } else {
                            tv_re_city.setText(R.string.my_destination);
                        }
                        Animation animation4 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in1);
                        tv_re_city.startAnimation(animation4);
                        break;
                }
            }
        });
    }

    //查询定制包车的时间限制
    private void queryTimeList(final Boolean YN) {
        // YN separates the user-triggered call from the quiet one at startup; only the
        // user-triggered call shows network errors, parse errors and success.
        RequestParams params = new RequestParams("http://www.booking.example/com/yxd/pris/kedolaopen/guest/queryTimeList.action");

        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    if (YN) {
                        showContent(R.string.net_erro);
                    }
                    return;
                }
                JSONObject result1 = CommonMethod.analysisJSON(result);
                if (result1 != null) {
                    try {
                        // Kept as text and parsed as a count of minutes in judgmentTime.
                        timeSpan = result1.getString("timeSpan");
                        if (YN) {
                            showContent("时间限制获取成功，请重新尝试！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (YN) {
                            showContent(R.string.net_erro1);
                        }
                    }
                }
            }
        });
    }

    //判断时间是否符合规范
    private Boolean judgmentTime(String rq, String time) {
        // Takes the first ten characters of the date label, the date before its bracketed suffix,
        // appends the time and ":00", and has CommonMethod.Turntime2 turn that into a timestamp
        // string. The label must have at least ten characters, and timeSpan must parse as a long.
        StringBuffer stringBuffer = new StringBuffer();
        String rq1 = rq.substring(0, 10);
        stringBuffer.append(rq1 + " ");
        stringBuffer.append(time + ":00");

        //选择的时间的时间戳
        String fbTimeString = CommonMethod.Turntime2(stringBuffer.toString());
        long newTime = System.currentTimeMillis();
        // Moves the departure back by timeSpan minutes: "30" subtracts 1,800,000 ms. The check
        // passes when now is no later than that point, so equality still passes.
        long fbTime = Long.parseLong(fbTimeString) - Long.parseLong(timeSpan) * 60 * 1000;
        return newTime <= fbTime ? true : false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 903:
                if (resultCode == 902) {
                    // Which bean is replaced depends on selectAddress from onClick; the
                    // cross-border check reruns once both ends are set.
                    if ("start".equals(selectAddress)) {
                        startStationBean = (SearchStationBean) data.getSerializableExtra("item");
                        tv_or_city.setText(startStationBean.getStationName());
                        if (startStationBean!=null&&endStationBean!=null){
                            checkCrossBorderRoute();
                        }
                    } else if ("end".equals(selectAddress)) {
                        endStationBean = (SearchStationBean) data.getSerializableExtra("item");
                        tv_re_city.setText(endStationBean.getStationName());
                        if (startStationBean!=null&&endStationBean!=null){
                            checkCrossBorderRoute();
                        }
                    }
                }
                break;
            case 904:
                if (resultCode == 903) {
                    // The calendar returns the bare date under "date"; the label adds getToday's
                    // bracketed suffix.
                    selectTime = data.getStringExtra("date");
                    tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
                }
                break;
            default:
                break;
        }
    }

    //查询是否有跨境路线
    private void checkCrossBorderRoute(){
        // Compares the first four characters of both adcodes, so each adcode must be non-null and
        // at least four characters long.
        String strAd = startStationBean.getAdCode().substring(0, 4);
        String strEd = endStationBean.getAdCode().substring(0, 4);

        // For these two prefixes in either order, by-trip mode is forced and the by-day button is
        // disabled; any other pair re-enables it.
        if ((strAd.equals("8100") && strEd.equals("4403"))
                || (strAd.equals("4403") && strEd.equals("8100"))) {
            // check() fires the mode listener, which hides the day panel and sets modelbcxs to
            // 209001.
            rb_xs.check(R.id.rb_trip);
            rb_day.setEnabled(false);
        }else {
            rb_day.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while logged in, so coming back from the profile editor repeats the
        // profile check.
        if (CommonMethod.YNUserBackBoolean(context)) {
            getUserInfo();
        }
    }

    //查询用户名和身份证号
    private void getUserInfo() {
        RequestParams params = new RequestParams("http://www.booking.example/com/yxd/pris/kedolaopen/guest/detailGuestInfo.action");//查询个人信息

        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A network error, a JSON error reading the fields, or a null parse result each
                // finish this activity.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);//连接网络失败
                    finish();
                    return;
                }
                JSONObject result1 = CommonMethod.analysisJSON(result);
                if (result1 != null) {
                    try {
                        String userName = result1.get("trueName").toString();
                        String pid = result1.get("pid").toString();
                        // When judgmentString flags the name or id, the completion popup appears
                        // over the form.
                        if (CommonMethod.judgmentString(userName, pid)) {
                            btnSubmit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    private void btnSubmit() {
        // Item 1 finishes this screen. Item 2 opens UserMyDataActivity and keeps this one, so
        // onResume checks again on return.
        PopupUtils.selectOkOrNo_Untitled(context, "需完善个人信息，才能发起包车定制", "取消", "确认", new PopupUtils.selectIten() {
            @Override
            public void select(int item) {
                if (item == 1) {
                    finish();
                } else if (item == 2) {
                    Intent intent = new Intent(context, UserMyDataActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
