/*
 * Order-filling screen for a train ticket grab order: it reads the chosen train, dates, stations
 * and seat labels from the launching intent, shows them, and fetches a default package as soon as
 * it is created. Each onResume re-asks the server for the railway-account login state and refills
 * the contact phone. Passengers arrive in mInfos from the contact picker, and the package and
 * login phone come back the same way through onActivityResult. Submitting checks app login,
 * profile, passengers and phone, then grabTicketQuery posts everything and, when the reply parses,
 * hands the order id to the payment screen. YNLOGIN, set only by the login-state reply, decides
 * what the login row and add-passenger taps open.
 */
package com.garvemex.app.common.train.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.bean.CommonUserInfo;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.AutomobilePaymentActivity;
import com.garvemex.app.common.activity.BuyTicketLoginActivity;
import com.garvemex.app.common.activity.CommonUserActivity;
import com.garvemex.app.common.activity.TrainStopOverMessageActivity;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.train.adapter.TrainWriteDetailAdapter;
import com.garvemex.app.common.train.bean.GenerateGrabForm;
import com.garvemex.app.common.train.bean.TrainPackage;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 填写订单
 *
 */
public class TrainWriteDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Contact phone shown in tv_phone; onResume takes the saved "phone" value and falls back to
     * the saved "loginName" when that is null or empty.
     */
    private String phone;
    private TextView tv_qp_login_state;
    private TextView tv_qp_username;
    private RelativeLayout rl_qp_tologin;
    // 返回按钮
    private ImageView mt_tab_image_left;
    // 意见反馈
    private TextView mt_tab_text_right;
    // 始发站
    private TextView tv_start;
    // 始发时间
    private TextView tv_starttime;
    // 始发日期
    private TextView tv_startdate;
    // 车次
    private TextView tv_banci;
    // 经停信息
    private TextView tv_traintime;
    // 座位信息
    private TextView tv_seat;
    // 终点站
    private TextView tv_end;
    // 终点时间
    private TextView tv_endtime;
    // 终点日期
    private TextView tv_enddate;
    // 车次
    private TextView tv_checi;
    // 添加联系人
    private TextView tv_add;
    // 手机号码
    private EditText tv_phone;
    // 选择套餐
    private TextView tv_taocan;
    // 底部实时信息
    private TextView tv_message;
    // 确认提交
    private Button bt_submit;
    // 乘客信息
    private CustomListView clv_passenger;
    /**
     * Displays mInfos directly, so any change to that list must be followed by
     * notifyDataSetChanged, as the delete callback and onActivityResult do.
     */
    private TrainWriteDetailAdapter adapter;
    // 车次信息
    private String train, seat, startdate, enddate, departDate, startTime,
            endTime, stopTime, fromStation, toStation, banci, isDataComplata;
    /**
     * Seat labels from the previous screen; grabTicketQuery turns each one into an API code sent
     * under that label's list index.
     */
    private ArrayList<String> seatType;
    /**
     * Passengers to submit. The contact picker's result replaces this list wholesale, logout
     * empties it, and submit is refused while it is empty.
     */
    private ArrayList<CommonUserInfo> mInfos;
    /**
     * Kept in a field so the popup's own button listeners can dismiss it; each showDialog call
     * replaces it with a new window.
     */
    private PopupWindow popupWindow;
    /**
     * Starts empty, so a submit made before getPackage's reply arrives sends an empty packageId.
     * The chooser's result overwrites whatever getPackage set.
     */
    private String packageId = "";
    private TrainPackage trainPackage;
    /**
     * Parsed submit reply; only its grab order id is used, to open payment.
     */
    private GenerateGrabForm generateGrabForm;
    /**
     * Trains from the previous screen; on submit every entry except the first is sent as an extra
     * train number.
     */
    private ArrayList<trainList> checi;
    /**
     * True only after the login-state reply returns "000000"; the "999999" and "511418" replies
     * reset it to false, and any other code leaves it unchanged.
     */
    private boolean YNLOGIN = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initMethod runs before getPackage because the package reply writes into tv_taocan, which
        // must already be found by then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_writedetail_activity);
        initMethod();
        getPackage();
    }

    @Override
    protected void onResume() {
        // Runs again on every return from another screen, for example after the login screen, so
        // the login header and YNLOGIN are refreshed from the server each time.
        super.onResume();
        /** 获取登录状态查询 */
        getTrainLoginState();
        // The login-state reply, which arrives later, sets tv_phone again from saved data, so this
        // value may be replaced within moments.
        phone = SaveData.getName2(this, "phone");
        if (phone != null && !"".equals(phone)) {
            tv_phone.setText(phone);
        } else {
            phone = SaveData.getName2(this, "loginName");
            tv_phone.setText(phone);
        }
    }

    @Override
    protected void initMethod() {
        // Views must be found before addListener attaches listeners to them.
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        // 拿到上一个页面的数据
        seatType = getIntent().getStringArrayListExtra("seatType");
        train = getIntent().getStringExtra("train");
        seat = getIntent().getStringExtra("seat");
        startdate = getIntent().getStringExtra("startdate");
        enddate = getIntent().getStringExtra("enddate");
        departDate = getIntent().getStringExtra("departDate");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        stopTime = getIntent().getStringExtra("stopTime");
        fromStation = getIntent().getStringExtra("fromStation");
        toStation = getIntent().getStringExtra("toStation");
        banci = getIntent().getStringExtra("banci");
        // Unchecked cast of the serialized extra; it only holds if the sender put an ArrayList of
        // trainList under "checi".
        checi = (ArrayList<trainList>) getIntent().getSerializableExtra("checi");
        // 登录状态或者姓名
        tv_qp_login_state = (TextView) findViewById(R.id.tv_qp_login_state);
        tv_qp_username = (TextView) findViewById(R.id.tv_qp_username);
        rl_qp_tologin = (RelativeLayout) findViewById(R.id.rl_qp_tologin);

        // 返回按钮
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        // 意见反馈
        mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
        // 始发地
        tv_start = (TextView) findViewById(R.id.tv_start);
        // 始发时间
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        // 始发日期
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        // 班次
        tv_banci = (TextView) findViewById(R.id.tv_banci);
        // 经停信息
        tv_traintime = (TextView) findViewById(R.id.tv_traintime);
        // 终点
        tv_end = (TextView) findViewById(R.id.tv_end);
        // 到达时间
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        // 到达日期
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        // 车次
        tv_checi = (TextView) findViewById(R.id.tv_checi);
        // 座位等
        tv_seat = (TextView) findViewById(R.id.tv_seat);
        // 添加联系人
        tv_add = (TextView) findViewById(R.id.tv_add);
        // 手机号码
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        // 选择套餐
        tv_taocan = (TextView) findViewById(R.id.tv_taocan);
        // 实时消息
        tv_message = (TextView) findViewById(R.id.tv_message);
        // 最下方提交
        bt_submit = (Button) findViewById(R.id.bt_submit);
        // 乘客信息列表
        clv_passenger = (CustomListView) findViewById(R.id.clv_passenger);

        // Created before the adapter, so the adapter and the delete callback share this one list
        // instance.
        mInfos = new ArrayList<CommonUserInfo>();
        adapter = new TrainWriteDetailAdapter(mInfos, this,
                new TrainWriteDetailAdapter.deleteItem() {
                    @Override
                    public void deleteMyItem(int i) {
                        // i is the position the adapter reports; removing it here and notifying
                        // keeps the list and the rows in step.
                        mInfos.remove(i);
                        adapter.notifyDataSetChanged();
                    }
                });
        clv_passenger.setAdapter(adapter);
        tv_checi.setText(train);
        tv_seat.setText(seat);
        tv_start.setText(fromStation);
        tv_end.setText(toStation);
        tv_banci.setText(banci);
        tv_starttime.setText(startTime);
        tv_endtime.setText(endTime);
        tv_startdate.setText(startdate);
        tv_enddate.setText(enddate);
        // Built from the intent's station names; a missing extra puts the word null into the text.
        tv_message
                .setText("购买套餐，刷到余票时会优先出票\n本车次" + fromStation + "—" + toStation + "有票，几率较大\n乘客较多时，建议分开抢票");
    }

    // 添加点击事件
    private void addListener() {
        // All views share this activity as listener, and onClick tells them apart by view id.
        mt_tab_image_left.setOnClickListener(this);
        mt_tab_text_right.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_taocan.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        tv_traintime.setOnClickListener(this);
        rl_qp_tologin.setOnClickListener(this);
    }

    /**
     * Builds an indexed form body. For example, with checi of three trains, trainNos[0] and
     * trainNos[1] take the second and third train numbers. With seat labels 硬座 and 二等座,
     * seatType[0]=hardseat and seatType[1]=secondseat. A label not in the chain adds nothing at
     * its index.
     */
    private void grabTicketQuery() {
        // 请求接口数据
        RequestParams params = new RequestParams(
                "https://www.trainapp.example/trainticketapi/api/trainGrabOrder/trainTicketGrabOrderNew");
        // 始发地
        params.addBodyParameter("fromStation", fromStation);
        // 终点站
        params.addBodyParameter("toStation", toStation);
        // 车次
        params.addBodyParameter("trainNo", banci);
        // 套餐ID
        params.addBodyParameter("packageId", packageId);
        // 出发日期
        params.addBodyParameter("departDate", departDate);
        // 停靠时间
        params.addBodyParameter("stopTime", stopTime);
        // 联系人电话
        params.addBodyParameter("mbPhone", tv_phone.getText().toString());
        // 其余车次（跳过第一个）
        for (int i = 1; i < checi.size(); i++) {
            // The index is shifted by one because the loop starts at the second train, so the
            // numbering sent begins at zero.
            params.addBodyParameter("trainNos[" + (i - 1) + "]",
                    checi.get(i).getTrainNo());
        }
        // 座位信息
        for (int i = 0; i < seatType.size(); i++) {
            if (seatType.get(i).equals("硬座")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "hardseat");
            }
            if (seatType.get(i).equals("软座")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "softseat");
            }
            if (seatType.get(i).equals("一等座")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "firstseat");
            }
            if (seatType.get(i).equals("二等座")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "secondseat");
            }
            if (seatType.get(i).equals("硬卧上铺")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "hardsleeperup");
            }
            if (seatType.get(i).equals("硬卧中铺")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "hardsleepermid");
            }
            if (seatType.get(i).equals("硬卧下铺")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "hardsleeperdown");
            }
            if (seatType.get(i).equals("软卧上铺")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "softsleeperup");
            }
            if (seatType.get(i).equals("软卧下铺")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "softsleeperdown");
            }
            if (seatType.get(i).equals("无座")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "noseat");
            }
            if (seatType.get(i).equals("商务座")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "businessseat");
            }
            if (seatType.get(i).equals("特等座")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "specialseat");
            }
            if (seatType.get(i).equals("高级软卧")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "advancedsoftsleeper");
            }
            if (seatType.get(i).equals("其他")) {
                params.addBodyParameter("seatType[" + i + "]",
                        "otherseat");
            }
        }
        // 乘客信息
        for (int i = 0; i < mInfos.size(); i++) {
            // Only the guest type is remapped; every other passenger field is sent exactly as the
            // CommonUserInfo getters return it.
            if (mInfos.get(i).getGuestType().equals("222001")
                    || mInfos.get(i).getGuestType().equals("222002")) {// 222002 按 222001 传
                params.addBodyParameter("guestInfo[" + i + "].guestType",
                        "222001");
            } else {
                params.addBodyParameter("guestInfo[" + i + "].guestType",
                        mInfos.get(i).getGuestType());
            }
            params.addBodyParameter("guestInfo[" + i + "].idType",
                    mInfos.get(i).getIdType());
            params.addBodyParameter("guestInfo[" + i + "].sex", mInfos.get(i)
                    .getSex());
            params.addBodyParameter(
                    "guestInfo[" + i + "].passengerName",
                    mInfos.get(i).getPassengerName());
            params.addBodyParameter("guestInfo[" + i + "].pid", mInfos.get(i)
                    .getPid());
            params.addBodyParameter("guestInfo[" + i + "].phone", mInfos.get(i)
                    .getPhone());
            params.addBodyParameter("guestInfo[" + i + "].email", mInfos.get(i)
                    .getEmail());
        }
        // "onError" is the sentinel this post callback receives for a network failure; any other
        // string is treated as a server reply.
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // A null result from analysisJSON1 ends the flow silently: no message is shown
                    // and the screen stays open.
                    String json = CommonMethod.analysisJSON1(result);
                    if (json != null) {
                        generateGrabForm = GsonUtil.parse(json,
                                GenerateGrabForm.class);
                        // 传值给支付界面
                        Intent intent = new Intent(TrainWriteDetailActivity.this,
                                AutomobilePaymentActivity.class);
                        // 哪种类型的支付
                        intent.putExtra("type", "4");
                        // Type "4" selects the payment kind; finish() follows so Back from payment
                        // does not return to this filled form.
                        intent.putExtra("orderId",
                                generateGrabForm.getGrapOrderId());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 创建底部弹出框，登录
     */

    @SuppressLint("InflateParams")
    public void showDialog() {
        // Shows a full-screen popup (-1 is MATCH_PARENT for both sides) with three buttons: log
        // out, switch account and cancel.
        View contentView;
        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件
        contentView = inflater.inflate(R.layout.select_item, null);
        Button btn_exit = (Button) contentView.findViewById(R.id.btn_xc);// 退出登录
        Button btn_change = (Button) contentView.findViewById(R.id.btn_pz);// 切换账号
        Button btn_qx = (Button) contentView.findViewById(R.id.btn_qx);//取消
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(contentView, -1, -1);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setOutsideTouchable(true);
        // 设置点击menu以外其他地方以及返回键退出
        popupWindow.setFocusable(true);
        // Pushes the outside-touch and focus flags just set into the window before it is shown.
        popupWindow.update();
        // 半透明背景
        ColorDrawable cd = new ColorDrawable(0xb0000000);

        // Translucent dark background covering the screen behind the bottom-aligned buttons.
        popupWindow.setBackgroundDrawable(cd);

        // 设置好参数之后再show
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        btn_qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Guards the dismiss so a second cancel tap on a window already closed does
                // nothing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // 改变登录账号
        btn_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started without a request code, so no phone comes back here; the following
                // onResume rechecks the login state instead.
                Intent intent = new Intent(TrainWriteDetailActivity.this,
                        BuyTicketLoginActivity.class);
                startActivity(intent);
                popupWindow.dismiss();

            }
        });
        // 退出登录
        btn_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The logout request is asynchronous. The phone and passengers are cleared at
                // once, whether or not the server call succeeds.
                exit();// 登出方法
                tv_phone.setText("");// 手机号清空
                // The size check only skips a redundant refresh when there are no passengers.
                if (mInfos.size() != 0) {
                    mInfos.clear();// 集合数据清空
                    adapter.notifyDataSetChanged();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 登出
     */

    protected void exit() {
        // Posts the logout; on a successful reply it re-queries the login state so the header and
        // YNLOGIN match the server.
        RequestParams params = new RequestParams(
                "https://www.trainapp.example/trainticketapi/api/trainTicket/trainAccountLoginOut");
        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    getTrainLoginState();
                }
            }
        });
    }


    /**
     * 获取套餐接口
     */
    private void getPackage() {
        // Fetches the default package once, at creation. Its name is shown as name, two spaces, ¥
        // and the money with /人, for example a package named A with money 20 reads "A  ¥20/人".
        RequestParams params = new RequestParams(
                "https://www.trainapp.example/trainticketapi/api/trainGrabOrder/trainTicketQueryGrabPackage");
        post(params, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // 当网络错误的时候，返回的是onError
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {

                    String data = CommonMethod.analysisJSON1(result);
                    if (data != null) {
                        trainPackage = GsonUtil.parse(data, TrainPackage.class);
                        packageId = trainPackage.getPackageId();
                        tv_taocan.setText(trainPackage.getPackageName() + "  ¥"
                                + trainPackage.getPackageMoney() + "/人");
                    }
                }

            }
        });
    }

    /**
     * 获取12306登录状态或者用户名
     */
    private void getTrainLoginState() {
        // Queries the railway-account login with loginModel "1" and reads the code at
        // values.result.code. Each known code sets YNLOGIN, the header text and the phone source;
        // unknown codes change nothing, and a missing key raises JSONException, which is only
        // printed.
        RequestParams params = new RequestParams(
                "https://www.trainapp.example/trainticketapi/api/trainTicket/trainAccountLogin");
        params.addBodyParameter("loginModel", "1");
        post(params, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // 当网络错误的时候，返回的是onError
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.getJSONObject("values")
                                .getJSONObject("result").getString("code");
                        // When logged out, the phone field shows the app login name instead of the
                        // saved phone.
                        if ("999999".equals(status)) {// 未登录
                            YNLOGIN = false;
                            tv_qp_username.setVisibility(View.GONE);
                            tv_qp_login_state
                                    .setText("未登录，登陆后购票成功率更高");
                            tv_phone.setText(SaveData.getName2(TrainWriteDetailActivity.this, "loginName"));
                        } else if ("000000".equals(status)) {// 已登录
                            // The username row is shown only when a non-empty trainUserName is
                            // saved; otherwise it keeps its previous visibility.
                            YNLOGIN = true;
                            String username = SaveData.getName2(
                                    TrainWriteDetailActivity.this, "trainUserName");
                            if (username != null && !"".equals(username)) {
                                tv_qp_username.setText(username);
                                tv_qp_username.setVisibility(View.VISIBLE);
                            }
                            tv_qp_login_state.setText("已登录，当前使用12306账号购票");
                            tv_phone.setText(SaveData.getName2(TrainWriteDetailActivity.this, "phone"));
                        } else if ("511418".equals(status)) {// 12306维护时间段，不能登录12306账号

                            YNLOGIN = false;
                            tv_qp_username.setVisibility(View.GONE);
                            tv_qp_login_state
                                    .setText("23:00-6:00为12306系统维护时间，该期间不能登录12306账号");
                            tv_phone.setText(SaveData.getName2(TrainWriteDetailActivity.this, "loginName"));
                            // In the maintenance window the login row stops taking clicks. No line
                            // in this class sets it clickable again, so it stays off for the rest
                            // of this screen's life.
                            rl_qp_tologin.setClickable(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the local intent declared in the feedback case is reused by the
        // later cases.
        switch (v.getId()) {
            // 提交预订
            case R.id.bt_submit:
                // 正则表达式匹配，验证手机号码
                Pattern p = Pattern.compile("^1(3|4|5|6|7|8|9)\\d{9}$");
                Matcher m = p.matcher(tv_phone.getText().toString());
                // 判断是否登陆
                if (CommonMethod.YNUserBackBoolean(this)) {
                    isDataComplata = SaveData.getName2(this,
                            "isDataComplata");// 1 未完善个人资料
                    // Checks run in order: profile flag, then passenger count, then phone format.
                    // Only when all three pass is the grab order posted.
                    if ("1".equals(isDataComplata)) {
                        ToastHelp.showToast("请先完善个人资料!");
                        Intent intent = new Intent(this,
                                UserMyDataActivity.class);
                        startActivity(intent);
                    } else {
                        if (mInfos.size() == 0)
                            Toast.makeText(TrainWriteDetailActivity.this, "请选择乘客",
                                    Toast.LENGTH_LONG).show();
                        else if (!m.matches()) {
                            Toast.makeText(TrainWriteDetailActivity.this, "请输入正确手机号",
                                    Toast.LENGTH_LONG).show();
                        } else
                            grabTicketQuery();
                    }
                } else {
                    CommonMethod.toLogin(this);
                }
                break;
            case R.id.mt_tab_image_left:
                finish();
                break;
            case R.id.mt_tab_text_right:
                Intent intent = new Intent(this, UserMyOpinionActivity.class);
                startActivity(intent);
                break;
            // 查看经停站信息
            case R.id.tv_traintime:
                Intent intentstop = new Intent(this, TrainStopOverMessageActivity.class);
                // Sends the CharSequence currently shown in the views rather than the String
                // fields read from the intent.
                intentstop.putExtra("trainNo", tv_banci.getText());
                intentstop.putExtra("fromStation", tv_start.getText());
                intentstop.putExtra("toStation", tv_end.getText());
                startActivity(intentstop);
                break;
            case R.id.rl_qp_tologin:
                // Logged-in users get the logout/switch popup. Others open login with request code
                // 905 so a phone number can come back.
                if (YNLOGIN) {
                    showDialog();
                } else {
                    intent = new Intent(this, BuyTicketLoginActivity.class);
                    startActivityForResult(intent, 905);
                }
                break;
            case R.id.tv_add:
                // Passengers can only be picked from the railway account's contacts. When not
                // logged in, login opens without a request code, so nothing comes back here.
                if (YNLOGIN) {
                    intent = new Intent(this, CommonUserActivity.class);
                    startActivityForResult(intent, 902);
                } else {
                    intent = new Intent(this, BuyTicketLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_taocan:
                // Request code 1 is matched in onActivityResult together with result code 1.
                intent = new Intent(this, TrainChoosePackageActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is paired with one result code (1/1, 902/903, 905/906). Any other
        // result, such as a cancelled screen, leaves state unchanged. onResume runs right after
        // this method and may set tv_phone again.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    // Replaces the package chosen by getPackage; the chooser's packageName is
                    // shown without the price format getPackage uses.
                    packageId = data.getStringExtra("packageId");
                    tv_taocan.setText(data.getStringExtra("packageName"));
                }
                break;
            case 902:
                if (resultCode == 903) {
                    // The picker returns the full selection, so the old list is cleared first
                    // rather than merged; duplicates are not checked.
                    mInfos.clear();
                    mInfos.addAll((ArrayList<CommonUserInfo>) data
                            .getSerializableExtra("mInfos"));
                    adapter.notifyDataSetChanged();
                }
                break;
            case 905:
                if (resultCode == 906) {
                    // A null phoneNum leaves the current phone text untouched.
                    String phoneNum = data
                            .getStringExtra("phoneNum");
                    if (phoneNum != null)
                        tv_phone.setText(phoneNum);
                }
                break;
            default:
                break;
        }
    }
}
