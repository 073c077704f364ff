/*
 * Shows student-ticket seat availability for one train on a chosen travel date. The train record
 * and the date come in through the launching Intent. initView fills the header and date labels
 * from them. queryTrainStuSeat then posts the train number, the stations, the date and the student
 * ticket type to a remote search endpoint. On a non-empty seat list it overwrites the header and
 * rebuilds the list adapter. A date change, from the embedded date picker or from a result with
 * request code 902 and result code 903, updates fromDate and runs the query again.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.TrainSelectSeatAdapter;
import com.garvemex.app.common.bean.StuSeatList;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.DateSelection;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class TrainStudentTicketActivity extends BaseActivity {

    /**
     * Ticket type code sent as ticketType on every seat query made by this screen.
     */
    private static final String STUDENT_TICKET = "223002";
    /**
     * 顶部车次
     */
    private TextView tv_stu_shift;
    /**
     * 出发站
     */
    private TextView tv_stu_start;
    /**
     * 到达站
     */
    private TextView tv_stu_end;
    /**
     * 发车时间
     */
    private TextView tv_stu_starttime;
    /**
     * 到达时间
     */
    private TextView tv_stu_endtime;
    /**
     * 耗时
     */
    private TextView tv_stu_haoshi;
    /**
     * 乘车日期，即列表的日期
     */
    private TextView tv_edord_startweek, tv_edord_endweek, tv_edord_startdate, tv_edord_enddate;

    /**
     * 学生票列表
     */
    private ListView lv_stuticket_list;
    /**
     * 选择乘车日期
     */
    private DateSelection time_stu_select;

    /**
     * Replaced with a new instance on each setListViewAdapter call rather than updated in place.
     */
    private TrainSelectSeatAdapter adapter;
    /**
     * 选择日期
     */
    private String fromDate;
    /**
     * 启动页面传递过来的车次数据
     */
    private trainList mTrainList;
    /**
     * 发车时间
     */
    private String startTime;
    /**
     * 耗时
     */
    private String runTimeSpan;
    /**
     * Last parsed response; it is assigned only when the trainMap field parses, and
     * setListViewAdapter hands it to the adapter.
     */
    private StuSeatList stuSeatList;
    private MyTab myTab;

    private static final String ORDINARY_TICKET = "223001"; // 普通票

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_student_ticket);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        queryTrainStuSeat();
    }

    /**
     * 给文本控件设置数据
     */
    private void setTextView() {
        tv_stu_start.setText(mTrainList.getFromStation());
        tv_stu_end.setText(mTrainList.getToStation());
        tv_stu_starttime.setText(mTrainList.getDepartureTime());
        tv_stu_endtime.setText(mTrainList.getArrivalTime());
        tv_stu_shift.setText(mTrainList.getTrainNo());
        time_stu_select.setTextTime(fromDate);
    }

    private void setListViewAdapter() {
        adapter = new TrainSelectSeatAdapter(stuSeatList, this, fromDate,runTimeSpan);
        lv_stuticket_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        myTab = findViewById(R.id.myTab);
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                Intent intent = new Intent(context, UserMyOpinionActivity.class);
                startActivity(intent);
            }
        });
        // 列车数据
        mTrainList = (trainList) getIntent().getSerializableExtra("trainList");
        // 查询日期
        tv_edord_startweek = this.findViewById(R.id.tv_edord_startweek);//出发日期
        tv_edord_endweek = this.findViewById(R.id.tv_edord_endweek);//到达日期
        tv_edord_startdate = this.findViewById(R.id.tv_edord_startdate);//出发日期
        tv_edord_enddate = this.findViewById(R.id.tv_edord_enddate);//到达日期
        fromDate = getIntent().getStringExtra("fromDate");

        startTime = mTrainList.getDepartureTime();
        runTimeSpan = mTrainList.getRunTimeSpan();
        // Arrival-side labels are computed from fromDate, the run time span and the departure
        // time; the next call fills the departure-side labels with a span of "0".
        commonUtils.setDateAndWeek(fromDate, runTimeSpan, startTime, tv_edord_enddate, tv_edord_endweek);
        commonUtils.setDateAndWeek(fromDate, "0", startTime, tv_edord_startdate, tv_edord_startweek);

        tv_stu_start = this.findViewById(R.id.tv_stu_start);
        tv_stu_end = this.findViewById(R.id.tv_stu_end);
        tv_stu_starttime = this.findViewById(R.id.tv_stu_starttime);
        tv_stu_endtime = this.findViewById(R.id.tv_stu_endtime);
        tv_stu_shift = this.findViewById(R.id.tv_stu_shift);
        tv_stu_haoshi = this.findViewById(R.id.tv_stu_haoshi);
        // 车次耗时
        tv_stu_haoshi.setText(CommonMethod.Transformation(mTrainList.getRunTimeSpan()));

        lv_stuticket_list = this.findViewById(R.id.lv_stuticket_list);
        time_stu_select = this.findViewById(R.id.time_stu_select);

        // Called only after every view is found and mTrainList is set, since it writes into those
        // views.
        setTextView();

        time_stu_select.getMySelect(new DateSelection.getSelectTime() {
            @Override
            public void setDate(String date) {
                fromDate = date;
                // Dropping the first five characters turns a yyyy-MM-dd string into MM-dd for the
                // short label.
                tv_edord_startdate.setText(fromDate.substring(5, fromDate.length()));
                queryTrainStuSeat();
            }
        });
    }

    public void queryTrainStuSeat() {
        RequestParams params = new RequestParams("http://www.ticket-service.example/trainticketapi/api/trainSearch/queryTrainStuSeat");
        // The train number and departure station come from the header views, which a previous
        // response may have overwritten, while the destination always comes from mTrainList.
        params.addBodyParameter("trainNo", tv_stu_shift.getText().toString());
        params.addBodyParameter("fromStation", tv_stu_start.getText().toString());
        params.addBodyParameter("toStation", mTrainList.getToStation());
        // Dashes are stripped, so yyyy-MM-dd is sent as yyyyMMdd.
        params.addBodyParameter("fromDate", fromDate.replace("-", ""));
        params.addBodyParameter("ticketType", STUDENT_TICKET);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The network layer signals failure by passing the literal string "onError"
                // instead of a body.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                JSONObject jso = CommonMethod.analysisJSON(result);
                String trainMap = null;
                try {
                    // A response without trainMap leaves trainMap null, so nothing below runs and
                    // the screen keeps its previous contents.
                    trainMap = jso.getString("trainMap");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (trainMap != null) {
                    try {
                        // Any parse or access exception is caught and printed, so the list keeps
                        // its old data.
                        stuSeatList = GsonUtil.parse(trainMap, StuSeatList.class);
                        if (stuSeatList.getSeatList() != null && stuSeatList.getSeatList().size() > 0) {
                            lv_stuticket_list.setVisibility(View.VISIBLE);
                            tv_stu_shift.setText(stuSeatList.getTrainNo());
                            tv_stu_start.setText(stuSeatList.getFromStation());
                            tv_stu_end.setText(stuSeatList.getToStation());
                            // Date labels are recomputed because fromDate may have changed since
                            // initView.
                            commonUtils.setDateAndWeek(fromDate, runTimeSpan, startTime, tv_edord_enddate, tv_edord_endweek);
                            commonUtils.setDateAndWeek(fromDate, "0", startTime, tv_edord_startdate, tv_edord_startweek);
                            setListViewAdapter();
                        } else {
                            // A null or empty seat list hides the list and shows a message that no
                            // seats are on sale that day.
                            lv_stuticket_list.setVisibility(View.GONE);
                            showContent("当天无可售座位");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the 902 request code paired with the 903 result code is handled; any other result
        // is ignored.
        if (requestCode == 902 && resultCode == 903) {
            fromDate = data.getStringExtra("date");
            time_stu_select.setTextTime(fromDate);
            tv_edord_startdate.setText(fromDate.substring(5, fromDate.length()));
            // Rebuilds the adapter with the old stuSeatList and the new date before the fresh
            // query below replaces it.
            setListViewAdapter();
            queryTrainStuSeat();
        }
    }
}
