/*
 * Runs a trip-customization screen with a looping banner carousel, a start and end station pair
 * that can be swapped with an animation, and a radio group that switches between a carpool
 * fragment and a chartered-bus fragment sharing one container. Station choices come back from a
 * picker launched with request 903. Dates come back under requests 904 and 905, and each is
 * written into the date view of the matching fragment. On each resume the user profile may be
 * fetched, and an incomplete one triggers a prompt. A background thread posts message 3 to the
 * handler every 3 seconds to advance the pager until onDestroy sets Destroy.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.dialogactivity.DialogActivity;
import com.garvemex.app.fragment.CarpoolFragment;
import com.garvemex.app.fragment.CharteredBusFragment;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CustomTravelActivity extends BaseActivity implements View.OnClickListener {

	private RadioGroup rb_style;
	private FragmentManager mFragmentManager;
	private CarpoolFragment mFragment;
	private CharteredBusFragment mCharteredBusFragment;
	private TextView tv_or_city, tv_re_city;
	private ImageView kq_image;
	private ViewPager mViewpager;
	private HomePageAdapter mAdapter;
	private List<View> imageViewList;
	/**
	 * Index of the page whose dot is lit. onPageSelected writes it, and the handler reads it to
	 * choose the next banner page.
	 */
	private int prePosition;
	private int[] images = { R.drawable.banner1, R.drawable.banner2,
			R.drawable.banner3, R.drawable.banner4 };

	/**
	 * The main thread writes this in onDestroy while the carousel thread reads it in its loop, so
	 * volatile makes the change visible to that thread.
	 */
	volatile Boolean Destroy = false;
	Boolean Resume = true;

	// 出发站点和到达站点
	private SearchStationBean startStationBean = null;
	private SearchStationBean endStationBean = null;
	/**
	 * This flag is false while a swap animation runs, so extra taps on the swap icon are ignored
	 * until the icon animation (which = 0) ends.
	 */
	private Boolean YNRotate = true;
	private String selectAddress;// 用来判断使用的是上车还是下车地点选择
	private MyTab myTabb;
	private String selectTime;/* 日历选择的时间 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_travel);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// initView must run first, because init and setOnClick use the views it looks up.
		initView();
		init();
		setOnClick();
		myViewPage();
	}

	@Override
	protected void initView() {
		myTabb = (MyTab) findViewById(R.id.myTabb);
		rb_style = (RadioGroup) findViewById(R.id.rb_style);
		kq_image = (ImageView) findViewById(R.id.kq_images);
		kq_image.setOnClickListener(this);
		tv_or_city = (TextView) findViewById(R.id.tv_or_citys);
		tv_or_city.setOnClickListener(this);
		tv_re_city = (TextView) findViewById(R.id.tv_re_citys);
		tv_re_city.setOnClickListener(this);

		myTabb.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				Intent intent = new Intent(getApplicationContext(), MyCustomMadeActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.kq_images:
				addressSwitch();
				break;
			case R.id.tv_or_citys:
				selectAddress = "start";
				selectAddress();
				break;
			case R.id.tv_re_citys:
				selectAddress = "end";
				selectAddress();
				break;

			default:
				break;
		}
	}

	/**
	 * The beans are swapped at once, but the labels change only when their out-animations end
	 * (cases 1 and 2 in animClick), so the text switches while hidden. If only one station is set,
	 * the swap moves it to the other side and the empty side shows its default string.
	 */
	private void addressSwitch() {
		if (YNRotate) {
			YNRotate = false;
			if (startStationBean == null && endStationBean == null) {
				showContent("请选择起始地或目的地！");
				YNRotate = true;
			} else {
				SearchStationBean item = startStationBean;
				startStationBean = endStationBean;
				endStationBean = item;
				Animation animation = AnimationUtils.loadAnimation(
						CustomTravelActivity.this, R.anim.imageanim);
				animClick(animation, 0);
				kq_image.startAnimation(animation);
				Animation animation1 = AnimationUtils.loadAnimation(
						CustomTravelActivity.this, R.anim.train_tv_anim_out);
				animClick(animation1, 1);
				tv_or_city.startAnimation(animation1);
				Animation animation2 = AnimationUtils.loadAnimation(
						CustomTravelActivity.this, R.anim.train_tv_anim_out1);
				animClick(animation2, 2);
				tv_re_city.startAnimation(animation2);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs on every resume, coming back from UserMyDataActivity checks the
		// profile again.
		if (CommonMethod.YNUserBackBoolean(context)) {
			getUserInfo();
		}
	}

	@Override
	protected void onDestroy() {
		Destroy = true;
		// Queued carousel ticks are dropped so the handler does not move the pager after the
		// activity is destroyed.
		handler.removeMessages(3);
		super.onDestroy();
	}

	private void getUserInfo() {
		RequestParams params = new RequestParams("https://www.app-host.example/com/yxd/pris/kedolaopen/guest/detailGuestInfo.action");
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The string "onError" is how the post callback reports a failed request. The
				// activity then shows a network error and closes.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					finish();
				} else {
					JSONObject obj = CommonMethod.analysisJSON(result);
					if (obj != null) {
						try {
							String userName = obj.get("trueName").toString();
							String pid = obj.get("pid").toString();
							// The completion prompt appears only when judgmentString returns true
							// for the trueName and pid values.
							if (CommonMethod.judgmentString(userName, pid)) {
								btnSubmit();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro);
							finish();
						}
					} else {
						// If the reply cannot be parsed into a JSON object, the screen closes
						// without a message.
						finish();
					}
				}
			}
		});
	}

	private void btnSubmit() {
		PopupUtils.selectOkOrNo_Untitled(context, "需完善个人信息，才能发起包车定制", "取消", "确认",
				new PopupUtils.selectIten() {
					@Override
					public void select(int item) {
						// Item 1, the first button listed ("取消"), closes the activity. Item 2
						// opens UserMyDataActivity to edit the profile.
						if (item == 1) {
							finish();
						} else if (item == 2) {
							// 完善资料
							Intent intent = new Intent(context, UserMyDataActivity.class);
							startActivity(intent);
						}
					}
				});
	}

	/**
	 * Attaches an end listener chosen by which. Case 0 releases the swap guard. Cases 1 and 2
	 * refresh the start or end label from the current bean, or a default string when the bean is
	 * null, then play the matching in-animation.
	 */
	private void animClick(Animation animation, final int which) {
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				switch (which) {
					case 0:
						YNRotate = true;
						break;
					case 1:
						if (startStationBean != null) {
							tv_or_city.setText(startStationBean.getStationName());
						} else {
							tv_or_city.setText(R.string.kq_start_address);
						}
						Animation animation1 = AnimationUtils.loadAnimation(
								context, R.anim.train_tv_anim_in);
						tv_or_city.startAnimation(animation1);
						break;
					case 2:
						if (endStationBean != null) {
							tv_re_city.setText(endStationBean.getStationName());
						} else {
							tv_re_city.setText(R.string.my_destination);
						}
						Animation animation2 = AnimationUtils.loadAnimation(
								context, R.anim.train_tv_anim_in1);
						tv_re_city.startAnimation(animation2);
						break;
					default:
						break;
				}
			}
		});
	}

	public SearchStationBean getStartStationBean() {
		return startStationBean;
	}

	public SearchStationBean getEndStationBean() {
		return endStationBean;
	}

	private void selectAddress() {
		Intent intent = new Intent(context, EPleaceSelectActivity.class);
		// onActivityResult matches this request code and also expects result code 902 before it
		// reads the station.
		startActivityForResult(intent, 903);// 传个意义不大的参数只是为了区分startActivityForResult
	}

	public void init() {
		// 程序运行时添加到页面当中
		rb_style.check(R.id.rb_pc);
		if (mFragmentManager == null) {
			mFragmentManager = getFragmentManager();
		}
		if (mFragment == null) {
			// Fragments are tagged with their class name in addFragment, so any the manager
			// already holds are reused here rather than added a second time.
			mFragment = (CarpoolFragment) mFragmentManager.findFragmentByTag(CarpoolFragment.class.getName());
		}
		if (mCharteredBusFragment == null) {
			mCharteredBusFragment = (CharteredBusFragment) mFragmentManager.findFragmentByTag(CharteredBusFragment.class.getName());
		}
		if (mFragment == null) {
			mFragment = new CarpoolFragment();
			addFragment(mFragment);
		}
		showFragment(mFragment);
		// The located station fills the start side only if it is still empty, so a late result
		// cannot overwrite a station the user has already picked.
		new GetAddressInfo(context, new GetAddressInfo.backSearchStationBean() {
			@Override
			public void backData(SearchStationBean mStationBean) {
				if (mStationBean != null && startStationBean == null) {
					startStationBean = mStationBean;
					tv_or_city.setText(startStationBean.getStationName());
				}
			}
		});
	}

	// 显示当前Tab页的内容
	public void showFragment(Fragment fragment) {
		if (mFragmentManager == null) {
			mFragmentManager = getFragmentManager();
		}
		// 开始一个Fragment事务
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// A null fragment commits nothing, so the current fragment stays visible.
		if (fragment != null) {
			// 如果目标Fragment不为空，调用hideFragment()隐藏掉当前
			hideFragment(ft);
			// 如果已经跳转到了目标Fragment则放出该Fragment
			ft.show(fragment);
			// 提交事务
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * 隐藏当前Fragment
	 * 
	 * @param ft
	 */
	public void hideFragment(FragmentTransaction ft) {
		if (mFragment != null) {
			ft.hide(mFragment);
		}
		if (mCharteredBusFragment != null) {
			ft.hide(mCharteredBusFragment);
		}
	}

	/**
	 * 增加到事务当中
	 * 
	 * @param fragment
	 */
	public void addFragment(Fragment fragment) {
		// 1,fragment添加到Activity当中
		if (mFragmentManager == null) {
			mFragmentManager = getFragmentManager();
		}
		// 2.开启事务
		FragmentTransaction ft = mFragmentManager
				.beginTransaction();
		// 3.调用事务的add方法
		// 第一个参数containerViewId:contentViewId view的id
		// 第二个参数fragment:要添加的Fragment
		ft.add(R.id.content, fragment, fragment.getClass().getName());
		// Commits are executed in order, so a showFragment call made right after this one sees the
		// fragment already added.
		ft.commit();
	}

	/**
	 * 设置控件监听器
	 */
	public void setOnClick() {
		rb_style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_bc:
						// Each fragment is created on its first selection and afterwards only
						// hidden or shown, so its views and entered data are kept.
						if (mCharteredBusFragment == null) {
							mCharteredBusFragment = new CharteredBusFragment();
							addFragment(mCharteredBusFragment);
						}
						showFragment(mCharteredBusFragment);
						break;
					case R.id.rb_pc:
						if (mFragment == null) {
							mFragment = new CarpoolFragment();
							addFragment(mFragment);
						}
						showFragment(mFragment);
						break;
					default:
						break;
				}

			}
		});
	}

	// 头部广告轮播viewPage
	/**
	 * 每隔3秒轮播一次
	 */
	private void myViewPage() {
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		final LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
		imageViewList = new ArrayList<View>();

		/* 设置广告页面 */
		for (int i = 0; i < images.length; i++) {
			// Each banner image gets one full-size page and one dot. The dots start disabled, and
			// the dot selector drawable shows the enabled state as the active page.
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(images[i]);
			imageViewList.add(imageView);
			// 设置小圆点
			View view = new View(this);
			view.setBackgroundResource(R.drawable.dot_selector);
			view.setEnabled(false);
			// 8 dp is converted to pixels with the display density, e.g. 16 px at density 2.0. The
			// leftMargin of 20 below, by contrast, is raw pixels.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							8, getResources().getDisplayMetrics()),
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							8, getResources().getDisplayMetrics()));
			layoutParams.leftMargin = 20;
			view.setLayoutParams(layoutParams);

			dotLayout.addView(view);
		}
		// The first dot is lit to match page 0. This requires images to be non-empty.
		dotLayout.getChildAt(0).setEnabled(true);

		mAdapter = new HomePageAdapter(imageViewList);
		mViewpager.setAdapter(mAdapter);
		mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Turns off the old dot and turns on the new one, so exactly one dot stays lit.
				dotLayout.getChildAt(prePosition).setEnabled(false);
				dotLayout.getChildAt(position).setEnabled(true);
				prePosition = position;
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {

			}
		});

		// The worker thread only sleeps and posts. Changing pages happens in the handler on the
		// main thread, because views may only be touched there. The loop ends within about 3
		// seconds after Destroy becomes true.
		new Thread(new Runnable() {
			public void run() {
				while (Destroy == false) {
					try {
						Thread.sleep(3000);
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
			// A final copy of the index is captured so each banner opens DialogActivity with its
			// own position as "item".
			final int j = i;
			imageViewList.get(i).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// 以j选项 展示广告图片
					Intent intent = new Intent(CustomTravelActivity.this, DialogActivity.class);
					intent.putExtra("item", j);
					startActivity(intent);
				}
			});
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3: {
					// This wraps around. With 4 images, position 3 goes to 0, and otherwise it
					// steps forward, e.g. 1 to 2. The page listener then updates prePosition.
					if (prePosition == images.length - 1) {
						mViewpager.setCurrentItem(0);
					} else {
						mViewpager.setCurrentItem(prePosition + 1);
					}
					break;
				}

				default:
					break;
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 903:
				// 对城市选择拿出来的数据进行处理
				if (resultCode == 902) {
					// selectAddress was set to "start" or "end" by onClick before the picker was
					// launched.
					if ("start".equals(selectAddress)) {
						startStationBean = (SearchStationBean) data.getSerializableExtra("item");
						tv_or_city.setText(startStationBean.getStationName());
					} else if ("end".equals(selectAddress)) {
						endStationBean = (SearchStationBean) data.getSerializableExtra("item");
						tv_re_city.setText(endStationBean.getStationName());
					}
				}
				break;
			case 904://拼车传回来的data
				// The date comes back under result code 903 and goes into the carpool fragment's
				// date view.
				if(resultCode==903){
					selectTime =data.getStringExtra("date");
					TextView tvDate = mFragment.getDateView();
					String today = commonUtils.getToday(selectTime);
					// When getToday's label starts with "星", only the date and weekday are shown.
					// Otherwise the label is added in parentheses after them.
					if(today.startsWith("星")){
						tvDate.setText(selectTime+" "+commonUtils.getWeek(selectTime));
					}else {
						tvDate.setText(selectTime+" "+commonUtils.getWeek(selectTime)+"("+today+")");
					}
				}

				break;
			case 905://包车传回来的data

				if(resultCode==903){
					selectTime =data.getStringExtra("date");
					// The chartered-bus fragment exists only after its tab has been selected at
					// least once.
					TextView tvDate = mCharteredBusFragment.getDateView();
					String today = commonUtils.getToday(selectTime);
					if(today.startsWith("星")){
						tvDate.setText(selectTime+" "+commonUtils.getWeek(selectTime));
					}else {
						tvDate.setText(selectTime+" "+commonUtils.getWeek(selectTime)+"("+today+")");
					}
				}
				break;
			default:
				break;
		}
	};
}
