/*
 * Shows a passenger's open taxi order while the app waits for drivers to respond, and cancels or
 * moves on depending on what the server reports. initView reads the order from the Intent, starts
 * the countdown view and starts a background thread that polls the order every five seconds until
 * YN_QUERYFORNUMDATA becomes false. Each poll result goes through the handler on the main thread,
 * which updates the notified-car count and, once a driver has answered, opens either the trip
 * screen or closes this one. The user can cancel through the top bar or the back key, and when the
 * countdown ends a cancel dialog opens whose buttons call the cancel request.
 */
package com.garvemex.app.common.taxi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.myview.CircularTime;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

// 调用界面
public class WaitingReplyActivity extends BaseActivity implements View.OnClickListener {

	private String orderId;// 订单编号
	private SearchStationBean startBean;// 起点终点
	private String orderState;// 订单状态

	private MyTab mytab;
	private MapView mapView;// 地图
	private LinearLayout ll_dtf;// 调度费
	private LinearLayout ll_shhua;// 说话
	private CircularTime my_circulartime;// 计时器视图
	private TextView tv_tz_count;// 通知出租车总数TV
	private TextView tv_tz_time;// 等待时间TV
	private RelativeLayout rl_show_time;// 计时器View

	/**
	 * Both counters only ever grow: queryForNumData copies server values into them only when
	 * neither would shrink.
	 */
	private int noticeNum = 0;// 已补通知车辆
	private int askNum = 0;// 已应答车辆
	private String ALONE_MONEY = "一定";// 服务费

	private String pushTime;// 推送时间
	private Dialog promptDialog;// 应答提示Dialog
	private View dialogView;// 应答Dialog视图
	private AMap aMap;// 地图
	ImageView imageView;// 转圈的旋转标志
	ImageView ig_dialog;
	TextView tv_money;// 已有多少台司机应答
	TextView tv_promot;
	TextView tv_shuoming;// 筛选中

	private Dialog mDialog;// 取消订单对话框
	/**
	 * Chooses the cancel dialog's wording and what its buttons do: 1 keeps the screen open after
	 * closing the dialog, 2 also finishes it.
	 */
	private int type = 0;// 取消方式：1-主动取消，2-计时结束
	/**
	 * Read by the polling loop on its own thread, so setting it to false stops polling only after
	 * the current five-second sleep ends.
	 */
	private Boolean YN_QUERYFORNUMDATA = true;// 开启定时器标志位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_waitingreplyactivity);
		mapView = (MapView) findViewById(R.id.mapView);
		// The map view must get onCreate with the saved state before setMap calls getMap on it.
		mapView.onCreate(savedInstanceState);
		// initView runs before addMarker, so startBean is read from the Intent before the marker
		// uses its coordinates.
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		setMap();// 设置地图
		addMarker();// 添加标注
	}

	@Override
	protected void initView() {
		// The Intent must carry startBean, orderId and pushTime; pushTime and new_time must be
		// integer strings, or parseInt below throws and the screen fails to open.
		startBean = (SearchStationBean) (getIntent().getSerializableExtra("startBean"));
		orderId = getIntent().getStringExtra("orderId");
		pushTime = getIntent().getStringExtra("pushTime");

		mytab = (MyTab) findViewById(R.id.mytab);
		ll_dtf = (LinearLayout) findViewById(R.id.ll_dtf);
		ll_dtf.setOnClickListener(this);
		ll_shhua = (LinearLayout) findViewById(R.id.ll_shhua);
		ll_shhua.setOnClickListener(this);
		rl_show_time = (RelativeLayout) findViewById(R.id.rl_show_time);// 时间显示隐藏
		my_circulartime = (CircularTime) findViewById(R.id.my_circulartime);// 计时器
		tv_tz_count = (TextView) findViewById(R.id.tv_tz_count);
		tv_tz_time = (TextView) findViewById(R.id.tv_tz_time);
		tv_tz_time.setText(pushTime+"秒无应答优先给您安排");
		// Shows 0 until the first poll result arrives, because noticeNum starts at 0.
		tv_tz_count.setText(Html.fromHtml("已通知" + "<FONT COLOR='#FFB400'>" + noticeNum + "</FONT>辆出租车"));
		
		mytab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				// Top-bar text opens the cancel dialog in user-initiated mode.
				type = 1;
				singleOrderId();
			}
		});
		
		// 时间走完-自动取消
		my_circulartime.setOver(new CircularTime.TimeOver() {
			
			@SuppressLint("WrongConstant")
			public void over() {
				rl_show_time.setVisibility(View.GONE);// 收起时间倒计时
				// Timer-ended mode: closing the cancel dialog also closes this screen. Any cancel
				// dialog already open is dismissed so only one is shown.
				type = 2;
				if (mDialog != null) mDialog.dismiss();
				singleOrderId();// 订单取消
			}
		});
		// The remaining count is pushTime minus new_time; for example pushTime 60 and new_time 20
		// gives 40, while start still receives the full 60.
		my_circulartime.setNew_number(	Integer.parseInt(pushTime)- Integer.parseInt(getIntent().getStringExtra("new_time")));
		my_circulartime.start(Integer.parseInt(pushTime));
		
		// Polling starts last, after every view the handler updates has been found.
		new myThread().start();
	}

	/**
	 * 查询订单状态、通知车辆数
	 */
	private void queryForNumData() {
		RequestParams params = new RequestParams("http://www.server.example/com/yxd/pris/kedolaopen/taxi/queryForNumData.action");
		params.addBodyParameter("orderId", orderId);
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				JSONObject json = CommonMethod.analysisJSON2(result);
				// A null parse result or a missing key ends this poll quietly; the next poll comes
				// five seconds later.
				if (json != null) {
					try {
						int notice_count = json.getInt("noticeNum");
						int ask_count = json.getInt("askNum");
						orderState = json.getString("orderState");

						// 如果已通知、已应答 比之前的更多 才向上加
						if (notice_count >= noticeNum && ask_count >= askNum) {
							noticeNum = notice_count;
							askNum = ask_count;
							// The callback does not update views itself; it posts what 902 to the
							// handler, which was created on the main thread.
							Message msg = Message.obtain();
							msg.what = 902;
							handler.sendMessage(msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("WrongConstant")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 902:
				tv_tz_count.setText(Html.fromHtml("已通知" + "<FONT COLOR='#FFB400'>" + noticeNum + "</FONT>辆出租车"));

				// 如果已应答大于0
				if (askNum > 0) {
					my_circulartime.CALLBACK = false;
					rl_show_time.setVisibility(View.GONE);// 收起时间倒计时
					// showDialog always leaves promptDialog non-null, so the dismiss calls below
					// cannot hit a null dialog.
					showDialog();// 应答Dialog

					// 跳转行程开始
					if ("233002".equals(orderState) || "233003".equals(orderState) 
							||"233004".equals(orderState) || "233005".equals(orderState)) {
						// Stops polling before the screen finishes, so no later result reaches a
						// finished activity.
						YN_QUERYFORNUMDATA = false;
						promptDialog.dismiss();

						Intent intent = new Intent(context, TravelStart.class);
						intent.putExtra("orderId", orderId);
						startActivity(intent);
						finish();

						// 订单已取消、或已完成：
					} else if ("233007".equals(orderState) || "233006".equals(orderState)) {
						YN_QUERYFORNUMDATA = false;
						showContent("订单已取消或已完成");
						promptDialog.dismiss();
						finish();
					}
				}

				break;
			}
		};
	};

	/**
	 * 地图
	 */
	private void setMap() {
		// Fetches the map object only once and reuses it on later calls.
		if (aMap != null) {
			aMap.removecache();
		} else {
			aMap = mapView.getMap();
			aMap.removecache();
		}
		// Scrolling is off so the user cannot drag the map away from the fixed marker in the
		// middle.
		aMap.getUiSettings().setScrollGesturesEnabled(false);// 解决中间的固定标注被拖动
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
	}

	/**
	 * 取消订单对话框
	 */
	@SuppressLint("WrongConstant")
	private void singleOrderId() {

		// Each call inflates a fresh dialog and replaces mDialog, and the buttons check type, so
		// type must be set before calling.
		View view = View.inflate(this, R.layout.taxi_dialog_one, null);
		mDialog = new Dialog(this, R.style.taxi_dialog_one);
		// Not cancelable, so back or an outside tap cannot close it; only the three buttons below
		// can.
		mDialog.setCancelable(false);
		mDialog.setContentView(view);
		TextView tv_dialog1 = (TextView) view.findViewById(R.id.tv_dialog1);// 标题文字
		TextView tv_dialog4 = (TextView) view.findViewById(R.id.tv_dialog4);// “单号”
		TextView tv_dialog5 = (TextView) view.findViewById(R.id.tv_dialog5);// 订单号
		TextView tv_dialog8 = (TextView) view.findViewById(R.id.tv_dialog8);// 确定
		TextView tv_dialog9 = (TextView) view.findViewById(R.id.tv_dialog9);// 取消
		ImageView ig_finish = (ImageView) view.findViewById(R.id.ig_finish);// 退出

		ig_dialog = (ImageView) view.findViewById(R.id.ig_dialog);

		if (type == 1) {// 取消订单
			tv_dialog4.setVisibility(View.GONE);
			tv_dialog1.setText("确定取消订单？");
			tv_dialog8.setText("确定");
			tv_dialog9.setText("取消");

		} else {// 默认取消订单
			tv_dialog1.setText("是否需要取消订单？");
			tv_dialog8.setText("确定");
			tv_dialog9.setText("取消");
		}

		tv_dialog5.setVisibility(View.GONE);
		ig_dialog.setVisibility(View.GONE);

		tv_dialog8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (type == 1) {
					// The boolean tells excuteCancelReason whether the cancel was user-initiated,
					// which decides how it handles a network error.
					excuteCancelReason(true);
				} else {
					excuteCancelReason(false);
				}
			}
		});

		ig_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// After a timer-ended cancel, closing the dialog also leaves this screen.
				if (type == 2) {
					finish();
				}
			}
		});
		tv_dialog9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.dismiss();
					if (type == 2) {
						finish();
					}
				}
			}
		});
		mDialog.show();
	}

	/**
	 * 撤销订单
	 */
	private void excuteCancelReason(final Boolean YN) {
		RequestParams params = new RequestParams("http://www.server.example/com/yxd/pris/kedolaopen/taxi/excuteCancelReason.action");
		params.addBodyParameter("orderId", orderId);
		post(params, new Net_Base.SuccessCallback() {

			@SuppressLint("WrongConstant")
			@Override
			public void onSuccess(String result) {
				// The post helper hands back the literal string "onError" when the request fails.
				if ("onError".equals(result)) {
					// A user-initiated cancel keeps the dialog open on a network error, so the
					// user can try again.
					if (YN) {// 主动撤单
						showContent(R.string.net_erro);
					} else {// 被动撤单
						// A cancel after the timer ended closes the screen whether the request
						// succeeded or not.
						mDialog.dismiss();
						finish();
					}
				} else {
					if (YN) {// 主动撤单
						// For a user-initiated cancel, polling and the countdown are stopped only
						// when the response parses to a non-null object; otherwise the dialog
						// stays open.
						JSONObject json = CommonMethod.analysisJSON(result);
						if (json != null) {
							mDialog.dismiss();
							YN_QUERYFORNUMDATA = false;// 停止定时器
							my_circulartime.CALLBACK = false;// 停止时间View计时器
							rl_show_time.setVisibility(View.GONE);// 收起时间倒计时
							showContent("订单取消成功！");
							finish();
						}
					} else {// 被动撤单
						mDialog.dismiss();
						finish();
					}
				}
			}
		});
	}

	/**
	 * 派单
	 */
	private void receiveOrder() {
		RequestParams params = new RequestParams("http://www.server.example/com/yxd/pris/kedolaopen/taxi/receiveOrder.action");
		params.addBodyParameter("orderId", orderId);
		// Sends the order id and shows a toast-style message; a null parse result shows nothing.
		post(params, true, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					JSONObject json = CommonMethod.analysisJSON(result);
					if (json != null) {
						showContent("派单成功");
					}
				}
			}
		});
	}

	/**
	 * 显示应答结果
	 */
	@SuppressLint("WrongConstant")
	private void showDialog() {
		// The first call builds, shows and starts the spinner; later calls only refresh the driver
		// count while the dialog is visible.
		if (promptDialog == null) {
			dialogView = View.inflate(context, R.layout.taxi_prompt_dialog, null);
			imageView = (ImageView) dialogView.findViewById(R.id.iv_xuanzhuan);// 转圈的
			tv_money = (TextView) dialogView.findViewById(R.id.tv_money);
			tv_promot = (TextView) dialogView.findViewById(R.id.tv_promot);
			tv_shuoming = (TextView) dialogView.findViewById(R.id.tv_shuoming);
			tv_promot.setVisibility(View.GONE);
			tv_money.setText("已有" + askNum + "位司机已应答");// 已有
			tv_shuoming.setText("筛选中，请稍后");
			promptDialog = new Dialog(context, R.style.taxi_dialog_two);
			promptDialog.setContentView(dialogView);
			// Not cancelable, so the dialog closes only when the handler dismisses it or the
			// screen finishes.
			promptDialog.setCancelable(false);
			promptDialog.show();// 显示对话框
			// 创建转动动画
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.taxi_promptdialog_anim);
			// 匀速转动
			anim.setInterpolator(new LinearInterpolator());
			// 启动动画
			imageView.startAnimation(anim);
		} else {
			if (promptDialog.isShowing()) {
				tv_money.setText("已有" + askNum + "位司机已应答");
			}
		}
	}

	/**
	 * 地图添加标注
	 */
	private void addMarker() {
		// Builds one marker at the start station's latitude and longitude, titled with its
		// address.
		MarkerOptions mOptions = new MarkerOptions();
		mOptions.setGps(false);// 设置经纬度类型
		mOptions.position(new LatLng(startBean.getLatiTude(), startBean.getLongiTude()));// 设置经纬度,LatLng(纬度，经度)
		mOptions.visible(true);// 设置是否可见
		mOptions.icons(null);// 设置标注图片
		mOptions.title(startBean.getStationAdd());// 设置标题
		mOptions.draggable(true);// 设置是否可拖动
		ArrayList<MarkerOptions> mList = new ArrayList<MarkerOptions>();
		mList.add(mOptions);
		aMap.addMarkers(mList, true);
		aMap.clear(); // 清理所有标注
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view gets each lifecycle call forwarded, together with the countdown view's
		// flags.
		mapView.onResume();
		my_circulartime.ONRESUME = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		my_circulartime.ONRESUME = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		my_circulartime.ONDESTROY = true;
		// Ends the polling loop after its current sleep.
		YN_QUERYFORNUMDATA = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does not close the screen directly; it opens the user-initiated cancel
		// dialog and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			type = 1;
			singleOrderId();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_dtf:
			showDialogContent("调度费");
			break;
		case R.id.ll_shhua:
			showDialogContent("稍话");
			break;
		}
	}

	/**
	 * 显示说话/调度费
	 * @param type
	 */
	private void showDialogContent(String type) {
		View view = View.inflate(context, R.layout.taxi_dialog_two, null);
		Dialog mDialog3 = new Dialog(context, R.style.taxi_dialog_one);
		mDialog3.setContentView(view);
		TextView tv_show_type = (TextView) view.findViewById(R.id.tv_show_type);
		TextView tv_show_content = (TextView) view.findViewById(R.id.tv_show_content);
		TextView tv_show_gb = (TextView) view.findViewById(R.id.tv_show_gb);
		tv_show_type.setText(type);
		if ("调度费".equals(type)) {
			String money = getIntent().getStringExtra("money");
			// When judgmentString returns true for the extra, a fallback text is shown instead of
			// the extra's value.
			if (CommonMethod.judgmentString(money)) {
				tv_show_content.setText("调度费￥ 0");
			} else {
				tv_show_content.setText("调度费￥ " + money);// 展示的内容
			}
		} else {
			// Every other title, including the one from ll_shhua, shows the remarks extra.
			String remarks = getIntent().getStringExtra("remarks");
			if (CommonMethod.judgmentString(remarks)) {
				tv_show_content.setText("您未给司机留言");// 展示的内容
			} else {
				tv_show_content.setText(remarks);// 展示的内容
			}
		}
		tv_show_gb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog3.dismiss();
			}
		});
		mDialog3.show();
	}

	
	/**
	 * The loop calls queryForNumData and then sleeps five seconds. It checks the flag only between
	 * rounds, and an interrupt is only printed, so the loop keeps running.
	 */
	private class myThread extends Thread {
		@Override
		public void run() {
			while (YN_QUERYFORNUMDATA) {
				try {
					queryForNumData();
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
