/*
 * Runs a bus-charter booking form in which the user picks a start and end station, date, time,
 * passenger count, charter mode and purpose, then submits an order to the server. Stations and
 * date start from static fields on MainTicketActivity or ETicketFragmentNew. Later the station and
 * date pickers return them through onActivityResult with request codes 903 and 904. A
 * server-supplied minimum lead time (timeSpan) is fetched when the fragment starts and is checked
 * against the chosen departure before addBuscharterOrder posts the order. The station pair's area
 * codes can force per-trip mode. Every resume reloads the user profile and closes the host
 * activity if that fails.
 */
package com.garvemex.app.common.carpooling.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.charterebus.activity.ACustomActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.activity.MainTicketActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.fragment.ETicketFragmentNew;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BqzcFragment1 extends BaseFragment implements View.OnClickListener {

    private View view;
    private Context context;
    private ImageView kq_image;//转换地址按钮
    private TextView tv_or_city;//出发地址文本
    private TextView tv_re_city;//目的地址文本
    private Spinner sp_sj_num;//包车人数
    private TextView tv_date;//包车日期
    private TextView tv_time;//包车时间
    private ClearEditText et_daynum;//包车天数
    private ClearEditText et_remarks;//备注
    private LinearLayout ll_day;//按天包车根据这个判断是按天开还是按趟开
    private LinearLayout ll_trip;//按趟包车
    private RadioButton rb_day;
    private Button bt_submit;//提交订单按钮
    private RadioGroup rb_xs;
    private RadioGroup rb_bcyt;
    /**
     * Null until set from shared state, the station picker or a swap; the swap keeps at most one
     * side null, and the form refuses to submit while either is null.
     */
    private SearchStationBean startStationBean = null;
    private SearchStationBean endStationBean = null;
    private String selectTime;//包车日期
    private String selectAddress;//地址
    /**
     * Lock for addressSwitch, so a second tap cannot start a swap while the previous animation is
     * still running; the kq_image animation's end handler sets it back to true.
     */
    private Boolean YNRotate = true;
    private String modelbcyt = "208002";//用途，默认旅游
    private String modelbcxs = "209002";//包车类型，默认按天
    /**
     * Double-submit guard: cleared just before the order request and set back to true only when
     * the request's success callback runs.
     */
    private Boolean YN_SUBMIT = true;//是否允许提交订单
    /**
     * Minutes as a string, null until queryTimeList succeeds; judgmentTime parses it with
     * Long.parseLong.
     */
    private String timeSpan;//包车时间限制（分钟）
    /**
     * Upper bound of the passenger spinner, so the choices are "1" through "6".
     */
    private int num = 6;//人数
    private ArrayList<String> suliangList;
    private ArrayAdapter<String> suliangAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.bqzcfragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because every later step reads the views it looks up.
        initView();
        // The radio listeners are attached before setStartAddress, so that xgztc's rb_xs.check
        // fires the listener, which updates modelbcxs and the visible layout.
        selectRadioGroup();
        setStartAddress();
        // Silent prefetch of the lead-time limit; false suppresses the progress display and any
        // error or success messages.
        queryTimeList(false);
    }

    @Override
    protected void initView() {
        context = getActivity();
        tv_or_city = (TextView) view.findViewById(R.id.tv_or_city);
        tv_re_city = (TextView) view.findViewById(R.id.tv_re_city);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        sp_sj_num = (Spinner) view.findViewById(R.id.sp_sj_num);
        et_daynum = (ClearEditText) view.findViewById(R.id.et_daynum);
        et_remarks = (ClearEditText) view.findViewById(R.id.et_remarks);
        ll_day = (LinearLayout) view.findViewById(R.id.ll_day);
        ll_trip = (LinearLayout) view.findViewById(R.id.ll_trip);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);
        rb_xs = (RadioGroup) view.findViewById(R.id.rb_xs);
        rb_bcyt = (RadioGroup) view.findViewById(R.id.rb_bcyt);
        kq_image = (ImageView) view.findViewById(R.id.kq_image);
        tv_or_city.setOnClickListener(this);
        tv_re_city.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        kq_image.setOnClickListener(this);
        bt_submit.setOnClickListener(this);

        rb_day = (RadioButton) view.findViewById(R.id.rb_day);

        // Spinner items are the strings "1".."num"; getSelectedItem later yields one of these,
        // sent as-is as model.bcrs.
        suliangList = new ArrayList<String>();
        for (int i = 1; i <= num; i++) {
            suliangList.add("" + i);
        }
        suliangAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, R.id.tv_code, suliangList);
        sp_sj_num.setAdapter(suliangAdapter);
    }

    private void setStartAddress() {

        // Copies shared static selections made elsewhere in the app; the fragment then keeps its
        // own copies, so later changes here do not write back.
        startStationBean = MainTicketActivity.startStationBean;
        endStationBean = MainTicketActivity.endStationBean;
        selectTime = MainTicketActivity.selectTime;
        //设置出发地址
        if (startStationBean != null) {
            tv_or_city.setText(startStationBean.getStationName());
        } else {
            // Only the start station has this second fallback source; the end station and date
            // have none.
            if (ETicketFragmentNew.startStationBean != null) {
                startStationBean = ETicketFragmentNew.startStationBean;
                tv_or_city.setText(startStationBean.getStationName());
            }
        }
        //设置目的地址
        if (endStationBean != null) {
            tv_re_city.setText(endStationBean.getStationName());
        }
        //设置出发时间
        if (selectTime != null) {
            tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
        } else {
            // With no shared date, today's date is used in the DATE_FORMAT_DATE pattern and shown
            // with the weekday label from getToday.
            selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
            tv_date.setText(Html.fromHtml(selectTime + "(" + commonUtils.getToday(selectTime) + ")"));
        }
        //设置地址
        if (endStationBean != null && startStationBean != null) {
            // Applies the area-code mode restriction as soon as both stations are known.
            xgztc();
        }
    }

    private void selectRadioGroup() {
        //监听发车形式
        rb_xs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
        //监听包车用途
        rb_bcyt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_ly:
                        modelbcyt = "208002";
                        break;
                    case R.id.rb_sw:
                        modelbcyt = "208001";
                        break;
                    case R.id.rb_qt:
                        modelbcyt = "208003";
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
            case R.id.tv_or_city:
                //点击出发地点
                selectAddress = "start";
                selectAddress();
                break;
            case R.id.tv_re_city:
                //点击目的地点
                selectAddress = "end";
                selectAddress();
                break;
            case R.id.tv_time:
                //选择时间
                selectTime();
                break;
            case R.id.tv_date:
                //选择日期
                selectDate();
                break;
            case R.id.kq_image:
                //转换地址
                addressSwitch();
                break;
            case R.id.bt_submit:
                //提交订单
                inspectionData();
                break;
        }
    }

    /**
     * 数据校验
     */
    private void inspectionData() {
        // Checks run in order and stop at the first failure with a message: stations, time,
        // passenger count, then day count in per-day mode, then lead time.
        if (startStationBean != null && endStationBean != null) {
            if (CommonMethod.judgmentString(tv_time.getText().toString())) {
                showContent("请选择出发时间！");
                return;
            }
            if (CommonMethod.judgmentString(((String) sp_sj_num.getSelectedItem()))) {
                showContent("请选择包车人数！");
                return;
            }
            if (modelbcxs.equals("209002")) {
                if (CommonMethod.judgmentString(et_daynum.getText().toString())) {
                    showContent("请输入包车天数！");
                    return;
                } else {
                    // A day count of zero is rejected. A non-zero count passes this check and is
                    // later sent as typed.
                    if (Integer.parseInt(et_daynum.getText().toString()) == 0) {
                        showContent("您输入的包车天数不符合规范！");
                        return;
                    }
                }
            }

            // If the limit has not loaded yet, this tap only refetches it with progress shown. The
            // user must tap submit again, because the callback just reports success and does not
            // submit.
            if (CommonMethod.judgmentString(timeSpan)) {
                showContent("正在判断时间是否符合规范，请稍后！", 3000);
                queryTimeList(true);
            } else {
                // judgmentTime builds the departure moment from selectTime and the tv_time text.
                // It returns false when departure is less than timeSpan minutes from now.
                if (!judgmentTime(tv_date.getText().toString(), tv_time.getText().toString())) {
                    showContent("您选择发起定制的时间段不符合规范,请重新选择" + "(必须晚于当前时间：" + timeSpan + "分钟)", 3000);
                    return;
                } else {
                    //正常提交订单
                    if (YN_SUBMIT) {
                        YN_SUBMIT = false;
                        addBuscharterOrder();
                    }
                }
            }
        } else {
            showContent("请选择地址！");
        }
    }

    /**
     * 提交订单
     */
    private void addBuscharterOrder() {
        RequestParams params = new RequestParams("http://www.busapp.example//com/yxd/pris/kedolaopen/buscharter/addBuscharterOrder.action");
        // Each station contributes its POI id, longitude, latitude, area code, name and address,
        // with numbers converted to strings by concatenating "".
        params.addBodyParameter("model.startDepotUid", startStationBean.getPOI());
        params.addBodyParameter("model.startLong", startStationBean.getLongiTude() + "");
        params.addBodyParameter("model.startLat", startStationBean.getLatiTude() + "");
        params.addBodyParameter("model.startAdCode", startStationBean.getAdCode());
        params.addBodyParameter("model.startDepot", startStationBean.getStationName());
        params.addBodyParameter("model.startAdd", startStationBean.getStationAdd());
        params.addBodyParameter("model.endDepotUid", endStationBean.getPOI());
        params.addBodyParameter("model.endLong", endStationBean.getLongiTude() + "");
        params.addBodyParameter("model.endLat", endStationBean.getLatiTude() + "");
        params.addBodyParameter("model.endAdCode", endStationBean.getAdCode());
        params.addBodyParameter("model.endDepot", endStationBean.getStationName());
        params.addBodyParameter("model.endAdd", endStationBean.getStationAdd());
        params.addBodyParameter("model.bcrs", (String) sp_sj_num.getSelectedItem());
        params.addBodyParameter("model.bcrq", selectTime);
        params.addBodyParameter("model.bcsj", tv_time.getText().toString());
        params.addBodyParameter("model.bcyt", modelbcyt);
        params.addBodyParameter("model.bcxs", modelbcxs);
        // Per-day mode sends the number of days. Per-trip mode sends a fixed model.bcqx of "1"
        // instead, so exactly one of these two fields goes out.
        if (modelbcxs.equals("209002")) {
            params.addBodyParameter("model.bcts", et_daynum.getText().toString());
        } else {
            params.addBodyParameter("model.bcqx", "1");
        }
        params.addBodyParameter("model.bcbz", et_remarks.getText().toString());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Re-enables submit before the result is examined, so the user can retry after a
                // network error.
                YN_SUBMIT = true;
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                } else {
                    // On a parsed success the confirmation is shown, ACustomActivity is opened and
                    // the host activity closes. If bcAnalysisJSON returns null, this callback does
                    // nothing further.
                    JSONObject result1 = CommonMethod.bcAnalysisJSON(result);
                    if (result1 != null) {
                        showContent(getString(R.string.ty_ts));
                        Intent intent = new Intent(getActivity(), ACustomActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * 选择地址
     */
    private void selectAddress() {
        Intent intent = new Intent(context, EPleaceSelectActivity.class);
        // The result is handled under case 903 in onActivityResult, and only when the picker
        // answers with result code 902.
        startActivityForResult(intent, 903);
    }

    /**
     * 选择日期
     */
    private void selectDate() {
        Intent intent = new Intent(context, CustomCalendaerActivity.class);
        // Passes 30 under the key "dateTime" to the calendar. Its reply arrives as request 904
        // with result code 903 and a "date" extra.
        intent.putExtra("dateTime", 30);
        startActivityForResult(intent, 904);
    }

    private void selectTime() {
        // The dialog is given tv_time, which receives the chosen time. That text is what
        // inspectionData validates and what goes out as model.bcsj.
        CommonMethod.SetTimeDialog std = new CommonMethod.SetTimeDialog(tv_time);
        std.show(((android.support.v4.app.FragmentActivity) getActivity()).getSupportFragmentManager(), "timePicker");
    }

    /**
     * 转换地址
     */
    private void addressSwitch() {
        if (YNRotate) {
            YNRotate = false;
            // Swapping with one side null is allowed; the null moves to the other side, and the
            // end handler for that label then shows its placeholder string.
            if (startStationBean == null && endStationBean == null) {
                showContent("请选择出发地或目的地！");
                YNRotate = true;
                return;
            } else {
                //交换地址
                SearchStationBean item = startStationBean;
                startStationBean = endStationBean;
                endStationBean = item;
                //动画旋转
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.imageanim);
                animClick(animation, 0);
                kq_image.startAnimation(animation);
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_out);
                animClick(animation1, 1);
                tv_or_city.startAnimation(animation1);
                Animation yanimation = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_out1);
                animClick(yanimation, 2);
                tv_re_city.startAnimation(yanimation);
            }
        }
    }

    /**
     * 设置动画监听
     *
     * @param animation 动画
     * @param i         0:转换按钮 1:出发地址 2:目的地址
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
                // i selects the action: 0 releases the swap lock, 1 refreshes the start label and
                // 2 refreshes the end label, each from the already-swapped beans.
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

    /**
     * 获取包车时间限制
     */
    private void queryTimeList(final Boolean YN) {
        RequestParams params = new RequestParams("http://www.busapp.example/com/yxd/pris/kedolaopen/guest/queryTimeList.action");
        // YN both shows the request's progress and enables user messages. The silent startup call
        // passes false, and the call from inspectionData passes true.
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    if (YN) {
                        showContent(R.string.net_erro);
                    }
                    return;
                } else {
                    JSONObject result1 = CommonMethod.analysisJSON(result);
                    if (result1 != null) {
                        try {
                            // Stored even when the value was fetched silently, so a later submit
                            // can use it without another request.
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
            }
        });
    }

    /**
     * 比较时间,选择的时间是否晚于当前时间
     */
    private Boolean judgmentTime(String rq, String time) {
        // The date comes from selectTime, not from the rq text. With time "14:30" the string is
        // "<selectTime> 14:30:00", which Turntime2 converts to milliseconds.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(selectTime + " ");
        stringBuffer.append(time + ":00");
        String fbTimeString = CommonMethod.Turntime2(stringBuffer.toString());
        long newTime = System.currentTimeMillis();//毫秒数
        // Example: with timeSpan "120", 120*60*1000 = 7,200,000 ms is subtracted. The check passes
        // only if now is at least two hours before departure, and exactly two hours still passes
        // because of <=.
        long fbTime = Long.parseLong(fbTimeString)-(Long.parseLong(timeSpan)*60*1000);//毫秒数
        if (newTime <= fbTime) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 903:
                // 902 is the result code the station picker is expected to return; any other
                // result, such as a cancel, leaves the stations unchanged.
                if (resultCode == 902) {
                    if ("start".equals(selectAddress)) {
                        startStationBean = (SearchStationBean) data.getSerializableExtra("item");
                        tv_or_city.setText(startStationBean.getStationName());
                        if (startStationBean != null && endStationBean != null) {
                            xgztc();
                        }
                    } else {
                        if ("end".equals(selectAddress)) {
                            endStationBean = (SearchStationBean) data.getSerializableExtra("item");
                            tv_re_city.setText(endStationBean.getStationName());
                            if (startStationBean != null && endStationBean != null) {
                                xgztc();
                            }
                        }
                    }
                }
                break;
            case 904:
                // The calendar answers with 903. The new date replaces selectTime, which
                // judgmentTime and the order's model.bcrq both read.
                if (resultCode == 903) {
                    selectTime = data.getStringExtra("date");
                    tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
                }
                break;
        }
    }

    /**
     * 根据出发地和目的地的区域编码限制包车形式
     */
    private void xgztc() {
        // Only the first four characters of each area code are compared. A code starting "4403"
        // matches regardless of what follows.
        String strAd = startStationBean.getAdCode().substring(0, 4);
        String strEd = endStationBean.getAdCode().substring(0, 4);
        if ((strAd.equals("8100") && strEd.equals("4403")) || (strAd.equals("4403") && strEd.equals("8100"))) {
            // check() fires the rb_xs listener, which sets modelbcxs to the per-trip value and
            // shows the trip layout, and the day option is disabled. For other pairs the day
            // option is enabled again, but the current choice is left as it is.
            rb_xs.check(R.id.rb_trip);
            rb_day.setEnabled(false);
        } else {
            rb_day.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the pickers, so the profile is reloaded
        // each time.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams("http://www.busapp.example/com/yxd/pris/kedolaopen/guest/detailGuestInfo.action");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    // A failed profile request closes the whole host activity, not just this form.
                    getActivity().finish();
                    return;
                } else {
                    JSONObject result1 = CommonMethod.analysisJSON(result);
                    if (result1 != null) {
                        try {
                            String userName = result1.get("trueName").toString();
                            String pid = result1.get("pid").toString();
                            CommonMethod.judgmentString(userName, pid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                            getActivity().finish();
                        }
                    } else {
                        // A null parse result also closes the host activity, with no message shown
                        // here.
                        getActivity().finish();
                    }
                }
            }
        });
    }
}
