/*
 * Gathers a chartered-bus request (start and end stations, date, time, seat count, charter form,
 * purpose, day count and remarks), validates it and posts it to the server, then opens
 * ACustomActivity and finishes the host activity once the server accepts it. Stations come first
 * from static fields of MainTicketActivity or ETicketFragmentNew, or else from an asynchronous
 * location lookup. Later picks return through onActivityResult under request codes 903 and 904. A
 * minimum lead time, timeSpan in minutes, is fetched when the view is set up and again on submit
 * if it is still missing, and judgmentTime checks the chosen date and time against it. The form
 * code modelbcxs and purpose code modelbcyt live in fields and are sent with the order; xgztc
 * locks the form to by-trip when the stations' ad-code prefixes form the one pair that submission
 * also demands.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.charterebus.activity.ACustomActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.activity.MainTicketActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.fragment.ETicketFragmentNew;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.aboutWheel.ShowSelectCharteredWay;
import com.garvemex.app.myview.aboutWheel.ShowSelectPersonNum;
import com.garvemex.app.net.Net_Base;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 包车约车 fragment
 */
public class BqzcFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Set in initView from getActivity(); used for intents, animations and the address lookup, so
     * it is null until onActivityCreated has run.
     */
    private Context context;
    /**
     * Inflated layout kept from onCreateView; initView finds every widget in it, which relies on
     * onCreateView running before onActivityCreated.
     */
    private View view;
    /************************** 控件 ****************************/
    private RelativeLayout rl_sjsl;// 实际上座人数
    private TextView tv_sjsl;// 实际上座人数
    private RelativeLayout rl_bcxs;// 包车形式
    private TextView tv_bcxs;// 包车形式

    //出发地界面
    private TextView tv_or_city;//出发地
    private ImageView kq_image;// 地址切换
    private TextView tv_re_city;//目的地
    private TextView tv_date;
    private TextView tv_time;
    private TextView et_daynum;
    private RadioGroup rb_bcyt;
    private ClearEditText et_remarks;
    private Button bt_submit;
    private LinearLayout ll_day,ll_trip;

    /************************** 变量 for fragment ****************************/
    private SearchStationBean startStationBean = null;
    private SearchStationBean endStationBean = null;
    /**
     * Holds "start" or "end", written by onClick just before the station picker opens;
     * onActivityResult reads it to decide which bean and label the returned station replaces.
     */
    private String selectAddress;
    /**
     * Date string shown in tv_date and sent as model.bcrq; when no date was passed in it becomes
     * today formatted with commonUtils.DATE_FORMAT_DATE.
     */
    private String selectTime;
    /**
     * Lead time in minutes as text, null until queryTimeList succeeds; inspectionData takes an
     * empty value to mean the limit is not loaded yet.
     */
    private String timeSpan;
    /**
     * Re-entry lock for addressSwitch, cleared when the swap icon's animation ends so a second tap
     * during the animation is ignored.
     */
    private Boolean YNRotate = true;
    /**
     * Purpose code, changed only by the radio listener; the default equals the value the rb_ly
     * button sets.
     */
    private String modelbcyt = "208002";
    /**
     * Form code; the default equals the by-day value, so the day-count checks apply until by-trip
     * is chosen or xgztc forces it.
     */
    private String modelbcxs = "209002";
    /**
     * Cleared just before addBuscharterOrder and set back in its response callback, so extra taps
     * while a request is in flight send nothing.
     */
    private Boolean YN_SUBMIT=true;//防止多次提交数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bqzcfragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: initView must bind the widgets before the radio listener, the station
        // setup and the quiet timeSpan fetch touch them.
        super.onActivityCreated(savedInstanceState);
        initView();
        selectRadioGroup();
        setStartAddress();
        queryTimeList(false);
    }

    @Override
    protected void initView() {
        context = getActivity();

        /************************** 1.实际上座人 控件 ****************************/
        tv_sjsl = view.findViewById(R.id.tv_sjsl);
        rl_sjsl = view.findViewById(R.id.rl_sjsl);
        /************************** 2.包车形式 控件 ****************************/
        tv_bcxs = view.findViewById(R.id.tv_bcxs);
        rl_bcxs = view.findViewById(R.id.rl_bcxs);
        /************************** 3.地址 控件 ****************************/
        tv_or_city = view.findViewById(R.id.tv_or_city);
        tv_re_city = view.findViewById(R.id.tv_re_city);
        tv_date = view.findViewById(R.id.tv_date);
        tv_time = view.findViewById(R.id.tv_time);
        et_daynum =  view.findViewById(R.id.et_daynum);
        et_remarks =  view.findViewById(R.id.et_remarks);
        ll_day =  view.findViewById(R.id.ll_day);
        ll_trip =  view.findViewById(R.id.ll_trip);
        bt_submit =  view.findViewById(R.id.bt_submit);
        rb_bcyt = view.findViewById(R.id.rb_bcyt);
        kq_image =  view.findViewById(R.id.kq_image);
        /************************** 6.点击事件 ****************************/
        tv_or_city.setOnClickListener(this);
        tv_re_city.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        kq_image.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        rl_bcxs.setOnClickListener(this);
        rl_sjsl.setOnClickListener(this);
    }

    /**
     * activity跳转至 fragment 的数据
     */
    private void setStartAddress() {
        // Stations and date come from static fields of other screens, so whatever they held when
        // this fragment starts is copied here; later picks don't write back.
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
                //定位，定位出发地
                new GetAddressInfo(context, new GetAddressInfo.backSearchStationBean() {
                    @Override
                    public void backData(SearchStationBean mStationBean) {
                        startStationBean = mStationBean;
                        tv_or_city.setText(startStationBean.getStationName());
                    }
                });
            }
        }
        if (endStationBean != null) {
            tv_re_city.setText(endStationBean.getStationName());
        }
        if (selectTime != null) {
            // The label is the date plus a bracketed suffix from commonUtils.getToday;
            // judgmentTime later reads the first 10 characters of this label, so selectTime must
            // begin with a 10-character date.
            tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
        } else {
            selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
            tv_date.setText(Html.fromHtml(selectTime + "(" + commonUtils.getToday(selectTime) + ")"));
        }
        //深圳香港之间的行程固定按行程包车
        if (endStationBean != null && startStationBean != null) xgztc();
    }

    /**
     * 选择包车包车用途
     */
    private void selectRadioGroup() {
        // Maps the checked radio id to a purpose code; an id outside the three cases leaves
        // modelbcyt unchanged.
        rb_bcyt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sw:
                        modelbcyt = "208001";
                        break;
                    case R.id.rb_ly:
                        modelbcyt = "208002";
                        break;
                    case R.id.rb_qt:
                        modelbcyt = "208003";
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_or_city:
                selectAddress = "start";
                selectAddress();
                break;
            case R.id.tv_re_city:
                selectAddress = "end";
                selectAddress();
                break;
            case R.id.kq_image:
                addressSwitch();
                break;
            case R.id.rl_sjsl:
                // The picker writes the chosen count into tv_sjsl, whose text inspectionData
                // requires and addBuscharterOrder sends as model.bcrs.
                new ShowSelectPersonNum(getActivity(), new ShowSelectPersonNum.SelectPersonNum() {
                    @Override
                    public void selectPersonNum(String num) {
                        tv_sjsl.setText(num);
                    }
                }).ResetData();
                break;
            case R.id.rl_bcxs:
                // The chosen type is compared with the two literal labels; any other type only
                // changes the tv_bcxs text and keeps the previous form code and visible rows.
                new ShowSelectCharteredWay(getActivity(), new ShowSelectCharteredWay.SelectCharteredWay() {
                    @Override
                    public void selectWay(String type, String way) {
                        if (type.equals("按行程")){
                            ll_day.setVisibility(View.GONE);
                            ll_trip.setVisibility(View.VISIBLE);
                            modelbcxs = "209001";
                        }else if (type.equals("按天")){
                            // For by-day the picker's second value is written into et_daynum; any
                            // "天" in it is stripped again before validation and sending.
                            ll_day.setVisibility(View.VISIBLE);
                            ll_trip.setVisibility(View.GONE);
                            modelbcxs = "209002";
                            //获得天数
                            et_daynum.setText(way);
                        }
                        tv_bcxs.setText(type);
                    }
                }).ResetData();
                break;
            case R.id.tv_date:
                selectDate();
                break;
            case R.id.tv_time:
                selectTime();
                break;
            case R.id.bt_submit:
                // When CommonMethod.YNUserBackBoolean returns false the login screen opens and
                // nothing is validated or sent.
                if (!CommonMethod.YNUserBackBoolean(context)) {
                    CommonMethod.toLogin1(getContext());
                    return;
                }else {
                    inspectionData();
                }
                break;
            default:
                break;
        }

    }

    //验证数据
    private void inspectionData() {
        // Checks run in a fixed order and only the first failing one shows a message: stations,
        // time, seat count, day count, lead time, then the region pair.
        if (startStationBean == null || endStationBean == null)
        {
            showContent("请选择地址！");
        }
        else if (CommonMethod.judgmentString(tv_time.getText().toString()))
        {
            showContent("请选择出发时间！");
        }
        else if (CommonMethod.judgmentString(tv_sjsl.getText().toString()))
        {
            showContent("请选择包车人数！");
        }
        else
        {
            // Only the by-day form needs a day count; for example "3天" becomes "3" and passes,
            // while "0天" becomes 0 and is rejected.
            if (modelbcxs.equals("209002")){
                if (CommonMethod.judgmentString(et_daynum.getText().toString().replace("天",""))){
                    showContent("请输入包车天数！");
                    return;
                }else if (Integer.parseInt(et_daynum.getText().toString().replace("天",""))== 0){
                    showContent("您输入的包车天数不符合规范！");
                    return;
                }
            }
            // With no limit loaded yet, this tap only starts a fetch with visible messages; the
            // user must tap submit again after it arrives.
            if (CommonMethod.judgmentString(timeSpan))
            {
                showContent("正在判断时间是否符合规范，请稍后！", 3000);
                queryTimeList(true);
            }
            else
            {
                // Fails when the departure is less than timeSpan minutes after now; the message
                // quotes that minute count.
                if (!judgmentTime(tv_date.getText().toString(), tv_time.getText().toString()))
                {
                    showContent("您选择发起定制的时间段不符合规范,请重新选择(必须晚于当前时间："+ timeSpan + "分钟)", 3000);
                }
                else
                {
                    //验证结束，只允许深圳和香港之间的行程
                    String strAd = startStationBean.getAdCode().substring(0, 4);
                    String strEd = endStationBean.getAdCode().substring(0, 4);
                    if ((strAd.equals("8100") && strEd.equals("4403")) || (strAd.equals("4403") && strEd.equals("8100")))
                    {
                        if (YN_SUBMIT){
                            YN_SUBMIT = false;
                            addBuscharterOrder();
                        }
                    }
                    else
                    {
                        showContent("只能发布深圳和香港两地的包车需求");
                    }
                }
            }
        }

    }

    /**
     * 发送包车信息
     */
    private void addBuscharterOrder() {
        // Builds a form-encoded POST with six fields for each station, then seats, date, time, the
        // two codes, the form-specific field and the remarks.
        RequestParams params = new RequestParams("http://www.ticketapp.example//com/yxd/pris/kedolaopen/buscharter/addBuscharterOrder.action");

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

        params.addBodyParameter("model.bcrs", tv_sjsl.getText().toString());
        // Sends selectTime itself, not the tv_date label with its bracketed suffix.
        params.addBodyParameter("model.bcrq", selectTime);
        params.addBodyParameter("model.bcsj", tv_time.getText().toString());

        params.addBodyParameter("model.bcyt", modelbcyt);
        params.addBodyParameter("model.bcxs", modelbcxs);
        // By-day orders carry the day count as model.bcts; by-trip orders carry model.bcqx fixed
        // at "1" instead.
        if (modelbcxs.equals("209002")){
            params.addBodyParameter("model.bcts", et_daynum.getText().toString().replace("天",""));//出行天数
        }else {
            params.addBodyParameter("model.bcqx", "1");
        }
        params.addBodyParameter("model.bcbz", et_remarks.getText().toString());//备注

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Re-enabled before the result is inspected, so both the error and success paths
                // allow another submit.
                YN_SUBMIT = true;
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // When CommonMethod.bcAnalysisJSON returns null the user stays on this screen;
                    // otherwise a message shows and the flow moves on to ACustomActivity and
                    // closes the host.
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
     * 选择出发地目的地
     */
    private void selectAddress() {
        // The picker's answer arrives in onActivityResult under request 903 with result code 902;
        // selectAddress, set by the caller, says which end it fills.
        Intent intent = new Intent(context, EPleaceSelectActivity.class);
        startActivityForResult(intent, 903); // epleaseselectactivity
    }

    /**
     * 选择日期
     */
    private void selectDate() {
        Intent intent = new Intent(context, CustomCalendaerActivity.class);
        // The calendar receives the "dateTime" extra of 30 and returns its pick under request 904
        // with result code 903 in the "date" extra.
        intent.putExtra("dateTime", 30);
        startActivityForResult(intent, 904); // calendar
    }

    /**
     * 选择时间
     */
    private void selectTime() {
        // The dialog is given tv_time and writes the chosen time into it; the cast needs the host
        // to be a support FragmentActivity.
        CommonMethod.SetTimeDialog std = new CommonMethod.SetTimeDialog(tv_time);
        std.show(((android.support.v4.app.FragmentActivity) getActivity()).getSupportFragmentManager(), "timePicker");
    }

    /**
     * 出发地目的地切换
     */
    private void addressSwitch() {
        // The beans swap at once, but the labels change only when their out-animations end, in
        // animClick; if both are null nothing swaps and the lock is released right away.
        if (YNRotate) {
            YNRotate = false;
            if (startStationBean == null && endStationBean == null) {
                showContent("请选择出发地或目的地！");
                YNRotate = true;
            } else {
                // A single null station swaps too, and its label then falls back to a placeholder
                // string.
                SearchStationBean item = startStationBean;
                startStationBean = endStationBean;
                endStationBean = item;
                // 设置动画效果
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
     * The index picks each animation's role at its end: 0 releases the swap lock, 1 rewrites the
     * start label and plays its in-animation, and 2 does the same for the end label.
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
                            tv_or_city.setText(R.string.kq_start_address);
                        }
                        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in);
                        tv_or_city.startAnimation(animation1);
                        break;
                    case 2:
                        if (endStationBean != null) {
                            tv_re_city.setText(endStationBean.getStationName());
                        } else {
                            tv_re_city.setText(R.string.my_destination);
                        }
                        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in1);
                        tv_re_city.startAnimation(animation2);
                        break;
                }
            }

        });
    }

    /**
     * 获取约束时间：发布包车需求须晚于当前时间的分钟数
     *
     * @param YN 是否显示加载和提示信息
     */
    private void queryTimeList(final Boolean YN) {
        // YN selects whether loading and result messages are shown; the quiet call at startup
        // shows nothing even on failure.
        RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/guest/queryTimeList.action");
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Net_Base reports a failed request as the literal string "onError" rather than
                // through a separate callback.
                if ("onError".equals(result)) {
                    if (YN) showContent(R.string.net_erro);
                } else {
                    JSONObject result1 = CommonMethod.analysisJSON(result);
                    if (result1 != null) {
                        try {
                            // A reply lacking "timeSpan" throws here and leaves any earlier value
                            // in place.
                            timeSpan = result1.getString("timeSpan");
                            if (YN) showContent("时间限制获取成功，请重新尝试！");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (YN) showContent(R.string.net_erro1);
                        }

                    }
                }
            }
        });
    }

    /**
     * 返回值：true 选择的时间晚于当前时间 timeSpan 分钟，可继续操作
     * 返回值：false 选择的时间不符合规范
     */
    private Boolean judgmentTime(String rq, String time) {
        // Joins the first 10 characters of the date label, a space, the time and ":00" into one
        // timestamp string for CommonMethod.Turntime2, whose result is read as epoch milliseconds.
        StringBuffer stringBuffer = new StringBuffer();
        String rq1 = rq.substring(0, 10);
        stringBuffer.append(rq1 + " ");
        stringBuffer.append(time + ":00");
        //发单时间
        String fbTimeString = CommonMethod.Turntime2(stringBuffer.toString());
        long newTime = System.currentTimeMillis();
        // Worked example: with timeSpan "30" the margin is 30 × 60 × 1000 = 1,800,000 ms, so a
        // 10:00 departure passes only while the clock reads 09:30 or earlier that day.
        long fbTime = Long.parseLong(fbTimeString) - Long.parseLong(timeSpan) * 60 * 1000;

        // Equality passes, so a departure exactly timeSpan minutes ahead is accepted.
        return newTime <= fbTime ? true : false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each request code carries its own success code (902 for stations, 903 for dates); any
        // other result, such as a cancel, leaves the current values untouched.
        switch (requestCode) {
            case 903://返回出发地目的地信息
                if (resultCode == 902) {
                    if ("start".equals(selectAddress)) {
                        // After either end changes, xgztc runs again once both stations are known,
                        // so the form lock follows the current pair.
                        startStationBean = (SearchStationBean) data.getSerializableExtra("item");
                        tv_or_city.setText(startStationBean.getStationName());
                        if (startStationBean != null && endStationBean != null) {
                            xgztc();
                        }
                    } else if ("end".equals(selectAddress)) {
                        endStationBean = (SearchStationBean) data.getSerializableExtra("item");
                        tv_re_city.setText(endStationBean.getStationName());
                        if (startStationBean != null && endStationBean != null) {
                            xgztc();
                        }
                    }
                }
                break;
            case 904://选择日期的返回值
                if (resultCode == 903) {
                    // The returned date replaces selectTime and is shown with the same bracketed
                    // suffix as at startup.
                    selectTime = data.getStringExtra("date");
                    tv_date.setText(selectTime + "(" + commonUtils.getToday(selectTime) + ")");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 深圳香港不用选包车天数
     */
    private void  xgztc (){
        // For the matching prefix pair the form is forced to by-trip, the day row is hidden and
        // the form selector disabled; any other pair only re-enables the selector and keeps the
        // current form and rows.
        String strAd = startStationBean.getAdCode().substring(0, 4);
        String strEd = endStationBean.getAdCode().substring(0, 4);
        if ((strAd.equals("8100") && strEd.equals("4403")) || (strAd.equals("4403") && strEd.equals("8100"))) {
            tv_bcxs.setText("按行程");
            ll_day.setVisibility(View.GONE);
            ll_trip.setVisibility(View.VISIBLE);
            modelbcxs="209001";
            rl_bcxs.setEnabled(false);
        }else {
            rl_bcxs.setEnabled(true);
        }
    }
}
