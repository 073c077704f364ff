/*
 * Shows the result of a WeChat Pay payment and sends the user on according to which kind of order
 * was paid. The order context comes from public static fields that are read here and must hold the
 * current order before this screen opens. onCreate sets up the views, fetches a scale value
 * (thrCopperScale) and passes the launch intent to the SDK, which calls back onResp. For many
 * order types a success starts a background thread that posts a tick to the handler every second.
 * Each tick either counts down or queries the matching order-detail endpoint until the order
 * leaves its pending status or the count runs out. initAlertDialog ends polling through the shared
 * stopped flag and shows the result, and its button or the back key leads to back(), which picks
 * the next screen or reward popup for each type.
 */
package com.obnevel.app.wxapi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EMyWalletActivity;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailBean;
import com.garvemex.app.common.bean.trainTicketOrderDetailQuery;
import com.garvemex.app.common.enjoy.tour.chain.activity.RightsAndInterestsActivity;
import com.garvemex.app.common.train.bean.GrapOrderDetail;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements IWXAPIEventHandler so that api.handleIntent can deliver SDK callbacks to onReq and
 * onResp.
 */
public class WXPayEntryActivity extends BaseActivity
		implements IWXAPIEventHandler {

	// 充值状态:0=立即充值,1=车票,2=租车
	public static String type;
	// 车票费用
	public static String payMoney;
	// 车票订单号
	public static String orderNo;
	// 租车订单号
	public static String orderId;
	// 发车时间
	public static String orderTime;
	// 上下车 1 上车 0 下车
	public static String isUpdownBus;
	// 是否为车票界面 yes -- 不是车票界面 no -- 是
	public static String isOrderDetail;
	//电子客票行程类型	true:单程  false:往返/联程
	public static String ebcType;
	
	/**
	 * Created in initMethod and reused by onNewIntent to dispatch later intents.
	 */
	private IWXAPI api;
	/**
	 * Result text chosen in onResp. back and onResp compare it with the exact success string, so
	 * changing that wording changes which branch runs. It is empty until a pay response arrives,
	 * which back treats as not successful.
	 */
	private String msg = "";
	private MyTab myTab ;
	private TextView resultText;
	private ImageView iv_pay_background;
	private TextView mt_tab_text ;
	
	// 铜板匹克比例
	private String thrCopperScale;
	/**
	 * Shared by the polling thread, the handler, network callbacks and back. Once it is true the
	 * polling loop exits and back stops ignoring presses for polled types. It is set by onStop,
	 * initAlertDialog, an interrupt and some failed queries, and is never reset.
	 */
	private boolean stopped = false;
	/**
	 * Ticks left before polling gives up. Each handler tick decrements it before checking it, so
	 * with 5 the spinner shows for four ticks and the fifth (time 0) opens the dialog.
	 */
	private int time = 10;
	
	/**
	 * Built with no looper argument on the activity's thread, so handleMessage and its view
	 * updates run on the UI thread even though the ticks come from the worker in myThread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 1000) {
				time -- ;
				// These types have no status query, so the countdown alone decides. They show the
				// submitting state until time reaches zero or polling stops, and then the result
				// dialog.
				if ("18".equals(type) || "19".equals(type) || "23".equals(type) ||
					"24".equals(type) || "25".equals(type) || "26".equals(type) ||
					"27".equals(type) || "29".equals(type) || "31".equals(type) ||
					"28".equals(type) || "30".equals(type) || "32".equals(type) ||
					"33".equals(type)) {
					if (!stopped && time > 0) {
						iv_pay_background.setVisibility(View.VISIBLE);
						findViewById(R.id.ll_oval).setVisibility(View.VISIBLE);
						resultText.setText("正在提交支付");
					}else {
						findViewById(R.id.ll_oval).setVisibility(View.GONE);
						resultText.setTextColor(getResources().getColor(R.color.black));
						iv_pay_background.setVisibility(View.GONE);
						initAlertDialog();
					}
				}else if("13".equals(type)){
					// 请求机票订单详情
					requestFlightDetailData();
				}else if("5".equals(type) || "6".equals(type)){
					// 请求汽车票订单详情
					trainTicketOrderDetailQuery();
				}else if("4".equals(type)){
					// 请求抢票订单详情
					trainTicketGrabOrderDetail();
				}
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		initMethod();
	}
	
	@Override
	protected void initMethod() {
		// initView must run first: it reads type to set time and the title, and onResp later
		// writes to resultText.
		initView();
		// 查询铜板匹克比例
		queryPointBalance();
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Passes the launch intent to the SDK, which then calls onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void initView() {
		myTab = (MyTab) findViewById(R.id.myTab);
		resultText = (TextView) findViewById(R.id.resultText);
		iv_pay_background = (ImageView) findViewById(R.id.iv_pay_background);
		mt_tab_text =  (TextView) findViewById(R.id.mt_tab_text);
		
		// These types use a shorter five-tick timeout; all other types keep the default of 10.
		if ("18".equals(type) || "19".equals(type) || "23".equals(type) ||
			"24".equals(type) || "25".equals(type) || "26".equals(type)) {
			time = 5;
		}
		
		if("17".equals(type)){ // 购买礼包
			mt_tab_text.setText(getResources().getString(R.string.buy_gift));
		}else if("21".equals(type)){ // 购买通用宝
			mt_tab_text.setText("购买通用宝");
		}else if("22".equals(type)){ // 购买VIP
			mt_tab_text.setText("购买VIP");
		}else if ("23".equals(type)) { // 城市生活
			mt_tab_text.setText("城市生活");
		}else if ("24".equals(type)) { // 加油卡购买
			mt_tab_text.setText("加油卡购买");
		}else if ("25".equals(type)) { // 加油卡充值
			mt_tab_text.setText("加油卡充值");
		}else if ("26".equals(type)) { // 水电煤缴费
			mt_tab_text.setText("水电煤缴费");
		}else if ("27".equals(type) || "29".equals(type)) { // 商城
			mt_tab_text.setText("商城支付");
		}else if ("28".equals(type)) { // 手机充值
			mt_tab_text.setText("手机充值");
		}else if ("30".equals(type)) { // 物业缴费
			mt_tab_text.setText("物业缴费");
		}else if ("31".equals(type)) { // 红包支付
			mt_tab_text.setText("红包支付");
		}else if ("32".equals(type)) { // 城市生活
			mt_tab_text.setText("城市生活");
		}else if ("33".equals(type)) { // 企业服务支付
			mt_tab_text.setText("企业服务支付");
		}
		// The left top-bar button behaves the same as the back key.
		myTab.setOnClickTab(new MyTab.TopbarClickListener() {

			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				back();
			}
		});
	}
	
	/**
	 * Fetches the scale that back() uses to compute the reward amount. The reply nests a JSON
	 * string under values.result, which is parsed a second time. Only code 000000 stores
	 * thrCopperScale; other codes show the server message, and parse errors are only logged.
	 */
	private void queryPointBalance(){
		RequestParams params = new RequestParams("https://www.service.example/pubserviceapi/api/point/v1_1/queryPointBalance");
		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if("onError".equals(result)){
					showContent(R.string.net_erro);
				}else{
					try {
						JSONObject obj = new JSONObject(result);
						JSONObject values = obj.getJSONObject("values");
						String resultInfo = values.getString("result");
						JSONObject object = new JSONObject(resultInfo);
						String thrRtnCode = object.getString("code");
						String thrRtnMsg = object.getString("msg");
						if("000000".equals(thrRtnCode)){
							thrCopperScale = object.getString("thrCopperScale");
						}else{
							showContent(thrRtnMsg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one, then lets
		// the SDK dispatch it to onResp again.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	/**
	 * Maps the error code to msg: 0 gives success, -1 and any unlisted code give failure, and -2
	 * gives the retry text. Only responses whose type is 5 are acted on.
	 */
	@Override
	public void onResp(BaseResp resp) {

		// 5 = 微信支付回调
		if (resp.getType() == 5) {

			switch (resp.errCode) {
			case 0:
				msg = "支付成功！";
				break;
			case -1:
				msg = "支付失败！";
				break;
			case -2:
				msg = "支付请求失败，请重试！";
				break;
			default:
				msg = "支付失败！";
				break;
			}

			// A success for a polled type starts the worker thread instead of showing the result
			// at once; the dialog appears later from the handler or a status callback. Every other
			// outcome shows the dialog now.
			if ("支付成功！".equals(msg)) {
				if ("13".equals(type) || "4".equals(type) || "5".equals(type) || "6".equals(type) 
					|| "18".equals(type) || "19".equals(type) || "23".equals(type)
					|| "24".equals(type) || "25".equals(type) || "26".equals(type)
					|| "27".equals(type) || "29".equals(type) || "31".equals(type)
					|| "28".equals(type) || "30".equals(type) || "32".equals(type) || "33".equals(type)) {
					myThread(); // 车票支付后轮询车票的状态
				}else {
					resultText.setTextColor(getResources().getColor(R.color.black));
					initAlertDialog();
				}
			}else {
				resultText.setTextColor(getResources().getColor(R.color.black));
				initAlertDialog();
			}
		}
	}
	
	/**
	 * A first back press (repeat count 0) is routed to back() and consumed, so the system never
	 * finishes the activity directly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Decides where to go once the result is known, based on type and on whether msg is the
	 * success text. Some branches leave the activity open: polled types while polling runs, type
	 * 13 until stopped, and success branches that show a reward popup instead of calling finish
	 * here. An unlisted type does nothing.
	 */
	private void back() {
		if ("0".equals(type)) { // 立即充值
			if ("支付成功！".equals(msg)) {
				SaveData.putString(WXPayEntryActivity.this, "czResultMsg", msg);
			}
			finish();
		}else if ("1".equals(type) || "3".equals(type) || "4".equals(type) 
				|| "5".equals(type) || "6".equals(type) || "9".equals(type)
				|| "10".equals(type) || "12".equals(type) || "18".equals(type)
				|| "19".equals(type) || "20".equals(type) || "23".equals(type)
				|| "24".equals(type) || "25".equals(type) || "26".equals(type)
				|| "27".equals(type) || "29".equals(type) || "31".equals(type)
				|| "28".equals(type) || "30".equals(type) || "32".equals(type) 
				|| "33".equals(type)) { // 车票界面
			// While polling is still running, these types ignore back so the user waits for the
			// final status.
			if (!stopped) {
				if ("4".equals(type) || "5".equals(type) || "6".equals(type) 
					|| "18".equals(type) || "19".equals(type) || "23".equals(type)
					|| "26".equals(type) || "27".equals(type) || "29".equals(type)
					|| "31".equals(type) || "28".equals(type)){
					return;
				}
			}
			if ("支付成功！".equals(msg)) {
				// These types finish without a popup even on success, and so does a missing scale.
				if ("6".equals(type) || "19".equals(type) || "20".equals(type)) {
					finish();
				}else if (TextUtils.isEmpty(thrCopperScale)) {
					finish();
				}else {
					// The reward is payMoney times the scale, truncated to one decimal. For
					// example, payMoney 12.5 and scale 0.3 give 3.75, which becomes 3.7. new
					// BigDecimal throws if payMoney is null or not numeric.
					double rmbMoney = new BigDecimal(payMoney).multiply(new BigDecimal(thrCopperScale)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
					PopupUtils.showPayReappearance2(this, String.valueOf(rmbMoney), orderId, type, payMoney, orderNo, 
													orderTime, msg, ebcType, isUpdownBus);
				}
			}else {
				finish();
			}
		}else if ("2".equals(type)) { // 租车界面
			if ("支付成功！".equals(msg)) {
				startActivity(new Intent(this, PaySuccessActivity.class));
				finish();
			}else {
				finish();
			}
		}else if ("13".equals(type)) { // 机票界面
			// Flight orders react only after polling has stopped; before that, back does nothing.
			if (stopped) {
				if ("支付成功！".equals(msg) && !TextUtils.isEmpty(thrCopperScale)) {
					double rmbMoney = new BigDecimal(payMoney).multiply(new BigDecimal(thrCopperScale)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
					PopupUtils.showPayReappearance3(this, String.valueOf(rmbMoney));
				}else {
					finish();
				}
			}
		}else if ("14".equals(type)) { // 火车票界面
			// The value "no" picks the popup that takes only the amount and orderId. Any other
			// value, including null, uses the full-detail popup.
			if (!TextUtils.isEmpty(isOrderDetail) && "no".equals(isOrderDetail)) {
				if ("支付成功！".equals(msg) && !TextUtils.isEmpty(thrCopperScale)) {
					double rmbMoney = new BigDecimal(payMoney).multiply(new BigDecimal(thrCopperScale)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
					PopupUtils.showPayReappearance4(this, String.valueOf(rmbMoney), orderId);
				}else {
					finish();
				}
			} else {
				if ("支付成功！".equals(msg) && !TextUtils.isEmpty(thrCopperScale)) {
					double rmbMoney = new BigDecimal(payMoney).multiply(new BigDecimal(thrCopperScale)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
					PopupUtils.showPayReappearance2(this, String.valueOf(rmbMoney), orderId, type, payMoney, orderNo, 
											orderTime, msg, ebcType, isUpdownBus);
				}else {
					finish();
				}
			}
		}else if ("15".equals(type) || "16".equals(type)) { // 开启积分兑换铜板之旅
			// Sets a MainActivity flag before starting it; the payment result is not checked for
			// these types.
			MainActivity.YN = true;
			startActivity(new Intent(context, MainActivity.class));
			finish();
		}else if ("17".equals(type)) { // 增值服务之购买礼包
			if ("支付成功！".equals(msg)) {
				Intent intent = new Intent(this, RightsAndInterestsActivity.class);
				intent.putExtra("source", "pay");
				startActivity(intent);
				finish();
			}else {
				finish();
			}
		}else if("21".equals(type)) { // 购买通用宝
			if ("支付成功！".equals(msg)) {
				startActivity(new Intent(this, EMyWalletActivity.class)
				.putExtra("type", "1"));
				finish();
			}else {
				finish();
			}
		}else if("22".equals(type)) { // 购买VIP
			if ("支付成功！".equals(msg)) {
				// Flags that MainActivity reads when it starts, set here before launching it after
				// a VIP purchase.
				MainActivity.YNLOGIN = false;
				MainActivity.YN = false;
				MainActivity.YN_USER = true;
				MainActivity.DISCOVER = false;
				MainActivity.TOUR_CHAIN = false;
				startActivity(new Intent(context, MainActivity.class));
				finish();
			}else {
				finish();
			}
		}
	}
	
	@Override
	protected void onStop() {
		// Ends the polling loop and lifts the waiting guards in back() once the screen is no
		// longer visible.
		stopped = true;
		super.onStop();
	}
	
	/**
	 * Worker that posts a 1000 tick, then sleeps one second, for as long as stopped is false. An
	 * interrupt sets stopped, so the loop exits after it.
	 */
	private void myThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!stopped) {
					try {
						Message msg = new Message();
						msg.what = 1000;
						handler.sendMessage(msg);
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						stopped = true;
					}
				}
			}
		}).start();
	}
	
	// 请求抢票订单详情
	private void trainTicketGrabOrderDetail(){
		// Grab-order check for type 4, sent with orderId on each tick. Status 224001 counts as
		// pending and keeps the spinner while time remains; any other status, or time reaching
		// zero, shows the dialog. A network error or an unparseable reply stops polling without a
		// dialog.
		RequestParams params = new RequestParams("https://www.service.example/trainticketapi/api/trainGrabOrder/v1/trainTicketGrabOrderDetail");
		params.addBodyParameter("grapOrderId", orderId); // 订单ID
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if("onError".equals(result)){
					showContent(R.string.net_erro);
					stopped = true;
				}else{
					String res = CommonMethod.analysisJSON1(result);
					GrapOrderDetail grapOrderDetail = GsonUtil.parse(res, GrapOrderDetail.class);
					if(grapOrderDetail == null){
						stopped = true;
						showContent(R.string.net_erro1);
						return;
					}else{
						String thrStatus = grapOrderDetail.getGrapStatus();
						if ("224001".equals(thrStatus) && time > 0) {
							iv_pay_background.setVisibility(View.VISIBLE);
							findViewById(R.id.ll_oval).setVisibility(View.VISIBLE);
							resultText.setText("正在提交支付");
						}else {
							resultText.setTextColor(getResources().getColor(R.color.black));
							findViewById(R.id.ll_oval).setVisibility(View.GONE);
							iv_pay_background.setVisibility(View.GONE);
							initAlertDialog();
						}
					}
				}
			}
			
		});
	}
	
	// 请求汽车票订单详情
	private void trainTicketOrderDetailQuery(){
		// Order check for types 5 and 6. Status 001001 counts as pending while time is above zero;
		// any other status shows the dialog. Failed or unparseable replies return without changing
		// the view or stopping, which leaves the next tick to query again.
		RequestParams params = new RequestParams("https://www.service.example/trainticketapi/api/trainOrderList/v2/selectTrainOrderDetail");
		params.addBodyParameter("orderId", orderId); // 订单ID
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if("onError".equals(result)){
					return;
				}else{
					String res = CommonMethod.analysisJSON1(result);
					if(res == null){
						return;
					}else{
						trainTicketOrderDetailQuery trainTicketOrderDetailQuery = GsonUtil.parse(res, trainTicketOrderDetailQuery.class);
						if (trainTicketOrderDetailQuery == null) {
							return;
						}
						// 车票订单状态
						String thrStatus = trainTicketOrderDetailQuery.getOrderStatus();
						if("001001".equals(thrStatus) && time > 0){
							iv_pay_background.setVisibility(View.VISIBLE);
							findViewById(R.id.ll_oval).setVisibility(View.VISIBLE);
							resultText.setText("正在提交支付");
						}else{
							resultText.setTextColor(getResources().getColor(R.color.black));
							iv_pay_background.setVisibility(View.GONE);
							findViewById(R.id.ll_oval).setVisibility(View.GONE);
							initAlertDialog();
						}
					}
				}
			}
		});
	}
	
	// 请求机票订单详情
	private void requestFlightDetailData(){
		// Flight order check by orderNo. F01001 counts as pending while time is above zero; other
		// states show the dialog. A null result from analysisJSON1 returns quietly, and an empty
		// one shows the network error message.
		RequestParams params = new RequestParams("https://www.service.example/planeticketapi/api/planeTicketOrder/v2/queryOrderDetail"); // 请求URL
		params.addBodyParameter("orderNo",orderNo); // 订单号
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if("000000".equals(result)){
					return;
				}else{
					String res = CommonMethod.analysisJSON1(result);
					if(res == null){
						return;
					} else{
						if (!TextUtils.isEmpty(res)) {
							GsonUtil gson = new GsonUtil();
							AirOrderDetailBean grabOrderDetail = gson.parse(res, AirOrderDetailBean.class);
							if (grabOrderDetail != null) {
								String thrStatus = grabOrderDetail.getStateCode();
								if ("F01001".equals(thrStatus) && time > 0) {
									iv_pay_background.setVisibility(View.VISIBLE);
									findViewById(R.id.ll_oval).setVisibility(View.VISIBLE);
									resultText.setText("正在提交支付");
								}else {
									findViewById(R.id.ll_oval).setVisibility(View.GONE);
									resultText.setTextColor(getResources().getColor(R.color.black));
									iv_pay_background.setVisibility(View.GONE);
									initAlertDialog();
								}
							}
						}else {
							showContent(R.string.net_erro);
						}
					}
				}
			}
		});
	}
	
	// 弹出来一个警告框
	private void initAlertDialog(){
		// Set before the dialog appears so the polling thread exits and back(), called by the
		// button, no longer treats polling as running.
		stopped = true;
		resultText.setText(msg);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_tip);
		builder.setMessage(msg);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				back();
			}
		});
		builder.show();
	}
	
}
