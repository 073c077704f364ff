/*
 * Shows the member's common passengers in a list and, when opened with a type other than "0", lets
 * the user pick some and hands them back. Each onResume sends two requests. The member-info
 * request stores levelType, pid and memberDiscount and, on success, starts the passenger query.
 * The train-account check sets YNLOGIN and the username label. The passenger query refills
 * userList, the same list the adapter was built on, so notifyDataSetChanged shows the new rows.
 * The confirm text returns the adapter's selection as an activity result and, for type "9", also
 * through the static selectItem listener.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.adapter.CommonUserActivityAdapter;
import com.garvemex.app.common.bean.CertificatesBean;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 常用联系人
 *
 */
public class CommonUserActivity extends BaseActivity implements View.OnClickListener {
	private MyTab mtab;
	private CustomListView lv_common_user;
	private CommonUserActivityAdapter adapter;
	/**
	 * Passengers the caller had already chosen, read from the intent only in selection mode; it
	 * stays null when type is "0" and is passed to the adapter as is.
	 */
	private ArrayList<passengerList> selectCommon;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled, never replaced, so the
	 * adapter keeps seeing the same object.
	 */
	private ArrayList<passengerList> userList = new ArrayList<>();
	private RelativeLayout rl_add;
	/**
	 * Replaced with the list Gson builds on each successful passenger query, then copied into
	 * userList.
	 */
	ArrayList<passengerList> allLists = new ArrayList<>();
	/**
	 * Launch mode from the "type" extra: "0" browses, "1" and "9" pick the return path in
	 * backData.
	 */
	private String type;
	private TextView tv_username,tv_check_id_card;
	/**
	 * Static, so a listener set before launching outlives this instance; it is called with the
	 * selection only when type is "9".
	 */
	public static onSelectItemListener selectItem;
	// 判断是否登录
	private boolean YNLOGIN = false;
	private RelativeLayout rl_tologin;

	/**
	 * Set by getUserInfo and copied onto passengers whose isUser is "0" during the passenger
	 * query.
	 */
	private String leveType;
	private String pid;
	private String memberDiscount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_user);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so passengers added in AddCommonUserActivity and login changes
		// show when the user comes back.
		getUserInfo();
		getTrainLoginState();
	}
	/**
	 * 乘客查询
	 */
	private void getQueryPassengeList(){
		RequestParams params = new RequestParams("https://www.ticket-service.example/pubserviceapi/api/tPubCommonPassenger/selelctTrainCommonpassenger");
		params.addBodyParameter("searchType", "3");
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jsonValues = jsonObject.getJSONObject("values");
					JSONObject jsonResult = jsonValues.getJSONObject("result");

					// Only code "000000" refreshes the list; any other code shows the server's msg
					// as a toast and leaves the current rows untouched.
					if ("000000".equals(jsonResult.getString("code"))) {
						allLists.clear();
						userList.clear();
						allLists = new Gson().fromJson(jsonResult.getString("passengerList"), new TypeToken<List<passengerList>>() {
						}.getType());
						if (allLists.size() > 0) {
							for (int i = 0; i < allLists.size(); i++) {
								// Only passengers with isUser "0" receive the member level type;
								// the rest keep the value from the server.
								if (allLists.get(i).getIsUser() != null && "0".equals(allLists.get(i).getIsUser())) {
									allLists.get(i).setLeveType(leveType);
								}
								// The first certificate's number becomes the passenger's pid, e.g.
								// papersList [A, B] gives A's papersNo; an empty papersList leaves
								// pid as parsed.
								if (allLists.get(i).getPapersList().size() > 0) {
									allLists.get(i).setPid(((CertificatesBean) allLists.get(i).getPapersList().get(0)).getPapersNo());
								}
							}
						}
						userList.addAll(allLists);
						adapter.notifyDataSetChanged();
					} else {
						ToastHelp.showToast(jsonResult.getString("msg"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed response shows the generic network-error text instead of
					// changing the list.
					showContent(R.string.net_erro);
				}
			}
		});
	}
	private void getUserInfo(){
		RequestParams params = new RequestParams("https://www.ticket-service.example/pubserviceapi/api/tPubMember/detailGuestInfo");
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// A result equal to "onError" is skipped, so neither the fields nor the passenger
				// list are updated.
				if (!"onError".equals(result)) {
					try {
						// The passenger list is reloaded only from here, after a member-info
						// response arrives.
						getQueryPassengeList();
						JSONObject jsonresult = CommonMethod.analysisJSON2(result);
						// A missing key makes get throw JSONException, which is caught below and
						// leaves the later fields unset.
						leveType = jsonresult.get("levelType").toString();
						pid = jsonresult.get("pid").toString();
						memberDiscount = jsonresult.get("memberDiscount").toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void initView() {
		rl_tologin = (RelativeLayout) findViewById(R.id.rl_tologin);
		tv_username = (TextView) findViewById(R.id.tv_username);
		type = getIntent().getStringExtra("type");
		mtab = (MyTab) findViewById(R.id.mtab);

		rl_add = (RelativeLayout) findViewById(R.id.rl_add);
		// Type "0" clears the right top-bar text; every other type turns it into the confirm
		// button, retitles the screen and loads the caller's prior selection.
		if ("0".equals(type)) {
			mtab.setRight("");
		} else {
			mtab.setRight(getResources().getString(R.string.pay_success_ok));
			mtab.setText(getResources().getString(R.string.choose_passenger));
			selectCommon = getIntent().getParcelableArrayListExtra("selectCommon");
		}
		lv_common_user = (CustomListView) findViewById(R.id.lv_common_user);
		adapter = new CommonUserActivityAdapter(this, selectCommon,userList, type);
		lv_common_user.setAdapter(adapter);

		//添加listview的尾部
		View footerView = View.inflate(this, R.layout.layout_footer_view, null);
		// Footer link under the list; clicking it opens the ID-card check page.
		tv_check_id_card = (TextView) footerView.findViewById(R.id.tv_check_id_card);
		lv_common_user.addFooterView(footerView);

		lv_common_user.setDivider(new ColorDrawable(getResources().getColor(R.color.kq_ededed)));
		lv_common_user.setDividerHeight(1);
		mtab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				backData();
			}
		});
		rl_add.setOnClickListener(this);
		tv_check_id_card.setOnClickListener(this);
		rl_tologin.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_check_id_card:
				Intent intent = new Intent(CommonUserActivity.this,CouponInstructionsActivity.class);
				// Type 8 selects the ID-card check page in CouponInstructionsActivity's switch.
				intent.putExtra("type", 8);
				startActivity(intent);
				break;

			case R.id.rl_add:
				Intent intent2 = new Intent(CommonUserActivity.this, AddCommonUserActivity.class);
				startActivity(intent2);
				break;

			case R.id.rl_tologin:// 去登陆
				// When logged in, the dialog's choice 1 logs the train account out and choice 2
				// closes this screen and opens the login screen; other choices do nothing.
				if (YNLOGIN) {
					PopupUtils.showDialog(CommonUserActivity.this, new PopupUtils.selectIten() {
						@Override
						public void select(int i) {
							if (i == 1) {
								exit();
							} else if (i == 2) {
								finish();
								Intent intent = new Intent(CommonUserActivity.this, BuyTicketLoginActivity.class);
								// Passes on this screen's own type extra so the login screen
								// receives the same mode.
								intent.putExtra("type", getIntent().getStringExtra("type"));
								startActivity(intent);
							}
						}
					});
				} else {
					// Not logged in: close this screen and go straight to the login screen.
					finish();
					Intent intent1 = new Intent(CommonUserActivity.this, BuyTicketLoginActivity.class);
					intent1.putExtra("type", getIntent().getStringExtra("type"));
					startActivity(intent1);
				}
				break;
		}
	}

	/**
	 * 获取火车票登陆状态
	 */
	private void getTrainLoginState(){
		RequestParams params = new RequestParams("https://www.ticket-service.example/trainticketapi/api/trainTicket/trainAccountLogin");
		params.addBodyParameter("loginModel", "1");
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if (!"onError".equals(result)) {
					try {
						JSONObject jsonValues = CommonMethod.analysisJSON2(result);
						String code = jsonValues.getString("code");
						// Username saved under "trainUserName"; it is used as the label prefix in
						// every branch.
						String userName = SaveData.getName2(CommonUserActivity.this, "trainUserName");
						// Codes "999999" and "511418" both mean not logged in and append the
						// no-login text; "000000" means logged in; any other code leaves YNLOGIN
						// and the label unchanged.
						if ("999999".equals(code)) {
							YNLOGIN = false;
							tv_username.setText(userName + getResources().getString(R.string.no_login));
						} else if ("000000".equals(code)) {
							YNLOGIN = true;
							tv_username.setText(userName);
						} else if ("511418".equals(code)) {
							YNLOGIN = false;
							tv_username.setText(userName + getResources().getString(R.string.no_login));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 退出火车票账号
	 */
	protected void exit() {
		RequestParams params = new RequestParams("https://www.ticket-service.example/trainticketapi/api/trainTicket/trainAccountLoginOut");
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jsonValues = jsonObject.getJSONObject("values");
					JSONObject jsonResult = jsonValues.getJSONObject("result");
					String code = jsonResult.getString("code");
					String userName = SaveData.getName2(CommonUserActivity.this, "trainUserName");
					// On success the label switches to not-logged-in only when a saved username
					// exists; with an empty name YNLOGIN stays true.
					if ("000000".equals(code)) {
						if (!TextUtils.isEmpty(userName)) {
							YNLOGIN = false;
							tv_username.setText(userName + getResources().getString(R.string.no_login));
						}

					} else if ("999999".equals(code)) {
						ToastHelp.showToast(jsonResult.getString("msg"));
					}
				} catch (JSONException e) {
				}
			}
		});
	}

	private void backData() {
		// With nothing selected a prompt is shown and the screen stays open.
		if (adapter.getMySelectCommon().size() > 0) {
			Intent intent = new Intent();
			// Type "1" returns the selection with result code 903; type "9" uses 902 and also
			// notifies selectItem; other types close without setting a result.
			if ("1".equals(type)) {
				intent.putExtra("selectCommon", (ArrayList) adapter.getMySelectCommon());
				setResult(903, intent);
			} else if ("9".equals(type)) {
				intent.putParcelableArrayListExtra("selectCommon", (ArrayList) adapter.getMySelectCommon());
				setResult(902, intent);
				finish();
				if (selectItem != null) {
					selectItem.onItem(adapter.getMySelectCommon());
				}
			}
			finish();
		} else {
			showContent(getResources().getString(R.string.please_select_passage));
		}
	}

	public onSelectItemListener getOnSelectedItemListener() {
		return selectItem;
	}

	/**
	 * Replaces the shared listener for every later instance of this screen.
	 */
	public static void setOnSelectItemListener(onSelectItemListener mItemListener) {
		CommonUserActivity.selectItem = mItemListener;
	}

	/*选择用户监听*/
	public interface onSelectItemListener {
		/**
		 * Receives the adapter's selected passengers when a type "9" selection is confirmed.
		 */
		void onItem(List<passengerList> plist);
	}

}
