/*
 * Runs the flight-change submission screen, showing the booked flight beside the newly chosen
 * flight and letting the user pick which passengers to move. The new flight's details and the
 * booked passengers arrive as Intent extras. initMethod starts three asynchronous posts: the
 * original order detail fills the old-flight views, the change detail backs the notice link, and
 * the list of changeable guests feeds the selectable ListView and the adult and child counts. The
 * confirm button checks the selection against those counts, may show a prompt dialog, then posts
 * the change order with flightsId and cabinId and returns to MainActivity on success.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.AirEndorsePassengerAdapter;
import com.garvemex.app.common.air.ticket.bean.AirChangTicketBean;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.common.air.ticket.bean.AirEndorsePassengerBean;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 改签提交页面
 */
public class AirAlterTicketDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTvOldDepart;
	private TextView mTvOldArriver;
	private TextView mTvOldDepartTime;
	private TextView mTvOldArriverTime;
	private TextView mTvOldCompany;
	private TextView mTvOldTime;
	private TextView mTvOldArriveTime;

	private TextView mTvNewDepart;
	private TextView mTvNewArriver;
	private TextView mTvNewDepartTime;
	private TextView mTvNewArriverTime;
	private TextView mTvNewCompany;
	private TextView mTvNewTime;
	private TextView mTvNewArrTime;

	private Button btn_comfirm_alter;

	private ImageView mIvBack;
	private TextView mTvCompact;
	/**
	 * cabinId is read from the Intent and sent with the change order; orderId is read but the
	 * requests take orderId and orderNo directly from the Intent.
	 */
	private String orderId, cabinId;
	/**
	 * Passengers passed under the key "selectChildList"; requestData1 sends each one's psgId.
	 */
	private List<AirDetailPassengerBean> passengerList;
	private String time;
	private String price;
	private String start;
	private String end;
	private AirOrderDetailBean airOrderDetailBean;
	private String isChildCarry;
	private String flightModel;
	private String flightNo;
	private String startTime;
	private String endTime;
	private String flightsId;
	private String psgId;
	private ArrayList<AirEndorsePassengerBean> endorsePassengerList;// 可以改签乘客
	/**
	 * Replaced by the adapter's selection each time confirm is pressed.
	 */
	private ArrayList<AirEndorsePassengerBean> selectEndorsePassengerList;// 选中改签乘客
	private ListView lv_refunde_child;
	private AirEndorsePassengerAdapter endorsePassengerAdapter;

	private boolean isEndorse = true;
	/**
	 * Stays null until requestData1's response parses, and the notice link does nothing until
	 * then.
	 */
	private AirChangTicketBean alterTicketDetailBean;//改签信息
	/**
	 * Totals over the whole changeable-guest list, counted once in noChangeGuesList and used by
	 * the confirm checks as the baseline for unselected passengers.
	 */
	private int adultSum = 0;
	private int childSum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_air_ticket);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// initView must run first: requestData1 iterates passengerList and every callback writes
		// into views that initView looks up.
		initView();
		requestData();
		requestData1();
		addListener();
		noChangeGuesList();
	}

	@Override
	protected void initView() {
		endorsePassengerList = new ArrayList<AirEndorsePassengerBean>();
		selectEndorsePassengerList = new ArrayList<AirEndorsePassengerBean>();

		passengerList = (List<AirDetailPassengerBean>) getIntent().getSerializableExtra("selectChildList");
		time = getIntent().getStringExtra("time");
		price = getIntent().getStringExtra("price");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		orderId = getIntent().getStringExtra("orderId");
		isChildCarry = getIntent().getStringExtra("isChildCarry");
		flightModel = getIntent().getStringExtra("flightModel");
		flightNo = getIntent().getStringExtra("flightNo");
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		flightsId = getIntent().getStringExtra("flightsId");
		cabinId = getIntent().getStringExtra("cabinId");
		psgId = getIntent().getStringExtra("psgId");

		mIvBack = (ImageView) findViewById(R.id.iv_back);
		btn_comfirm_alter = (Button) findViewById(R.id.btn_comfirm_alter);
		mTvOldDepart = (TextView) findViewById(R.id.tv_old_depart_station);
		mTvOldArriver = (TextView) findViewById(R.id.tv_arriver_old_station);
		mTvOldDepartTime = (TextView) findViewById(R.id.tv_old_depart_time);
		mTvOldArriverTime = (TextView) findViewById(R.id.tv_arriver_old_time);
		mTvOldCompany = (TextView) findViewById(R.id.tv_air_old_company);
		mTvOldTime = (TextView) findViewById(R.id.tv_old_depart_date);
		mTvOldArriveTime = (TextView) findViewById(R.id.tv_arriver_old_date);
		mTvNewDepart = (TextView) findViewById(R.id.tv_depart_station);
		mTvNewArriver = (TextView) findViewById(R.id.tv_arriver_station);
		mTvNewDepartTime = (TextView) findViewById(R.id.tv_depart_time);
		mTvNewArriverTime = (TextView) findViewById(R.id.tv_arriver_time);
		mTvNewCompany = (TextView) findViewById(R.id.tv_air_company);
		mTvNewTime = (TextView) findViewById(R.id.tv_depart_date);
		mTvNewArrTime = (TextView) findViewById(R.id.tv_arriver_date);
		mTvCompact = (TextView) findViewById(R.id.tv_sm);
		lv_refunde_child = (ListView) findViewById(R.id.lv_refunde_child);
	}

	private void addListener() {
		mIvBack.setOnClickListener(this);
		btn_comfirm_alter.setOnClickListener(this);
		mTvCompact.setOnClickListener(this);
	}

	/**
	 * 获取原始订单数据
	 */
	private void requestData() {
		RequestParams params = new RequestParams("https://www.airtickets.example/planeticketapi/api/planeTicketOrder/v2/queryOrderDetail");
		params.addBodyParameter("orderNo", getIntent().getStringExtra("orderNo"));
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String dialog) {
				// A response equal to "000000" is ignored; anything else is unwrapped by
				// analysisJSON1, where null is skipped silently and empty shows the network error.
				if (!"000000".equals(dialog)) {
					String resultJson = CommonMethod.analysisJSON1(dialog);
					if (resultJson != null) {
						if (!TextUtils.isEmpty(resultJson)) {
							airOrderDetailBean = new GsonUtil().parse(resultJson, AirOrderDetailBean.class);
							if (airOrderDetailBean != null) {
								setData();
							}
						} else {
							showContent(R.string.net_erro);
						}
					}
				}
			}
		});
	}

	/**
	 * 查询改签乘客列表
	 */
	private void noChangeGuesList() {
		RequestParams params = new RequestParams("https://www.airtickets.example/planeticketapi/api/planeTicketChange/v2/noChangeGuestList");
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// "onError" is the failure string from post; any other result is parsed as JSON.
				if ("onError".equals(result)) {
					ToastHelp.showToast("");
				} else {
					try {
						JSONObject resultJson = CommonMethod.bcAnalysisJSON(result);
						if (resultJson != null) {
							// guestList is a JSON array string turned into beans via a TypeToken;
							// a missing key or bad JSON lands in the catch and shows the network
							// error.
							ArrayList<AirEndorsePassengerBean> intermediateList = new Gson().fromJson(resultJson.getString("guestList"), new TypeToken<ArrayList<AirEndorsePassengerBean>>() {
							}.getType());
							if (intermediateList != null && intermediateList.size() > 0) {
								// addAll appends and the counters below keep adding, so the counts
								// are only right because initMethod calls this once.
								endorsePassengerList.addAll(intermediateList);
								for (int i = 0; i < endorsePassengerList.size(); i++) {
									// Guest types 222004 and 222003 are counted in childSum, every
									// other type in adultSum; each guest also gets the Intent's
									// price as its total amount.
									if ("222004".equals(endorsePassengerList.get(i).getGuestType()) || "222003".equals(endorsePassengerList.get(i).getGuestType())) {
										childSum ++;
									}else{
										adultSum ++;
									}
									endorsePassengerList.get(i).setTotalAmount(price);
								}
								// The adapter exists only when the list is non-empty, and the
								// confirm button does nothing while it is null.
								endorsePassengerAdapter = new AirEndorsePassengerAdapter(endorsePassengerList, AirAlterTicketDetailActivity.this);
								lv_refunde_child.setAdapter(endorsePassengerAdapter);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						showContent(R.string.net_erro);
					}
				}
			}
		});
	}

	private void requestData1() {
		RequestParams params = new RequestParams("https://www.airtickets.example/planeticketapi/api/planeTicketChange/v1_1/changeTicketDetail");
		// Posts one indexed field per selected passenger, e.g. two passengers give passenger[0]
		// and passenger[1] with their psgIds.
		for (int i = 0; i < passengerList.size(); i++) {
			params.addBodyParameter("passenger[" + i + "]", passengerList.get(i).getPsgId());
		}
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					ToastHelp.showToast("");
				} else {
					String resultJson = CommonMethod.analysisJSON1(result);
					if (resultJson != null) {
						// Only stored for the notice link; no view is updated from it.
						alterTicketDetailBean = new GsonUtil().parse(resultJson, AirChangTicketBean.class);

					}
				}
			}
		});
	}

	protected void setData() {
		mTvOldDepart.setText(airOrderDetailBean.getDepartAirPort());
		mTvOldArriver.setText(airOrderDetailBean.getArrAirPort());
		mTvOldDepartTime.setText(airOrderDetailBean.getDepartTime());
		mTvOldArriverTime.setText(airOrderDetailBean.getArrTime());
		mTvOldCompany.setText(airOrderDetailBean.getFlyway() + " " + airOrderDetailBean.getFlightNo() + " | " + airOrderDetailBean.getFlightModel());
		// Each date string is followed directly by whatever commonUtils.getWeek returns for it.
		mTvOldTime.setText(airOrderDetailBean.getDepartDate() + commonUtils.getWeek(airOrderDetailBean.getDepartDate()));
		mTvOldArriveTime.setText(airOrderDetailBean.getArrDate() + commonUtils.getWeek(airOrderDetailBean.getArrDate()));

		// The new-flight side comes from Intent extras, not from any response, so only the old
		// side waits for requestData.
		mTvNewDepart.setText(start);
		mTvNewArriver.setText(end);
		mTvNewDepartTime.setText(startTime);
		mTvNewArriverTime.setText(endTime);
		mTvNewCompany.setText(flightNo + flightModel);
		// With no time extra both new date views keep their layout text.
		if (!TextUtils.isEmpty(time)) {
			mTvNewTime.setText(time + commonUtils.getWeek(time));
			mTvNewArrTime.setText(time + commonUtils.getWeek(time));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_sm:// 查看改签说明
			if (alterTicketDetailBean == null) {
				break;
			}
			Intent intent = new Intent(AirAlterTicketDetailActivity.this, RefundDescriptionActivity.class);
			// Hands the change notice map to RefundDescriptionActivity, with type "2" telling it
			// which notice to show.
			intent.putExtra("noticeM", alterTicketDetailBean.getNoticeMap());
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		case R.id.btn_comfirm_alter:
			if (endorsePassengerAdapter == null) {
				break;
			}
			// Both variables point to the same selection returned by the adapter.
			ArrayList<AirEndorsePassengerBean> adultSelectList = endorsePassengerAdapter.getMySelectCommon();
			selectEndorsePassengerList = endorsePassengerAdapter.getMySelectCommon();
			if (adultSelectList.size() == 0) {
				showContent("请选择改签乘客");
			} else {
				// Counted as doubles so the half-ratio comparisons below divide without integer
				// truncation.
				double adultSelectSum = 0;// 选中的成人
				double childSelectSum = 0;// 选中的儿童
				for (int i = 0; i < adultSelectList.size(); i++) {
					if ("222004".equals(adultSelectList.get(i).getGuestType()) || "222003".equals(adultSelectList.get(i).getGuestType())) {
						childSelectSum ++;
					}else{
						adultSelectSum ++;
					}
				}
				// With no adult selected, an empty selection asks for a choice and a children-only
				// selection shows the adult-escort warning.
				if(adultSelectSum == 0){
					if(childSelectSum == 0){
						showContent("请选择改签乘客");
					}else{
						PopupUtils.promptSelectPassager(AirAlterTicketDetailActivity.this, "温馨提示：儿童不能单独出行，且一个成人最多只能带两个儿童。");
					}
				}else{
					// The ratio checks apply only when the order has children; otherwise any
					// selection with an adult goes straight on.
					if (childSum > 0) {
						// The adults left behind must cover the children left behind at up to two
						// children per adult, and the selected adults must cover the selected
						// children likewise. Example: adultSum 2 and childSum 3; selecting 1 adult
						// and 2 children gives 1 >= 0.5 and 1 >= 1, so it passes, while selecting
						// 1 adult and no child gives 1 >= 1.5, so the warning shows.
						if((adultSum - adultSelectSum) >= (childSum - childSelectSum) / 2.0){
							if(adultSelectSum >= childSelectSum / 2.0){
								// A selection that includes children gets the confirmation dialog
								// first; one with adults only is submitted at once.
								if (childSelectSum > 0) {
									promptSelectPassager("您好，儿童提交改签申请请先与航司联系确认航班余票情况。不确认可能会导致儿童改签失败。",adultSelectList);
								} else {
									getEndorseAirList(adultSelectList);
								}
							}else{
								PopupUtils.promptSelectPassager(AirAlterTicketDetailActivity.this, "温馨提示：儿童不能单独出行，且一个成人最多只能带两个儿童。");
							}
						}else{
							PopupUtils.promptSelectPassager(AirAlterTicketDetailActivity.this, "温馨提示：儿童不能单独出行，且一个成人最多只能带两个儿童。");
						}
					} else {
						if (childSelectSum > 0) {
							promptSelectPassager("您好，儿童提交改签申请请先与航司联系确认航班余票情况。不确认可能会导致儿童改签失败。",adultSelectList);
						} else {
							getEndorseAirList(adultSelectList);
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * 显示提示框，点击后提交改签
	 * 
	 * @param message
	 */
	public void promptSelectPassager(String message, final ArrayList<AirEndorsePassengerBean> adultSelectList) {
		// Builds a dialog from prompt_select_passager with the message in tv_content.
		View view = View.inflate(AirAlterTicketDetailActivity.this, R.layout.prompt_select_passager, null);
		TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView content = (TextView) view.findViewById(R.id.tv_content);
		content.setText(message);
		final Dialog dialog = new Dialog(AirAlterTicketDetailActivity.this, R.style.dialog_four);
		dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
		dialog.setContentView(view);
		// Dismissing with back or an outside touch closes the dialog without submitting.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping tv_cancel is what submits the change, then the dialog closes.
				getEndorseAirList(adultSelectList);
				dialog.dismiss();

			}
		});
	}

	/**
	 * 提交改签订单
	 */
	private void getEndorseAirList(ArrayList<AirEndorsePassengerBean> adultSelectList) {
		RequestParams params = new RequestParams("https://www.airtickets.example/planeticketapi/api/planeTicketChange/v2/newChangeOrder");
		// The order identifies passengers by orderGuestId from the guest list, not by the psgId
		// used in requestData1, again as indexed passenger[i] fields.
		for (int i = 0; i < adultSelectList.size(); i++) {
			params.addBodyParameter("passenger[" + i + "]", adultSelectList.get(i).getOrderGuestId());
		}
		params.addBodyParameter("flightsId", flightsId);
		params.addBodyParameter("cabinId", cabinId);
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// An empty unwrapped result does nothing; a body missing code or msg throws
				// JSONException and shows net_erro1.
				String resultJson = CommonMethod.analysisJSON1(result);
				try {
					if (!TextUtils.isEmpty(resultJson)) {
						JSONObject mJOB = new JSONObject(resultJson);
						String code = mJOB.getString("code");
						String msg = mJOB.getString("msg");
						// On code "000000" the user is told to wait for review, this screen
						// finishes and MainActivity is started; any other code shows the server's
						// msg.
						if ("000000".equals(code)) {// 成功
							ToastHelp.showToast("请您耐心等待改签审核，我们会及时给您推送消息");
							Intent intent = new Intent(AirAlterTicketDetailActivity.this, MainActivity.class);
							finish();
							startActivity(intent);
						} else {
							ToastHelp.showToast(msg);
						}
						ToastHelp.showToast(msg);
					}
				} catch (JSONException e) {
					ToastHelp.showToast(getResources().getString(R.string.net_erro1));
					e.printStackTrace();
				}
			}
		});
	}
}
