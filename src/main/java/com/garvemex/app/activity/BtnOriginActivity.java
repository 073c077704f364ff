/*
 * Lets the user pick a city or a site as either the origin or the destination, chosen by the
 * "select" intent extra, using a radio group that swaps fragments inside show_layout. Each
 * fragment is built only the first time its tab is chosen and added once, and after that every tab
 * switch shows it and hides the others. The mode is kept in the public static select field, so it
 * outlives this instance and can be read without a reference to it.
 */
package com.garvemex.app.activity;

import android.os.Bundle;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.fragment.BtnOriginCityFragMent;
import com.garvemex.app.fragment.BtnOriginSiteEndFragMent;
import com.garvemex.app.fragment.BtnOriginSiteFragMent;
import com.garvemex.app.myview.MyTab;

public class BtnOriginActivity extends BaseActivity 
{

	private MyTab myTab;
	RadioGroup r_grounp;
	/**
	 * Holds "start" or "end". Any other value leaves the title unchanged and makes the site tab
	 * show nothing.
	 */
	public static String select=null;//start 表示出发地   end 到达地
	private BtnOriginCityFragMent myCityFragMent;
	private BtnOriginSiteFragMent mySiteFragMent;
	private BtnOriginSiteEndFragMent mySiteEndFragMent;
	 private FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btnoriginactivity);
		initMethod();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		
	}
	@Override
	protected void initMethod() {
		initView();
		init();
	}

	@Override
	protected void initView() {
		myTab = (MyTab) findViewById(R.id.myTab);
		myTab.setOnClickTab(new MyTab.TopbarClickListener() {
			
			@Override
			public void rightClick() {
			}
			
			@Override
			public void leftClick() {
				finish();
			}
		});
		// Overwrites the shared static value every time this screen's views are set up.
		select=getIntent().getStringExtra("select").toString();
		if("start".equals(select)){
			myTab.setText("出发地");
		}else if("end".equals(select)){
			myTab.setText("到达地");
		}
		r_grounp = (RadioGroup) findViewById(R.id.r_grounp);
	}
	private void init() {
		// check() runs before the listener below is registered, so the listener never sees it.
		// That is why the city fragment is added and shown by hand here.
		r_grounp.check(R.id.r_bt_city);
				if (myCityFragMent == null) {
					myCityFragMent = new BtnOriginCityFragMent();
					addFragment(myCityFragMent);	
				}
				showFragment(myCityFragMent);
		r_grounp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				
				case R.id.r_bt_city:// 城市
					if (myCityFragMent == null) {
						myCityFragMent = new BtnOriginCityFragMent();
						addFragment(myCityFragMent);	
					}
					showFragment(myCityFragMent);
					break;
				case R.id.r_bt_site:// 站点

					// The site tab picks its fragment by mode: "start" uses the site fragment and
					// "end" uses the site-end fragment, each created once.
					if("start".equals(select)){
						if (mySiteFragMent == null) {
							mySiteFragMent = new BtnOriginSiteFragMent();
							addFragment(mySiteFragMent);	
						}
						showFragment(mySiteFragMent);
					}else if("end".equals(select)){
						if (mySiteEndFragMent == null) {
							mySiteEndFragMent = new BtnOriginSiteEndFragMent();
							addFragment(mySiteEndFragMent);	
						}
						showFragment(mySiteEndFragMent);
					}
					break;
				}
			}
		});

	}
	 //添加到用于显示的布局 show_layout 上
	 public void addFragment(Fragment fragment) {
		 // The manager is fetched lazily and then shared by addFragment and showFragment.
		 if(mFragmentManager == null) {
		 mFragmentManager = getFragmentManager();
		 }
		 FragmentTransaction ft = mFragmentManager.beginTransaction();
		 // Adding only attaches the fragment. Visibility is settled by the showFragment call that
		 // always follows it.
		 ft.add(R.id.show_layout, fragment);
		 ft.commit();
		 }
		/**
		 * 显示一个Fragment，并进行隐藏其他Fragment
		 */
		public void showFragment(Fragment fragment) {
			if (mFragmentManager == null) {
			mFragmentManager = getFragmentManager();
			}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.cu_push_right_in,
				R.anim.cu_push_left_out);
		if (fragment != null) {
			
		// This hides every fragment created so far, including the target. The show() after it in
		// the same transaction then makes the target visible again.
		hideFragment(ft);
		ft.show(fragment);
		// Unlike the plain commit() in addFragment, this still commits if the activity state has
		// already been saved.
		ft.commitAllowingStateLoss();
		}
		}
		/**
		 * 隐藏所有需要隐藏的页面
		 */
		public void hideFragment(FragmentTransaction ft) {
			// Only fragments that have been created are hidden, so a tab that was never opened
			// costs nothing here.
			if (myCityFragMent != null) {
				ft.hide(myCityFragMent);
			}
			if (mySiteFragMent != null) {
				ft.hide(mySiteFragMent);
			}
			if (mySiteEndFragMent != null) {
				ft.hide(mySiteEndFragMent);
			}

		}
}
