/*
 * Shows a QR code for a user or a group and lets the user save or share it. initView reads type,
 * identifier and faceUrl from the launching intent, fills in the avatar and texts, and draws the
 * QR bitmap. Save takes a screenshot of the QR area and opens an image picker. Share reuses or
 * takes that screenshot, uploads it as multipart and shares the returned file path.
 */
package com.garvemex.app.common.imessage.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.ScreenShotUtils;
import com.zxing.create.CreateQRImageUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class QrcodeActivity extends BaseActivity{

	private LinearLayout ll_qrcode,ll_save,ll_share;
	private MyTab myTab;
	private TextView tv_name;
	private RoundImageView iv_user_icon;
	private TextView tv_des;
	private String identifier;
	private String savePath;
	private String faceUrl;
	private ImageView iv_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		initView();
	}
	@Override
	protected void initView() {
		// Only C2C and Group change the header; any other type keeps the layout defaults.
		String type = getIntent().getStringExtra("type");
		ll_qrcode = (LinearLayout) findViewById(R.id.ll_qrcode);
		identifier = getIntent().getStringExtra("identifier");
		faceUrl = getIntent().getStringExtra("faceUrl");
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		myTab = (MyTab) findViewById(R.id.myTab);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_des = (TextView) findViewById(R.id.tv_des);
		iv_user_icon = (RoundImageView) findViewById(R.id.iv_user_icon);
		ll_save = (LinearLayout) findViewById(R.id.ll_save);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		if ("C2C".equals(type)) {
			Glide.with(this).load(faceUrl).apply(new RequestOptions().placeholder(R.drawable.default_user_icon)).into(iv_user_icon);
		} else if ("Group".equals(type)) {
			// 群头像设置为默认头像
			iv_user_icon.setImageResource(R.drawable.conversation_group);
			tv_name.setText("示例用户群");
			tv_des.setText("使用示例APP扫一扫，加入群聊");
			myTab.setText("群二维码");
		}
		if (!TextUtils.isEmpty(identifier)) {
			// The encoded text joins a prefix, the type and the id with semicolons; for example,
			// type C2C and identifier user01 give IM;C2C;user01. With no identifier, no QR image
			// is drawn.
			getBitmap("IM;"+type+";"+identifier);
		}
		ll_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only ll_qrcode is captured. An empty path means nothing was saved, so neither
				// the toast nor the picker appears.
				savePath = ScreenShotUtils.shotViewScreen(QrcodeActivity.this, ll_qrcode);
				if (!TextUtils.isEmpty(savePath)){
					ToastUtil.toastShortMessage("已保存至相册");
					// ACTION_PICK on external images opens the gallery picker so the saved picture
					// can be seen; its result is not read.
					Intent mediaScanIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					mediaScanIntent.setType("image/*");
					startActivity(mediaScanIntent);

				}
			}
		});
		ll_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A screenshot already taken by save is reused instead of being captured again.
				if (TextUtils.isEmpty(savePath)) {
					savePath = ScreenShotUtils.shotViewScreen(QrcodeActivity.this, ll_qrcode);
				}
				if (TextUtils.isEmpty(savePath)) {
					return;
				}
				uploadImage(savePath);
			}
		});
	}

	private void uploadImage(String path){
		RequestParams requestParams = new RequestParams("http://www.app-host.example/hdfsfile/upload/image");
		// 以multipart方式上传
		requestParams.setMultipart(true);
		//添加请求参数
		requestParams.addBodyParameter("file", new File(path));
		requestParams.addHeader("Content-Type", "multipart/form-data");

		post(requestParams, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// On network failure the post callback delivers the literal string onError, which
				// is checked before any parsing.
				if("onError".equals(result)){
					showContent(R.string.net_erro);
					return;
				}
				// The host plus the returned filePath becomes the link passed to shareImage; if
				// the key is missing, net_erro1 is shown.
				JSONObject jsonObj = CommonMethod.analysisJSON8(result);
				try {
					commonUtils.shareImage("http://www.app-host.example/"+jsonObj.getString("filePath"), QrcodeActivity.this);
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(R.string.net_erro1);
				}
			}
		});
	}

	/**
	 * 生成二维码
	 * @param content 字符串
	 */
	private void getBitmap(String content) {
		// Encodes the content into a QR bitmap and shows it in iv_icon.
		CreateQRImageUtils qrImageUtils = new CreateQRImageUtils();
		Bitmap bitmap = qrImageUtils.createQRImage(content);
		iv_icon.setImageBitmap(bitmap);
	}

	@Override
	protected void initMethod() {

	}
}
