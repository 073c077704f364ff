/*
 * Bus route search screen: the user picks a start and an end station, a travel date, and can swap
 * the two stations, then a query opens a details screen. The start station is first filled from
 * the device's current city. Every query is saved to the table_car_history_site SQLite table,
 * which is trimmed to three rows and shown as a tappable recent list. A background thread and the
 * handler run an image banner that advances every four seconds while the screen is resumed. The
 * start bean's depotCode and iststation are copied into fields so the end-station search can send
 * them.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.adapter.CarRecentQueryAdapter;
import com.garvemex.app.common.bean.CarHotCityListBean;
import com.garvemex.app.common.bean.CarRecentQueryBean;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.dialogactivity.DialogActivity;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.sql.MySQLHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for its own views and the item listener for the recent-query list,
 * so onClick and onItemClick handle every tap on the screen.
 */
public class MainTicketActivity1 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	Context context;
	private ViewPager mViewpager;// 轮播图
	private CarRecentQueryAdapter adapter;
	private LinearLayout ll_query;// 查询按钮
	private ImageView iv_back;// 返回
	private ImageView kq_image;// 地址互换按钮
	private TextView tv_or_city;// 起点站
	private TextView tv_re_city;// 终点站
	private TextView tv_date;// 日期
	private TextView tv_day;// 天
	private TextView tv_week;// 星期
	private CustomListView clv_recent_query;// 最近查询
	private RelativeLayout select_time;// 选择时间
	/**
	 * Holds "start" or "end" so that onActivityResult knows which station the returned item
	 * replaces.
	 */
	private String selectAddress;// 选择始发站终点站标识
	/**
	 * "1" asks the search screen for a start station and "2" for an end station; selectAddress
	 * only adds the stored depotCode and iststation for "2".
	 */
	private String type; // 区分始发站终点站
	private ResultListBean startListBean = null;// 始发站信息
	private ContentValues values;// 待插入数据库的数据
	private ResultListBean endListBean = null;// 终点站信息
	// 选择的日期
	public static String selectTime;
	// 线程标识
	Boolean Destroy = false, Resume = true;
	// 地址交换标识
	private Boolean YNRotate = true;
	private MySQLHelper mySQLHelper;// 数据库
	private SQLiteDatabase db;// 数据库
	private List<CarRecentQueryBean> recentDatas;// 最近查询信息
	/**
	 * Backing list of the adapter; it is filled from recentDatas after CommonMethod.toTurn and is
	 * the list onItemClick reads by position.
	 */
	private List<CarRecentQueryBean> rerecnetRecentQueryBeans;
	private String iststation;// 区分始发站信息
	private String depotCode;// 始发站信息
	private int[] images = new int[]{R.drawable.bus_ticket_banner_five, R.drawable.bus_ticket_banner_four, R.drawable.bus_ticket_banner_three,
			R.drawable.bus_ticket_banner_one};
	private List<View> imageViewList;// 轮播图的viewpager
	private HomePageAdapter mAdapter;
	/**
	 * Index of the current banner page and of its enabled dot; it starts at 0 to match the first
	 * dot being enabled.
	 */
	private int prePosition;// 记录索引

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainticketactivity1);
		commonUtils.setStatusBarColor(this);
		commonUtils.changeStatusBarTextColor(true, this);
		initMethod();
	}

	/**
	 * The order matters: initView creates the database handle, lists and adapter that
	 * queryDbRecentData uses, so it must run first.
	 */
	@Override
	protected void initMethod() {
		// 初始化控件
		initView();
		// 轮播图
		myViewPage();
		// 加载地址
		init();
		// 查询最近的查询记录
		queryDbRecentData();
	}

	@Override
	protected void initView() {
		context = this;
		tv_day = (TextView) this.findViewById(R.id.tv_day);
		tv_week = (TextView) this.findViewById(R.id.tv_week);
		tv_or_city = (TextView) this.findViewById(R.id.tv_or_city);
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_or_city.setOnClickListener(this);
		tv_re_city = (TextView) this.findViewById(R.id.tv_re_city);
		tv_re_city.setOnClickListener(this);
		tv_date = (TextView) this.findViewById(R.id.tv_date);
		ll_query = (LinearLayout) this.findViewById(R.id.ll_query);
		ll_query.setOnClickListener(this);
		clv_recent_query = (CustomListView) this.findViewById(R.id.clv_recent_query);
		clv_recent_query.setOnItemClickListener(this);
		// Defaults the selected date to today; the same string feeds the date, day and week labels
		// below.
		selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
		// 日期
		String time = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
		tv_date.setText(time);
		tv_day.setText(commonUtils.getToday(selectTime));
		tv_week.setText(commonUtils.getWeek(selectTime));
		kq_image = (ImageView) this.findViewById(R.id.kq_image);
		kq_image.setOnClickListener(this);
		select_time = (RelativeLayout) this.findViewById(R.id.select_time);
		select_time.setOnClickListener(this);
		mySQLHelper = new MySQLHelper(this);
		// One writable handle is kept for the activity's lifetime and closed in onDestroy.
		db = mySQLHelper.getWritableDatabase();
		recentDatas = new ArrayList<>();
		rerecnetRecentQueryBeans = new ArrayList<CarRecentQueryBean>();
		adapter = new CarRecentQueryAdapter(rerecnetRecentQueryBeans, this);
		clv_recent_query.setAdapter(adapter);
	}

	/**
	 * 查询最近条数数据:如果大于三条就删除最上面的数据
	 */
	private void queryDbRecentData() {
		// 初始化最近查询集合
		recentDatas.clear();
		// Reads every saved pair with no ordering clause, so rows come back in the table's default
		// order.
		Cursor cursor = db.query("table_car_history_site", null, null, null, null, null, null, null);
		// 获取Cursor中数据的总条数
		int size = cursor.getCount();
		while (cursor.moveToNext()) {
			CarRecentQueryBean carRecentQueryBean = new CarRecentQueryBean();
			String start = cursor.getString(cursor.getColumnIndex("start_car"));
			String end = cursor.getString(cursor.getColumnIndex("end_car"));
			carRecentQueryBean.setStart(start);
			carRecentQueryBean.setEnd(end);
			carRecentQueryBean.setStartdepotcode(cursor.getString(cursor.getColumnIndex("start_depotcode")));
			carRecentQueryBean.setStartiststation(cursor.getString(cursor.getColumnIndex("start_iststation")));
			carRecentQueryBean.setEnddepotcode(cursor.getString(cursor.getColumnIndex("end_car_depotcode")));
			carRecentQueryBean.setEndiststation(cursor.getString(cursor.getColumnIndex("end_car_iststation")));
			// While more than three rows remain, each row read is deleted and the count drops, so
			// only the last three rows read are kept; with five rows, rows one and two are deleted
			// (size 5 to 4 to 3) and rows three to five are listed. The delete matches by both
			// names, so every row with that pair goes.
			if (size > 3) {
				db.delete("table_car_history_site", "start_car=? and end_car=?", new String[]{start, end});
				size--;
			} else {
				recentDatas.add(carRecentQueryBean);
			}
		}
		cursor.close();
		rerecnetRecentQueryBeans.clear();
		rerecnetRecentQueryBeans.addAll(CommonMethod.toTurn(recentDatas));
		adapter.notifyDataSetChanged();
	}

	/**
	 * 把历史数据添加到数据库
	 *
	 * @param startListBean
	 * @param endListBean
	 */
	private void insertRecentDatas(ResultListBean startListBean, ResultListBean endListBean) {
		// Removing any earlier row with the same start and end names first keeps a pair from being
		// listed twice; the new row is then written, and the reload trims the table back to three
		// rows.
		db.delete("table_car_history_site", "start_car=? and end_car=?", new String[]{startListBean.getDepotName(), endListBean.getDepotName()});
		values = new ContentValues();
		values.put("start_car", startListBean.getDepotName());
		values.put("start_depotcode", startListBean.getDepotCode());
		values.put("start_iststation", startListBean.getIststation());
		values.put("end_car", endListBean.getDepotName());
		values.put("end_car_depotcode", endListBean.getDepotCode());
		values.put("end_car_iststation", endListBean.getIststation());
		db.insert("table_car_history_site", null, values);
		queryDbRecentData();
	}

	/**
	 * 选择查询近期的数据
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rebuilds both station beans from the tapped history entry so that a later query or swap
		// uses them, and copies the start's code and station flag for the next end search.
		tv_or_city.setText(rerecnetRecentQueryBeans.get(position).getStart());
		tv_re_city.setText(rerecnetRecentQueryBeans.get(position).getEnd());
		startListBean = new ResultListBean();
		endListBean = new ResultListBean();
		startListBean.setDepotName(rerecnetRecentQueryBeans.get(position).getStart());
		startListBean.setDepotCode(rerecnetRecentQueryBeans.get(position).getStartdepotcode());
		startListBean.setIststation(rerecnetRecentQueryBeans.get(position).getStartiststation());
		endListBean.setDepotName(rerecnetRecentQueryBeans.get(position).getEnd());
		endListBean.setDepotCode(rerecnetRecentQueryBeans.get(position).getEnddepotcode());
		endListBean.setIststation(rerecnetRecentQueryBeans.get(position).getEndiststation());
		depotCode = startListBean.getDepotCode();
		iststation = startListBean.getIststation();
	}

	private Context getContext() {
		return context;
	}

	/**
	 * 轮播图
	 */
	private void myViewPage() {
		// Each banner image gets a matching dot in dot_layout; dots start disabled and the enabled
		// one marks the current page.
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		final LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
		imageViewList = new ArrayList<>();
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(images[i]);
			imageViewList.add(imageView);
			// 创建点
			View view = new View(getContext());
			view.setBackgroundResource(R.drawable.dot_selector);
			view.setEnabled(false);
			// Converts 8 dp to pixels for both dot sides; the 20 left margin is in raw pixels.
			LinearLayout.LayoutParams layoutParams =
					new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()),
							(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
			layoutParams.leftMargin = 20;
			view.setLayoutParams(layoutParams);
			dotLayout.addView(view);
		}
		dotLayout.getChildAt(0).setEnabled(true);
		mAdapter = new HomePageAdapter(imageViewList);
		mViewpager.setAdapter(mAdapter);
		mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Disables the old dot before enabling the new one and then stores the index; the
				// auto-advance handler relies on prePosition being the current page.
				dotLayout.getChildAt(prePosition).setEnabled(false);
				dotLayout.getChildAt(position).setEnabled(true);
				prePosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Every four seconds the thread posts message 3 to the UI handler if the screen is
		// resumed; it only stops after Destroy is set, at most one sleep later.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 当销毁页面的时候就停止刷新
				while (!Destroy) {
					try {
						// 每隔四秒刷新一次轮播图
						Thread.sleep(4000);
						// 页面显示在最前面就刷新
						if (Resume) {
							Message message = new Message();
							message.what = 3;
							handler.sendMessage(message);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		for (int i = 0; i < imageViewList.size(); i++) {
			// Copies the loop index into a final local so each click listener sends its own
			// image's position to DialogActivity.
			final int j = i;
			imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getContext(), DialogActivity.class);
					intent.putExtra("item", j);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 定时刷新轮播图
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3:
					// With four images, page 3 wraps to 0 and any other page moves to the next
					// one; setCurrentItem fires onPageSelected, which updates prePosition.
					if (prePosition == images.length - 1) {
						mViewpager.setCurrentItem(0);
					} else {
						mViewpager.setCurrentItem(prePosition + 1);
					}
					break;
			}
		}
	};

	/**
	 * 获取地址信息
	 */
	private void init() {
		// 根据经纬度获取地址信息
		new GetAddressInfo(getContext(), new GetAddressInfo.backAddressInfo() {
			// When a location arrives, the start station becomes the current city and is marked as
			// a city station, replacing whatever start was set.
			@Override
			public void backAMapLocation(AMapLocation amapLocation) {
				// 加载经纬度
				loadData(amapLocation);
				// 起点站
				startListBean = new ResultListBean();
				startListBean.setDepotName(amapLocation.getCity());
				// 加载区编码
				String areaCode = amapLocation.getAdCode();
				// 计算出城市编码
				StringBuffer stringBuffer = new StringBuffer(areaCode.subSequence(0, 4));
				stringBuffer.append("00");
				String cityCode = stringBuffer.toString();
				startListBean.setDepotCode(cityCode);
				// station为1就是城市站
				startListBean.setIststation("1");
				tv_or_city.setText(startListBean.getDepotName());
				depotCode = startListBean.getDepotCode();
				iststation = startListBean.getIststation();
			}
		});
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
			case R.id.ll_query:
				routeQuery(startListBean, endListBean, null);
				break;
			case R.id.tv_or_city:
				selectAddress = "start";
				type = "1";
				selectAddress();
				break;
			case R.id.tv_re_city:
				// The end search needs the start's depotCode and iststation, so choosing an end
				// station is blocked until a start exists.
				if (startListBean == null) {
					ToastHelp.showToast("\u8bf7\u5148\u9009\u62e9\u8d77\u70b9\u7ad9");
				} else {
					selectAddress = "end";
					type = "2";
					selectAddress();
				}
				break;
			case R.id.kq_image:
				addressSwitch();
				break;
			case R.id.select_time:
				selectDate();
				break;
		}
	}

	/**
	 * 线路查询
	 *
	 * @param startListBean
	 * @param endListBea
	 * @param time
	 */
	private void routeQuery(ResultListBean startListBean, ResultListBean endListBea, String time) {
		// Both stations are needed before anything is saved or opened; otherwise only a message is
		// shown.
		if ((startListBean != null) && (endListBea != null)) {
			// 把历史数据添加到数据库
			insertRecentDatas(startListBean, endListBean);
			Intent intent = new Intent(getContext(), EshiftDetailsActivity1.class);
			// Which date goes out depends on CommonMethod.judgmentString(time): either the shared
			// selectTime or the given time. The only call, from the query button, passes null.
			if (CommonMethod.judgmentString(time)) {
				intent.putExtra("selectTime", selectTime);
			} else {
				intent.putExtra("selectTime", time);
			}
			intent.putExtra("startStationBean", startListBean);
			intent.putExtra("endStationBean", endListBean);
			startActivity(intent);
		} else {
			showContent("\u8bf7\u9009\u62e9\u5730\u5740\uff01");
		}
	}

	/**
	 * 跳转到地址选择页面
	 */
	private void selectAddress() {
		Intent intent = new Intent(getContext(), SearchTrainTicketActivity.class);
		intent.putExtra("MainTicketActivity1", "MainTicketActivity1");
		// A start search goes out with empty depotCode and iststation, and an end search with the
		// values taken from the current start station.
		if ("1".equals(type)) {
			intent.putExtra("depotCode", "");
			intent.putExtra("iststation", "");
		} else if ("2".equals(type)) {
			intent.putExtra("depotCode", depotCode);
			intent.putExtra("iststation", iststation);
		}
		intent.putExtra("type", type);
		// 903 marks an address request; onActivityResult tells station results (902) and hot-city
		// results (904) apart by result code.
		startActivityForResult(intent, 903);
	}

	/**
	 * 选择日期
	 */
	private void selectDate() {
		Intent intent = new Intent(getContext(), CustomCalendaerActivity.class);
		// Passes 30 to the calendar screen under "dateTime"; the answer comes back under request
		// code 904 with result code 903.
		intent.putExtra("dateTime", 30);
		startActivityForResult(intent, 904);
	}

	/**
	 * 起点站终点站切换
	 */
	private void addressSwitch() {
		// The flag is cleared at once so a second tap cannot start another swap; if both stations
		// are null it is restored right away, since no animation will run to restore it.
		if (YNRotate) {
			YNRotate = false;
			if ((startListBean == null) && (endListBean == null)) {
				showContent("\u8bf7\u9009\u62e9\u8d77\u59cb\u5730\u6216\u76ee\u7684\u5730\uff01");
				YNRotate = true;
			} else {
				// Beans are swapped before the animations start, but the labels are only rewritten
				// when each slide-out animation ends. If the new start is null, depotCode and
				// iststation keep their old values.
				ResultListBean item = startListBean;
				startListBean = endListBean;
				endListBean = item;
				if (startListBean != null) {
					depotCode = startListBean.getDepotCode();
					iststation = startListBean.getIststation();
				}
				// 交换地址时的按钮动画
				// 旋转
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.imageanim);
				animClick(animation, 0);
				kq_image.startAnimation(animation);
				// 平移
				Animation animation1 = AnimationUtils.loadAnimation(this,
						R.anim.e_tv_anim_out);
				animClick(animation1, 1);
				tv_or_city.startAnimation(animation1);
				Animation yanimation = AnimationUtils.loadAnimation(this,
						R.anim.e_tv_anim_out1);
				animClick(yanimation, 2);
				tv_re_city.startAnimation(yanimation);
			}
		}
	}

	/**
	 * i picks what happens when the animation ends: 0 re-enables swapping, 1 writes the new start
	 * name and slides the top label back in, 2 does the same for the end label.
	 */
	private void animClick(Animation animation, final int i) {
		animation.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			// 动画的重复
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			// 动画结束
			@Override
			public void onAnimationEnd(Animation arg0) {
				switch (i) {
					case 0:
						YNRotate = true;
						break;
					case 1:
						// 上面的文字跟着移动
						if (startListBean != null) {
							tv_or_city.setText(startListBean.getDepotName());
						} else {
							tv_or_city.setText("");
						}
						Animation animation3 = AnimationUtils.loadAnimation(
								context, R.anim.e_tv_anim_in);
						tv_or_city.startAnimation(animation3);
						break;
					case 2:
						// 下面的文字跟着移动
						if (endListBean != null) {
							tv_re_city.setText(endListBean.getDepotName());
						} else {
							tv_re_city.setText("");
						}
						Animation animation4 = AnimationUtils.loadAnimation(
								context, R.anim.e_tv_anim_in1);
						tv_re_city.startAnimation(animation4);
						break;
				}
			}
		});
	}

	/**
	 * 返回的地址信息
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CarHotCityListBean startCarHotCityBean = null;
		CarHotCityListBean endCarHotCityBean = null;
		switch (requestCode) {
			// 选择地址
			case 903:
				// Result 902 returns a full station bean; only a new start updates the fields the
				// next end search sends.
				if (resultCode == 902) {
					if ("start".equals(selectAddress)) {
						startListBean = (ResultListBean) data.getSerializableExtra("item");
						data.getSerializableExtra("item");
						tv_or_city.setText(startListBean.getDepotName());
						// A new start station updates depotCode and iststation, which the
						// next end search sends.
						depotCode = startListBean.getDepotCode();
						iststation = startListBean.getIststation();
					} else if ("end".equals(selectAddress)) {
						endListBean = (ResultListBean) data.getSerializableExtra("item");
						tv_re_city.setText(endListBean.getDepotName());
					}
				} else if (resultCode == 904) {
					if ("start".equals(selectAddress)) {
						startCarHotCityBean = (CarHotCityListBean) data.getSerializableExtra("item");
						startListBean = new ResultListBean();
						startListBean.setDepotName(startCarHotCityBean.getCityName());
						startListBean.setDepotCode(startCarHotCityBean.getCityCode());
						startListBean.setIststation("1");
						tv_or_city.setText(startListBean.getDepotName());
						depotCode = startListBean.getDepotCode();
						iststation = startListBean.getIststation();
					} else if ("end".equals(selectAddress)) {
						endCarHotCityBean = (CarHotCityListBean) data.getSerializableExtra("item");
						endListBean = new ResultListBean();
						endListBean.setDepotName(endCarHotCityBean.getCityName());
						endListBean.setDepotCode(endCarHotCityBean.getCityCode());
						endListBean.setIststation("1");
						tv_re_city.setText(endListBean.getDepotName());
					}
				}
				break;
			// 选择日期
			case 904:
				// Stores the picked date in the shared selectTime and rewrites the date, day and
				// week labels from it.
				if (resultCode == 903) {
					selectTime = data.getStringExtra("date");
					String day = commonUtils.getToday(selectTime);
					// When the day label starts with that character, the week label is cleared, so
					// the same text is not shown twice.
					if (day.startsWith("\u661f")) {
						tv_week.setText("");
					} else {
						tv_week.setText(commonUtils.getWeek(selectTime));
					}
					tv_day.setText(day);
					String time = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
					tv_date.setText(time);
				}
				break;
		}
	}

	/**
	 * 经纬度
	 *
	 * @param location
	 */
	private void loadData(final AMapLocation location) {
		String poiType = context.getString(R.string.taxi_poi);
		// Searches for POIs of the type in R.string.taxi_poi inside the located city, with an
		// empty keyword.
		PoiSearch.Query query = new PoiSearch.Query("", poiType, location.getCity());
		// keyWord表示搜索字符串，
		// cityCode表示POI搜索区域，可以是城市编码也可以是城市名称,空字符串表示全国
		query.setPageSize(1);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查第一页
		query.setCityLimit(true);
		PoiSearch poiSearch = new PoiSearch(getContext(), query);
		// Limits the search to a 1000 m circle around the located point.
		PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(
				new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000, true);// 设置搜索区域为以lp点为圆心，其周围1000米范围
		searchBound.isDistanceSort();
		poiSearch.setBound(searchBound);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {// 检索poi数据
				// Only a code of 1000 with a non-empty result list is used; the first POI's id is
				// combined with the location's name, address, coordinates, area code and city into
				// a SearchStationBean.
				if (rCode == 1000) {
					if (result != null && result.getQuery() != null) {// 搜索poi的结果
						List<PoiItem> poiItems = result.getPois();
						if (poiItems.size() != 0) {
							SearchStationBean temp = new SearchStationBean(poiItems.get(0).getPoiId(), location.getPoiName(), location.getAddress(), location.getLongitude(), location.getLatitude(), location.getAdCode(),location.getCity());
						}
					}
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int i) {// 检索poi详情

			}

		});
		// The search runs asynchronously, so the listener above is called later, after loadData
		// has returned.
		poiSearch.searchPOIAsyn();
	}

	/**
	 * 重新恢复的时候刷新轮播图
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Lets the banner thread post ticks again after the screen comes back.
		Resume = true;
	}

	/**
	 * 停止轮播图
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Stops page ticks while the screen is not in front; the banner thread keeps looping and
		// sleeping.
		Resume = false;
	}

	/**
	 * 把线程停掉
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the banner thread's loop, then closes the database handle opened in initView.
		Destroy = true;
		db.close();
	}
}
