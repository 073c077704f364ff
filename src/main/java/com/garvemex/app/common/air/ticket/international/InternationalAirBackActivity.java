/*
 * Lets a user request a refund on an international air order. On creation it loads the order's
 * refund detail by orderId and fills the reason, flight segment and adult and child passenger
 * lists. It then posts the chosen segments, passengers, reason, remark and an optional photo
 * attachment. The list click handlers only flip check flags. On submit, initSubmitData collects
 * the checked items into the select lists and sets mSelectionValid, and confirmRedund reads those
 * lists, so the two must run in that order. The photo comes from a popup whose results arrive in
 * onActivityResult, which stores the image path in path1 for confirmRedund to shrink and upload.
 */
package com.garvemex.app.common.air.ticket.international;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.AirRefundAdapter;
import com.garvemex.app.common.air.ticket.adapter.AirRefundAdapter.ViewHolder;
import com.garvemex.app.common.air.ticket.adapter.InternationalAirBackCityAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalAirBackPassengerAdapter;
import com.garvemex.app.common.air.ticket.bean.BackOrderDetailBean;
import com.garvemex.app.common.air.ticket.bean.GuestListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalAirBackOrderDetailBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.CustomListView;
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
 * 
 * 国际机票退票申请
 *
 */
public class InternationalAirBackActivity extends BaseActivity{
	/**退票原因*/
	private AirRefundAdapter refundAdapter;
	/**成人乘机人列表*/
	private ArrayList<GuestListBean> adultList;
	/**儿童乘机人列表*/
	private ArrayList<GuestListBean> childrenList;
	
	/**需要退票的城市*/
	private ArrayList<BackOrderDetailBean> selectAirBackCityList;
	/**
	 * Shows the order's flight segments; the city click handler treats row 0 as the first leg and
	 * each later row as following the one before it.
	 */
	private InternationalAirBackCityAdapter endorseCityAdapter;
	/**成人乘机人*/
	private InternationalAirBackPassengerAdapter adultPassengerAdapter;
	/**儿童乘机人*/
	private InternationalAirBackPassengerAdapter childrenPassengerAdapter;
	
	private LinearLayout ll_adult_list,ll_child_list;
	private TextView tv_endorseAndback_city,tv_endorseAndback_num;
	private ClearEditText edit_explain;
	private MyListView lv_refund_reason;
	private CustomListView lv_endorse_city,lv_endorse_adult,lv_endorse_children;
	private Button btn_refund;
	
	/**读取详情信息*/
	private InternationalAirBackOrderDetailBean internationalAirBackOrderDetailBean;
	
	/**退款原因编码*/
	private String mReasonCode;
	/**退款原因名称*/
	private String mReasonDesc;
	/**
	 * Random name made just before each picker popup; onActivityResult turns it into a file path
	 * through FileUntils.getFilePath.
	 */
	private String mFileName = "";
	
	private RelativeLayout rl_message,rl_submit_photo;
	private ImageView iv_delete,mIvPhoto,iv_air_close;
	/**
	 * All selected passengers, adults first and then children, filled by initSubmitData and read
	 * by confirmRedund for the guestList parameters.
	 */
	private ArrayList<GuestListBean> selectPassagerList;
	/**选中的成人*/
	private ArrayList<GuestListBean> selectAdultPassagerList;
	/**选中的儿童*/
	private ArrayList<GuestListBean> selectChildPassagerList;
	/**
	 * Local path of the chosen attachment image; null or empty means none, and confirmRedund
	 * requires it for the same reasons that reveal the photo row.
	 */
	private String path1;
	/**
	 * Holds the single thumbnail file rebuilt on each submit.
	 */
	private ArrayList<File> fileList;
	/** Whether the last passenger selection passed the checks in initSubmitData. */
	private boolean mSelectionValid;
	
	/* 获取权限回调的接口。*/
    private PermissionListener listener = new PermissionListener() {
        // Request code 100 is the one sent by the photo click handler, so a grant there opens the
        // same picker popup as when the permission was already held.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 100) {
            	mFileName = FileUntils.getRandomName();
    			PopupUtils.setPopupWindow(InternationalAirBackActivity.this,1,11,mFileName);
            }
        }
        // A denial for any request code only shows a dialog pointing the user to the app
        // permission settings; no picker is opened.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            PopupUtils.showPermissionApplicationDialog(InternationalAirBackActivity.this, "在权限-应用权限-开启相机权限，以正常使用扫一扫，拍照更改头像等功能");
        }
    };
	/**
	 * The layout must be set before initMethod, because initView looks up its views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_refund_ticket);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// Views and listeners are set up before the detail request, since its success callback
		// writes into these views and creates the adapters the listeners read.
		initView();
		queryAirBackDetail();
	}

	@Override
	protected void initView() {
		// These lists are created once here and reused; later steps clear and refill them rather
		// than replace them.
		adultList = new ArrayList<GuestListBean>();
		childrenList = new ArrayList<GuestListBean>();
		fileList = new ArrayList<>();
		selectPassagerList = new ArrayList<GuestListBean>();
		selectAdultPassagerList = new ArrayList<GuestListBean>();
		selectChildPassagerList = new ArrayList<GuestListBean>();
		selectAirBackCityList = new ArrayList<BackOrderDetailBean>();
		
		tv_endorseAndback_num = (TextView) findViewById(R.id.tv_endorseAndback_num);
		tv_endorseAndback_city = (TextView) findViewById(R.id.tv_endorseAndback_city);
		edit_explain = (ClearEditText) findViewById(R.id.edit_explain);
		btn_refund = (Button) findViewById(R.id.btn_refund);
		rl_message = (RelativeLayout) findViewById(R.id.rl_message);
		rl_submit_photo = (RelativeLayout) findViewById(R.id.rl_submit_photo);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
		iv_air_close = (ImageView) findViewById(R.id.iv_air_close);
		
		lv_endorse_city = (CustomListView) findViewById(R.id.lv_endorse_city);
		lv_endorse_adult = (CustomListView) findViewById(R.id.lv_endorse_adult);
		lv_endorse_children = (CustomListView) findViewById(R.id.lv_endorse_children);
		
		ll_child_list = (LinearLayout) findViewById(R.id.ll_child_list);
		ll_adult_list = (LinearLayout) findViewById(R.id.ll_adult_list);
		
		lv_refund_reason = (MyListView) findViewById(R.id.lv_refund_reason);
		// The reason list has no adapter until the detail request succeeds, so clicks here can
		// only reach a loaded refundAdapter.
		lv_refund_reason.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.mCheckRefund.toggle();
				refundAdapter.setSelection(position);
				mReasonCode = refundAdapter.getItem(position).getReasonCode();
				mReasonDesc = refundAdapter.getItem(position).getReasonDesc();
				// The attachment row appears for reason code "6" or any description containing 病;
				// confirmRedund applies the same condition and will not send without path1.
				if ("6".equals(mReasonCode) || mReasonDesc.contains("病")) {
					rl_submit_photo.setVisibility(View.VISIBLE);
				} else {
					rl_submit_photo.setVisibility(View.GONE);
				}
				// Codes "6" and "3" each also show an informational dialog with their own string;
				// other codes show none.
				if ("6".equals(mReasonCode)) {
					PopupUtils.showinternationalDailog5(InternationalAirBackActivity.this, getResources().getString(R.string.air_or_fall_ill));
				} else if ("3".equals(mReasonCode)) {
					PopupUtils.showinternationalDailog5(InternationalAirBackActivity.this, getResources().getString(R.string.air_or_delay));
				}
				refundAdapter.notifyDataSetChanged();
			}
		});
		btn_refund.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// initSubmitData must run first: it rebuilds the selection lists and
				// mSelectionValid that confirmRedund relies on, and shows its own prompt when the
				// passenger mix is rejected.
				initSubmitData();
				if (mSelectionValid) {
					confirmRedund();
				}
			}
		});
		iv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_message.setVisibility(View.GONE);
			}
		});
		mIvPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With camera permission already held, a fresh random file name is made and the
				// popup opens at once; otherwise permission is requested with code 100 and the
				// listener above finishes the job.
				if (AndPermission.hasPermission(InternationalAirBackActivity.this, android.Manifest.permission.CAMERA)) {
					mFileName = FileUntils.getRandomName();
					PopupUtils.setPopupWindow(InternationalAirBackActivity.this,1,11,mFileName);
	            } else {
	                AndPermission.with(InternationalAirBackActivity.this)
	                        .requestCode(100)
	                        .permission(android.Manifest.permission.CAMERA)
	                        .send();
	            }
			}
		});
		iv_air_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing path1 removes the attachment, so confirmRedund will again demand one if
				// the chosen reason needs it.
				path1 = null;
				iv_air_close.setVisibility(View.GONE);
				mIvPhoto.setImageDrawable(getResources().getDrawable(R.drawable.ic_air_photograph));
			}
		});
		lv_endorse_city.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				BackOrderDetailBean bean = endorseCityAdapter.getItem(position);
				boolean check = bean.isCheck();
				// The current time is taken at minute precision, and a segment whose start equals
				// it already counts as departed.
				long curDateTime = commonUtils.getDateToTimeLong(commonUtils.getCurDate("yyyy-MM-dd HH:mm"));
				long startDateTime = commonUtils.getDateToTimeLong(bean.getStartDate()+" "+bean.getStartTime());
				if (startDateTime <= curDateTime) {
					showContent("当前航班已经起飞，不可退票");
				} else {
					// The first row sets every segment to the opposite of its own old state, so
					// refunding the first leg always takes the whole itinerary with it.
					if (position == 0) {
						for (int i = 0; i < internationalAirBackOrderDetailBean.getOrderDetailList().size(); i++) {
							internationalAirBackOrderDetailBean.getOrderDetailList().get(i).setCheck(!check);
						}
					} else {
						// A later row needs the row before it to be unchecked and already
						// departed. Then earlier rows are cleared, and this row and every later
						// one take the opposite of this row's old state. E.g. with three legs
						// where leg 1 has flown and unchecked leg 2 is tapped, legs 2 and 3 become
						// checked and leg 1 stays unchecked.
						BackOrderDetailBean bb = endorseCityAdapter.getItem(position - 1);
						if (bb.isCheck()) {
							showContent("前段退票，后段必须退票");
							return;
						} else {
							long bbStartTime = commonUtils.getDateToTimeLong(bb.getStartDate()+" "+bb.getStartTime());
							if (bbStartTime >= curDateTime) {
								showContent("前段航班起飞后，后段航班方可退票");
								return;
							} else {
								for (int i = 0; i < internationalAirBackOrderDetailBean.getOrderDetailList().size(); i++) {
									if (i < position) {
										internationalAirBackOrderDetailBean.getOrderDetailList().get(i).setCheck(false);
									} else {
										internationalAirBackOrderDetailBean.getOrderDetailList().get(i).setCheck(!check);
									}
								}
							}
						}
					}
					endorseCityAdapter.notifyDataSetChanged();
				}
			}
		});
		// Passenger taps only flip the bean's flag; whether the mix is allowed is checked at
		// submit time by initSubmitData.
		lv_endorse_adult.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GuestListBean bean = adultPassengerAdapter.getItem(position);
				bean.setCheck(!bean.isCheck());
				adultPassengerAdapter.notifyDataSetChanged();
			}
		});
		lv_endorse_children.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GuestListBean bean = childrenPassengerAdapter.getItem(position);
				bean.setCheck(!bean.isCheck());
				childrenPassengerAdapter.notifyDataSetChanged();
			}
		});
	}
	
	//获取权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 此处将权限请求结果传给AndPermission处理。
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

	/**
	 * 筛选选中的乘客与航班
	 */
	private void initSubmitData() {
		// Rebuilds the selections from the check flags on every submit, resetting mSelectionValid
		// first so any early return below leaves it false. With no detail loaded, the flight list
		// stays empty and confirmRedund later asks for a flight.
		selectAirBackCityList.clear();
		selectPassagerList.clear();
		selectAdultPassagerList.clear();
		selectChildPassagerList.clear();
		mSelectionValid = false;
		if (internationalAirBackOrderDetailBean != null) {
			for (BackOrderDetailBean bean : internationalAirBackOrderDetailBean.getOrderDetailList()) {
				if (bean.isCheck()) {
					selectAirBackCityList.add(bean);
				}
			}
		}
		
		// Adults are added to selectPassagerList before children, which fixes the guestList
		// indices that confirmRedund sends.
		for (GuestListBean guestListBean : adultList) {
			if (guestListBean.isCheck()) {
				selectPassagerList.add(guestListBean);
				selectAdultPassagerList.add(guestListBean);
			}
		}
		for (GuestListBean guestListBean : childrenList) {
			if (guestListBean.isCheck()) {
				selectPassagerList.add(guestListBean);
				selectChildPassagerList.add(guestListBean);
			}
		}
		// Children without an adult are rejected; selecting no one at all passes here and is
		// caught by confirmRedund's passenger check.
		if (selectAdultPassagerList.size() == 0) {
			if (selectChildPassagerList.size() > 0) {
				PopupUtils.promptSelectPassager(this, "儿童登机须由成人陪同。");
				return;
			}
		} else {
			// Ratios use integer division: 2 adults with 6 children gives 6/2 = 3 > 2 and is
			// rejected, while 5 children gives 5/2 = 2 and passes.
			if (selectAdultPassagerList.size() > 0 && (selectChildPassagerList.size() / selectAdultPassagerList.size()) > 2) {
				PopupUtils.promptSelectPassager(this, "您携带的儿童数量过多，请联系航司\n预定。");
				return;
			} else if ((adultList.size() - selectAdultPassagerList.size()) > 0 && ((childrenList.size() - selectChildPassagerList.size()) / (adultList.size() - selectAdultPassagerList.size())) > 2) {
				PopupUtils.promptSelectPassager(this, "请选择要携带的儿童");
				return;
			}
		}
		mSelectionValid = true;
	}
	/**
	 * 查询退票详情
	 */
	private void queryAirBackDetail() {
		// Posts the orderId from the starting Intent. The callback ignores the "onError" result,
		// reports an empty one, and otherwise parses the unwrapped JSON into the detail bean that
		// every list and the submit step read.
		RequestParams params = new RequestParams("https://www.ticketapp.example/airticketapi/api/airTicketReturn/v1/queryReturnDetai");
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result){
				if (!"onError".equals(result)) {
					if (!TextUtils.isEmpty(result)) {
						String analysisJSON1 = CommonMethod.analysisJSON1(result);
						GsonUtil gsonUtil = new GsonUtil();
						internationalAirBackOrderDetailBean = gsonUtil.parse(analysisJSON1, InternationalAirBackOrderDetailBean.class);
						if (internationalAirBackOrderDetailBean != null) {
							tv_endorseAndback_city.setText(internationalAirBackOrderDetailBean.getStartAirCity()+" — "+internationalAirBackOrderDetailBean.getArrAirCity());
							tv_endorseAndback_num.setText(internationalAirBackOrderDetailBean.getOrderNo());
							
							// Adapters are created only here, after a successful load; until then
							// the list click handlers have no rows to act on.
							refundAdapter = new AirRefundAdapter(InternationalAirBackActivity.this, internationalAirBackOrderDetailBean.getReasons());
							lv_refund_reason.setAdapter(refundAdapter);
							
							endorseCityAdapter = new InternationalAirBackCityAdapter(internationalAirBackOrderDetailBean.getOrderDetailList(), InternationalAirBackActivity.this);
							lv_endorse_city.setAdapter(endorseCityAdapter);
							
							//筛选成人与儿童
							initAdultAndChild();
							
							refundAdapter.notifyDataSetChanged();
							endorseCityAdapter.notifyDataSetChanged();
						}
					} else {
						showContent(R.string.net_erro);
					}
				}
			}
		});
	}
	
	/**
	 * 确认退票
	 */
	private void confirmRedund() {
		// Checks run in a fixed order, and each failure shows one message and sends nothing:
		// flights, then passengers, then the reason, then the attachment when the reason needs
		// one, then a remark of at least 6 trimmed characters.
		RequestParams params = new RequestParams("https://www.ticketapp.example/airticketapi/api/airTicketReturn/v1/refundTicket");
		if (selectAirBackCityList.size()>0) {
			for (int i = 0; i < selectAirBackCityList.size(); i++) {
				// Indexed names such as returnFlightList[0].returnFlightID send each selected
				// segment by its order detail id, in list order.
				params.addBodyParameter("returnFlightList["+i+"].returnFlightID", selectAirBackCityList.get(i).getOrderDetailId());
			}
			if (selectPassagerList.size()>0) {
				for (int i = 0; i < selectPassagerList.size(); i++) {
					params.addBodyParameter("guestList["+i+"].orderGuestId", selectPassagerList.get(i).getOrderGuestId());
				}
				if (!TextUtils.isEmpty(mReasonCode)) {
					if (("6".equals(mReasonCode) || mReasonDesc.contains("病")) && TextUtils.isEmpty(path1)) {
						showContent("请上传病历证明附件");
					} else {
						params.addBodyParameter("reasonCode", mReasonCode);
						if (TextUtils.isEmpty(edit_explain.getText().toString().trim()) || edit_explain.getText().toString().trim().length() < 6) {
							showContent("请填写退票详细说明，不少于6个字");
						} else {
							params.addBodyParameter("returnRemark", edit_explain.getText().toString().trim());
							
							if (!TextUtils.isEmpty(path1)) {
								// The picked image is not sent as is: a thumbnail is written to a
								// new randomly named file, and that file is uploaded. If creating
								// it throws, the error is only printed and the file at that path
								// is still added.
								String f = FileUntils.getFilePath(FileUntils.getRandomName());
								try {
									ImageUtils.createImageThumbnail(context, ""+path1, f, 300, 20);
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								// fileList is cleared first, so only the current attachment is
								// sent, as fileList[0].returnFile.
								fileList.clear();
								File file2 = FileUntils.getFileByPath(f);
								fileList.add(file2);
								for (int i = 0; i < fileList.size(); i++) {
									params.addBodyParameter("fileList["+i+"].returnFile", fileList.get(i));
								}
							}
							post(params, true, new Net_Base.SuccessCallback() {
								@Override
								public void onSuccess(String result) {
									if ("onError".equals(result)) {
										showContent(R.string.net_erro);
									} else {
										// Success is read from values.result.code: "000000" shows
										// the confirmation prompt, any other code shows the
										// server's msg, and a missing key lands in the
										// JSONException branch.
										try {
											JSONObject object = new JSONObject(result);
											JSONObject object2 = object.getJSONObject("values");
											JSONObject object3 = object2.getJSONObject("result");
											
											if (object3 != null) {
												String code = object3.getString("code");
												String msg = object3.getString("msg");
												if ("000000".equals(code)) {
													PopupUtils.promptMessage(InternationalAirBackActivity.this, "您已成功提交退票申请，请您耐心等待");
												} else {
													showContent(msg);
												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
											showContent(R.string.net_erro1);
										}
									}
								}
							});
						}
					}
				} else {
					showContent("请选择退票原因");
				}
			} else {
				showContent("请选择需要退票的乘客");
			}
		} else {
			showContent("请选择需要退票的航班");
		}
	}
	
	/**
	 * 筛选成人与儿童
	 */
	public void initAdultAndChild() {
		// Splits the order's guests into adult and child lists by guestType; a guest with any
		// other type lands in neither list and can't be selected. Each section is hidden when its
		// list is empty, and new adapters replace any earlier ones.
		adultList.clear();
		childrenList.clear();
		for (GuestListBean bean : internationalAirBackOrderDetailBean.getGuestList()) {
			if ("222001".equals(bean.getGuestType())) {
				adultList.add(bean);
			}
			if ("222003".equals(bean.getGuestType())) {
				childrenList.add(bean);
			}
		}
		if (adultList.size() > 0) {
			ll_adult_list.setVisibility(View.VISIBLE);
		} else {
			ll_adult_list.setVisibility(View.GONE);
		}
		adultPassengerAdapter = new InternationalAirBackPassengerAdapter(adultList, InternationalAirBackActivity.this);
		lv_endorse_adult.setAdapter(adultPassengerAdapter);
		adultPassengerAdapter.notifyDataSetChanged();
		
		if (childrenList.size() > 0) {
			ll_child_list.setVisibility(View.VISIBLE);
		} else {
			ll_child_list.setVisibility(View.GONE);
		}
		childrenPassengerAdapter = new InternationalAirBackPassengerAdapter(childrenList, InternationalAirBackActivity.this);
		lv_endorse_children.setAdapter(childrenPassengerAdapter);
		childrenPassengerAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The path is rebuilt from the mFileName chosen before the popup opened, and the camera
		// branch reads its image from it.
		String fileName = FileUntils.getFilePath(mFileName);
		if (requestCode == 1) {	// 拍照
			Bitmap bitmap = BitmapFactory.decodeFile(fileName);
			Bitmap zoomBitmap = ImageUtils.zoomBitmap(bitmap,200,200);
			// The preview and path1 change only when a scaled bitmap comes back; otherwise the
			// previous attachment stays.
			if (zoomBitmap != null) {
				mIvPhoto.setImageBitmap(zoomBitmap);
				path1 = FileUntils.getFilePath(mFileName);
				iv_air_close.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == 11) { // 相册
			// Exceptions in this branch, such as from a null data Intent, are caught and ignored,
			// so the preview and path1 keep whatever they held before the failing step.
			try {
				Uri originalUri = data.getData();
				ContentResolver cr = getContentResolver();   
				Bitmap bitmap2 = null;
				try {
					// If the stream can't be opened, bitmap2 stays null, but the preview is still
					// replaced and path1 is still set from the Uri.
					bitmap2 = BitmapFactory.decodeStream(cr.openInputStream(originalUri));
					bitmap2 = ImageUtils.zoomBitmap(bitmap2,200,200);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				mIvPhoto.setImageBitmap(bitmap2);
				path1 = ImageUtils.getAbsoluteImagePath(InternationalAirBackActivity.this, originalUri);
				iv_air_close.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}
	}
	
}
