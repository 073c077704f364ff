/*
 * Builds a request for a custom trip from a form. The user picks start and end stations through a
 * picker screen, a date through a calendar screen and a time from a list supplied by the server,
 * then types a passenger count. Picker results come back through onActivityResult, where the
 * selectAddress flag decides which station field is filled. The time list is fetched silently when
 * the screen opens, and fetched again on demand if it is still empty when the time row is tapped.
 * Submitting posts every field and, when the reply parses, opens MyCustomizationActivity and
 * closes this screen.
 */
package com.garvemex.app.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.timeList;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.Wheel.SelectWeekDialog;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 定制界面
 */
public class LaunchCustomizationActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_query;
	private Context context;

	/**
	 * Set only by onActivityResult or exchanged by addressSwitch; newCustomInfo refuses to submit
	 * while either bean is null.
	 */
	private SearchStationBean startStationBean = null;// 上车地点
	private SearchStationBean endStationBean = null;// 下车地点

	private ImageView kq_image;
	private TextView tv_or_city,tv_re_city;// 出发地 目的地
	private TextView tv_date;// 出发日期
	private TextView tv_date1;// 出发时间
	private RelativeLayout select_time,select_time1;// 时间选择
	private ClearEditText tv_bun;// 人数

	private MyTab myTab;

	/**
	 * Holds "start" or "end", written just before the picker opens so that onActivityResult knows
	 * which bean and label receive the returned station; with any other value the result is
	 * ignored.
	 */
	private String selectAddress;// 当前选择的是出发地还是目的地

	/**
	 * Raw date string returned by the calendar screen; the submitted date is read back from the
	 * tv_date label instead.
	 */
	private String selectTime;// 选择的出发日期

	/**
	 * Cleared when a swap begins and set again when the icon animation ends (case 0 in animClick),
	 * so taps during the animation do nothing.
	 */
	private Boolean YNRotate = true;// 是否允许翻转
	/**
	 * Passed to the calendar screen as its "dateTime" extra.
	 */
	private int dateTime = 7;
	 /**
	  * Time labels copied from mTimeLists the first time the picker opens; the dialog is built
	  * from this list and keeps using it afterwards.
	  */
	 List<String> strings = null;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.launchcustomizationactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		onClick();
		// false keeps a failed prefetch silent, so errors are shown only when the user asks for
		// times.
		queryTimeList(false);
	}

	@Override
	protected void initView() {
		context = this;
		tv_or_city = (TextView) findViewById(R.id.tv_or_city);
		tv_or_city.setOnClickListener(this);
		tv_re_city = (TextView) findViewById(R.id.tv_re_city);
		tv_re_city.setOnClickListener(this);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date1 = (TextView) findViewById(R.id.tv_date1);
		select_time = (RelativeLayout) findViewById(R.id.select_time);
		select_time1 = (RelativeLayout) findViewById(R.id.select_time1);
		select_time.setOnClickListener(this);
		select_time1.setOnClickListener(this);
		kq_image = (ImageView) findViewById(R.id.kq_image);
		kq_image.setOnClickListener(this);
		btn_query = (Button) findViewById(R.id.btn_query);
		tv_bun = (ClearEditText) findViewById(R.id.tv_bun);
		

		btn_query.setOnClickListener(this);

		myTab = (MyTab) findViewById(R.id.myTab);

		// Starts empty so that selectTime can check its size before the prefetch has returned.
		mTimeLists = new ArrayList<timeList>();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_time:
			selectDate();
			break;
		case R.id.tv_or_city:
			selectAddress = "start";
			selectAddress();
			break;
		case R.id.tv_re_city:
			selectAddress = "end";
			selectAddress();
			break;
		case R.id.kq_image:
			addressSwitch();// 切换
			break;
		case R.id.btn_query:
			newCustomInfo();
			break;
		case R.id.select_time1:
			selectTime(true);
			break;

		default:
			break;
		}

	}

	/**
	 * Overload with no parameter, separate from the View click handler; it only wires the top
	 * bar's right text to open the user's customization list.
	 */
	private void onClick() {
		// 监听右上角的点击事件
		myTab.setTopbarRight(new MyTab.TopbarRightText() {

			@Override
			public void rightTextClick() {
				Intent intent = new Intent(context, MyCustomizationActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 创建新定制
	 */
	private void newCustomInfo() {
		// Each text field is tested in turn with CommonMethod.judgmentString: date, then time,
		// then passenger count. The first true result shows that field's prompt and stops, so only
		// one missing item is reported per tap.
		if (startStationBean != null && endStationBean != null) {
			if(CommonMethod.judgmentString(tv_date.getText().toString())){
				showContent("请现在出发日期！");
			}else if (CommonMethod.judgmentString(tv_date1.getText().toString())) {
				showContent("请现在出发时间！");
			}else  if (CommonMethod.judgmentString(tv_bun.getText().toString().trim())) {
				showContent("请输入人数！");
			}else {
				StringBuffer sbBuffer = new StringBuffer();
				sbBuffer.append(tv_date.getText().toString());
				// The date label text is converted by CommonMethod.Turntime before it is sent as
				// departDate.
				String time=CommonMethod.Turntime(sbBuffer.toString());
				RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/newCustomInfo.action");
				
				//出发地点
				params.addBodyParameter("startDepot", startStationBean.getStationName());
				params.addBodyParameter("startCode",startStationBean.getPOI());
				params.addBodyParameter("startAdd",startStationBean.getStationAdd());
				params.addBodyParameter("startLong", startStationBean.getLongiTude()+"");//经度
				params.addBodyParameter("startLat", startStationBean.getLatiTude()+"");//纬度
				//目的地点
				params.addBodyParameter("endDepot",endStationBean.getStationName());
				params.addBodyParameter("endCode", endStationBean.getPOI());
				params.addBodyParameter("endAdd",  endStationBean.getStationAdd());
				params.addBodyParameter("endLong", endStationBean.getLongiTude()+"");//经度
				params.addBodyParameter("endLat",  endStationBean.getLatiTude()+"");//纬度
				//订单信息
				params.addBodyParameter("Amount", tv_bun.getText().toString().toString());//乘车人数
				params.addBodyParameter("departDate", time);//乘车日期
				params.addBodyParameter("departTimes", tv_date1.getText().toString().trim());//最早上车时间
				
				
				post(params, new Net_Base.SuccessCallback() {
					
					@Override
					public void onSuccess(String result) {
						// A result equal to "onError" is treated as a failed request.
						if ("onError".equals(result)) {//请求失败
							showContent(R.string.net_erro);
						} else {//请求成功
							JSONObject result1=CommonMethod.analysisJSON(result);
							// A null from analysisJSON leaves the user on the form with no message
							// from this method; any non-null object counts as a created
							// customization.
							if (result1 != null) {//请求成功
								openActivity(MyCustomizationActivity.class);
								finish();
							}
						}

					}
				});
			}
		} else {
			showContent("请选择地址！");
		}

	}

	/**
	 * 日期选择
	 */
	private void selectDate() {
		Intent intent_wishpicker = new Intent(context, CustomCalendaerActivity.class);
		intent_wishpicker.putExtra("dateTime", dateTime);
		// Request code 904 is matched in onActivityResult, which accepts the date only when the
		// result code is 903.
		startActivityForResult(intent_wishpicker, 904);
	}
	/**
	 * 时间选择
	 */
	SelectWeekDialog mSelectWeekDialog = null;
	/**
	 * With a loaded list, shows the time wheel. With an empty list and YN true, fetches the list,
	 * and the fetch callback calls back here with false, so an empty reply cannot loop into
	 * another fetch.
	 */
	private void selectTime(Boolean YN) {
		if(mTimeLists.size()>0){
			if(strings==null){
				strings=new ArrayList<String>();
				//生成list
				for (int i = 0; i < mTimeLists.size(); i++) {
					strings.add(mTimeLists.get(i).getTime());
				}
			}
			if(mSelectWeekDialog==null){
				mSelectWeekDialog = new SelectWeekDialog(LaunchCustomizationActivity.this, new SelectWeekDialog.OnClickListener() {
		            @Override
		            public void onSure(int index ,int setTimeType) {
		            	// index is a position in strings, so the picked label is written straight
		            	// into the time field.
		            	tv_date1.setText(strings.get(index));
		            }
		        }, strings);
			}
			mSelectWeekDialog.show(3);
		}else if(YN){
			queryTimeList(true);
		}
	}

	/**
	 * 地址选择
	 */
	private void selectAddress() {
		Intent googlePleaceSelect = new Intent(context, EPleaceSelectActivity.class);
		// Request code 903 is answered with result code 902 and a SearchStationBean in the "item"
		// extra.
		startActivityForResult(googlePleaceSelect, 903);
	}

	/**
	 * 交换出发地和目的地
	 */
	private void addressSwitch() {
		// Exchanges the beans at once but relabels the text views only when their out-animations
		// end, through animClick cases 1 and 2. If both beans are null, nothing is exchanged and
		// the lock is released immediately. Example: start A and end null become start null and
		// end A, and the start label falls back to the kq_start_address string.
		if (YNRotate) {
			YNRotate = false;
			if (startStationBean != null || endStationBean != null) {
				// 交换两个值
				SearchStationBean centreTim = startStationBean;
				startStationBean = endStationBean;
				endStationBean = centreTim;

				Animation amin = AnimationUtils.loadAnimation(context, R.anim.imageanim);
				animClick(amin, 0);
				kq_image.startAnimation(amin);

				Animation amin1 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_out);
				animClick(amin1, 1);
				tv_or_city.startAnimation(amin1);

				Animation amin2 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_out1);
				animClick(amin2, 2);
				tv_re_city.startAnimation(amin2);
			} else {
				YNRotate = true;
				showContent("请选择出发地或目的地！");
			}

		}
	}

	/**
	 * 设置动画结束监听
	 */
	private void animClick(Animation amin, final int i) {
		// i selects the end-of-animation action: 0 releases the swap lock; 1 and 2 write the new
		// start or end label and play the matching in-animation.
		amin.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				switch (i) {
				case 0:
					// 允许再次点击
					YNRotate = true;
					break;
				case 1: // 出发地交换完成
					if (startStationBean != null) {
						tv_or_city.setText(startStationBean.getStationName());
					} else {
						tv_or_city.setText(R.string.kq_start_address);
					}

					Animation amin = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in);
					tv_or_city.startAnimation(amin);
					break;
				case 2: // 目的地交换完成
					if (endStationBean != null) {
						tv_re_city.setText(endStationBean.getStationName());
					} else {
						tv_re_city.setText(R.string.my_destination);
					}

					Animation amin1 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in1);
					tv_re_city.startAnimation(amin1);

					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * Replaced as a whole by each successful queryTimeList response.
	 */
	List<timeList> mTimeLists;// 预约时间 list
	/**
	 * 获取预约时间
	 */
	private void queryTimeList(Boolean YN) {
		RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/queryTimeList.action");
		// YN is passed on to post, and also decides whether failures are shown and whether the
		// picker opens after loading.
		post(params, YN, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {//请求失败
					if(YN){
						showContent(R.string.net_erro);
					}
				} else {//请求成功
					JSONObject result1=CommonMethod.analysisJSON(result);
					if (result1 != null) {//请求成功
						try {
							// A reply without a "timeList" key throws JSONException and leaves the
							// previous list in place.
							mTimeLists= new Gson().fromJson(result1.getString("timeList"),new TypeToken<List<timeList>>() {}.getType());
							if(YN){//手动点击 重新生成时间
								selectTime(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if(YN){//手动点击 重新生成时间
								showContent(R.string.net_erro1);
							}
						}
					}
				}

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 903:// 选择地点
			if (resultCode == 902) {
				if ("start".equals(selectAddress)) {
					// The bean is taken from the "item" extra by a direct cast, and the label
					// shows its station name.
					startStationBean = (SearchStationBean) data.getSerializableExtra("item");
					tv_or_city.setText(startStationBean.getStationName());
				} else if ("end".equals(selectAddress)) {
					endStationBean=(SearchStationBean) data.getSerializableExtra("item");
					tv_re_city.setText(endStationBean.getStationName());
				}
			}

			break;
		case 904:
			if (resultCode == 903) {
				selectTime = data.getStringExtra("date");
				// The date goes through Html.fromHtml, so any markup in it is rendered rather than
				// shown as text.
				tv_date.setText(Html.fromHtml(selectTime + " "));
			}
			break;
		}
	}
}
