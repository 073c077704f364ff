/*
 * Runs the screen that changes tickets of an existing train order to a new train and seat class
 * chosen on an earlier screen. On start it sends two independent requests with the old order id.
 * One loads the order details, which fill the header and supply the original departure time. The
 * other loads the passengers not yet changed, who fill a checkable list. Ticking passengers sets
 * how many seats may be picked from two rows of seat buttons, tracked in a ten-slot flag array.
 * Submitting verifies the passengers with the server, applies the departure-time rule, builds the
 * seat string and sends the change request, then opens the order details on success.
 */
package com.garvemex.app.common.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.TrainStopOverMessageActivity;
import com.garvemex.app.common.activity.TrainTicketDetailsActivity;
import com.garvemex.app.common.bean.seatList;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.bean.trainTicketOrderDetailQuery;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.common.train.adapter.TrainChangePassagerListAdapter;
import com.garvemex.app.common.train.bean.TrainChangePassangerBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 铁路改签申请
 */
public class TrainChangesActivity extends BaseActivity implements View.OnClickListener, TrainChangePassagerListAdapter.refreshDataLisener {

    private String old_orderId ; // 旧订单号
    private MyTab myTab;
    private TextView tv_start, tv_starttime, tv_startdate, tv_banci, tv_end, tv_endtime, tv_enddate, tv_seatselect, new_list_sk;
    private CustomListView clv_passenger;
    private Button bt_submit;
    private trainList new_mTrainList;
    private TrainChangePassagerListAdapter adapter;
    private ArrayList<TrainChangePassangerBean> guestList;
    private LinearLayout ll_line_selectseat,ll_line_selectseattwo,ll_selectseat_b,ll_selectseat_d,ll_selectseat_b1,ll_selectseat_d1;
    private seatList new_mSeatList;
    private String seatType_21;
    private String fromDate;//选择的时间
    private TextView tv_selectseat_a, tv_selectseat_b, tv_selectseat_c, tv_selectseat_d, tv_selectseat_f;
    private TextView tv_selectseat_a1, tv_selectseat_b1, tv_selectseat_c1, tv_selectseat_d1, tv_selectseat_f1;
    private int adultSum = 0;//成人总数，用来判断：1个成人最多带两个小孩
    private int childSum = 0;//儿童总数
    private double ADULT_COUNT;//选中的成人
    private double CHILD_COUNT;//选中的儿童
    private String chooserSeat = "";//选择的座位号
    /**
     * Number of true slots in booleans. setSelect recounts it from the array after every change
     * rather than adjusting it step by step.
     */
    private int selectSeatCount = 0;
    /**
     * Seat limit, equal to the number of ticked passengers. Only refreshData sets it, so it stays
     * 0 until a passenger is ticked, and while it is 0 setSelect refuses seat taps.
     */
    private int seatMaxCount = 0 ;
    /**
     * Slot of the seat button tapped most recently, set in onClick before calling setSelect.
     */
    private int index = 0 ;
    /**
     * Slot that is dropped when a new seat is picked while the limit is already reached. It stays
     * -1 until the selection first reaches the limit or the limit minus one.
     */
    private int lastIndex = -1;
    /**
     * One flag per seat button. Slots 0 to 4 are A, B, C, D, F of the first row and slots 5 to 9
     * are the same letters of the second row, as mapped in setSelectTextSeat.
     */
    private boolean[] booleans = new boolean[]{false, false, false, false, false,false, false, false, false, false};
    /**
     * Passenger ids joined by verifyBatchChangTicket and passed on to the change request after
     * verification succeeds.
     */
    private String guestId ;
    private trainTicketOrderDetailQuery mDetailQuery ; // 车票订单信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_changes_activity);
        // Loads the layout first, so initView can find its views, and then starts both network
        // requests.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Both requests start at once and neither waits for the other. Submitting relies on
        // mDetailQuery from the first request and on the adapter from the second.
        trainTicketOrderDetailQuery(); // 查询这趟列车
        selectUnchangeGuests();// 改签申请，查询未改签乘客
    }

    @Override
    protected void initView() {
        // Created before the passenger request returns, so the field is never null while that
        // request is pending.
        guestList = new ArrayList<>();
        // new_mTrainList and new_mSeatList are dereferenced further down in this method and by
        // later requests, so the calling screen must supply both extras.
        old_orderId = getIntent().getStringExtra("old_orderId");
        new_mTrainList = (trainList) getIntent().getSerializableExtra("new_mTrainList");
        new_mSeatList = (seatList) getIntent().getSerializableExtra("new_mSeatList");
        fromDate = getIntent().getStringExtra("fromDate");

        myTab = (MyTab) findViewById(R.id.my_tab);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        tv_banci = (TextView) findViewById(R.id.tv_banci);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        new_list_sk = (TextView) findViewById(R.id.new_list_sk);
        ll_line_selectseat = (LinearLayout) findViewById(R.id.ll_line_selectseat);
        ll_line_selectseattwo = (LinearLayout) findViewById(R.id.ll_line_selectseattwo);
        ll_selectseat_b = (LinearLayout) findViewById(R.id.ll_selectseat_b);
        ll_selectseat_d = (LinearLayout) findViewById(R.id.ll_selectseat_d);
        ll_selectseat_b1 = (LinearLayout) findViewById(R.id.ll_selectseat_b1);
        ll_selectseat_d1 = (LinearLayout) findViewById(R.id.ll_selectseat_d1);
        tv_selectseat_a = (TextView) findViewById(R.id.tv_selectseat_a);
        tv_selectseat_b = (TextView) findViewById(R.id.tv_selectseat_b);
        tv_selectseat_c = (TextView) findViewById(R.id.tv_selectseat_c);
        tv_selectseat_d = (TextView) findViewById(R.id.tv_selectseat_d);
        tv_selectseat_f = (TextView) findViewById(R.id.tv_selectseat_f);
        tv_selectseat_a1 = (TextView) findViewById(R.id.tv_selectseat_a1);
        tv_selectseat_b1 = (TextView) findViewById(R.id.tv_selectseat_b1);
        tv_selectseat_c1 = (TextView) findViewById(R.id.tv_selectseat_c1);
        tv_selectseat_d1 = (TextView) findViewById(R.id.tv_selectseat_d1);
        tv_selectseat_f1 = (TextView) findViewById(R.id.tv_selectseat_f1);
        tv_seatselect = (TextView) findViewById(R.id.tv_seatselect);
        clv_passenger = (CustomListView) findViewById(R.id.clv_passenger);

        bt_submit.setOnClickListener(this);
        new_list_sk.setOnClickListener(this);
        // The seat class code picks which seat columns are shown. If chooseSeatClass is anything
        // other than "0", the whole picker is hidden again. If it is null, the layout chosen by
        // this first call stays as it is.
        seatType_21 = new_mSeatList.getSeatType();
        setSelectType(seatType_21);
        if(new_mTrainList.getChooseSeatClass() != null){
            if(new_mTrainList.getChooseSeatClass().equals("0")){
                //预设值选座
                setSelectType(seatType_21);
            }else{
                //直接无座
                ll_line_selectseat.setVisibility(View.GONE);
            }
        }
        tv_selectseat_a.setOnClickListener(this);
        tv_selectseat_b.setOnClickListener(this);
        tv_selectseat_c.setOnClickListener(this);
        tv_selectseat_d.setOnClickListener(this);
        tv_selectseat_f.setOnClickListener(this);

        tv_selectseat_a1.setOnClickListener(this);
        tv_selectseat_b1.setOnClickListener(this);
        tv_selectseat_c1.setOnClickListener(this);
        tv_selectseat_d1.setOnClickListener(this);
        tv_selectseat_f1.setOnClickListener(this);

    }

    /**
     * 选座位类型
     * @param seatType
     */
    public void setSelectType(String seatType){
        //选座
        ll_line_selectseat.setVisibility(View.VISIBLE);
        // Type "4" shows all five letters in each row. Type "3" hides B and leaves A, C, D, F;
        // unlike the other branches it does not clear earlier picks. Types "11" and "12" hide B
        // and D and leave A, C, F. Every other type hides the picker row.
        if("4".equals(seatType)){
            ll_selectseat_b.setVisibility(View.VISIBLE);
            ll_selectseat_b1.setVisibility(View.VISIBLE);
            ll_selectseat_d.setVisibility(View.VISIBLE);
            ll_selectseat_d1.setVisibility(View.VISIBLE);
            setSelect(-1);
        }else if("3".equals(seatType)){
            ll_selectseat_b.setVisibility(View.GONE);
            ll_selectseat_b1.setVisibility(View.GONE);
            ll_selectseat_d.setVisibility(View.VISIBLE);
            ll_selectseat_d1.setVisibility(View.VISIBLE);
        }else if("11".equals(seatType) || "12".equals(seatType)){
            ll_selectseat_b.setVisibility(View.GONE);
            ll_selectseat_b1.setVisibility(View.GONE);
            ll_selectseat_d.setVisibility(View.GONE);
            ll_selectseat_d1.setVisibility(View.GONE);
            setSelect(-1);
        }else{
            //直接无座
            ll_line_selectseat.setVisibility(View.GONE);
            setSelect(-1);
        }
    }

    /**
     * 选中或取消某个座位，-1表示清空所有选择
     * @param index
     */
    public void setSelect(int index){
        // An index of -1 clears every flag and its button, resets the count and refreshes the
        // counter text. setSelectType and refreshData use it to start again from an empty choice.
        if(index == -1) {
            selectSeatCount = 0;
            for (int i = 0; i < booleans.length; i++) {
                booleans[i] = false;
                setSelectTextSeat(i, booleans[i]);
            }
            setSelectSeatNum();
            return;
        }
        // With no passenger ticked the limit is 0, so the tap only shows a prompt to choose
        // passengers and no flag changes.
        if(seatMaxCount == 0){
            showContent("请选择乘客");
            return;
        }
        //已经选择的，不能大于最大座位数
        if(selectSeatCount == seatMaxCount - 1 || selectSeatCount == seatMaxCount){
            if(selectSeatCount == seatMaxCount){
                //已选满时，选新座位会取消上一次选的座位
                if(booleans[index]){
                    booleans[index] = false;
                }else{
                    // If lastIndex was never set, or its seat has since been cleared, the first
                    // picked slot in array order becomes the one to drop.
                    if(lastIndex < 0 || !booleans[lastIndex]){
                        for(int i = 0; i < booleans.length; i++){
                            if(booleans[i]){
                                lastIndex = i;
                                break;
                            }
                        }
                    }
                    // Example: the limit is 2, slots 0 and 3 are picked and lastIndex is 3.
                    // Tapping slot 1 sets slot 1 and clears slot 3, which leaves slots 0 and 1
                    // picked.
                    booleans[index] = true;
                    booleans[lastIndex] = false;
                }
            }else{
                if(booleans[index]){
                    booleans[index] = false;
                }else{
                    booleans[index] = true;
                }
            }
        }else{
            if(booleans[index]){
                booleans[index] = false;
            }else{
                booleans[index] = true;
            }
        }

        // The count is rebuilt from the array, and each button's selected state is synced in the
        // same pass.
        selectSeatCount = 0;
        for(int i=0; i<booleans.length; i++) {
            if(booleans[i]){
                selectSeatCount += 1;
            }
            setSelectTextSeat(i, booleans[i]);
        }
        // With a limit of 1, the first tap happens at count 0, which is the limit minus one. That
        // tap records lastIndex, so the next tap on another seat moves the single pick.
        if(selectSeatCount == seatMaxCount-1 || selectSeatCount == seatMaxCount){
            lastIndex = index;
        }
        setSelectSeatNum();
    }

    /**
     * 设置选中座位数
     */
    public void setSelectSeatNum(){
        // Shows picked over allowed. For example, "1/2" means one seat is picked for two ticked
        // passengers.
        tv_seatselect.setText(selectSeatCount+"/" + seatMaxCount);
    }

    public void setSelectTextSeat(int index, boolean isSelect){
        // Index-to-button mapping that every flag in booleans relies on. Any index outside 0 to 9
        // changes nothing.
        if(index == 0) {
            tv_selectseat_a.setSelected(isSelect);
        }else if(index == 1) {
            tv_selectseat_b.setSelected(isSelect);
        }else if(index == 2) {
            tv_selectseat_c.setSelected(isSelect);
        }else if(index == 3) {
            tv_selectseat_d.setSelected(isSelect);
        }else if(index == 4) {
            tv_selectseat_f.setSelected(isSelect);
        }else if(index == 5) {
            tv_selectseat_a1.setSelected(isSelect);
        }else if(index == 6) {
            tv_selectseat_b1.setSelected(isSelect);
        }else if(index == 7) {
            tv_selectseat_c1.setSelected(isSelect);
        }else if(index == 8) {
            tv_selectseat_d1.setSelected(isSelect);
        }else if(index == 9) {
            tv_selectseat_f1.setSelected(isSelect);
        }
    }

    /**
     * 已经选中的座位
     */
    public void alrdselect(){
        // Counts picked seats per letter across both rows. Each letter yields its count followed
        // by the letter, or nothing if that letter has no picks.
        String aa = "";
        String st_b = "";
        String st_c = "";
        String st_d = "";
        String st_f = "";
        int a_aa = 0;
        int b_aa = 0;
        int c_aa = 0;
        int d_aa = 0;
        int f_aa = 0;
        for(int i=0; i<booleans.length; i++) {
            if(booleans[i]) {
                // Slots i and i+5 share a letter, so picks in both rows add to the same counter.
                if (i == 0 || i == 5) {
                    a_aa += 1;
                    aa = a_aa + "A";
                } else if (i == 1 || i == 6) {
                    b_aa += 1;
                    st_b = b_aa + "B";
                } else if (i == 2 || i == 7) {
                    c_aa += 1;
                    st_c = c_aa + "C";
                } else if (i == 3 || i == 8) {
                    d_aa += 1;
                    st_d = d_aa + "D";
                } else if (i == 4 || i == 9) {
                    f_aa += 1;
                    st_f = f_aa + "F";
                }
            }
        }
        // Example: slots 0, 3 and 5 picked give "1A" then "1D" then "2A", so the result is "2A1D",
        // in the fixed letter order A, B, C, D, F.
        chooserSeat = aa+st_b+st_c+st_d+st_f;
    }

    private void setTextView() {
        // Station names and times come from the new train. Only the title uses the order detail,
        // so this runs only after mDetailQuery has loaded.
        tv_start.setText(new_mTrainList.getFromStation());
        tv_end.setText(new_mTrainList.getToStation());
        tv_starttime.setText(new_mTrainList.getDepartureTime());
        tv_endtime.setText(new_mTrainList.getArrivalTime());
        tv_banci.setText(new_mTrainList.getTrainNo());
        // For a yyyy-MM-dd value, characters 5 to 9 are the MM-dd part, followed by the weekday.
        tv_startdate.setText(fromDate.subSequence(5, 10) + commonUtils.getWeek(fromDate));
        String s = fromDate + " " + new_mTrainList.getDepartureTime();
        // The arrival date is the departure instant plus runTimeSpan minutes converted to
        // milliseconds. For example, 90 minutes adds 5,400,000 ms, so the date rolls over when a
        // train runs past midnight.
        String ydz = CommonMethod.Turntime1(s);
        String xmp = CommonMethod.getTimeAndDate(Long.parseLong(ydz) + Long.parseLong(new_mTrainList.getRunTimeSpan()) * 60 * 1000);
        String str_date = xmp.split(" ")[0];
        tv_enddate.setText(str_date.subSequence(5, 10) + " " + commonUtils.getWeek(str_date));
        // The title shows the train number of the original order, not of the new train.
        myTab.setText(mDetailQuery.getTrainNo()+"改签");
    }

    /**
     * 获取车票订单信息
     */
    private void trainTicketOrderDetailQuery() {
        // Loads the original order by its id. The screen closes on a network error, on an empty
        // response and when the order has no passengers.
        RequestParams params = new RequestParams("https://www.train-ticket.example/trainticketapi/api/trainOrderList/v2/selectTrainOrderDetail");
        params.addBodyParameter("orderId", old_orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The post callback delivers the string "onError" instead of a body when the
                // request fails.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    String data = CommonMethod.analysisJSON1(result);
                    if (data != null) {
                        mDetailQuery = GsonUtil.parse(data, trainTicketOrderDetailQuery.class);
                        // Requires at least one passenger in the order. Otherwise the header is
                        // not filled and the screen closes.
                        if (mDetailQuery != null && mDetailQuery.getGuestList().size() > 0) {
                            setTextView();
                        } else {
                            showContent(R.string.net_erro1);
                            finish();
                        }
                    }else{
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 未改签的乘客
     */
    private void selectUnchangeGuests() {
        RequestParams params = new RequestParams("https://www.train-ticket.example/trainticketapi/api/trainOrderList/selectUnchangeGuests");
        params.addBodyParameter("orderId", old_orderId);
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result other than "000000" is parsed, and the passenger array is read from its
                // "guestIds" field.
                if (!"000000".equals(result)) {
                    JSONObject object = CommonMethod.analysisJSON(result);
                    if (object != null) {
                        try {
                            guestList = (ArrayList<TrainChangePassangerBean>) new Gson().fromJson(object.getString("guestIds"), new TypeToken<ArrayList<TrainChangePassangerBean>>() {
                            }.getType());
                            if (guestList != null && guestList.size() > 0) {
                                for (TrainChangePassangerBean changePassangerBean : guestList) {
                                    // Each passenger gets the price and seat name of the new seat
                                    // class, so the list shows what the changed ticket costs.
                                    if(new_mSeatList != null){
                                        changePassangerBean.setTicketPrice(new_mSeatList.getTicketPrice());
                                        changePassangerBean.setSeatName(new_mSeatList.getSeatName());
                                        //乘客类型（成人：222001，儿童（2~12）：222003，儿童（2岁以下）：222004）
                                        if (!TextUtils.isEmpty(changePassangerBean.getBirthday())) {
                                            // The passenger type is derived from the birthday in
                                            // whole years. For example, age 1 gives the under-2
                                            // child type, 5 gives the 2–12 child type and 12 gives
                                            // adult. Passengers with no birthday keep the type the
                                            // server sent.
                                            double age = Double.parseDouble(commonUtils.calcAge(commonUtils.strTypeTransform(changePassangerBean.getBirthday())));
                                            if (age < 2) {
                                                changePassangerBean.setGuestType("222004");
                                            } else if (age >= 2 && age < 12) {
                                                changePassangerBean.setGuestType("222003");
                                            } else if (age >= 12) {
                                                changePassangerBean.setGuestType("222001");
                                            } else {
                                                changePassangerBean.setGuestType("222001");
                                            }
                                        }
                                    }
                                }
                                // Totals over all unchanged passengers, later compared with the
                                // ticked ones. Here anything that is not one of the two child
                                // types counts as an adult.
                                for (int i = 0; i < guestList.size(); i++) {
                                    if ("222004".equals(guestList.get(i).getGuestType()) || "222003".equals(guestList.get(i).getGuestType())) {
                                        childSum++;
                                    } else {
                                        adultSum++;
                                    }
                                }
                                // The adapter calls refreshData whenever ticks change, which keeps
                                // the seat limit in step with the selection.
                                adapter = new TrainChangePassagerListAdapter(TrainChangesActivity.this, guestList);
                                clv_passenger.setAdapter(adapter);
                                adapter.setRefreshListener(TrainChangesActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                        }
                    }
                }
            }
        });
    }

    /**
     * 改签申请
     */
    private void trainTicketApplyChangeQuery(String guestId) {
        // The adult–child rule is checked again just before sending, against the same selection
        // that verification used.
        List<TrainChangePassangerBean> mPassagerList = adapter.getSelectChildList();
        if(!checkAdultAndChild(mPassagerList))return;
        RequestParams params = new RequestParams("https://www.train-ticket.example/trainticketapi/api/trainChangeTicket/v2/applyBatchChangeTicket");
        params.addBodyParameter("orderId", old_orderId);
        params.addBodyParameter("fromStation", new_mTrainList.getFromStaStr());
        params.addBodyParameter("toStation", new_mTrainList.getToStaStr());
        params.addBodyParameter("trainNo", new_mTrainList.getTrainNo());
        params.addBodyParameter("queryKey", new_mTrainList.getQueryKey());
        // The seat name is converted to the code the change request expects.
        params.addBodyParameter("seatType", seatType.getCode(new_mSeatList.getSeatName()));
        // guestId holds the ids joined by verifyBatchChangTicket. chooserSeat must be rebuilt by
        // alrdselect beforehand, and it is empty if no seat was picked.
        params.addBodyParameter("guestIds", guestId);
        params.addBodyParameter("chooseSeats", chooserSeat);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject object1 = CommonMethod.analysisJSON(result);
                    if (object1 != null) {
                        // On a parsed success the order details screen opens for the old order id
                        // with type "4", and this screen closes.
                        Intent intent = new Intent(TrainChangesActivity.this, TrainTicketDetailsActivity.class);
                        intent.putExtra("orderId", old_orderId);
                        intent.putExtra("selectTime", mDetailQuery.getDepartureTime());
                        intent.putExtra("type", "4");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

    }

    /**
     * 判断是否符合条件
     * @return
     */
    private boolean checkAdultAndChild(List<TrainChangePassangerBean> childList) {
        // Counts are reset on each call, so repeated submits start fresh. A passenger whose type
        // is none of the three codes counts in neither tally.
        ADULT_COUNT = 0;
        CHILD_COUNT = 0;
        // 222001 counts as an adult. 222003 and 222004 both count as children, as in childSum.
        if (childList != null && childList.size() > 0) {
            for (int i = 0; i < childList.size(); i++) {
                TrainChangePassangerBean bean = childList.get(i);
                //乘客类型（成人：222001，儿童（2~12）：222003，儿童（2岁以下）：222004）
                if ("222001".equals(bean.getGuestType())) {
                    ADULT_COUNT++;
                } else if ("222003".equals(bean.getGuestType()) || "222004".equals(bean.getGuestType())) {
                    CHILD_COUNT++;
                }
            }
        }
        // Any selection with no adult is rejected. It shows a prompt to choose passengers if
        // nothing is ticked, and the child-escort warning if only children are ticked.
        if (ADULT_COUNT == 0) {
            if (CHILD_COUNT == 0) {
                showContent("请选择改签乘客");
            } else {
                PopupUtils.promptSelectPassager(this, "温馨提示：儿童不能单独出行，且一个成人最多只能带两个儿童");
            }
            return false;
        } else if (childSum > 0) {
            // Children left on the old ticket must be covered by the adults left on it, two
            // children per adult. Example: 1 adult and 2 children in total, with only the adult
            // ticked, leaves 2 children against 0 allowed, so the selection is rejected.
            if (!(childSum - CHILD_COUNT <= (adultSum - ADULT_COUNT) * 2)) {
                PopupUtils.promptSelectPassager(this, "温馨提示：儿童不能单独出行，且一个成人最多只能带两个儿童。");
                return false;
            } else {
                // The ticked group must also hold one adult per two children. The division is done
                // on doubles, so 3 children need 1.5, which means 2 adults.
                if (!(ADULT_COUNT >= CHILD_COUNT / 2)) {
                    PopupUtils.promptSelectPassager(this, "温馨提示：儿童不能单独出行，且一个成人最多只能带两个儿童。");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // 提交改签，验证改签
                verifyBatchChangTicket();
                break;
            case R.id.tv_selectseat_a:
                // Taps on the first row map to slots 0 to 4 and taps on the second row to slots 5
                // to 9, the same order setSelectTextSeat uses.
                index = 0;
                setSelect(index);
                break;
            case R.id.tv_selectseat_b:
                index = 1;
                setSelect(index);
                break;
            case R.id.tv_selectseat_c:
                index = 2;
                setSelect(index);
                break;
            case R.id.tv_selectseat_d:
                index = 3;
                setSelect(index);
                break;
            case R.id.tv_selectseat_f:
                index = 4;
                setSelect(index);
                break;

            case R.id.tv_selectseat_a1:
                index = 5;
                setSelect(index);
                break;
            case R.id.tv_selectseat_b1:
                index = 6;
                setSelect(index);
                break;
            case R.id.tv_selectseat_c1:
                index = 7;
                setSelect(index);
                break;
            case R.id.tv_selectseat_d1:
                index = 8;
                setSelect(index);
                break;
            case R.id.tv_selectseat_f1:
                index = 9;
                setSelect(index);
                break;

            case R.id.new_list_sk:
                // 经停站：携带所选车次和始发终到车站进入经停留时界面
                Intent intent = new Intent(this, TrainStopOverMessageActivity.class);
                // The stop-over screen gets the new train's number and display station names.
                intent.putExtra("trainNo", new_mTrainList.getTrainNo());
                intent.putExtra("fromStation", new_mTrainList.getFromStation());
                intent.putExtra("toStation", new_mTrainList.getToStation());
                startActivity(intent);
                break;

        }
    }

    /**
     * 验证改签
     */
    private void verifyBatchChangTicket() {
        // The adapter exists only after the passenger request has returned. Until then the list
        // counts as empty and the user is asked to choose passengers.
        List<TrainChangePassangerBean> mPassagerList = adapter == null ? null : adapter.getSelectChildList();
        if(mPassagerList != null && mPassagerList.size() > 0) {
            StringBuffer stringbuffer = new StringBuffer();
            for (TrainChangePassangerBean bean: mPassagerList) {
                // With more than one passenger each id is followed by ";". For example, ids a and
                // b give "a;b;", while a single id a gives "a".
                if (mPassagerList.size() > 1) {
                    stringbuffer.append(bean.getGuestId() + ";");
                } else {
                    stringbuffer.append(bean.getGuestId());
                }
            }
            guestId = stringbuffer.toString();
        } else{
            showContent("请选择改签乘客");
            return;
        }
        RequestParams params = new RequestParams("https://www.train-ticket.example/trainticketapi/api/trainChangeTicket/v2/verifyBatchChangTicket");
        params.addBodyParameter("orderId", old_orderId);
        StringBuffer stringbuffer = new StringBuffer();
        params.addBodyParameter("guestIds", guestId);
        // Posts through Net_Base directly, and reads the result code from the response itself.
        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                if ("onError".equals(data)) {
                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));
                } else {
                    try {
                        // A success response carries values.result.code and values.result.msg.
                        // Code "000000" continues, and any other code shows msg.
                        JSONObject json = new JSONObject(data).getJSONObject("values");
                        JSONObject json1 = json.getJSONObject("result");
                        String code = json1.getString("code");
                        String msg = json1.getString("msg");
                        if ("000000".equals(code)) {
                            try {
                                // Needs mDetailQuery from the order request. If a date cannot be
                                // parsed, the ParseException is only printed and nothing is sent.
                                if(!CommonMethod.IsToday3(mDetailQuery.getDepartureTime(),2)){
                                    //不在开车前48小时内
                                    alrdselect();//获取选择的座位
                                    trainTicketApplyChangeQuery(guestId);
                                }else{
                                    //开车前48小时内的车次，只能改签原票当天内的车次，如需办理改签业务，请去车站窗口办理。
                                    String stampTime = commonUtils.DATE_FORMAT_DATE.format(commonUtils.getDateToTime11(mDetailQuery.getDepartureTime()));
                                    String end = stampTime + " " + "23:59:59" ;
                                    boolean isTrue =  CommonMethod.getTimeCompareSize(fromDate + " " +new_mTrainList.getDepartureTime() + ":00", end);
                                    if(isTrue){
                                        //当天
                                        //可以改签
                                        alrdselect();//获取选择的座位
                                        trainTicketApplyChangeQuery(guestId);
                                    }else{
                                        PopupUtils.showinternationalDailog(TrainChangesActivity.this,"开车前48小时内的车次，只能改签原票当天内的车次，如需办理改签业务，请去车站窗口办理。");
                                    }
                                }
                            }catch (ParseException p){
                                p.printStackTrace();
                            }
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // The seat limit follows the number of ticked passengers. Seats already picked stay as
        // they are unless no passenger remains or they exceed the new limit, in which case all
        // are cleared.
        seatMaxCount = adapter.getSelectChildList().size();
        // The counter text is refreshed before any clearing, so it shows the new limit even when
        // earlier picks are kept.
        setSelectSeatNum();
        if(adapter.getSelectChildList().size()<=0 || selectSeatCount > seatMaxCount){
            setSelect(-1);
        }
    }

}
