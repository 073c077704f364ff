/*
 * Builds and submits a student train-ticket order from the seat list and seat index passed in the
 * launching Intent. initView fills the trip header, seat label and price from that seat, and
 * pre-fills the contact phone from local storage. Seat type, students, insurance, coupon and
 * contact phone are each chosen on another screen; onActivityResult matches the request code (900,
 * 903, 1000, 904, 902) and updates the shared fields. The seat, student and insurance results also
 * call setCoupon, which checks the chosen coupon against the current total on the server. The
 * submit button checks the passengers and phone, then posts the booking and opens payment when the
 * server returns its success code.
 */
package com.garvemex.app.common.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.StuSeat;
import com.garvemex.app.common.bean.StuSeatList;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.common.train.adapter.TrainStudentPassengerAdapter;
import com.garvemex.app.common.train.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 学生票订单页
 */

public class TrainEditStudentOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tapping it opens the stop-over screen for this train and station pair.
     */
    private TextView tv_stu_jtxx; //途经信息
    private TextView tv_seatType,tv_ticketPrice;
    private EditText et_stu_jstz;
    private TextView tv_student_start;
    private TextView tv_student_end;
    private TextView tv_student_endtime;
    private TextView tv_student_starttime;
    private TextView tv_student_shift;
    private CustomListView clv_student_passenger;
    private TrainStudentPassengerAdapter adapter;
    private RelativeLayout rl_stu_modify_seat;
    private RelativeLayout rl_add_modify_student;
    private RelativeLayout rl_stu_insurance;
    private RelativeLayout rl_coupon;
    private TextView tv_stu_insurance_name;
    private TextView tv_yh_name;
    private Button btn_submit_stu_order;
    private ImageView iv_stu_contacts; //获取联系人

    /**
     * Chosen coupon, or null when none applies; it is set from the coupon screen and cleared when
     * the passenger list empties or the server check fails.
     */
    private couponList mCouponList = null;
    /**
     * Index into stuSeatList.getSeatList(), carried as a string and parsed with Integer.valueOf in
     * initView.
     */
    private String position;
    private StuSeatList stuSeatList;
    /**
     * Starts as an empty ArrayList and is replaced by the list returned from the student screen;
     * the adapter is built over that same list, so its delete callback edits this field's
     * contents.
     */
    private List<passengerList> selectCommon; //已选乘客
    private String seatType_21;// 座位类型
    /**
     * Price of one ticket, taken first from the chosen seat and then from the seat screen's
     * result; allMoney multiplies it by the passenger count.
     */
    private double price;// 票价
    private String runTimeSpan;
    private String fromDate;
    private int selectCount;//选择学生数量
    private String phone;//手机号
    private String cutPrice;//优惠券抵扣金额
    private String ticketMoney;//计算应付金额
    /**
     * Defaults sent and shown until the insurance screen returns a choice.
     */
    private String insurTypeUnique = "002002";//保险类型编码
    private String insurTypeName = "火车（乘客）意外5元";//保险类型名称 默认为五元保险
    /**
     * Must be empty or a whole-number string, because allMoney parses it with Integer.valueOf.
     */
    private String insruTypePrice = "5";//保险类型价格 默认为五元保险
    /**
     * Total computed at the moment the coupon screen is opened.
     */
    private Double oldMoney = 0.0;

    private TextView tv_edord_startdate;
    private TextView tv_edord_startweek;
    private TextView tv_edord_enddate;
    private TextView tv_edord_endweek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_editstudent_order);
        // initMethod only calls initView, so all setup happens here.
        initMethod();
    }
    @Override
    protected void initMethod() {
        initView();
    }
    @Override
    protected void initView() {
        iv_stu_contacts = (ImageView) findViewById(R.id.iv_stu_contacts);
        tv_yh_name = (TextView) findViewById(R.id.tv_yh_name);
        // The extras are read without null checks, so the launching screen must supply
        // stuSeatList, position, runTimeSpan and fromDate.
        stuSeatList = (StuSeatList) getIntent().getSerializableExtra("stuSeatList");
        position = getIntent().getStringExtra("position");
        runTimeSpan = getIntent().getStringExtra("runTimeSpan");
        fromDate = getIntent().getStringExtra("fromDate");
        //根据选择的座位,取得座位类型和票价
        seatType_21 = ((StuSeat) stuSeatList.getSeatList().get(Integer.valueOf(position))).getSeatType();
        price = Double.valueOf(((StuSeat) stuSeatList.getSeatList().get(Integer.valueOf(position))).getTicketPrice());
        selectCommon = new ArrayList<>();
        clv_student_passenger = (CustomListView) findViewById(R.id.clv_student_passenger);
        tv_student_start = (TextView) findViewById(R.id.tv_student_start);
        tv_student_start.setText(stuSeatList.getFromStation());
        tv_student_end = (TextView) findViewById(R.id.tv_student_end);
        tv_student_end.setText(stuSeatList.getToStation());
        tv_student_endtime = (TextView) findViewById(R.id.tv_student_endtime);
        tv_student_endtime.setText(stuSeatList.getArrivalTime());
        tv_student_starttime = (TextView) findViewById(R.id.tv_student_starttime);
        tv_student_starttime.setText(stuSeatList.getDepartureTime());
        tv_student_shift = (TextView) findViewById(R.id.tv_student_shift);
        tv_student_shift.setText(stuSeatList.getTrainNo());
        tv_stu_insurance_name = (TextView) findViewById(R.id.tv_stu_insurance_name);
        // 选择购票信息
        rl_stu_modify_seat = (RelativeLayout) findViewById(R.id.rl_stu_modify_seat);
        // 新增或修改订票人
        rl_add_modify_student = (RelativeLayout) findViewById(R.id.rl_add_modify_student);
        // 选则保险
        rl_stu_insurance = (RelativeLayout) findViewById(R.id.rl_stu_insurance);
        // 优惠券
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        // 提交订单
        btn_submit_stu_order = (Button) findViewById(R.id.btn_submit_stu_order);
        tv_seatType = (TextView) findViewById(R.id.tv_seatType);
        tv_ticketPrice = (TextView) findViewById(R.id.tv_ticketPrice);
        tv_stu_jtxx = (TextView) findViewById(R.id.tv_stu_jtxx);
        et_stu_jstz = (EditText) findViewById(R.id.et_stu_jstz);
        tv_edord_startdate = (TextView) findViewById(R.id.tv_edord_startdate);
        tv_edord_startweek = (TextView) findViewById(R.id.tv_edord_startweek);
        tv_edord_enddate = (TextView) findViewById(R.id.tv_edord_enddate);
        tv_edord_endweek = (TextView) findViewById(R.id.tv_edord_endweek);
        // substring(5) drops the first five characters, so a value shaped yyyy-MM-dd is shown as
        // MM-dd, and the weekday comes from the full string.
        if (!CommonMethod.judgmentString(fromDate)) {
            String start = fromDate.substring(5, fromDate.length());
            tv_edord_startdate.setText(start);
            tv_edord_startweek.setText(commonUtils.getWeek(fromDate));
        }
        // The end date and weekday views are handed to commonUtils together with the start date,
        // run time span and departure time, and that helper fills them.
        commonUtils.setDateAndWeek(fromDate, runTimeSpan,stuSeatList.getDepartureTime(),tv_edord_enddate, tv_edord_endweek);

        rl_stu_insurance.setOnClickListener(this);
        rl_stu_modify_seat.setOnClickListener(this);
        rl_add_modify_student.setOnClickListener(this);
        tv_stu_insurance_name.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        tv_yh_name.setOnClickListener(this);
        btn_submit_stu_order.setOnClickListener(this);
        tv_stu_jtxx.setOnClickListener(this);
        iv_stu_contacts.setOnClickListener(this);

        // Double's string form is used, so a price of 12 shows as "¥12.0".
        tv_ticketPrice.setText("¥" + price);
        // The stored seat code is mapped to a label by seatType.getCodeValue and
        // CommonMethod.PositionConversion, then suffixed with a colon.
        tv_seatType.setText(CommonMethod.PositionConversion(seatType.getCodeValue(seatType_21)) + ":");
        tv_stu_insurance_name.setText(insurTypeName);
        //读取本地保存的手机号
        String name = SaveData.getName1(this);
        // The stored value is used as the default contact phone only when judgmentString does not
        // flag it; the user can still edit it or pick a contact.
        if (!CommonMethod.judgmentString(name)){
            et_stu_jstz.setText(name);//本地存储手机号
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only cases 900 and 902 guard against null data; the other cases read extras straight
        // from data.
        switch (requestCode) {
            //选择座位类型
            case 900:
                if (data == null) {
                    return;
                }
                if (resultCode == 901) {
                    // The returned seat type is replaced by its getCodeValue mapping, and that
                    // value becomes both the label and the seatType sent on submit.
                    seatType_21 = seatType.getCodeValue(data.getStringExtra("seatType"));
                    tv_seatType.setText(seatType_21); //座位类型
                    //每次选择之后计算票价
                    price = Double.valueOf(data.getStringExtra("ticketPrice"));
                    tv_ticketPrice.setText("¥" + String.valueOf(price));

                    tv_seatType.setText(seatType_21+":");
                    tv_stu_insurance_name.setText("" + insurTypeName); //投保信息
                    // A new price changes the total, so the coupon is checked again.
                    setCoupon();
                }
                break;
            //新增修改学生
            case 903:
                if (resultCode == 903) {
                    //展示学生
                    selectCommon.clear();
                    selectCommon = (List<passengerList>) data.getSerializableExtra("selectCommon");
                    adapter = new TrainStudentPassengerAdapter(selectCommon, this, new TrainStudentPassengerAdapter.delItem() {
                        @Override
                        public void item(int position) {
                            // Removing from selectCommon updates the adapter's data too, because
                            // both share one list, and setCoupon then recomputes the total with
                            // one fewer passenger.
                            selectCommon.remove(position);
                            adapter.notifyDataSetChanged();
                            setCoupon();
                        }
                    });
                    selectCount = adapter.getCount();
                    clv_student_passenger.setAdapter(adapter);
                    setCoupon();
                }
                break;
            //选择保险
            case 1000:
                if (resultCode ==1000){
                    //这里获取保险种类编码,固化保险类型
                    insurTypeUnique = data.getStringExtra("insurTypeUnique");
                    //传回保险名称
                    insurTypeName = data.getStringExtra("insurTypeName");
                    // When either the name or the code is flagged by judgmentString, the label
                    // says no insurance; insruTypePrice is only replaced in the else branch.
                    if (CommonMethod.judgmentString(insurTypeName,insurTypeUnique)){
                        tv_stu_insurance_name.setText("暂未选择保险");
                    }else {
                        tv_stu_insurance_name.setText(insurTypeName);
                        insruTypePrice = data.getStringExtra("insruTypePrice");
                    }
                }
                //选择保险后计算优惠券
                setCoupon();
                break;
            //选择优惠券
            case 904:
                // The coupon screen answers request 904 with result code 902; the deduction shown
                // here is what that screen returned, with no server check at this point.
                if (resultCode == 902) {
                    mCouponList = (couponList) data.getSerializableExtra("couponList");
                    if(mCouponList!=null){
                        cutPrice = mCouponList.getCouponMoney();
                        tv_yh_name.setText("优惠券金额 " + cutPrice+"元");
                    }else{
                        tv_yh_name.setText("请使用优惠券");
                    }
                }
                break;
            //获取联系人
            case 902:
                if (data == null){
                    return;
                }
                // managedQuery reads the picked contact's row, and its _id becomes the CONTACT_ID
                // filter for the phone-number query.
                Uri contactData= data.getData();
                ContentResolver cr = getContentResolver();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String contactId = cursor.getString(cursor
                        .getColumnIndex(Phone._ID));
                Cursor phones = cr.query(Phone.CONTENT_URI, null,
                        Phone.CONTACT_ID + " = ?", new String[]{contactId},
                        null);
                // Each phone row overwrites the field, so a contact with two numbers leaves the
                // second one in the field.
                while (phones.moveToNext()) {
                    phone = phones.getString(phones
                            .getColumnIndex(Phone.NUMBER));
                    et_stu_jstz.setText(phone);//手动设置联系人
                }
                break;
        }
    }
    /**
     * 计算总价格
     * @return 票价与保险价格之和
     */
    private Double allMoney() {
        // This needs adapter to be set; setCoupon checks it first, and the coupon tap only calls
        // this once passengers exist, which only case 903 can bring about after building the
        // adapter.
        selectCount = adapter.getCount();
        // An empty insurance price counts as zero.
        if (CommonMethod.judgmentString(insruTypePrice)){
            insruTypePrice ="0";
        }
        // Ticket and insurance are both charged per passenger, e.g. price 50.5, two students and
        // insurance "5" give 50.5*2 + 5*2 = 111.0.
        return price * selectCount + Integer.valueOf(insruTypePrice) * selectCount;
    }

    /**
     * 检查优惠券是否可用
     */
    public void setCoupon() {
            // Before any student result there is no adapter, so nothing changes; with an empty
            // passenger list the coupon is dropped because there is no total to apply it to.
            if (adapter != null) {
                if (adapter.getCount()>0){
                    if (mCouponList != null) {
                        //检查优惠券是否可用
                        checkCouponUse(allMoney());
                    } else {
                        tv_yh_name.setText("请使用优惠券");
                    }
                }else{
                    mCouponList = null;
                    tv_yh_name.setText("请使用优惠券");

                }

            }

    }

    /**
     * 查询优惠券可用性
     * @param allMoney 订单金额
     */
    private void checkCouponUse(Double allMoney) {
        // The server answers with the amount this coupon deducts from the given total.
        RequestParams params = new
                RequestParams("https://www.trainservice.example/pubserviceapi/api/tPubCoupon/checkCouponUse");
        //必须传入的参数
        params.addBodyParameter("ticketMoney", "" + allMoney);//订单金额
        params.addBodyParameter("couponUnique", mCouponList.getCouponUnique());
        // The same product id is sent to the coupon list screen, so both see the same coupon set.
        params.addBodyParameter("suitableProId", "070007");//优惠券适用的产品id
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String str) {
                JSONObject jsonObject = CommonMethod.analysisJSON2(str);
                // A null result from analysisJSON2 or a missing deductMoney key drops the coupon,
                // so a later submit sends an empty couponUnique.
                if (jsonObject != null) {
                    try {
                        String deductMoney = jsonObject.getString("deductMoney");
                        // The coupon's stored money is overwritten with the server's deduction for
                        // the current total.
                        mCouponList.setCouponMoney(deductMoney);
                        tv_yh_name.setText("优惠券优惠金额："+ mCouponList.getCouponMoney()+ "元");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCouponList = null;
                        tv_yh_name.setText("请使用优惠券");
                    }
                } else {
                    mCouponList = null;
                    tv_yh_name.setText("请使用优惠券");
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 经停站
            case R.id.tv_stu_jtxx:
                Intent intent = new Intent(this, TrainStopOverMessageActivity.class);
                intent.putExtra("trainNo", stuSeatList.getTrainNo());
                intent.putExtra("fromStation", stuSeatList.getFromStation());
                intent.putExtra("toStation", stuSeatList.getToStation());
                startActivity(intent);
                break;
            // 选择座位类型
            case R.id.rl_stu_modify_seat:
                // The whole seat list is passed on; the chosen seat's type and price come back
                // under request 900.
                Intent modify_seat_i = new Intent(this, TrainStuModifySeatActivity.class);
                modify_seat_i.putParcelableArrayListExtra("seatList", stuSeatList.getSeatList());
                startActivityForResult(modify_seat_i, 900);
                break;
            // 新增或修改学生信息
            case R.id.rl_add_modify_student:
                Intent student_add_i = new Intent(this, TrainAddModifyStudentActivity.class);
                // The current selection is sent over, and the cast requires selectCommon to be an
                // ArrayList.
                student_add_i.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommon);
                startActivityForResult(student_add_i, 903);
                break;
                //通讯录
            case R.id.iv_stu_contacts:
                // The system contact picker returns its Uri under request 902, where the phone
                // number is read.
                Intent intent2=new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent2, 902);
                break;
                // 保险种类
            case R.id.rl_stu_insurance:
                Intent insur_less = new Intent(this, TrainTravelInsuranceActivity.class);
                // The purpose code "002" is passed as is; the chosen code, name and price come
                // back under request 1000.
                insur_less.putExtra("insPurpose","002");
                startActivityForResult(insur_less, 1000);
                break;
            // 学生优惠券
            case R.id.rl_coupon:
                // A coupon needs a total, and the total needs at least one passenger.
                if(selectCommon.size()==0){
                    ToastHelp.showToast("请选择乘客");
                }else{
                    oldMoney = allMoney();
                    // ticketMoney is the total's Double string, e.g. 111.0 becomes "111.0".
                    ticketMoney = "" + oldMoney;
                    Intent coupon_i = new Intent(this, MyCouponsActivity.class);
                    coupon_i.putExtra("suitableProId", "070007");//优惠券适用的产品id
                    coupon_i.putExtra("ticketMoney",ticketMoney);//订单金额
                    startActivityForResult(coupon_i, 904);
                }
                break;
            // 提交订单
            case R.id.btn_submit_stu_order:
                // Checks run in order (passengers, then a non-empty phone, then
                // commonUtils.isPhone), and only the first failure is shown.
                if(selectCommon.size()==0){
                    ToastHelp.showToast("请选择乘客");
                }else if (TextUtils.isEmpty(et_stu_jstz.getText().toString())) {
                    ToastHelp.showToast("请输入手机号码!");
                }else if(!commonUtils.isPhone(et_stu_jstz.getText().toString())){
                    ToastHelp.showToast("请输入正确的手机号!");
                } else {
                    submitStuOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交学生票订单
     */
    private void submitStuOrder() {
        // Every order field goes into the POST body, and each passenger adds a set of indexed
        // guestList fields.
        RequestParams params = new
                RequestParams("https://www.trainservice.example/trainticketapi/api/trainOrderList/v2/doBookOrder");
        //必须传入的参数
        params.addBodyParameter("trainNo", stuSeatList.getTrainNo());//车次号
        params.addBodyParameter("fromStation", stuSeatList.getFromStation());
        params.addBodyParameter("toStation", stuSeatList.getToStation());
        params.addBodyParameter("seatType", seatType_21);
        params.addBodyParameter("price", String.valueOf(price));//单价
        // The phone is read again from the field, so manual edits and contact picks are both
        // included.
        phone = et_stu_jstz.getText().toString();
        params.addBodyParameter("postAddUnique", "");//邮寄地址编码

        params.addBodyParameter("phone",phone);//联系手机号
        // An empty insurance code is still sent, as an empty insureCode.
        if (TextUtils.isEmpty(insurTypeUnique)){
            params.addBodyParameter("insureCode", "");//保险种类编码
        }else {
            params.addBodyParameter("insureCode", insurTypeUnique);//保险种类编码
        }
        if (mCouponList != null) {
            params.addBodyParameter("couponUnique", mCouponList.getCouponUnique());
        } else {
            params.addBodyParameter("couponUnique", "");//优惠券编号
        }
        params.addBodyParameter("queryKey",stuSeatList.getQueryKey());
        // The index names each guest's fields, e.g. two students send guestList[0].pid and
        // guestList[1].pid.
        for (int i = 0; i < selectCommon.size(); i++) {//遍历订票人list
            params.addBodyParameter("guestList[" + i + "].passengerUniquer", selectCommon.get(i).getPassengerUniquer());
            // Every passenger is sent with the same fixed guestType "3".
            params.addBodyParameter("guestList[" + i + "].guestType", "3");//必须传guestType
            params.addBodyParameter("guestList[" + i + "].idType", selectCommon.get(i).getIdType()); //证件类型
            params.addBodyParameter("guestList[" + i + "].sex", selectCommon.get(i).getSex());  //性别
            params.addBodyParameter("guestList[" + i + "].brithday", selectCommon.get(i).getBrithday()); //生日
            params.addBodyParameter("guestList[" + i + "].passengerName", selectCommon.get(i).getPassengerName()); //订票人姓名
            params.addBodyParameter("guestList[" + i + "].pid", selectCommon.get(i).getPid()); //订票人身份证
            params.addBodyParameter("guestList[" + i + "].phone", selectCommon.get(i).getPhone()); //订票人手机
            params.addBodyParameter("guestList[" + i + "].email", selectCommon.get(i).getEmail()); //订票人邮箱
        }
        // The button stays unclickable while the request is in flight and is enabled again when
        // the callback runs.
        btn_submit_stu_order.setClickable(false);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String str) {
                btn_submit_stu_order.setClickable(true);
                // The literal "onError" stands for a failed request, and only the net error
                // message is shown.
                if ("onError".equals(str)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // The outcome is read from values.result, whose code selects one of four
                        // paths.
                        JSONObject jsonObject = new JSONObject(str).getJSONObject("values").getJSONObject("result");
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // Code "000000" opens payment with the new orderId, type "5" and the
                        // isSubmitTrainOrder flag.
                        if ("000000".equals(code)) {
                            ToastHelp.showToast("订单提交成功");
                            String orderId = jsonObject.getString("orderId");
                            Intent train_order_pay_i = new Intent(TrainEditStudentOrderActivity.this, AutomobilePaymentActivity.class);
                            train_order_pay_i.putExtra("orderId", orderId);
                            train_order_pay_i.putExtra("type", "5");
                            train_order_pay_i.putExtra("isSubmitTrainOrder", "isSubmitTrainOrder");
                            startActivity(train_order_pay_i);
                        } else if("221527".equals(code)){
                            showContent(msg);
                            Intent Intent = new Intent(context,ChangeNewPhoneActivity.class);
                            Intent.putExtra("CHANGE_PHONE_NUM",0);
                            startActivity(Intent);
                        } else if("221520".equals(code)){
                            showContent(msg);
                            startActivity(new Intent(context,UserMyDataActivity.class));
                        }else{
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, with no message to the user; the
                        // button has already been re-enabled.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
