/*
 * Builds the home screen where the user picks a start city, an end city and a departure date,
 * above a grid of shortcuts of which only the first opens another screen. On start it restores the
 * last saved start and end cities from local tables, then asks the server how many days ahead
 * tickets can be sold from the start city. That answer, kept in dateTime, gates the date picker,
 * which opens only after a day count has arrived. City and date choices come back through
 * onActivityResult. Swapping the cities plays three animations whose end callbacks write the new
 * names and re-enable swapping.
 */
package com.garvemex.app.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.activity.BtnOriginActivity;
import com.garvemex.app.adapter.MyGridviewAdapter;
import com.garvemex.app.bean.City;
import com.garvemex.app.common.activity.TicketActivity;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.SQLHelp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	// 声明控件
	private TextView tvQueryTripsInfo, btnOrigin, btnReachPlaces,
			btnDepartureDate;
	private GridView my_gridview;
	private MyGridviewAdapter adapter;
	private View view;
	private City startCity = null;
	private City endCity = null;

	/**
	 * Guards exchangeAddress: it is cleared when a swap begins and set again only when the icon
	 * animation ends, so taps during the animation are ignored.
	 */
	private Boolean YNRotate = true;
	/**
	 * Labels here and icons in ints are paired by index in the grid adapter, so both arrays must
	 * keep the same length and order.
	 */
	String[] Strings = { "车票预订", "电子书", "车站查询", "旅游出行", "APP市场",
			"手机游戏", "视频娱乐", "新闻资讯" };
	int[] ints = { R.drawable.kq_home_gridview1, R.drawable.kq_home_gridview2,
			R.drawable.kq_home_gridview3, R.drawable.kq_home_gridview4,
			R.drawable.kq_home_gridview5, R.drawable.kq_home_gridview6,
			R.drawable.kq_home_gridview7, R.drawable.kq_home_gridview8 };
	private ImageView kq_image;// 交换起止地按钮

	/**
	 * Holds "start" or "end" while BtnOriginActivity is open, telling onActivityResult which side
	 * the returned city fills.
	 */
	private String selectAddress;
	private String selectTime;
	/**
	 * Sell-ahead days for the start city. -1 means no answer yet, -2 means the query failed or the
	 * city has no sales, and any other value is the day count handed to the calendar.
	 */
	private int dateTime = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.homefragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before getHistory, which writes into btnOrigin and btnReachPlaces, and
		// getSellTime must follow getHistory("city") because it reads startCity.
		initView();
		gridviewOnClick();
		getHistory("city");// 获取出发地历史记录
		getHistory("endcity");// 获取目的地历史记录
		getSellTime();
	}

	// 初始化
	protected void initView() {
		my_gridview = (GridView) view.findViewById(R.id.my_gridview);
		adapter = new MyGridviewAdapter(Strings, ints, getContext());
		my_gridview.setAdapter(adapter);

		btnOrigin = (TextView) view.findViewById(R.id.btnOrigin);
		btnOrigin.setOnClickListener(this);
		btnReachPlaces = (TextView) view.findViewById(R.id.btnReachPlaces);
		btnReachPlaces.setOnClickListener(this);
		btnDepartureDate = (TextView) view.findViewById(R.id.btnDepartureDate);
		btnDepartureDate.setOnClickListener(this);
		kq_image = (ImageView) view.findViewById(R.id.kq_image);
		kq_image.setOnClickListener(this);

		// 获取并显示当前日期
		selectTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Shows today's date in yyyy-MM-dd, the same form commonUtils.getWeek receives here and in
		// onActivityResult, with the weekday in orange brackets.
		btnDepartureDate.setText(Html.fromHtml(selectTime + "("
				+ "<FONT COLOR='#FF6400'>"
				+ commonUtils.getWeek(selectTime) + "</FONT>" + ")"));

		tvQueryTripsInfo = (TextView) view.findViewById(R.id.tvQueryTripsInfo);
	}

	// 扩展点击事件
	private void gridviewOnClick() {
		my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Only position 0 has a target; taps on the other seven cells do nothing.
				switch (position) {
				case 0:// 到达车票预订
					intent.setClass(getContext(), TicketActivity.class);
					startActivity(intent);
					break;
				}
			}
		});
	}

	// 监听
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kq_image:
			// A swap is refused only when both cities are empty; with one set, it moves to the
			// other side and the empty side shows the placeholder.
			if (startCity == null && endCity == null) {
				showContent("请选择地址！");
			} else {
				exchangeAddress();
			}
			break;
		case R.id.btnOrigin:
			selectAddress = "start";
			selectAddress();
			break;
		case R.id.btnReachPlaces:
			selectAddress = "end";
			selectAddress();
			break;
		case R.id.btnDepartureDate:
			selectDate();
			break;
		}
	}

	// 选择时间
	private void selectDate() {
		// The calendar opens only when a start city exists and dateTime holds a real day count; -1
		// and -2 each get their own message instead.
		if (startCity != null) {
			if (dateTime == -1) {
				showContent("正在查询预售天数");
			} else if (dateTime == -2) {
				showContent("该起始地暂未开通售票，请重新选择!");
			} else {

				Intent intent = new Intent(getContext(),
						CustomCalendaerActivity.class);
				// Passes the sell-ahead day count fetched by getSellTime to the calendar screen.
				intent.putExtra("dateTime", dateTime);
				startActivityForResult(intent, 904);

			}

		} else {
			showContent("请选择起始地！");
		}

	}

	// 转换地址
	private void exchangeAddress() {
		if (YNRotate) {
			YNRotate = false;
			City item = startCity;
			startCity = endCity;
			endCity = item;
			// The start city has just changed, so the day count is fetched again; this resets
			// dateTime to -1 until the reply arrives.
			getSellTime();// 获取时间
			Animation animation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.imageanim);
			// The step number picks the branch animClick runs when this animation ends: 0
			// re-enables swapping, 1 and 2 redraw the two city labels.
			animClick(animation, 0);
			kq_image.startAnimation(animation);

			Animation animation1 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.tv_anim_out);
			animClick(animation1, 1);
			btnOrigin.startAnimation(animation1);

			Animation animation2 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.tv_anim_out1);
			animClick(animation2, 2);
			btnReachPlaces.startAnimation(animation2);

		}
	}

	private void animClick(Animation animation, final int step) {
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// For steps 1 and 2 the label text changes only after its out animation ends, and then
			// the matching in animation starts, so the new name appears with the in animation.
			public void onAnimationEnd(Animation animation) {
				switch (step) {
				case 0:
					YNRotate = true;
					break;
				case 1:
					if (startCity != null) {
						btnOrigin.setText(startCity.getName());
					} else {
						btnOrigin.setText(R.string.please_select);
					}

					Animation animation1 = AnimationUtils.loadAnimation(
							getActivity(), R.anim.tv_anim_in);
					btnOrigin.startAnimation(animation1);
					break;
				case 2:
					if (endCity != null) {
						btnReachPlaces.setText(endCity.getName());
					} else {
						btnReachPlaces.setText(R.string.please_select);
					}
					Animation animation2 = AnimationUtils.loadAnimation(
							getActivity(), R.anim.tv_anim_in1);
					btnReachPlaces.startAnimation(animation2);
					break;
				}
			}
		});
	}

	private void selectAddress() {
		Intent intent = new Intent(getContext(), BtnOriginActivity.class);
		intent.putExtra("select", selectAddress);
		startActivityForResult(intent, 903);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 903:// 地点
			// A city comes back with result code 902 and a date with 903; any other result, such
			// as backing out, leaves the current values untouched.
			if (resultCode == 902) {
				Bundle bundle = data.getExtras();
				City city = (City) bundle.getSerializable("city");
				if ("start".equals(selectAddress)) {
					startCity = city;
					btnOrigin.setText(city.getName());
					// Only a new start city triggers a query, because the request sends only the
					// start city's code.
					getSellTime();// 获取时间
				} else if ("end".equals(selectAddress)) {
					endCity = city;
					btnReachPlaces.setText(city.getName());
				}
			}
			break;
		case 904:// 时间
			if (resultCode == 903) {
				selectTime = data.getStringExtra("date");

				btnDepartureDate.setText(Html.fromHtml(selectTime + "("
						+ "<FONT COLOR='#FF6400'>"
						+ commonUtils.getWeek(selectTime) + "</FONT>" + ")"));
			}
			break;
		}
	}

	/**
	 * 获得起始地、终点地历史记录
	 * 
	 * @param table
	 *            SQL表名
	 */
	private void getHistory(String table) {
		Cursor cursor = SQLHelp.queryDatas(getContext(), table);
		City city = null;
		// moveToLast takes the most recent row; columns 1 to 4 feed the City constructor. An empty
		// table leaves city null, so the placeholder is shown and the field is set to null.
		if (cursor.moveToLast()) {
			city = new City(cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4));
		}
		cursor.close();
		if ("city".equals(table)) {
			startCity = city;
			String s = "";

			s = city == null ? "请选择" : city
					.getName();

			btnOrigin.setText(s);
		} else if ("endcity".equals(table)) {
			String s = "";
			s = city == null ? "请选择" : city
					.getName();
			btnReachPlaces.setText(s);
			endCity = city;
		}
	}

	// 查询时间
	private void getSellTime() {
		// Reset first, so a date tap made while the reply is pending reports that the query is
		// running. With no start city the value stays -1.
		dateTime = -1;
		if (startCity != null) {
			tvQueryTripsInfo
					.setText(Html
							.fromHtml("<FONT COLOR='#FF6400'>正在查询该起始站预售天数,请稍后！</FONT>"));
			RequestParams params = new RequestParams(
					"http://203.0.113.10:8099/prisptsweb/com/yxd/pris/openapi/queryPreDate.action");
			params.addBodyParameter("startDepotCode", startCity.getCode());
			post(params, false, new Net_Base.SuccessCallback() {

				@Override
				public void onSuccess(String result) {
					// The callback delivers the literal "onError" on a failed request; this is
					// treated like a failed lookup.
					if ("onError".equals(result)) {
						tvQueryTripsInfo.setText(Html
								.fromHtml("<FONT COLOR='#FF0000'>查询预售天数失败，请重新选择起始地!</FONT>"));
						dateTime = -2;
					} else {

						try {
							JSONObject object = new JSONObject(result);
							String valuess = object.getString("values");
							// The "values" field is itself JSON text, so it is parsed a second
							// time to reach "result", "preDate" and "serverDate".
							JSONObject objects = new JSONObject(valuess);
							String success = objects.getString("result");

							if ("success".equals(success)) {
								dateTime = objects.getInt("preDate");

								String serverDate = objects
										.getString("serverDate");

								try {
									Date date1 = commonUtils.DEFAULT_DATE_FORMAT
											.parse(serverDate);
									Calendar calendar = Calendar.getInstance();
									calendar.setTime(date1);
									// The end of the range is serverDate plus preDate days; for
									// example, a preDate of 7 shows an end date seven days after
									// the server date.
									calendar.add(Calendar.DATE, dateTime);

									String afterTime = commonUtils.DATE_FORMAT_DATE
											.format(calendar.getTime());
									// The start of the range is the first ten characters of
									// serverDate, so its date part must come first.
									String time = serverDate.substring(0, 10);
									tvQueryTripsInfo.setText(Html
											.fromHtml("可售日期为"
													+ "<FONT COLOR='#FFA500'>"
													+ time + "</FONT>" + "至"
													+ "<FONT COLOR='#FFA500'>"
													+ afterTime + "</FONT>"));
								} catch (ParseException e) {
									tvQueryTripsInfo
											.setText(Html
													.fromHtml("<FONT COLOR='#FF0000'>该起始地暂未开通售票，请重新选择!</FONT>"));
									// An unreadable serverDate is handled like a city without
									// sales, so the date picker stays closed.
									dateTime = -2;
									e.printStackTrace();
								}

							} else {
								tvQueryTripsInfo
										.setText(Html
												.fromHtml("<FONT COLOR='#FF0000'>该起始地暂未开通售票，请重新选择!</FONT>"));
								dateTime = -2;
							}

						} catch (JSONException e) {
							tvQueryTripsInfo.setText(Html
									.fromHtml("<FONT COLOR='#FF0000'>查询预售天数失败，请重新选择起始地!</FONT>"));
							dateTime = -2;
							e.printStackTrace();
						}
					}
				}
			});
		} else {
			tvQueryTripsInfo.setText(Html
					.fromHtml("<FONT COLOR='#FF6400'>请选择起始地!</FONT>"));
		}

	}

}
