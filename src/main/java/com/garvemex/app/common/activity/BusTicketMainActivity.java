/*
 * Runs a bus ticket search screen: the user picks a start and end station, a travel date, and can
 * open a recent route from a short history list. A background thread posts a message every four
 * seconds to the handler, which advances a banner ViewPager; the Resume and Destroy flags set in
 * the lifecycle methods control that thread. Station and date pickers are started for a result
 * with request codes 903 and 904, and onActivityResult writes their replies into startListBean,
 * endListBean and selectTime. A query stores the chosen route in the table_car_history_site SQLite
 * table, trims it to three rows, and refreshes the list bound to the adapter. initMethod must run
 * initView first, because it opens the database and builds the lists and adapter that
 * queryDbRecentData uses.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GetAddressInfo.backAddressInfo;
import com.garvemex.app.common.adapter.CarRecentQueryAdapter;
import com.garvemex.app.common.bean.CarHotCityListBean;
import com.garvemex.app.common.bean.CarRecentQueryBean;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.common.dialogactivity.DialogActivity;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.sql.MySQLHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusTicketMainActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	Context context;
	/**
	 * Both flags are read by the banner thread started in myViewPage: Destroy ends its loop, and
	 * Resume decides whether a page-advance message is sent after each sleep.
	 */
	Boolean Destroy=false,Resume=true;
	private ImageView iv_back,kq_image;
	private TextView tv_day,tv_week,tv_or_city,tv_re_city,tv_date;
	private LinearLayout ll_query;
	private RelativeLayout select_time;
	private ResultListBean startListBean = null,endListBean = null;
	/**
	 * Holds the chosen travel date as text formatted by commonUtils.DATE_FORMAT_DATE; initView
	 * sets it to today and the calendar reply overwrites it.
	 */
	public static String selectTime ;
	private String selectAddress;
	private String type;
	//车票数据库
	private SQLiteDatabase db;
	private MySQLHelper mySQLHelper;
	private ContentValues values;
	//最近查询的数据
	private List<CarRecentQueryBean> recentDatas;
	//倒序最近查询的数据
	private List<CarRecentQueryBean> rerecnetRecentQueryBeans;
	private CustomListView clv_recent_query;
	private CarRecentQueryAdapter adapter;
	//切换城市显示动画
	private Boolean YNRotate=true;
	
	//banner图片数组
	private int[] images = new int[] { R.drawable.train_ticket_banner_five,
			R.drawable.train_ticket_banner_four,R.drawable.train_ticket_banner_three,
			R.drawable.train_ticket_banner_one};
	//之前被显示的图片位置
	private int prePosition;
	//Banner图片
	private List<View> imageViewList;
	private ViewPager mViewpager;
	private HomePageAdapter mAdapter;
	//获取车站编码  类型    depotCode iststation
	private String depotCode,iststation;
	/**
	 * Handles message 3 from the banner thread on the main thread, moving to the page after
	 * prePosition and wrapping around; with four images, prePosition 3 goes to page 0 and
	 * prePosition 1 goes to page 2.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==3){
				// prePosition is kept up to date by onPageSelected, so a manual swipe also changes
				// which page comes next.
				if(prePosition == images.length - 1){
					mViewpager.setCurrentItem(0);
				}else{
					mViewpager.setCurrentItem(prePosition + 1);
				}
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_tiket_main);
		commonUtils.setStatusBarColor(this);
		commonUtils.changeStatusBarTextColor (true,this);
		initMethod();
	}
	
	private void myViewPage() {
		// Builds one ImageView page and one indicator dot per drawable in images, so the dot at
		// index n belongs to page n.
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		final LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
		imageViewList = new ArrayList<View>();
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setImageResource(images[i]);
			imageViewList.add(imageView);

			//创建点的对象
			View dotView = new View(getContext());
			//设置点的背景资源selector
			dotView.setBackgroundResource(R.drawable.dot_selector);
			//默认点不可用
			dotView.setEnabled(false);
			// The 8dp size is converted to pixels for the current screen density, while leftMargin
			// is set as a raw pixel value.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), 
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
			params.leftMargin = 20;
			dotView.setLayoutParams(params);
			dotLayout.addView(dotView);
		}

		//默认显示的图片的第一个点可用
		dotLayout.getChildAt(0).setEnabled(true);
		mAdapter = new HomePageAdapter(imageViewList);
		mViewpager.setAdapter(mAdapter);

		// Turns off the dot at the previous page and turns on the dot at the new page; this
		// depends on the dot order matching the page order built above.
		mViewpager.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				//之前那个点不可用
				dotLayout.getChildAt(prePosition).setEnabled(false);
				//当前对应的点可用
				dotLayout.getChildAt(position).setEnabled(true);
				prePosition = position;
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});


		// The loop checks Destroy only after each 4000 ms sleep, so the thread can run for up to
		// one more cycle after onDestroy; while Resume is false it keeps sleeping but sends
		// nothing.
		new Thread(new  Runnable() {
			@Override
			public void run() {
				while(!Destroy) {
					try {
						Thread.sleep(4000);
						if(Resume){
							Message msg=new Message();
							msg.what=3;
							handler.sendMessage(msg);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		for ( int i=0;i< imageViewList.size();i++) {
			// A final copy of the index is captured so each click listener passes its own page
			// index to DialogActivity as the "item" extra.
			final int I = i;
			imageViewList.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(getContext(), DialogActivity.class);
					in.putExtra("item", I);
					startActivity(in);
				}
			});
		}
	}

	@Override
	protected void initMethod() {
		// The order matters: initView creates the database, the lists and the adapter that the
		// later calls use, and init starts the location lookup that may later fill in the start
		// station.
		initView();
		myViewPage();
		init();
		//查询最近浏览
		queryDbRecentData();
	}

	@Override
	protected void initView() {
		context=this;
		tv_day=(TextView) findViewById(R.id.tv_day);
		tv_week=(TextView) findViewById(R.id.tv_week);
		tv_or_city=(TextView) findViewById(R.id.tv_or_city);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_or_city.setOnClickListener(this);
		tv_re_city=(TextView) findViewById(R.id.tv_re_city);
		tv_re_city.setOnClickListener(this);
		tv_date=(TextView) findViewById(R.id.tv_date);
		ll_query=(LinearLayout) findViewById(R.id.ll_query);
		ll_query.setOnClickListener(this);
		//最近浏览开始
		clv_recent_query=(CustomListView) findViewById(R.id.clv_recent_query);
		clv_recent_query.setOnItemClickListener(this);
		//初始化日期
		//设置时间
		selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
		// The date text is converted to a time value and back into the label shown in tv_date,
		// while tv_day and tv_week are built from the same selectTime.
		String dateTime = commonUtils.getDateToTime(selectTime);
		String timeToDates = commonUtils.getTimeToDates(dateTime);
		tv_date.setText(timeToDates);
		String today = commonUtils.getToday(selectTime);
		tv_day.setText(today);
		String week = commonUtils.getWeek(selectTime);
		tv_week.setText(week);

		kq_image=(ImageView) findViewById(R.id.kq_image);
		kq_image.setOnClickListener(this);


		select_time=(RelativeLayout) findViewById(R.id.select_time);
		select_time.setOnClickListener(this);
		mySQLHelper = new MySQLHelper(this);
		// The database stays open for the life of the activity and is closed in onDestroy.
		db = mySQLHelper.getWritableDatabase(); // 获得数据库

		recentDatas=new ArrayList<>();
		rerecnetRecentQueryBeans=new ArrayList<>();
		//最近浏览列表

		adapter=new CarRecentQueryAdapter(rerecnetRecentQueryBeans,this);
		// The adapter is given rerecnetRecentQueryBeans, so later changes must refill this same
		// list object rather than replace it.
		clv_recent_query.setAdapter(adapter);
		//最近浏览结束
	}
	//查询最近浏览数据
	private void queryDbRecentData() {

		recentDatas.clear();
		Cursor cursor = db.query("table_car_history_site", null, null, null, null, null, null,
				null);
		// i starts at the row count and counts down while excess rows are deleted; with 5 rows,
		// the first two rows read are deleted (i goes from 5 to 4 to 3) and the last three are
		// kept.
		int i=cursor.getCount();
		while (cursor.moveToNext()) {
			CarRecentQueryBean busRecentQueryBean = new CarRecentQueryBean();
			busRecentQueryBean.setStart(cursor.getString(cursor.getColumnIndex("start_car")));
			busRecentQueryBean.setEnd(cursor.getString(cursor.getColumnIndex("end_car")));
			busRecentQueryBean.setStartdepotcode(cursor.getString(cursor.getColumnIndex("start_depotcode")));
			busRecentQueryBean.setStartiststation(cursor.getString(cursor.getColumnIndex("start_iststation")));
			busRecentQueryBean.setEnddepotcode(cursor.getString(cursor.getColumnIndex("end_car_depotcode")));
			busRecentQueryBean.setEndiststation(cursor.getString(cursor.getColumnIndex("end_car_iststation")));
			//只保存三个数据  删除多余的
			if(i>3){
				// The delete matches by start and end name, so it removes every row for that
				// route; insertRecentDatas keeps the pairs unique by deleting a match before each
				// insert.
				db.delete("table_car_history_site","start_car=? and end_car=?",new String[]{busRecentQueryBean.getStart(),busRecentQueryBean.getEnd()});
				i--;
			}else{
				recentDatas.add(busRecentQueryBean);
			}
		}
		cursor.close();
		rerecnetRecentQueryBeans.clear();
		// The shown list is refilled in place from CommonMethod.toTurn(recentDatas), and then the
		// adapter is notified to redraw.
		List<CarRecentQueryBean> carRecentQueryBeanList = CommonMethod.toTurn(recentDatas);
		rerecnetRecentQueryBeans.addAll(carRecentQueryBeanList);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Deletes any stored row with the same start and end names before inserting, so repeating a
	 * route leaves one row for it, written last. The re-query then trims the table to three rows
	 * and refreshes the list.
	 */
	private void insertRecentDatas(ResultListBean start,ResultListBean end ){
		//删除完全相同的

		db.delete("table_car_history_site","start_car=? and end_car=?",new String[]{start.getDepotName(),end.getDepotName()});
		// 2.执行插入操作   ResultListBean
		values = new ContentValues(); // 实例化一个ContentValues用来装载待插入的数据
		values.put("start_car", start.getDepotName());
		values.put("start_depotcode", start.getDepotCode());
		values.put("start_iststation", start.getIststation());
		values.put("end_car", end.getDepotName());
		values.put("end_car_depotcode", end.getDepotCode());
		values.put("end_car_iststation", end.getIststation());
		db.insert("table_car_history_site", null, values); // 执行插入方法
		queryDbRecentData();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// position indexes the list the adapter shows. The selected history row is rebuilt into
		// new start and end beans, and depotCode and iststation follow the new start, as in every
		// other place that sets the start.
		tv_or_city.setText(rerecnetRecentQueryBeans.get(position).getStart());
		tv_re_city.setText(rerecnetRecentQueryBeans.get(position).getEnd());
		ResultListBean startdata=new ResultListBean();
		ResultListBean enddata=new ResultListBean();
		startdata.setDepotName(rerecnetRecentQueryBeans.get(position).getStart());
		startdata.setDepotCode(rerecnetRecentQueryBeans.get(position).getStartdepotcode());
		startdata.setIststation(rerecnetRecentQueryBeans.get(position).getStartiststation());
		enddata.setDepotName(rerecnetRecentQueryBeans.get(position).getEnd());
		enddata.setDepotCode(rerecnetRecentQueryBeans.get(position).getEnddepotcode());
		enddata.setIststation(rerecnetRecentQueryBeans.get(position).getEndiststation());
		startListBean=startdata;
		endListBean=enddata;
		depotCode=startListBean.getDepotCode();
		iststation=startListBean.getIststation();

	}

	private Context getContext() {
		return context;
	}

	/**
	 * 定位当前位置
	 */
	private void init(){
		//获取定位数据
		new GetAddressInfo(getContext(), new backAddressInfo() {
			@Override
			public void backAMapLocation(AMapLocation loc) {
				//赋值
				startListBean=new ResultListBean();
				// The district adcode is cut to its first four characters and "00" is added, so
				// "110105" becomes "110100". iststation is set to "1", the same value used for a
				// hot-city pick in onActivityResult.
				startListBean.setDepotName(loc.getCity());
				String cityAdcode=loc.getAdCode();
				CharSequence subSequence = cityAdcode.subSequence(0, 4);
				String  adCode =new StringBuffer(subSequence).append("00").toString();
				startListBean.setDepotCode(adCode);
				startListBean.setIststation("1");
				tv_or_city.setText(startListBean.getDepotName());
				depotCode=startListBean.getDepotCode();
				iststation=startListBean.getIststation();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back://返回
				finish();
				break;
			case R.id.tv_or_city://始发城市
				selectAddress="start";
				type = "1";
				selectAddress();
				break;
			case R.id.tv_re_city://终点城市
				// The end picker receives the start's depotCode and iststation, so a start must be
				// chosen first.
				if(startListBean == null){
					ToastHelp.showToast("请先选择起点站");
					return;
				}
				selectAddress="end";
				type = "2";
				selectAddress();
				break;
			case R.id.ll_query://查询车票
				//跳转车次列表
				routeQuery(startListBean,endListBean,null);
				break;
			case R.id.kq_image://切换
				addressSwitch();
				break;
			case R.id.select_time://选择日期
				selectDate();
				break;

		}

	}
	private void routeQuery(ResultListBean start,ResultListBean end,String timeString){
		// The route is saved to history only when both ends are set; it saves the fields
		// startListBean and endListBean, which are the same objects passed in by the only caller.
		if (start != null && end != null) {
			insertRecentDatas(startListBean, endListBean);
			Intent intent = new Intent(getContext(), EshiftDetailsActivity1.class);
			if (CommonMethod.judgmentString(timeString)) {
				intent.putExtra("selectTime", selectTime);
			}else{
				intent.putExtra("selectTime", timeString);
			}
			intent.putExtra("startStationBean",start);
			intent.putExtra("endStationBean",end);
			startActivity(intent);
		}else{
			showContent("请选择地址！");
		}
	}
	/**
	 * 选择地址
	 */
	private void selectAddress(){
		Intent intent=new Intent(getContext(),BusSelectAddressActivity.class);
		intent.putExtra("BusTicketMainActivity", "BusTicketMainActivity");
		// A start pick (type "1") sends empty station extras, and an end pick (type "2") sends the
		// current start's depotCode and iststation; the reply comes back in onActivityResult under
		// request code 903.
		if("1".equals(type)){
			intent.putExtra("depotCode","");
			intent.putExtra("iststation","");
		}else if("2".equals(type)){
			intent.putExtra("depotCode",depotCode);
			intent.putExtra("iststation",iststation);
		}
		intent.putExtra("type",type);

		startActivityForResult(intent,903);
	}
	/**
	 * 选择日期
	 */
	private void selectDate(){
		Intent intent2 = new Intent(getContext(), CustomCalendaerActivity.class);
		intent2.putExtra("dateTime", 30);
		// The calendar reply arrives in onActivityResult under request code 904 with result code
		// 903.
		startActivityForResult(intent2, 904);
	}
	/**
	 * 切换出发地和目的地
	 */
	private void addressSwitch(){
		// YNRotate blocks a second swap while the rotation animation plays; it is reset at the end
		// of that animation (type 0 in animClick) or at once when there is nothing to swap.
		if(this.YNRotate){
			this.YNRotate=false;
			// If only one end is set, the swap still happens and moves the null to the other side,
			// and depotCode and iststation then become null.
			if(startListBean==null&&endListBean==null){
				showContent("请选择起始地或目的地！");
				this.YNRotate=true;
				return;
			}
			//交换site
			ResultListBean site=this.startListBean;
			this.startListBean=this.endListBean;
			this.endListBean=site;
			depotCode=startListBean!=null?startListBean.getDepotCode():null;
			iststation=startListBean!=null?startListBean.getIststation():null;

			// The labels are not changed here: each out-animation's end handler in animClick
			// writes the swapped name and then plays the matching in-animation.
			Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.imageanim);
			animClick(rotateAnim,0);
			kq_image.startAnimation(rotateAnim);

			Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.e_tv_anim_out);
			animClick(outAnim,1);
			tv_or_city.startAnimation(outAnim);

			Animation outAnim1 = AnimationUtils.loadAnimation(this, R.anim.e_tv_anim_out1);
			animClick(outAnim1,2);
			tv_re_city.startAnimation(outAnim1);


		}
	}
	/**
	 * 设置动画结束后的处理
	 *
	 * @param inAnim 动画
	 * @param type 动画类型
	 */
	private void animClick(Animation inAnim,final int type){
		// type chooses the end action: 0 re-enables swapping, 1 refreshes the start label, and 2
		// refreshes the end label; a null bean shows an empty label.
		inAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				switch(type){
					case 0://切换出发地和目的地 图片旋转
						YNRotate=true;
						break;
					case 1://始发站
						if(startListBean!=null){
							tv_or_city.setText(startListBean.getDepotName());
						}else{
							tv_or_city.setText("");
						}
						Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in);
						tv_or_city.startAnimation(inAnim);
						break;
					case 2://终点站
						if(endListBean!=null){
							tv_re_city.setText(endListBean.getDepotName());
						}else{
							tv_re_city.setText("");
						}
						Animation inAnim1 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in1);
						tv_re_city.startAnimation(inAnim1);
						break;
				}

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch(requestCode){
			case 903://选择城市返回值
				// Result 902 returns a station bean that is used as is. Result 904 returns a hot
				// city, which is turned into a ResultListBean with iststation "1". selectAddress,
				// set in onClick, decides which end is updated.
				if(resultCode==902){
					if ("start".equals(selectAddress)) {
						ResultListBean busAddressListBean = (ResultListBean) data.getSerializableExtra("item");
						busAddressListBean = (ResultListBean) data.getSerializableExtra("item");
						startListBean=busAddressListBean;
						tv_or_city.setText(startListBean.getDepotName());
						depotCode=startListBean.getDepotCode();
						// Only a new start updates depotCode and iststation, which are the values
						// sent to the picker when the end is chosen.
						iststation=startListBean.getIststation();
					} else if ("end".equals(selectAddress)) {
						ResultListBean busAddressListBean = (ResultListBean) data.getSerializableExtra("item");
						endListBean=busAddressListBean;
						tv_re_city.setText(endListBean.getDepotName());
					}
				}else if(resultCode==904){
					if ("start".equals(selectAddress)) {
						CarHotCityListBean busAddressListBean = (CarHotCityListBean) data.getSerializableExtra("item");
						startListBean =new ResultListBean();
						startListBean.setDepotName(busAddressListBean.getCityName());
						startListBean.setDepotCode(busAddressListBean.getCityCode());
						startListBean.setIststation("1");
						tv_or_city.setText(startListBean.getDepotName());
						depotCode=startListBean.getDepotCode();
						iststation=startListBean.getIststation();
					} else if ("end".equals(selectAddress)) {
						CarHotCityListBean busAddressListBean = (CarHotCityListBean) data.getSerializableExtra("item");
						endListBean=new ResultListBean();
						endListBean.setDepotName(busAddressListBean.getCityName());
						endListBean.setDepotCode(busAddressListBean.getCityCode());
						endListBean.setIststation("1");
						tv_re_city.setText(endListBean.getDepotName());
					}
				}
				break;
			case 904:
				if(resultCode==903){
					selectTime = data.getStringExtra("date");
					String today = commonUtils.getToday(selectTime);
					// When getToday's text starts with 星, tv_week is left empty instead of showing
					// getWeek's result.
					if(today.startsWith("星")){
						tv_week.setText("");
					}else{
						String week = commonUtils.getWeek(selectTime);
						tv_week.setText(week);
					}
					tv_day.setText(today);
					String timeToDates = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTime));
					tv_date.setText(timeToDates);
				}
				break;
		}

	}
	public void onResume() {
		super.onResume();
		// Lets the banner thread send page-advance messages again.
		Resume=true;
	}
	public void onPause() {
		super.onPause();
		// Stops the banner thread from sending messages while the screen is paused; the thread
		// keeps sleeping in its loop.
		Resume=false;
	}

	public void onDestroy() {
		super.onDestroy();
		// Ends the banner loop after its current sleep, and closes the database opened in
		// initView.
		Destroy=true;
		//关闭数据库
		db.close();
	}
}
