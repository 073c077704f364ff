/*
 * Polls one order's detail every five seconds and updates a seat progress view and a status text
 * until the order settles. The constructor starts a background thread that posts message 903 to
 * the handler every 5 s while ONDESTROY_BASE is false. Each message increments waitingTime and
 * sends a detail query, and judeState uses the parsed result to keep waiting, show completion or
 * show failure. Setting ONDESTROY_BASE stops the loop and makes late responses be ignored. Because
 * the thread runs until that flag is set, the owner must call setOndestroy(true) when its screen
 * closes.
 */
package com.garvemex.app.common.train.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.bean.trainTicketOrderDetailQuery;
import com.garvemex.app.myview.NewTrainSeatView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.xutils.http.RequestParams;

// 席位动画的类
public class TrainSeatAnimation {
	private Activity context;
	private String OrderId;
	NewTrainSeatView tsv_dialog2;
	private TextView tv_seat_occupied_status;
	/**
	 * Counts poll messages since construction, one per five seconds.
	 */
	private int waitingTime;
	/**
	 * Written on the main thread and read by the polling thread; once true, it ends the loop and
	 * makes pending responses be dropped.
	 */
	private Boolean ONDESTROY_BASE = false;

	private trainTicketOrderDetailQuery mDetailQuery;

	@SuppressLint("HandlerLeak")
	public TrainSeatAnimation(Activity context, String orderId,
			NewTrainSeatView tsv_dialog2, TextView tv_seat_occupied_status) {
		this.context = context;
		this.OrderId = orderId;
		this.tsv_dialog2 = tsv_dialog2;
		this.tv_seat_occupied_status = tv_seat_occupied_status;
		waitingTime = 0;
		// Polling starts as soon as the object is built.
		myThread();
	}

	private void myThread() {
		new Thread(new Runnable() {
			public void run() {
				while (!ONDESTROY_BASE) {
					try {
						Message message = new Message();
						message.what = 903;
						handler.sendMessage(message);
						// The message is sent before the sleep, so the first query goes out at
						// once and later ones every five seconds.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that creates it, and field
	 * initializers run inside construction, so this object has to be built on the main thread for
	 * handleMessage to touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 903:
				waitingTime++;
				trainTicketOrderDetailQuery();
				break;
			}
		}
	};

	/**
	 * 详情查询
	 */
	private void trainTicketOrderDetailQuery() {

		RequestParams requestParams = new RequestParams(
				"http://www.train-api.example/trainticketapi/api/trainOrderList/v2/selectTrainOrderDetail");
		requestParams.addBodyParameter("orderId", OrderId);

		Net_Base.PostNet(context, requestParams, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// A response that arrives after polling was stopped is dropped, so a late reply
				// cannot overwrite the final status text.
				if ("onError".equals(result) || ONDESTROY_BASE) {
					return;
				} else {

					String s = CommonMethod.analysisJSON1(result);
					mDetailQuery = GsonUtil.parse(s, trainTicketOrderDetailQuery.class);

					judeState();
				}
			}
		});
	}
	
	// 判断订单是否正常
	private void judeState() {
		// Being still in status "001011", having no seat view, or having already been stopped all
		// count as waiting. Past 12 polls, the flag stops the polling, so the waiting dialog is
		// shown only once; for example, poll 13 gives 13 > 12.
		if (tsv_dialog2 == null || "001011".equals(mDetailQuery.getOrderStatus()) || ONDESTROY_BASE) {
			// 轮询超过12次（约1分钟）则提示是否等待
			if (waitingTime > 12) {
				ONDESTROY_BASE = true;
				if (context != null) {
					PopupUtils.showWaitingDailog(context, context.getResources().getString(R.string.train_waiting_msg));
				}
			}
			tv_seat_occupied_status.setText(context.getResources().getString(R.string.str_zzz4));
		} else if ("001003".equals(mDetailQuery.getOrderStatus())	// 001003 	出票完成
				|| "001001".equals(mDetailQuery.getOrderStatus())	// 001001 	预定成功
				|| "001006".equals(mDetailQuery.getOrderStatus())	// 001006 	票已退
				|| "001007".equals(mDetailQuery.getOrderStatus())	// 001007 	退票中
				|| "001008".equals(mDetailQuery.getOrderStatus())	// 001008 	已改签
				|| "001009".equals(mDetailQuery.getOrderStatus())	// 001009 	改签中
				|| "001010".equals(mDetailQuery.getOrderStatus())) {	// 001010 	改签失败
			// 出票完成
			tsv_dialog2.setProgress(100);
			// Each listed status stops polling with the progress at 100.
			ONDESTROY_BASE = true;
			tv_seat_occupied_status.setText(context.getResources().getString(R.string.str_zzz1));
		} else {
			// Any status not listed above counts as failure: polling stops and the text shows the
			// failure icon plus the order's exception message.
			ONDESTROY_BASE = true;
			Drawable dra = context.getResources().getDrawable(R.drawable.ic_failure);
			tv_seat_occupied_status.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
			tv_seat_occupied_status.setText(context.getResources().getString(R.string.str_zzz2) + "：" + mDetailQuery.getExceptionMsg());
		}
	}
	
	/**
	 * Setting false does not restart polling once the thread has left its loop.
	 */
	public void setOndestroy(boolean bool){
		ONDESTROY_BASE =bool;
	}
}
