/*
 * Shows a help or agreement web page chosen by the integer "type" extra, with a matching title in
 * the header. JavaScript is enabled, and tapped links load inside the same WebView. The close
 * image finishes the activity.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;

public class CouponInstructionsActivity extends BaseActivity  {
	private WebView webview;
	private TextView tv_gzsm;
	private ImageView ig_finish;
	/**
	 * Default 0 is overwritten from the intent in initView; 0 is also the first page case.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couponinstructions);
		initMethod();

	}

	@Override
	protected void initMethod() {
		initView();

	}

	@Override
	protected void initView() {
		webview = (WebView) findViewById(R.id.tv_web);
		tv_gzsm = (TextView) findViewById(R.id.tv_gzsm);
		ig_finish = (ImageView) findViewById(R.id.ig_finish);
		webview.getSettings().setJavaScriptEnabled(true);
		// getExtras() must be non-null, so callers have to pass the extras; a missing "type" int
		// reads as 0 and shows the first page.
		type = getIntent().getExtras().getInt("type");
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		// Loading the URL and returning true keeps every tapped link inside this WebView rather
		// than handing it to another app.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Each type maps to one title and one page; 13 and 14 load the same page under different
		// titles, and 4 and 17 share a title but load different pages.
		switch (type) {
			case 0:
				tv_gzsm.setText("使用说明");
				webview.loadUrl("http://www.ticket-service.example/html5/app/chengke/youhuiquan.html");
				break;
			case 1:
				tv_gzsm.setText("客多啦会员注册协议");
				webview.loadUrl("http://www.ticket-service.example/html5/app/chengke/zhuce.html");
				break;
			case 2:
				tv_gzsm.setText("定制出行协议");
				webview.loadUrl("http://www.ticket-service.example/html5/app/chuxing.html");
				break;
			case 3:
				tv_gzsm.setText("详细说明");
				webview.loadUrl("http://www.ticket-service.example/html5/app/youjiang.html");
				break;
			case 4:
				tv_gzsm.setText("保险协议");
				webview.loadUrl("http://www.ticket-service.example/html5/app/chengke/baoxian.html");
				break;
			case 5:
				tv_gzsm.setText("E车票购票退票说明");
				webview.loadUrl("http://www.ticket-service.example/html5/app/chengke/tuipiao.html");
				break;
			case 6:
				tv_gzsm.setText("车站票购票退票说明");
				webview.loadUrl("http://www.ticket-service.example/html5/app/chengke/chezhanpiaotuipiao.html");
				break;
			case 7:
				tv_gzsm.setText("产品说明");
				webview.loadUrl("http://www.ticket-service.example/html5/app/chengke/szhkcpsm.html");
				break;
			case 8:
				tv_gzsm.setText("身份证核验说明");
				webview.loadUrl("http://www.ticket-service.example/html5/app/hejian.html");
				break;
			case 9:
				tv_gzsm.setText("儿童购票说明");
				webview.loadUrl("http://www.ticket-service.example/html5/app/childpiao.html");
				break;
			case 10:
				tv_gzsm.setText("保险说明");
				// Type 10 is the only case whose page comes from the caller, through the "url"
				// extra.
				webview.loadUrl(getIntent().getStringExtra("url"));
				break;
			case 11:
				tv_gzsm.setText("民航乘客携带危险品限制性报告");
				webview.loadUrl("http://www.ticket-service.example/html5/app/chengke/bulletin.html");
				break;
			case 12:
				tv_gzsm.setText("乘客须知");
				webview.loadUrl("http://www.ticket-service.example/html5/app/agreement/passenger.html");
				break;
			case 13:
				tv_gzsm.setText("取消规则");
				webview.loadUrl("http://www.ticket-service.example/html5/app/agreement/refund.html");
				break;
			case 14:
				tv_gzsm.setText("退票规则");
				webview.loadUrl("http://www.ticket-service.example/html5/app/agreement/refund.html");
				break;
			case 15:
				tv_gzsm.setText("用户协议");
				webview.loadUrl("http://www.ticket-service.example/html5/app/agreement/trip.html");
				break;
			case 16:
				tv_gzsm.setText("里程卡详情");
				webview.loadUrl("http://www.ticket-service.example/html5/app/agreement/mileageCard.html");
				break;
			case 17:
				tv_gzsm.setText("保险协议");
				webview.loadUrl("http://www.ticket-service.example/html5/app/baoxian/plane.html");
				break;
			case 18:
				tv_gzsm.setText("退改说明");
				webview.loadUrl("http://www.ticket-service.example/html5/app/airchildtuigai.html");
				break;
			case 19:
				tv_gzsm.setText("携童说明");
				webview.loadUrl("http://www.ticket-service.example/html5/app/withchildren.html");
				break;
			case 20:
				tv_gzsm.setText("充值说明");
				webview.loadUrl("http://www.ticket-service.example/html5/app/fuelCardre/refillCardExplain.html");
				break;
			case 21:
				tv_gzsm.setText("服务协议");
				webview.loadUrl("http://www.ticket-service.example/html5/app/fuelCardre/refillCardProtocol.html");
				break;
			// Any other type leaves the title as laid out and the WebView blank.
			default:
				break;
		}
		// The close image only finishes this activity; no result is returned.
		ig_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
