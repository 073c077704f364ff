/*
 * Screen shown after a payment; it looks up the order by the static orderId and shows the outcome.
 * onCreate sets the layout, then initMethod binds the views and posts an order-detail request. The
 * callback parses values.result.order from the JSON response into a TOrder with Gson. The title,
 * tip text and the two ticket-pickup rows are chosen from the order state, with a fallback message
 * when the order can't be read. The top bar's left button and the back key both set
 * MainActivity.YN, return to MainActivity and finish this screen.
 */
package com.obnevel.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.bean.TOrder;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.MyTab.TopbarClickListener;
import com.garvemex.app.net.Net_Base.SuccessCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PaySuccessActivity extends BaseActivity {

	private MyTab myTab;
	private TextView textView1;
	private TextView textView2;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;
	private TextView textView8;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private TextView tvTips;
	private TextView tvOrderNO;
	/**
	 * Static and read during onCreate, so callers must assign it before starting this activity; it
	 * stays set across later launches until overwritten.
	 */
	public static String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paysuccessactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// Views must be bound before the request is posted, because the response callback writes
		// into them.
		initView();
		orderDetail();
	}

	@Override
	protected void initView() {
		myTab = (MyTab) this.findViewById(R.id.myTab);
		tvTips = (TextView) this.findViewById(R.id.tvTips);
		tvOrderNO =(TextView)findViewById(R.id.tvOrderNO);
		textView1 = (TextView) this.findViewById(R.id.textView1);
		textView2 = (TextView) this.findViewById(R.id.textView2);
		textView5 = (TextView) this.findViewById(R.id.textView5);
		textView6 = (TextView) this.findViewById(R.id.textView6);
		textView7 = (TextView) this.findViewById(R.id.textView7);
		textView8 = (TextView) this.findViewById(R.id.textView8);
		linearLayout1 = (LinearLayout) this.findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) this.findViewById(R.id.linearLayout2);

		myTab.setOnClickTab(new TopbarClickListener() {

			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				MainActivity.YN = true;
				Intent intent = new Intent(PaySuccessActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();

			}
		});
	}

	private void orderDetail(){
		String url = "https://www.ticketapp.example/com/yxd/pris/openapi/orderDetail.action";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("orderId", orderId);
		// Uses the base class's post, which passes true as Net_Base's flag.
		post(params, new SuccessCallback() {
			@Override
			public void onSuccess(String obj) {
				try {
					JSONObject job = new JSONObject(obj);
					JSONObject jobResult = (JSONObject) job.get("values");
					JSONObject orderObj = (JSONObject) jobResult.get("result");
					// The order JSON is taken as a string and handed to Gson; a missing key at any
					// level throws JSONException and falls to the catch below.
					String orderStr = orderObj.get("order").toString();
					Gson gson = new Gson();
					TOrder order = gson.fromJson(orderStr, TOrder.class);
					if(order != null){
						String status = order.getOrderState();
						// The fallback title and tip are set first and stay on screen for any
						// state other than the three handled below; the order fields are still
						// filled in either way.
						myTab.setText("未获取到交易号！");
						linearLayout1.setVisibility(View.GONE); 
						linearLayout2.setVisibility(View.GONE); 
						tvTips.setText(Html.fromHtml("<FONT COLOR='#FF6400'>当前网络不稳定，未获取到支付信息，"
								+ "请稍后查询订单状态，如果一直未有购票成功信息，请拨打客服电话："
								+ "</FONT>13000000000"));							
						textView5.setText(order.getClassCode());
						textView6.setText(order.getStartStation() + " - "
								+ order.getArriveStation());
						textView7.setText(order.getDepartTime());
						textView8.setText(order.getOrderMoney());
						tvOrderNO.setText(order.getOrderNo());
						// Only these three states replace the title. For example, 001003 shows
						// both pickup rows with the pickup number and password, while 001007 and
						// 001004 hide them.
						if ("001003".equals(status) || "001004".equals(status)
								|| "001007".equals(status)) {
							if ("001007".equals(status)) {
								myTab.setText("等待出票");
								linearLayout1.setVisibility(View.GONE); 
								linearLayout2.setVisibility(View.GONE); 
								tvTips.setText(Html.fromHtml("<FONT COLOR='#ffb400'>您已支付成功，等待出票确认中！如果在10分钟内该订单还未出票，请及时联系客服热线："
										+ "</FONT>13000000000"));
							} else if ("001003".equals(status)) {
								myTab.setText("购票成功");
								linearLayout1.setVisibility(View.VISIBLE); 
								linearLayout2.setVisibility(View.VISIBLE); 
								tvTips.setText(Html
										.fromHtml("<FONT COLOR='#ffb400'>购票成功,请注意查收短信！</FONT>"));
								textView1.setText(order.getTakeTicketNo());
								textView2.setText(order.getTakfPw());
							} else {
								// For 001004 the tip depends on the remark. A remark mentioning
								// payment timeout gets the timeout text, and any other non-empty
								// remark gets the general failure text. An empty or null remark
								// keeps the fallback tip from above under the failure title.
								if (order.getRemark() != null
										&& !"".equals(order.getRemark())) {
									if (order.getRemark().contains("订单超时支付")) {
										tvTips.setText(Html
												.fromHtml("<FONT COLOR='#FFb400'>订单支付超时，购票失败！购票钱款将在7个工作日内返还回您的卡中，该期间请注意查收，谢谢！"
														+ "详情请联系客服热线："
														+ "</FONT>13000000000"));
									} else {
										tvTips.setText(Html
												.fromHtml("<FONT COLOR='#FFb400'>您已支付成功，但购票失败！购票钱款将在7个工作日内返还回您的卡中，该期间请注意查收，谢谢！"
														+ "详情请联系客服热线："
														+ "</FONT>13000000000"));
									}
								}
								linearLayout1.setVisibility(View.GONE); 
								linearLayout2.setVisibility(View.GONE); 
								myTab.setText("购票失败");
							}
						}
					} else {
						// Gson returns null when the order value is a JSON null, so this branch
						// shows the same message as a parse error.
						myTab.setText("未获取到交易号！");
						linearLayout1.setVisibility(View.GONE); 
						linearLayout2.setVisibility(View.GONE); 
						tvTips.setText(Html.fromHtml("<FONT COLOR='#FFb400'>如您已支付成功，请在订单列表中查询，详情请联系客服热线："
								+ "</FONT>13000000000"));
					}					
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed or incomplete responses end here with the same message as a null
					// order.
					myTab.setText("未获取到交易号！");
					linearLayout1.setVisibility(View.GONE); 
					linearLayout2.setVisibility(View.GONE); 
					tvTips.setText(Html.fromHtml("<FONT COLOR='#FFb400'>如您已支付成功，请在订单列表中查询，详情请联系客服热线："
							+ "</FONT>13000000000"));
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Like the top bar's left button, the back key returns to MainActivity instead of the
			// previous screen, and the event is consumed.
			MainActivity.YN = true;
			Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
