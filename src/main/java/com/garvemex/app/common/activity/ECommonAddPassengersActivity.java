/*
 * Shows the account's frequent-passenger list from the server and lets the user filter it by name,
 * pick passengers up to a ticket limit, add a new one, or, when type is "3", delete one with a
 * long press. initView wires the views, the adapter and the listeners, and getUserCustomer then
 * fills allLists and copies it into showLists, the list the adapter renders. The text filter
 * rebuilds showLists from allLists on every keystroke. Confirming returns the adapter's selection
 * with result code 902 and also passes it to the static selectItem listener if one is set; a 902
 * result from the add screen (request 903) reloads the list.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.adapter.EAddPassengersAdapter;
import com.garvemex.app.common.air.ticket.activity.AddAndModifyCommonPassengerActivity;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 旅客列表页
 *
 */
public class ECommonAddPassengersActivity extends BaseActivity {

	/**
	 * Passengers the caller had already chosen, read from the "selectCommon" extra and handed to
	 * the adapter as its starting selection.
	 */
	private List<passengerList> selectCommon;
	private ClearEditText searchEditText;
	private ListView lvCustomerInfo;
	private TextView tv_new_addPassenger;
	/**
	 * Full list from the last server response; it is replaced by Gson on every load, so it is the
	 * source the filter and deletion work from.
	 */
	List<passengerList> allLists;
	/**
	 * The same object is given to the adapter, so it is only ever cleared and refilled in place,
	 * never reassigned; reassigning it would leave the adapter showing a stale list.
	 */
	List<passengerList> showLists;
	EAddPassengersAdapter mAdapter;
	Button tv_ok;
	/**
	 * Mode from the "type" extra; only "3" changes behaviour (delete mode, no confirm bar).
	 */
	private String type;
	private MyTab myTab;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermycustomeractivity);
		// initView must run first because the load callback uses mAdapter and both lists created
		// there.
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		getUserCustomer();
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void initView() {
		type = getIntent().getStringExtra("type");
		selectCommon = getIntent().getParcelableArrayListExtra("selectCommon");
		
		searchEditText=(ClearEditText)findViewById(R.id.searchEditText);
	    lvCustomerInfo=(ListView)findViewById(R.id.lvCustomerInfo);
	    tv_new_addPassenger = (TextView) findViewById(R.id.tv_new_addPassenger);
	    LinearLayout ll_complete = (LinearLayout) findViewById(R.id.ll_complete);
	    ll_complete.setVisibility(View.VISIBLE);
	    myTab = (MyTab) findViewById(R.id.myTab);
	    allLists = new ArrayList<>();
	    showLists = new ArrayList<>();
	    tv_ok = (Button) findViewById(R.id.tv_ok);
	    tv_ok.setVisibility(View.VISIBLE);
	    
	    // 新增旅客
	    tv_new_addPassenger.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isUserDataComplata();
			}
		});
		
	    myTab.setOnClickTab(new myTabClick());
		
		
	    // The "ticketLimit" extra must be a decimal integer string or parseInt throws; a value of
	    // "0" is treated as a limit of 5 passengers.
	    int ticketLimit=Integer.parseInt(getIntent().getStringExtra("ticketLimit"));
	    if(ticketLimit==0){
	    	ticketLimit=5;
	    }
	    // The adapter gets showLists by reference, so later notifyDataSetChanged calls pick up
	    // filter and reload changes.
	    mAdapter = new EAddPassengersAdapter(ECommonAddPassengersActivity.this, selectCommon, showLists,ticketLimit, type);
	    lvCustomerInfo.setAdapter(mAdapter);

		searchEditText.addTextChangedListener(new TextFilter());
		
		// 类型为3时隐藏完成栏，并可长按删除旅客
		if(!TextUtils.isEmpty(type)) {
			if(type.equals("3")) {
				ll_complete.setVisibility(View.GONE);
				lvCustomerInfo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
						// A row whose isUser is "0" is the user's own record; it shows a message
						// and never reaches the delete dialog.
						if(showLists.get(position).getIsUser().equals("0")){
							showContent("该乘客为用户个人信息！");
							return false;
						}
						// The row index is kept in a field so that the delete request and the
						// later removal act on the row that was long-pressed after the dialog
						// returns.
						selectPosition = position;
						btnSubmit();
						return false;
					}
				});
			}
		}
		
		
		tv_ok.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				// getMySelectCommon is cast to ArrayList because putParcelableArrayListExtra only
				// accepts that type.
				mIntent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) mAdapter.getMySelectCommon());
				setResult(902, mIntent);
				finish();
				// The static listener is notified after finish(), so callers get the selection
				// both through the result intent and through this callback.
				if(selectItem != null) {
					selectItem.onItem(mAdapter.getMySelectCommon());
				}
			}
			
		});
	}
	
	/**
	 * Index into showLists set by the long press and read by delectPassengerItem; it refers to
	 * showLists, not allLists.
	 */
	private int selectPosition;
	private void btnSubmit() {
		PopupUtils.selectOkOrNo_Untitled(context,
				context.getResources().getString(R.string.sure_delect),
				context.getResources().getString(R.string.cancel), 
				context.getResources().getString(R.string.confirm), 
				new PopupUtils.selectIten() {
					
					@Override
					public void select(int postion) {
						// Only choice 2 from the popup starts the delete request; every other
						// choice just closes it.
						if(postion == 2) {
							delectPassengerItem();
						}
					}
				});
		
	}
	
	// 常旅客列表
	private void getUserCustomer() {
		RequestParams rp = new RequestParams("https://www.travelbooking.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger");
		post(rp, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// Net_Base reports a failed request through the literal string "onError" rather
				// than a separate callback.
				if("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					JSONObject jsonObject = CommonMethod.analysisJSON(result);
					if (jsonObject != null) {
						// Both lists are emptied before parsing, so a failed parse leaves an empty
						// screen instead of old rows.
						allLists.clear();
						showLists.clear();
						try {
							allLists = new Gson().fromJson(jsonObject.getString("passengerList"), new TypeToken<List<passengerList>>() {
								}.getType());
							if(allLists != null){
								for (int i = 0; i < allLists.size(); i++) {
									// A passenger with exactly one document uses it for idType,
									// pid, checkType and checkNum; otherwise the document with
									// papersType "1" is used, the last one winning if there are
									// several, and if none matches the fields keep their parsed
									// values.
									if(allLists.get(i).getPapersList().size()==1){
										allLists.get(i).setIdType(allLists.get(i).getPapersList().get(0).getPapersType());
										allLists.get(i).setPid(allLists.get(i).getPapersList().get(0).getPapersNo());
										allLists.get(i).setCheckType(allLists.get(i).getPapersList().get(0).getPapersType());
										allLists.get(i).setCheckNum(allLists.get(i).getPapersList().get(0).getPapersNo());
									}else{
										for (int j = 0; j < allLists.get(i).getPapersList().size(); j++) {
											if(allLists.get(i).getPapersList().get(j).getPapersType().equals("1")){
												allLists.get(i).setIdType(allLists.get(i).getPapersList().get(j).getPapersType());
												allLists.get(i).setPid(allLists.get(i).getPapersList().get(j).getPapersNo());
												allLists.get(i).setCheckType(allLists.get(i).getPapersList().get(j).getPapersType());
												allLists.get(i).setCheckNum(allLists.get(i).getPapersList().get(j).getPapersNo());
											}
										}
									}
								}
								// The reloaded list is shown unfiltered, even if search text is
								// present.
								showLists.addAll(allLists);
								mAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro);
						}
					} else {
						showContent(R.string.net_erro);
					}
				}
			}
		});
	
	}
	
	// 本地搜索 
	class TextFilter implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each change resets showLists to the full list, then removes the names that do not
			// contain the typed text; for example, with "Li Wei" and "Wang" and text "Li", only
			// "Li Wei" stays. With empty text, String.contains is true for every name, so all rows
			// stay.
			showLists.clear();
			showLists.addAll(allLists);
			List<passengerList> mLists = new ArrayList<>();
			for (passengerList mList : showLists) {
				if (!mList.getPassengerName().contains(searchEditText.getText())
						&& !"".equals(searchEditText.getText())) {
					mLists.add(mList);
				}
			}
			showLists.removeAll(mLists);
			mAdapter.notifyDataSetChanged();
		
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
	
	//删除常旅客
	private void delectPassengerItem() {
		RequestParams rp = new RequestParams("https://www.travelbooking.example/pubserviceapi/api/tPubCommonPassenger/v1/deleteCommonpassenger");
		// The server identifies the passenger by passengerUniquer of the row chosen through
		// selectPosition.
		rp.addBodyParameter("passengerId", showLists.get(selectPosition).getPassengerUniquer());
		Net_Base.PostNet(context,rp,true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
					if("onError".equals(result)) {
					// On a network failure the row stays in both lists.
					ToastHelp.showToast(context.getResources().getString(R.string.net_erro5));
					} else {
						JSONObject jsonObject = CommonMethod.analysisJSON(result);
						if (jsonObject != null) {
							// Any parsed response removes the row from both showLists and
							// allLists.
							allLists.remove(showLists.remove(selectPosition));
							mAdapter.notifyDataSetChanged(); 
						} 
					}
			}
		 });

	}
	
	//判断用户个人资料
	public void isUserDataComplata() {
		// When YNUserBackBoolean returns false, toLogin1 is started instead of the add flow.
		if (CommonMethod.YNUserBackBoolean(ECommonAddPassengersActivity.this)) {
			displayMeth();
		} else {
			CommonMethod.toLogin1(ECommonAddPassengersActivity.this);
		}
	}

	//如果个人资料信息没有完善 跳到个人资料编辑页面
	private void displayMeth() {
		// A saved "isDataComplata" value of "1" sends the user to the profile screen first; any
		// other value, including a missing one, opens the add-passenger screen.
		if ("1".equals(SaveData.getName2(context, "isDataComplata"))) {
			ToastHelp.showToast("请先完善个人资料!");
			startActivity(new Intent(ECommonAddPassengersActivity.this, UserMyDataActivity.class));
		} else {
			Intent mIntent=new Intent(ECommonAddPassengersActivity.this,AddAndModifyCommonPassengerActivity.class);
			mIntent.putExtra("type", "0");
			mIntent.putExtra("title", "添加旅客");
			// Request code 903 is what onActivityResult matches to trigger a reload.
			startActivityForResult(mIntent,903);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a 902 result from the add screen reloads; cancelling leaves the list as it was.
		if(requestCode==903&&resultCode==902){
			getUserCustomer();
		}
	}
	
	//顶部导航点击事件
			class myTabClick implements MyTab.TopbarClickListener {

				@Override
				public void leftClick() {
					finish();
				}

				@Override
				public void rightClick() {
				
				}

			}
	
			/**
			 * Static, so it is shared by every instance and stays set after this screen finishes
			 * until setOnSelectItemListener replaces it.
			 */
			public static onSelectItemListener selectItem;

			public onSelectItemListener getOnSelectedItemListener() {
				return selectItem;
			}
			
			public static void setOnSelectItemListener(onSelectItemListener selectItem) {
				ECommonAddPassengersActivity.selectItem = selectItem;
			}

			public interface onSelectItemListener {
				void onItem(List<passengerList> selectPassengers);
			}
			
			
}
