/*
 * Shows a single notice whose text comes in the "content" extra, rendered as HTML so its markup
 * becomes styled text; onCreate calls initView directly and initMethod does nothing.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;

public class NotificationShowActivity  extends BaseActivity {



	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		initView();
	}
	
	@Override
	protected void initMethod() {
	
		
	}

	@Override
	protected void initView() {

		tv_content=(TextView)findViewById(R.id.tv_content);

		String content=getIntent().getStringExtra("content");
		tv_content.setText(content);
		// Overwrites the plain text set just above with the HTML-rendered version.
		tv_content.setText(Html.fromHtml(content));

	}

}
