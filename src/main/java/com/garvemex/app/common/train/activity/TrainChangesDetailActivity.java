/*
 * Shows one train's departure and arrival details and a list built from it, and lets the user pick
 * another date to query the same train again. The train, departure date, order id and guest id
 * arrive as intent extras; setTextView renders them and builds a new list adapter, and runs again
 * whenever a query finds the same train number on the new date. A new date comes from the inline
 * date selector or from an activity result with request code 902 and result code 903, and in the
 * latter case it is also written back into the selector.
 */
package com.garvemex.app.common.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.TrainStopOverMessageActivity;
import com.garvemex.app.common.adapter.TrainChangesDetailAdapter;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.bean.trainTicketQuery;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.DateSelection;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/*
 * @Description: 查看车次信息
 */
public class TrainChangesDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_start; //出发站
    private TextView tv_starttime; //出发站时间
    private TextView tv_startdate; //出发日期
    private TextView tv_banci; //车次
    private TextView tv_end; //终点站
    private TextView tv_endtime; //终点站时间
    private TextView tv_enddate; //终点站日期
    private DateSelection time_select;
    private TextView tv_my_show;
    private CustomListView tv_listview_show;
    private trainList mTrainList;
    private String fromDate;
    private String orderId;
    private TrainChangesDetailAdapter adapter;
    private String guestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_changesdetail_activity);
        initMethod();

    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        //接收列表页面传过的值
        mTrainList = (trainList) getIntent().getSerializableExtra("trainList");
        fromDate = getIntent().getStringExtra("fromDate");
        orderId = getIntent().getStringExtra("orderId");
        guestId = getIntent().getStringExtra("guestId");
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        tv_banci = (TextView) findViewById(R.id.tv_banci);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        time_select = (DateSelection) findViewById(R.id.time_select);
        tv_my_show = (TextView) findViewById(R.id.tv_my_show);
        tv_listview_show = (CustomListView) findViewById(R.id.tv_listview_show);
        setTextView();

        tv_my_show.setOnClickListener(this);
        // Dates picked here query with flag 0, because the selector already shows the chosen date.
        time_select.getMySelect(new DateSelection.getSelectTime() {
            @Override
            public void setDate(String s) {
                trainTicketQuery(s, 0);
            }
        });

    }


    /**
     * @Description: 加载页面文本，包含日期时间
     */
    private void setTextView() {
        tv_start.setText(mTrainList.getFromStation());
        tv_end.setText(mTrainList.getToStation());
        tv_starttime.setText(mTrainList.getDepartureTime());
        tv_endtime.setText(mTrainList.getArrivalTime());
        tv_banci.setText(mTrainList.getTrainNo());

        // subSequence(5, 10) keeps characters 5 through 9, which for a yyyy-MM-dd value is the
        // MM-dd part; a string shorter than 10 characters throws.
        tv_startdate.setText(fromDate.subSequence(5, 10) + " " + commonUtils.getWeek(fromDate));
        // Arrival is computed, not read: the departure date and time become milliseconds and the
        // run time is added as minutes; e.g. a span of 90 adds 90 × 60 × 1000 = 5,400,000 ms, so a
        // 23:00 departure shows the next day's date. Non-numeric text in either value makes
        // parseLong throw.
        long st = Long.parseLong(CommonMethod.Turntime1(fromDate + " " + mTrainList.getDepartureTime()));//出发时间
        long et = Long.parseLong(mTrainList.getRunTimeSpan());//经过时间
        st = st + et * 60 * 1000;//得到的出发时间加上经过时间计算出到达时间
        String s = CommonMethod.getTimeAndDate(st);
        // Only the date part before the first space is used for the arrival date label; the
        // arrival time label comes from getArrivalTime.
        String[] spl = s.split(" ");
        s = spl[0];
        tv_enddate.setText(s.subSequence(5, 10) + " " + commonUtils.getWeek(s));

        // A new adapter is built on every call, so after a new query the list reflects the new
        // train record and date.
        adapter = new TrainChangesDetailAdapter(this,mTrainList,orderId,guestId,fromDate);
        tv_listview_show.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_show:
                //列车经停信息站点查询
                Intent intent = new Intent(this, TrainStopOverMessageActivity.class);
                intent.putExtra("trainNo", mTrainList.getTrainNo());
                intent.putExtra("fromStation", mTrainList.getFromStation());
                intent.putExtra("toStation", mTrainList.getToStation());
                startActivity(intent);
        }
    }

    /**
     * i works as a flag: 1 means the date came from onActivityResult and must be pushed into the
     * selector, 0 means the selector already shows it.
     */
    private void trainTicketQuery(final String selectTime, final int i) {

        RequestParams params = new RequestParams("http://www.ticketapp.example/trainticketapi/api/trainTicket/v1/selectTrainTicket");
        //出发站
        params.addBodyParameter("fromStation", mTrainList.getFromStation());
        //到达站
        params.addBodyParameter("toStation", mTrainList.getToStation());
        //证件类型
        params.addBodyParameter("ticketType", getIntent().getStringExtra("ticketType"));
        //出发日期
        String asString = selectTime.replace("-", "");
        params.addBodyParameter("fromDate", asString);

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The post callback reports a network failure as the literal result "onError"
                // instead of through a separate method.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String s = CommonMethod.analysisJSON1(result);
                    //获取车次列表

                    if (s != null) {
                        // Only the entry with the same train number replaces mTrainList, and
                        // fromDate changes only on that match, so when the train is absent on the
                        // chosen date the screen keeps the old date and data without any message.
                        trainTicketQuery q = GsonUtil.parse(s, trainTicketQuery.class);
                        ArrayList<trainList> trainLists = q.getTrainList();
                        for (int j = 0; j < trainLists.size(); j++) {
                            if (mTrainList.getTrainNo().equals(trainLists.get(j).getTrainNo())) {
                                mTrainList = trainLists.get(j);
                                fromDate = selectTime;
                                if (i == 1) {
                                    time_select.setTextTime(fromDate);
                                }
                                setTextView();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the 902/903 pair is handled; data is used without a null check, so that result must
        // carry a "date" extra.
        if (requestCode == 902 && resultCode == 903) {
            String date = data.getStringExtra("date");
            trainTicketQuery(date, 1);
        }
    }

}
