/*
 * Collects a refund request for the passengers passed in the Intent and posts it to the ticket
 * API. On start it queries the refund reasons and fills the reason list. The first reason is
 * preselected, and picking codes 8, 5 or 7 shows an extra notice. The user may attach a proof
 * photo from the camera (request 1) or the album (request 11); onActivityResult turns that into
 * path1. The first tap on the refund button shows a check-in warning whose button submits. Later
 * taps submit directly. confirmRedund checks the explanation, the reason and the photo requirement
 * before posting. mReasonCode, path1 and resonList are shared between the callbacks.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.air.ticket.adapter.AirRefundAdapter;
import com.garvemex.app.common.air.ticket.adapter.RedundSelectChildPassagerAdapter;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.common.air.ticket.bean.Reasons;
import com.garvemex.app.common.air.ticket.bean.RedunBean;
import com.garvemex.app.common.air.ticket.bean.ResonList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.MyListView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.FileUntils;
import com.garvemex.app.untils.ImageUtils;
import com.garvemex.app.untils.PopupUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 退票详情
 * 
 */

public class RedundDetailsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvPhoto;
	private ImageView mIvClose;
	private TextView tv_sm;
	private Button btn_refund;
	/**
	 * Path of the attached proof photo; null or empty means none. It is set in onActivityResult
	 * and cleared by the close icon.
	 */
	private String path1;
	private MyListView mLvRefundReason;
	private AirRefundAdapter mAdapter;
	private List<AirDetailPassengerBean> passengerList;
	private ListView lv_refunde_child;
	/**
	 * Backing list handed to AirRefundAdapter; the reason query fills it later, so the adapter
	 * shows rows only after that callback.
	 */
	private ArrayList<Reasons> list ;
	private ClearEditText edit_explain;
	private RedunBean.noticeMap noiceM;
	/**
	 * 存放照片的名称
	 */
	private String mFileName = "";
	
	/**
	 * Seeded with the first reason once the query returns, then replaced on each row tap.
	 */
	private String mReasonCode = "";// 退票原因编码

	/**
	 * True until the first refund-button tap, which shows the check-in warning instead of
	 * submitting.
	 */
	private boolean isShow =true;
	/**
	 * Stays null until the reason query succeeds; row taps read codes from it at the same position
	 * the adapter displays.
	 */
	private ResonList resonList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// initView must run first because addListener attaches to the reason ListView it creates.
		// The query comes last so the list and adapter already exist when its callback fills them.
		initView();
		addListener();
		queryResonList();
	}

	@Override
	protected void initView() {
		list= new ArrayList<>();
		passengerList = (List<AirDetailPassengerBean>) getIntent().getSerializableExtra("selectChildList");
		RedundSelectChildPassagerAdapter  adapter = new RedundSelectChildPassagerAdapter(passengerList,RedundDetailsActivity.this);
		String psgName = getIntent().getStringExtra("psgName");
		String psgCertCode = getIntent().getStringExtra("psgCertCode");
		String totalAmount = getIntent().getStringExtra("totalAmount");
		String guestIdType = getIntent().getStringExtra("guestIdType");
		String insAmount = getIntent().getStringExtra("insAmount");
		noiceM = (RedunBean.noticeMap) getIntent().getSerializableExtra("noiceM");
		edit_explain = (ClearEditText) findViewById(R.id.edit_explain);
		mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
		mIvClose = (ImageView) findViewById(R.id.iv_air_close);
		tv_sm = (TextView) findViewById(R.id.tv_sm);
		btn_refund = (Button) findViewById(R.id.btn_refund);
		lv_refunde_child = (ListView) findViewById(R.id.lv_refunde_child);
		lv_refunde_child.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		btn_refund.setOnClickListener(this);
		tv_sm.setOnClickListener(this);
		mIvPhoto.setOnClickListener(this);
		mIvClose.setOnClickListener(this);
		mLvRefundReason = (MyListView) findViewById(R.id.lv_refund_reason);
		// The adapter holds the same list object that queryResonList appends to, so
		// notifyDataSetChanged alone is enough to show new reasons.
		mAdapter = new AirRefundAdapter(this,RedundDetailsActivity.this,list);
		mLvRefundReason.setAdapter(mAdapter);
	}


	/**
	 * 监听
	 */
	private void addListener() {
		mLvRefundReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's ViewHolder is taken from the view tag, and its checkbox is toggled by
				// hand alongside the adapter's selection.
				AirRefundAdapter.ViewHolder holder = (AirRefundAdapter.ViewHolder) view.getTag();
				holder.mCheckRefund.toggle();
				mAdapter.setSelection(position);
				mReasonCode = resonList.getReasons().get(position).getReasonCode();
				// Reason codes 8, 5 and 7 each show a notice from string resources; other codes
				// show nothing. Codes 5 and 8 also require a photo in confirmRedund.
				if("8".equals(mReasonCode)){
					PopupUtils.showinternationalDailog5(RedundDetailsActivity.this, getResources().getString(R.string.air_or_fall_ill));
				}else if("5".equals(mReasonCode)){
					PopupUtils.showinternationalDailog5(RedundDetailsActivity.this, getResources().getString(R.string.air_or_delay));
				}else if("7".equals(mReasonCode)){
					PopupUtils.showinternationalDailog5(RedundDetailsActivity.this, getResources().getString(R.string.air_or_name_mistake));
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_sm:
				Intent intent=new Intent(this,RefundDescriptionActivity.class);
				intent.putExtra("noticeM",noiceM);
				intent.putExtra("type","1");

				startActivity(intent);
				break;
			case R.id.iv_photo:
				if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
					mFileName = FileUntils.getRandomName();
				    // The arguments 1 and 11 match the camera and album request codes handled in
				    // onActivityResult.
				    PopupUtils.setPopupWindow(RedundDetailsActivity.this, 1, 11,
				    mFileName);
				} else {
				    // Request code 100 is the one listener.onSucceed checks before opening the
				    // photo popup.
				    AndPermission.with(this)
				    .requestCode(100)
				    .permission(Manifest.permission.CAMERA).send();
				}
				break;
			case R.id.iv_air_close:
				// Clearing path1 means the next submit sends an empty refundTickerImg, and reasons
				// 5 and 8 are blocked again.
				path1 = null;
				mIvClose.setVisibility(View.GONE);
				mIvPhoto.setImageDrawable(getResources().getDrawable(R.drawable.ic_air_photograph));
				break;
			case R.id.btn_refund:
				// 首次点击先弹出值机提示，确认后再提交退票
				if (isShow){
					// The flag flips before the dialog opens, so even if the dialog is dismissed
					// with Back, the next tap submits directly.
					isShow = false;
					showPopWidow(RedundDetailsActivity.this,"如果已办理值机手续，请先取消值机手续，否则系统无法申请取消座位。由于值机问题导致退票失败或延时，平台不承担责任。");
				}else {
					confirmRedund();
				}



				break;
		}

	}

	public void showPopWidow(Context context,String content) {
		View view= View.inflate(context, R.layout.flash_rule_pop, null);
		TextView cancel=(TextView) view.findViewById(R.id.tv_cancel);
		TextView message=(TextView) view.findViewById(R.id.tv_message);
		TextView title=(TextView) view.findViewById(R.id.tv_title);
		title.setText("温馨提示");
		message.setText(content);
		final  Dialog dialog = new Dialog(context, R.style.dialog_four);
		dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		// Back can close the dialog but a touch outside it cannot. The tv_cancel view is the one
		// that submits.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmRedund();
				dialog.dismiss();
			}
		});

	}


	//相机拍照回调授权管理
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// AndPermission routes the outcome to listener, which opens the photo popup or a settings
		// hint.
		AndPermission.onRequestPermissionsResult(requestCode, permissions,
				grantResults, listener);
	}

	//相机拍照回调授权管理
	private PermissionListener listener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantedPermissions) {
			if (requestCode == 100) {
				mFileName = FileUntils.getRandomName();
				PopupUtils.setPopupWindow(RedundDetailsActivity.this, 1,
						11, mFileName);
			}
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			PopupUtils.showPermissionApplicationDialog(RedundDetailsActivity.this, "在权限-应用权限-开启" +
					"相机权限，以正常使用扫一扫，拍照更改头像等功能");
		}
	};

	/**
	 * 退票详情，查询退票原因
	 */
	private void queryResonList() {
		RequestParams params = new RequestParams(
				"https://www.ticket-api.example/planeticketapi/api/planeTicketRefund/v1/queryReasonList");

		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if (!"onError".equals(result)) {
					try {
						JSONObject jsonObjectMain = new JSONObject(result);
						// A missing values or result key throws JSONException, which is caught
						// below and shown as net_erro1.
						JSONObject jsonObject = jsonObjectMain.getJSONObject("values");
						String code = null;
						String msg = null;
						JSONObject jsonObj = null;
						String resRefund = null;

						if (jsonObject != null) {
							jsonObj = jsonObject.getJSONObject("result");
						}

						// The same result node is read twice: as an object for code and msg, and
						// as a string that Gson maps onto ResonList.
						resRefund = jsonObject.getString("result");
						if (jsonObj != null) {
							code = jsonObj.getString("code");
							msg = jsonObj.getString("msg");
						}

						if ("000000".equals(code)) {
							resonList = new Gson().fromJson(resRefund, new TypeToken<ResonList>() {}.getType());
							if (resonList != null){
								list.addAll(resonList.getReasons());
							}
						} else {
							showContent(msg);
						}
						// The first row is selected and its code stored whatever the response
						// code, so a submit without a row tap still carries a reason when any were
						// loaded.
						mAdapter.setSelection(0);
						if (resonList != null && !resonList.getReasons().isEmpty()) {
							mReasonCode = resonList.getReasons().get(0).getReasonCode();
						}
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro1);
					}
				}
			}
		});
	}

	/**
	 * 确认退票
	 */
	private void confirmRedund() {
		RequestParams params = new RequestParams("https://www.ticket-api.example/planeticketapi/api/planeTicketRefund/v1_1/refundTicket");

		for(int i=0;i<passengerList.size();i++){
			// Passengers go out as indexed fields: two passengers produce passenger[0] and
			// passenger[1], each holding a psgId.
			params.addBodyParameter("passenger["+i+"]",passengerList.get(i).getPsgId());// 乘机人
		}
		params.addBodyParameter("returnType","");// 退票类型
		params.addBodyParameter("reasonCode",mReasonCode);// 退票原因
		// The explanation is checked before the reason or photo: "abc" with surrounding spaces
		// trims to 3 characters and is rejected with a toast.
		if(TextUtils.isEmpty(edit_explain.getText().toString().trim())||edit_explain.getText().toString().trim().length()<6){
			ToastHelp.showToast("请填写退票详细说明，不少于6个字");
			return;
		}
		params.addBodyParameter("returnRemark",edit_explain.getText().toString().trim());// 退票说明
		if (TextUtils.isEmpty(mReasonCode)) {
			showContent( "请选择退票原因");
			return;
		}
		// Codes 5 and 8 cannot be submitted without an attached photo; for other codes the photo
		// is optional.
		if ("5".equals(mReasonCode) || "8".equals(mReasonCode)) {
			if (TextUtils.isEmpty(path1)) {
				showContent("请提交图片");
				return;
			}
		}
		if (!TextUtils.isEmpty(path1)) {
			// The upload is a thumbnail written to a new random path, not the original photo. An
			// IOException is only logged, and the file at mFilePath is still attached.
			String mFilePath = FileUntils.getFilePath(FileUntils.getRandomName());
			try {
				ImageUtils.createImageThumbnail(context, path1+"", mFilePath, 300, 20);
			} catch (IOException e) {
				e.printStackTrace();
			}
			File refundTickerImg = FileUntils.getFileByPath(mFilePath);
			params.addBodyParameter("refundTickerImg",refundTickerImg);// 退票凭证照片
		}else{
			params.addBodyParameter("refundTickerImg","");// 退票凭证照片
		}
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// "onError", any unexpected code and a parse failure all lead to the same "still
				// processing" dialog, not an error message.
				if ("onError".equals(result)) {
					PopupUtils.showTicketDailog(RedundDetailsActivity.this, "系统正在处理中，请稍后刷新列表查看！");
				} else {
					try {
						JSONObject jsonObjectMain = new JSONObject(result);
						JSONObject jsonObject = jsonObjectMain.getJSONObject("values");
						String code = null;
						String msg = null;
						JSONObject jsonObj = null;
						if (jsonObject != null) {
							jsonObj = jsonObject.getJSONObject("result");
						}
						if (jsonObj != null) {
							code = jsonObj.getString("code");
							msg = jsonObj.getString("msg");
						}
						if ("000000".equals(code)) {
							showContent(getResources().getString(R.string.flight_reuded_sucess));
							// Only code 000000 closes the screen. F00027 shows the server's own
							// message and leaves the form open.
							finish();
						} else if("F00027".equals(code)) {//重复提交

							PopupUtils.showTicketDailog(RedundDetailsActivity.this, msg);
						} else{
							PopupUtils.showTicketDailog(RedundDetailsActivity.this, "系统正在处理中，请稍后刷新列表查看！");
						}

					} catch (JSONException e) {
						e.printStackTrace();
						PopupUtils.showTicketDailog(RedundDetailsActivity.this, "系统正在处理中，请稍后刷新列表查看！");
					}


				}
			}
		});
	}


	/**
	 * 拍照完成之后回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request code; only 1 (camera) and 11 (album) are handled, and resultCode
		// is not checked.
		String strImgPath = FileUntils.getFilePath(mFileName);
		Bitmap bitmap1 = null;
		switch (requestCode) {
			case 1:// 拍照
				bitmap1 = ImageUtils.zoomBitmap(BitmapFactory.decodeFile(strImgPath), 200, 200);
				// The camera result is accepted only if the file at mFileName decodes; otherwise
				// the preview and path1 stay as they were.
				if (bitmap1 != null) {
					mIvPhoto.setImageBitmap(bitmap1);
					path1 = FileUntils.getFilePath(mFileName);
					mIvClose.setVisibility(View.VISIBLE);
				}
				break;
			case 11:// 相册
				try {
					// If the album returns no Intent, data.getData() throws and the outer catch
					// leaves the preview and path1 unchanged.
					Uri uri = data.getData();
					ContentResolver cr = this.getContentResolver();
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
						bitmap1 = ImageUtils.zoomBitmap(bitmap, 200, 200);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					mIvPhoto.setImageBitmap(bitmap1);
					// For album picks path1 is resolved from the content Uri, not from mFileName.
					path1 = ImageUtils.getAbsoluteImagePath(this, uri);
					mIvClose.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
				break;
		}
	}
}
