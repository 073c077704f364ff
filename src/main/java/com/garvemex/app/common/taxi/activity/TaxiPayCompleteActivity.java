/*
 * Shows the result screen after a taxi payment and routes the rider onward. initView reads the
 * orderId extra and builds tv_lxkf's message with its last four characters as a clickable span.
 * orderDetailQuery then posts the id and, based on the parsed OrderDetail state, shows either
 * rl_chenggong or rl_shibai. bt_submit opens the evaluation screen for the order. The back arrow
 * and the hardware back key both set MainActivity.YN, go to MainActivity and finish this screen.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.taxi.bean.OrderDetail;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 支付完成
 */
public class TaxiPayCompleteActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mt_tab_image_left;
	private TextView tv_lxkf;
	private Button bt_submit;
	private RelativeLayout rl_chenggong;
	private RelativeLayout rl_shibai;
	private String orderId;
	private OrderDetail orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_paycomplete_activity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		orderDetailQuery();
		addListener();

	}

	@Override
	protected void initView() {
		orderId = getIntent().getStringExtra("orderId");
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		tv_lxkf = (TextView) findViewById(R.id.tv_lxkf);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		rl_chenggong = (RelativeLayout) findViewById(R.id.rl_chenggong);
		rl_shibai = (RelativeLayout) findViewById(R.id.rl_shibai);

		// 最后四个字“返回首页”可点击
		SpannableString spanString = new SpannableString(
				"感谢您的配合，订单已支付成功，返回首页");
		// The message is 19 characters long, so the span covers indexes 15 to 18, the trailing
		// "返回首页". SPAN_EXCLUSIVE_EXCLUSIVE keeps any text later inserted at either edge out of the
		// span.
		spanString.setSpan(new Clickable(), spanString.length() - 4,
				spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 记得让控件响应点击事件,此步骤绝对不能少了
		tv_lxkf.setMovementMethod(LinkMovementMethod.getInstance());
		tv_lxkf.setText(spanString);
		// 去掉点击时的背景色
		tv_lxkf.setHighlightColor(getResources().getColor(
				android.R.color.transparent));

	}

	private void addListener() {
		mt_tab_image_left.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 去评价
		case R.id.bt_submit:
			Intent intent = new Intent(TaxiPayCompleteActivity.this,
					TaxiEvaluateActivity.class);
			// The evaluation screen receives the orderId.
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			break;
		// 去首页
		case R.id.mt_tab_image_left:
			MainActivity.YN = true;
			// intent was declared in the bt_submit case; all cases of a switch share one scope, so
			// this case assigns that same variable instead of declaring a new one.
			intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 订单详情查询
	 */
	private void orderDetailQuery() {
		RequestParams params = new RequestParams("https://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/queryOrderDetail.action");
		params.addBodyParameter("orderId", orderId);
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					// 上来就判断返回值
					JSONObject result1 = CommonMethod.bcAnalysisJSON(result);
					if (result1 != null) {
						try {
							orderDetail = GsonUtil.parse(
									result1.getString("orderDetail"),
									OrderDetail.class);
							// Only state code "233005" shows rl_shibai and hides rl_chenggong;
							// every other state, including an unrecognised one, shows
							// rl_chenggong. If the request fails or the reply cannot be parsed,
							// neither layout's visibility is changed here.
							if (orderDetail.getState().equals("233005")) {
								rl_chenggong.setVisibility(View.GONE);
								rl_shibai.setVisibility(View.VISIBLE);
							} else {
								rl_chenggong.setVisibility(View.VISIBLE);
								rl_shibai.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling, which would just
		// close this screen, does not run. All other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 去首页
			MainActivity.YN = true;
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handles taps on the trailing span of tv_lxkf's message.
	 */
	class Clickable extends ClickableSpan {

		@Override
		public void onClick(View widget) {
			// Unlike the back arrow and the back key, this path does not set MainActivity.YN and
			// does not finish this screen.
			Intent intent = new Intent(TaxiPayCompleteActivity.this,
					MainActivity.class);
			startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Replaces the link style that ClickableSpan would otherwise draw with a fixed text
			// colour and no underline.
			ds.setColor(Color.parseColor("#ffb400"));
			ds.setUnderlineText(false);

		}
	}
}
