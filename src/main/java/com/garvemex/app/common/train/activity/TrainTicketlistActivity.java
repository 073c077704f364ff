/*
 * Lets the user pick one preferred train and up to four alternates for a route, then returns them
 * to the caller. On start it fetches trains for the stations and date from the intent, keeps those
 * with a clock-style departure time and lists them. The submit button works in two stages tracked
 * by flags. First it takes the single checked train, shows its details and narrows the list to
 * trains with the same stations in multi-select mode. Then it appends the checked alternates to
 * mList and sends that back as "checi" with result code 1.
 */
package com.garvemex.app.common.train.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.bean.trainTicketQuery;
import com.garvemex.app.common.train.adapter.TrainTicketlistAdapter;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class TrainTicketlistActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mt_tab_image_left;
    private TextView mt_tab_text_right;
    private LinearLayout ll_you, ll_xinxi;
    private ImageView tvMessage;
    private ListView lv_ticket;
    /**
     * These rows back the adapter. Rows are removed in place as the selection narrows, so list
     * positions always index this list.
     */
    private ArrayList<trainList> showList;
    /**
     * Scratch list that gathers rows to drop, so showList is not changed while it is being
     * scanned.
     */
    private ArrayList<trainList> removeList;
    /**
     * Result list: the preferred train first, then the alternates in list order.
     */
    private ArrayList<trainList> mList;
    private TrainTicketlistAdapter adapter;
    private TextView tv_shouxuan, tv_cixuan, tv_starttime, tv_endtime, tv_start, tv_end, tv_checi,
            tv_timelong, tv_seat, tv_price;
    private Button bt_submit;
    /**
     * Stays 0 until a preferred train is confirmed, then 1 for the rest of the screen. It is never
     * reset.
     */
    private int flags = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setContentView(R.layout.train_ticketlist_activity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // The query is asynchronous, so the list fills in after the listeners are attached.
        trainTicketQuery();
        addListener();
    }

    @Override
    protected void initView() {
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
        ll_you = (LinearLayout) findViewById(R.id.ll_you);
        ll_xinxi = (LinearLayout) findViewById(R.id.ll_xinxi);
        lv_ticket = (ListView) findViewById(R.id.lv_ticket);
        tv_shouxuan = (TextView) findViewById(R.id.tv_shouxuan);
        tv_cixuan = (TextView) findViewById(R.id.tv_cixuan);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_checi = (TextView) findViewById(R.id.tv_checi);
        tv_timelong = (TextView) findViewById(R.id.tv_timelong);
        tv_seat = (TextView) findViewById(R.id.tv_seat);
        tv_price = (TextView) findViewById(R.id.tv_price);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        tvMessage = (ImageView) findViewById(R.id.tvMessage);
        showList = new ArrayList<trainList>();
        mList = new ArrayList<trainList>();
        removeList = new ArrayList<trainList>();
        // The adapter shares showList, so in-place changes appear after notifyDataSetChanged.
        adapter = new TrainTicketlistAdapter(this, showList);
        lv_ticket.setAdapter(adapter);
        // Single choice for the first stage, so getCheckedItemCount is 0 or 1 until the mode
        // switches.
        lv_ticket.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    private void addListener() {
        mt_tab_image_left.setOnClickListener(this);
        mt_tab_text_right.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    /**
     * 车次票查询
     */
    private void trainTicketQuery() {
        RequestParams params = new RequestParams("http://www.railticket.example/trainticketapi/api/trainTicket/v1/selectTrainTicket");
        params.addBodyParameter("fromStation", getIntent().getStringExtra("fromStation"));
        params.addBodyParameter("toStation", getIntent().getStringExtra("toStation"));
        params.addBodyParameter("ticketType", "1");
        // The date is sent with dashes removed, so "yyyy-MM-dd" becomes "yyyyMMdd". ticketType is
        // fixed at "1".
        params.addBodyParameter("fromDate", getIntent().getStringExtra("fromDate").replace("-", ""));
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String rspJson) {
                if ("onError".equals(rspJson)) {
                    showContent(R.string.net_erro);
                } else {
                    // If decoding returns null, nothing changes: the list stays empty and both
                    // views keep their layout visibility.
                    String rspDecodeStr = CommonMethod.analysisJSON1(rspJson);
                    if (rspDecodeStr != null) {
                        //请求成功
                        trainTicketQuery bean = GsonUtil.parse(rspDecodeStr, trainTicketQuery.class);
                        clearUselessData(bean.getTrainList());
                        // The details block shows when at least one train survived filtering;
                        // otherwise the empty-state image shows.
                        if (showList.size() > 0) {
                            ll_xinxi.setVisibility(View.VISIBLE);
                            tvMessage.setVisibility(View.GONE);
                        } else {
                            ll_xinxi.setVisibility(View.GONE);
                            tvMessage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void clearUselessData(List<trainList> list) {
        showList.clear();
        for (int i = 0; i < list.size(); i++) {
            // Only trains whose departure time contains a colon are listed. All others are dropped
            // before the adapter refreshes.
            if (list.get(i).getDepartureTime().contains(":")) {
                showList.add(list.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mt_tab_image_left:// 返回
                finish();
                break;
            case R.id.mt_tab_text_right:// 反馈
                startActivity(new Intent(TrainTicketlistActivity.this, UserMyOpinionActivity.class));
                break;
            case R.id.bt_submit://确定
                if (flags == 0) {
                    // Exactly one checked row is required. Otherwise a toast asks for one and
                    // flags stays 0.
                    if (lv_ticket.getCheckedItemCount() == 1) {
                        flags = 1;
                        int mPosition = lv_ticket.getCheckedItemPosition();
                        tv_starttime.setText(showList.get(mPosition).getDepartureTime());
                        tv_endtime.setText(showList.get(mPosition).getArrivalTime());
                        tv_start.setText(showList.get(mPosition).getFromStation());
                        tv_end.setText(showList.get(mPosition).getToStation());
                        tv_checi.setText(showList.get(mPosition).getTrainNo());
                        tv_timelong.setText(CommonMethod.Transformation(showList.get(mPosition).getRunTimeSpan()));
                        StringBuffer sBuffer = new StringBuffer();
                        for (int i = 0; i < showList.get(mPosition).getSeatList().size(); i++) {
                            // One entry per seat class: the converted seat name, a colon, the
                            // count and "张", padded with spaces.
                            sBuffer.append(CommonMethod.PositionConversion(showList.get(mPosition).getSeatList().get(i).getSeatName()) + ":" + showList.get(mPosition).getSeatList().get(i).getTicketCount() + "张    ");
                        }
                        tv_seat.setText(sBuffer.toString());
                        tv_price.setText("¥" + showList.get(mPosition).getTicketPrice());
                        mList.add(showList.get(mPosition));
                        // The row is unchecked before it is removed, so the check does not pass to
                        // the row that shifts into that index.
                        lv_ticket.setItemChecked(mPosition, false);
                        showList.remove(mPosition);
                        removeList.clear();
                        for (int i = 0; i < showList.size(); i++) {
                            // tv_start and tv_end were just set to the chosen train's stations, so
                            // this keeps only trains with the same origin and destination. The
                            // preferred train was already removed, so it cannot be picked again as
                            // an alternate.
                            if (!showList.get(i).getFromStation().equals(tv_start.getText().toString()) || !showList.get(i).getToStation().equals(tv_end.getText().toString())) {
                                removeList.add(showList.get(i));
                            }
                        }
                        showList.removeAll(removeList);
                        adapter.notifyDataSetChanged();
                        ll_you.setVisibility(View.VISIBLE);
                        tv_shouxuan.setTextColor(Color.rgb(0x49, 0x49, 0x49));
                        tv_cixuan.setTextColor(Color.rgb(0xff, 0xb4, 0x00));
                        // Multiple choice lets the user check several alternates in the second
                        // stage.
                        lv_ticket.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                        lv_ticket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // This runs after the tap has toggled the row, so a fifth check is
                                // undone at once. For example, 4 checked plus a tap gives 5, which
                                // is reset to 4.
                                if (lv_ticket.getCheckedItemCount() > 4) {
                                    lv_ticket.setItemChecked(position, false);
                                    Toast.makeText(TrainTicketlistActivity.this, "备选车辆不能多于4个", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(TrainTicketlistActivity.this, "请先选择首选车辆", Toast.LENGTH_LONG).show();
                    }
                } else if (flags == 1) {
                    if (lv_ticket.getCheckedItemCount() > 0) {
                        // The array can hold false entries for rows that were checked and then
                        // unchecked, so each value is tested. Keys come in ascending order, so
                        // alternates follow list order.
                        SparseBooleanArray checkedBooleanArray = lv_ticket.getCheckedItemPositions();
                        for (int i = 0; i < checkedBooleanArray.size(); i++) {
                            int position = checkedBooleanArray.keyAt(i);
                            if (checkedBooleanArray.get(position)) {
                                mList.add(showList.get(position));
                            }
                        }
                    }
                    // The result is returned even with no alternates checked; mList then holds
                    // only the preferred train.
                    Intent mintent = new Intent();
                    mintent.putExtra("checi", mList);
                    setResult(1, mintent);
                    finish();
                }
                break;
        }
    }

}
