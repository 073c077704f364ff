/*
 * Shows one image, loading the "path" extra through Picasso when the "type" extra is "1" and
 * otherwise decoding it as a local file, and closes itself if that decode yields no bitmap.
 */
package com.garvemex.app.common.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.BaseActivity;

public class ViewPictureActivity extends BaseActivity {

	private ImageView iv_look;
	/**
	 * Holds only a locally decoded image so that onDestroy can recycle it; it stays null for
	 * network images.
	 */
	private Bitmap mBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpictureactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		iv_look = (ImageView) findViewById(R.id.iv_look);
		String path = getIntent().getStringExtra("path");
		// 类型：1为网络图片，否则为本地文件
		String type = getIntent().getStringExtra("type");
		if ("1".equals(type)) {
			Picasso.with(this).load(path).into(iv_look);
		}else{
			try {
				// decodeFile returns null when the file cannot be decoded, and any exception is
				// swallowed, so both cases leave mBitmap null and the screen closes below.
				mBitmap = BitmapFactory.decodeFile(path);
			} catch (Exception e) {
			}
			if (mBitmap != null)
			iv_look.setImageBitmap(mBitmap);
			else
				finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (mBitmap != null){
			// The view is cleared before recycling so that it never draws a recycled bitmap.
			iv_look.setImageBitmap(null);
			mBitmap.recycle();
		}
		super.onDestroy();
	}

}
