/*
 * Holds two ticket fragments in show_layout and switches between them with a RadioGroup: rb_1
 * shows a ZTicketFragment and rb_2 an ETicketFragment. Each fragment is created and added the
 * first time its button is checked. After that a switch only hides both fragments and shows the
 * chosen one, so neither is rebuilt. initView sets the listener before it checks rb_1, so that
 * first check adds and shows the Z fragment.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.fragment.ETicketFragment;
import com.garvemex.app.common.fragment.ZTicketFragment;

public class TicketActivity extends BaseActivity {
	
	ETicketFragment eTicketFragment;
	ZTicketFragment zTicketFragment;
	
	private FragmentManager mFragmentManager;
	
	RadioGroup rg_select;
	ImageView ig_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticketactivity);

		initMethod();
	}
	
	/**
	 * Because super is not called, the FragmentManager's fragments are not saved either. A
	 * recreated activity therefore starts with null fields and no fragments.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State is intentionally not saved
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		rg_select = (RadioGroup) findViewById(R.id.rg_select);
		ig_back = (ImageView) findViewById(R.id.ig_back);
		
		// This must run before check(rb_1); otherwise the first check would not reach the listener
		// and no fragment would appear.
		click();
		
		rg_select.check(R.id.rb_1);
	}

	private void click() {
		rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_1:
					// The null check adds each fragment only once, since adding a fragment that is
					// already added makes FragmentManager throw IllegalStateException.
					if(zTicketFragment == null){
						zTicketFragment = new ZTicketFragment();
						addFragment(zTicketFragment);
					}
					
					showFragment(zTicketFragment);
					break;
				case R.id.rb_2:
					if(eTicketFragment == null){
						eTicketFragment = new ETicketFragment();
						addFragment(eTicketFragment);
					}
					
					showFragment(eTicketFragment);
					break;

				default:
					break;
				}
			}
		});
		
		ig_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 添加一个Fragment
	 * 
	 * @param fragment
	 */
	public void addFragment(Fragment fragment) {
		// The manager is fetched on first use and cached, so add and show can be called in any
		// order.
		if (mFragmentManager == null) {
			mFragmentManager = getFragmentManager();
		}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.add(R.id.show_layout, fragment);
		// The add commit is queued before the show commit that follows it in the listener, so the
		// fragment is in place by the time it is shown.
		ft.commit();
	}

	/**
	 * 显示Fragment
	 * 
	 * @param fragment
	 */
	public void showFragment(Fragment fragment) {
		if (mFragmentManager == null) {
			mFragmentManager = getFragmentManager();
		}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.cu_push_right_in,
				R.anim.cu_push_left_out);

		// Every created fragment is hidden, the target included, and then the target is shown in
		// the same transaction, so only the target ends up visible. commitAllowingStateLoss avoids
		// the exception a plain commit throws after state is saved.
		if (fragment != null) {
			hideFragment(ft);
			ft.show(fragment);
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param ft
	 */
	public void hideFragment(FragmentTransaction ft) {
		// A fragment that has not been created yet is null and is skipped.
		if(eTicketFragment != null){
			ft.hide(eTicketFragment);
		}
		
		if(zTicketFragment != null){
			ft.hide(zTicketFragment);
		}
	}
}
