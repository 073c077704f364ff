/*
 * Presents a full-window filter screen whose nine check boxes act as four single-choice groups:
 * platform, time, car and lately. The starting choice of each group comes from intent extras. Each
 * check change is handled in onCheckedChanged, which writes the group's value into the matching
 * mChoice field. Confirm sends the four fields back with result code 902. The blank view and
 * cancel finish without a result.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.NewBaseActivity;

public class RouteScreenActivity extends NewBaseActivity implements OnClickListener,OnCheckedChangeListener {
	protected View mViewBlank;
	protected RelativeLayout mRlData;
	protected TextView mTvConfirm,mTvCancel;
	protected LinearLayout mRadGoupPlatform,mRadGroupTime,mRadGroupCar,mRadGroupLately;
	/**
	 * The platform, time and car groups each have an "all" box and one option box; the lately
	 * group has an "all" box and two option boxes.
	 */
	private CheckBox mRadPlatformAll,mRadPaltformAuto,mRadTimeAll,mRadTimeMin,
	                 mRadCarAll,mRadDollyCar,mRadLatelyAll,mRadStartLately,mRadEndLately;

	/**
	 * Null or empty means "all", "1" means the first option, and "2" (mChoiceLately only) means
	 * the second. Values arrive as intent extras and are rewritten by onCheckedChanged.
	 */
	protected String mChoicePlat,mChoiceTime,mChoiceCar,mChoiceLately;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen);
		setFinishOnTouchOutside(true);
		// The window is stretched to full screen after setContentView; setFinishOnTouchOutside
		// also lets a touch outside the window finish it.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
		        LayoutParams.MATCH_PARENT);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
	}

	@Override
	protected void initView() {
		mChoicePlat=getIntent().getStringExtra("ChoicePlat");
		mChoiceTime=getIntent().getStringExtra("ChoiceTime");
		mChoiceCar=getIntent().getStringExtra("ChoiceCar");
		mChoiceLately=getIntent().getStringExtra("ChoiceLately");
		mViewBlank=findViewById(R.id.view_blank);
		mRlData=findViewById(R.id.rl_data);
		mTvConfirm=findViewById(R.id.tv_screen_confirm);
		mTvCancel=findViewById(R.id.tv_screen_cancel);
		mRadGoupPlatform=findViewById(R.id.rad_group_platform);
		mRadPlatformAll=findViewById(R.id.btn_platform_all);
		mRadPaltformAuto= findViewById(R.id.btn_platform_auto);
		mRadGroupTime=findViewById(R.id.rad_group_time);
		mRadTimeAll=findViewById(R.id.btn_time_all);
		mRadTimeMin=findViewById(R.id.btn_time_min);
		mRadGroupCar=findViewById(R.id.rad_group_car);
		mRadCarAll=findViewById(R.id.btn_car_all);
		mRadDollyCar=findViewById(R.id.btn_dolly_car);
		mRadGroupLately=findViewById(R.id.rad_group_lately);
		mRadLatelyAll=findViewById(R.id.btn_lately_all);
		mRadStartLately=findViewById(R.id.btn_start_lately);
		mRadEndLately=findViewById(R.id.btn_end_lately);
	}

	private void addListener() {
		mViewBlank.setOnClickListener(this);
		mRlData.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		mRadPlatformAll.setOnCheckedChangeListener(this);
		mRadPaltformAuto.setOnCheckedChangeListener(this);
		mRadTimeAll.setOnCheckedChangeListener(this);
		mRadTimeMin.setOnCheckedChangeListener(this);
		mRadCarAll.setOnCheckedChangeListener(this);
		mRadDollyCar.setOnCheckedChangeListener(this);
		mRadLatelyAll.setOnCheckedChangeListener(this);
		mRadStartLately.setOnCheckedChangeListener(this);
		mRadEndLately.setOnCheckedChangeListener(this);

		// These calls must come after the listeners are registered. Each setChecked(true) fires
		// onCheckedChanged, which rewrites the mChoice field and makes the checked box
		// unclickable. For example, with mChoiceLately "2" the end box is checked and the field
		// stays "2".
		judge(mChoicePlat,mRadPlatformAll,mRadPaltformAuto);
		judge(mChoiceTime,mRadTimeAll,mRadTimeMin);
		judge(mChoiceCar,mRadCarAll,mRadDollyCar);
		judge(mChoiceLately,mRadLatelyAll,mRadStartLately,mRadEndLately);

	}

	/**
	 * Any non-empty choice checks the single option box, whose listener then stores "1". So a
	 * value such as "5" is shown and returned as "1".
	 */
	private void judge(String choice, CheckBox all, CheckBox check) {
		if(TextUtils.isEmpty(choice)){
			all.setChecked(true);
		}else {
			check.setChecked(true);
		}
	}
	/**
	 * Only "1" selects check1. Any other non-empty value selects check2, and its listener then
	 * rewrites the field to "2".
	 */
	private void judge(String choice, CheckBox all, CheckBox check1,CheckBox check2) {
		if(TextUtils.isEmpty(choice)){
			all.setChecked(true);
		}else {
			if(choice.equals(String.valueOf(1))){
				check1.setChecked(true);
			}else{
				check2.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// The blank view and cancel finish without setResult, so the caller gets no 902 result
			// and keeps its current filters.
			case R.id.view_blank:
				finish();
				overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
				break;
			case R.id.tv_screen_cancel:
				finish();
				overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
				break;
			// All four fields go back even when null. RouteShiftListActivity acts only on this 902
			// code together with its own request code.
			case R.id.tv_screen_confirm:
				Intent intent=new Intent();
				intent.putExtra("ChoicePlat",mChoicePlat);
				intent.putExtra("ChoiceTime",mChoiceTime);
				intent.putExtra("ChoiceCar",mChoiceCar);
				intent.putExtra("ChoiceLately",mChoiceLately);
				setResult(902,intent);
				finish();
				overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A newly checked box unchecks its siblings and stores its group value. It is then made
		// unclickable so it cannot be unchecked directly, which keeps one box checked in each
		// group.
		if(isChecked){
			if(buttonView.getId()==mRadPlatformAll.getId()){
				mRadPaltformAuto.setChecked(false);
				mChoicePlat=null;
				mRadPlatformAll.setClickable(false);
				mRadPaltformAuto.setClickable(true);
			}else if(buttonView.getId()==mRadPaltformAuto.getId()){
					// Unchecking the sibling re-enters this method with isChecked false, and that
					// call nulls mChoicePlat. The assignment on the next line must follow it, or
					// the new value would be lost.
					mRadPlatformAll.setChecked(false);
					mChoicePlat=String.valueOf(1);
				mRadPaltformAuto.setClickable(false);
				mRadPlatformAll.setClickable(true);
			}
			if(buttonView.getId()==mRadTimeAll.getId()){
				mRadTimeMin.setChecked(false);
				mChoiceTime=null;
				mRadTimeAll.setClickable(false);
				mRadTimeMin.setClickable(true);
			}else if(buttonView.getId()==mRadTimeMin.getId()){
				mRadTimeAll.setChecked(false);
				mChoiceTime=String.valueOf(1);
				mRadTimeMin.setClickable(false);
				mRadTimeAll.setClickable(true);
			}
			if(buttonView.getId()==mRadCarAll.getId()){
				mRadDollyCar.setChecked(false);
				mChoiceCar=null;
				mRadCarAll.setClickable(false);
				mRadDollyCar.setClickable(true);
			}else if(buttonView.getId()==mRadDollyCar.getId()){
				mRadCarAll.setChecked(false);
				mChoiceCar=String.valueOf(1);
				mRadDollyCar.setClickable(false);
				mRadCarAll.setClickable(true);
			}
			// The lately group has three boxes, so each branch clears both other boxes and makes
			// both clickable again.
			if(buttonView.getId()==mRadLatelyAll.getId()){
				mRadStartLately.setChecked(false);
				mRadEndLately.setChecked(false);
				mChoiceLately=null;
				mRadLatelyAll.setClickable(false);
				mRadStartLately.setClickable(true);
				mRadEndLately.setClickable(true);
			}else if(buttonView.getId()==mRadStartLately.getId()){
				mRadLatelyAll.setChecked(false);
				mRadEndLately.setChecked(false);
				mChoiceLately=String.valueOf(1);
				mRadStartLately.setClickable(false);
				mRadLatelyAll.setClickable(true);
				mRadEndLately.setClickable(true);
			}else if(buttonView.getId()==mRadEndLately.getId()){
				mRadLatelyAll.setChecked(false);
				mRadStartLately.setChecked(false);
				mChoiceLately=String.valueOf(2);
				mRadEndLately.setClickable(false);
				mRadLatelyAll.setClickable(true);
				mRadStartLately.setClickable(true);
			}
		}else {
			// An uncheck clears its group's value. When the uncheck comes from a sibling being
			// checked, the checked branch sets the value again right after.
			if(buttonView.getId()==mRadPlatformAll.getId()||buttonView.getId()==mRadPaltformAuto.getId())
				mChoicePlat=null;
			if(buttonView.getId()==mRadTimeAll.getId()||buttonView.getId()==mRadTimeMin.getId())
				mChoiceTime=null;
			if(buttonView.getId()==mRadCarAll.getId()||buttonView.getId()==mRadDollyCar.getId())
				mChoiceCar=null;
			if(buttonView.getId()==mRadLatelyAll.getId()||buttonView.getId()==mRadStartLately.getId()||buttonView.getId()==mRadEndLately.getId())
				mChoiceLately=null;
		}

	}
}
