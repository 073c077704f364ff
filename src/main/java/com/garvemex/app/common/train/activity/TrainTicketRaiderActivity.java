/*
 * Offers two ways to book the train passed in the "mTrainList" extra: a plain purchase that hands
 * off to the order form, or an interval search that probes parts of the route for seats. The
 * interval search runs in up to two rounds, intertype "0" then "1". Each round fetches a list of
 * segments, then a popup walks them one request at a time until a segment with tickets turns up or
 * the list ends. Segments with seats pile up in maps across both rounds. queryComplete passes them
 * on only while the popup is showing, and dismissing the popup stops the walk.
 */
package com.garvemex.app.common.train.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.train.bean.InterrTicket;
import com.garvemex.app.common.train.bean.InterrTicketList;
import com.garvemex.app.common.train.bean.TrainMap;
import com.garvemex.app.myview.IntervalTicketQueryView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class TrainTicketRaiderActivity extends BaseActivity implements View.OnClickListener {
    trainList mTrainList;
    private View mytab;
    IntervalTicketQueryView mQueryView;
    /**
     * True from just before the popup is shown until its dismiss listener runs. The segment walk,
     * queryComplete and the choice between opening the popup and restarting the walk all read it.
     */
    private Boolean POPUP_SHOW = false;
    private PopupWindow popupWindow;
    //经停站  始发站  目的地  0：未查询区间票 1：已查询区间票->抢票功能会用到
    private String trainStrName, trainEndName, intertype = "0";
    private ArrayList<InterrTicket> interrTickets;
    /**
     * Segments found with seats. They are cleared only when the interval button is pressed, so
     * hits from round "0" survive into round "1" and are all passed on together.
     */
    private ArrayList<TrainMap> maps;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setContentView(R.layout.train_ticketraider_activity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // Every request below reads this train's number and stations, so the screen needs the
        // extra to be present.
        mTrainList = (trainList) getIntent().getSerializableExtra("mTrainList");
        interrTickets = new ArrayList<>();
        maps = new ArrayList<>();
        mytab = findViewById(R.id.mytab);
        findViewById(R.id.bt_grab).setOnClickListener(this);
        findViewById(R.id.bt_qujian).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_grab://不限区间买票
                // The order form gets type 1 with the same date and train. This screen then
                // finishes, so going back skips it.
                Intent it = new Intent(TrainTicketRaiderActivity.this, TrainWriteOrderActivity.class);
                it.putExtra("type", 1);
                it.putExtra("departDate", getIntent().getStringExtra("departDate"));
                it.putExtra("mTrainList", mTrainList);
                startActivity(it);
                finish();
                break;
            case R.id.bt_qujian://区间抢票
                // Each press starts a fresh search: round "0", no segments and no results. The
                // dialog flag is !POPUP_SHOW, so a loading dialog shows only while no popup is up.
                intertype = "0";
                interrTickets.clear();
                maps.clear();
                interrTicketQuery(!POPUP_SHOW);
                break;
            default:
                break;
        }
    }


    /**
     * 途经站查询
     */
    private void interrTicketQuery(final Boolean showdialog) {
        RequestParams params = new RequestParams("http://www.railticket.example/trainticketapi/api/trainSearch/queryInterrTicket");
        params.addBodyParameter("trainNo", mTrainList.getTrainNo());
        params.addBodyParameter("intertype", intertype);
        // The date is sent with its dashes removed, so "yyyy-MM-dd" becomes "yyyyMMdd".
        params.addBodyParameter("departDate", getIntent().getStringExtra("departDate").replace("-", ""));
        params.addBodyParameter("fromStation", mTrainList.getFromStation());
        params.addBodyParameter("toStation", mTrainList.getToStation());
        post(params, showdialog, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String rspJson) {
                // The literal "onError" counts as a failed request. Every failure path goes to
                // interrTicketQueryAbnormal, which may retry with the next round before showing
                // any message.
                if ("onError".equals(rspJson)) {
                    interrTicketQueryAbnormal(R.string.net_erro);
                } else {
                    // A null from analysisJSON3 is treated as a failed query. The three failure
                    // cases differ only in the message id passed on.
                    String rspDecodeStr = CommonMethod.analysisJSON3(rspJson);
                    if (rspDecodeStr != null) {
                        //请求成功
                        InterrTicketList bean = GsonUtil.parse(rspDecodeStr, InterrTicketList.class);
                        //获取 经停站  始发站  目的地
                        trainStrName = bean.getTrainStrName();
                        trainEndName = bean.getTrainEndName();
                        // The segment list is replaced rather than appended, because the walk
                        // indexes it from 0 in each round.
                        interrTickets.clear();
                        interrTickets.addAll(bean.getInterrList());
                        if (interrTickets.size() > 0) {
                            // The first round opens the popup, which starts the walk itself. In
                            // round "1" the popup is already up, so the walk restarts at segment
                            // 0.
                            if (!POPUP_SHOW) {
                                queryIntervalTicketPopup();
                            } else {
                                queryInterrExecBusCodeDetail(0);
                            }
                        } else {//途经站查询无车票 走异常处理
                            interrTicketQueryAbnormal(R.string.net_erro3);
                        }
                    } else {//途经站查询失败 走异常处理
                        interrTicketQueryAbnormal(R.string.net_erro1);
                    }
                }
            }
        });
    }

    //查询异常处理
    private void interrTicketQueryAbnormal(int id) {
        // A failure in round "0" falls through to round "1", and only after round "1" is the
        // outcome decided. With no saved segments the message is shown, unless a popup is up; then
        // queryComplete still moves on with the empty list.
        if ("0".equals(intertype)) {//未查询普通区间票 则再次请求区间票
            intertype = "1";
            interrTicketQuery(!POPUP_SHOW);
        } else {//查询了区间票
            if (maps.size() == 0) {//区间票无车 加区间无车
                if (POPUP_SHOW) {//已有区间票弹框 证明能买票 跳转区间票
                    queryComplete();
                } else {
                    showContent(id);
                }
            } else {//区间票有车
                queryComplete();
            }
        }
    }

    //点击抢票弹框
    private void queryIntervalTicketPopup() {
        View view = View.inflate(context, R.layout.intervalticketqueryview, null);
        mQueryView = (IntervalTicketQueryView) view.findViewById(R.id.mqueryview);
        // When CommonMethod.judgmentString returns true for the two names, the train's own
        // departure and arrival stations are shown instead.
        if (CommonMethod.judgmentString(trainStrName, trainEndName)) {//异常处理：经常站，始发站，目的地有一个为空,则显示车次信息里的出发站和终点站
            trainStrName = mTrainList.getFromStation();
            trainEndName = mTrainList.getToStation();
        }
        mQueryView.setinfo(mTrainList.getTrainNo(), trainStrName, trainEndName,
                mTrainList.getFromStation(), mTrainList.getToStation(),
                mTrainList.getFromStation());
        // This is a full-screen, focusable popup. With outside touch enabled and a background
        // drawable set, a tap outside it can dismiss it.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The flag is set before the first segment request, because queryInterrExecBusCodeDetail
        // does nothing while it is false.
        POPUP_SHOW = true;
        popupWindow.showAsDropDown(mytab);
        mQueryView.setClick(new IntervalTicketQueryView.backInfoQuer() {
            @Override
            public void back() {
                popupWindow.dismiss();
            }
        });
        // Any dismissal (back callback, outside tap or queryComplete) clears the flag and the
        // reference, so pending segment responses drop out.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                POPUP_SHOW = false;
                popupWindow = null;
            }
        });
        queryInterrExecBusCodeDetail(0);
    }

    /**
     * 查询途经站车次的具体信息
     *
     * @param position 途经站下标
     */
    private void queryInterrExecBusCodeDetail(final int position) {
        // The walk runs only while the popup is open. After dismissal the chain of requests ends
        // here.
        if (POPUP_SHOW) {
            mQueryView.setQuerySite(interrTickets.get(position).getEndStation());
            RequestParams params = new RequestParams("http://www.railticket.example/trainticketapi/api/trainSearch/queryInterrExecBusCodeDetail");
            params.addBodyParameter("trainNo", mTrainList.getTrainNo());
            params.addBodyParameter("fromDate", getIntent().getStringExtra("departDate").replace("-", ""));
            params.addBodyParameter("fromStation", interrTickets.get(position).getFromStation());
            params.addBodyParameter("toStation", interrTickets.get(position).getEndStation());
            // This is the popup that owns the request. If it is closed, or a new search opens
            // another one, the response no longer matches and is ignored.
            final PopupWindow owner = popupWindow;
            post(params, false, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String rspJson) {
                    if (!POPUP_SHOW || owner != popupWindow) {
                        return;
                    }
                    Boolean goPay = false;
                    if (!"onError".equals(rspJson)) {
                        String rspDecodeStr = CommonMethod.analysisJSON3(rspJson);
                        if (rspDecodeStr != null) {
                            TrainMap bean = GsonUtil.parse(rspDecodeStr, TrainMap.class);
                            if (HaveATicket(bean)) {//判断车上是否有票
                                //有票 记录该区间信息
                                goPay = true;
                                // A segment with seats gets its stations, round and station count
                                // copied onto its inner map before it is kept, so the next screen
                                // knows which part of the route it covers.
                                bean.getTrainMap().setFromStation(interrTickets.get(position).getFromStation());
                                bean.getTrainMap().setToStation(interrTickets.get(position).getEndStation());
                                bean.getTrainMap().setIntertype(intertype);
                                bean.getTrainMap().setCountSite(interrTickets.get(position).getStationNums());
                                //保存储存有途径站空间的车
                                maps.add(bean);
                            }
                        }
                    }
                    // A hit in round "0" still triggers round "1", so interval-ticket segments are
                    // collected too. A hit in round "1" ends the search.
                    if (goPay) {//是否有票--跳车次具体信息 再次验票
                        if ("0".equals(intertype)) {//如果是车次区间抢票 并且还未请求区间票信息 反之抢票
                            intertype = "1";
                            interrTicketQuery(!POPUP_SHOW);//刷新投交站信息
                        } else {
                            queryComplete();
                        }
                    } else {
                        // position <= size - 2 means another segment follows. With 3 segments,
                        // positions 0 and 1 move on and position 2 ends the round.
                        if (position <= interrTickets.size() - 2) {
                            queryInterrExecBusCodeDetail(position + 1);
                        } else {
                            if ("0".equals(intertype)) {//如果是车次区间抢票 并且还未请求区间票信息 反之抢票
                                intertype = "1";
                                interrTicketQuery(!POPUP_SHOW);
                            } else {
                                queryComplete();
                            }
                        }
                    }
                }
            });
        }
    }

    //查询完毕后 关闭弹框并跳转补票页面
    private void queryComplete() {
        // Dismissing runs the listener first, so POPUP_SHOW is false afterwards and a second call
        // does nothing. The next screen receives maps, which may be empty.
        if (POPUP_SHOW) {
            popupWindow.dismiss();
            Intent it = new Intent(context, TrainSupplementTicketActivity.class);
            it.putExtra("departDate", getIntent().getStringExtra("departDate"));
            it.putExtra("mTrainList", mTrainList);
            it.putExtra("maps", maps);
            startActivity(it);
        }
    }

    //判断车上是否有票
    private Boolean HaveATicket(TrainMap bean) {
        // Sums ticketCount over all seat classes using Integer.parseInt, so each count must be a
        // decimal integer string. For example, counts "0" and "3" give 3, which means a ticket. An
        // empty seat list or a zero total means none.
        if (bean.getTrainMap().getSeatList().size() > 0) {
            int count = 0;
            for (int i = 0; i < bean.getTrainMap().getSeatList().size(); i++) {
                count = count + Integer.parseInt(bean.getTrainMap().getSeatList().get(i).getTicketCount());
            }
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
