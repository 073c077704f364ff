/*
 * Shows one recommended shift, read from the intent extra "recommend", in a window stretched to
 * full size, and lets the user open its route introduction, close the screen, or start joining a
 * carpool. onCreate reads the extra and then runs initMethod, initView and setData in that order,
 * so the views are bound before setData fills them. Clicks on the three action views go to
 * onClick. The join-carpool path copies the recommendation into polyListShiftBean through the
 * overloaded setData. It opens the boarding-site screen only when CommonMethod.YNUserBackBoolean
 * reports true, and otherwise sends the user to login.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.NewBaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.ShiftChiefRecom;

public class RecommendActivity extends NewBaseActivity implements
		View.OnClickListener {
	private TextView mTvStartTime, mTvPrice, mTvStartPoint, mTvDistance,
			mTvEndPoint, mTvDuration, mTvIntroduce, mTvMoreIntroduce;
	/**
	 * Set once in onCreate from the serialized extra; when the extra is missing it stays null and
	 * the no-argument setData leaves every view untouched.
	 */
	private ShiftChiefRecom mRecommend;
	private LinearLayout mLlIntroduce;
	/**
	 * Created empty in onCreate after the views are filled. It is handed over empty on the
	 * introduce click and filled only on the join-carpool click.
	 */
	private PolyListShiftBean polyListShiftBean;
	private View mViewLine;
	protected TextView mTvMoreOther, mTvJoinCarPool;
	/**
	 * Compared with the recommendation's isUserInsert value; a match hides the introduction block,
	 * its link and the divider.
	 */
	private static final String ISCHECK = "S11001";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		setFinishOnTouchOutside(true);
		// The window layout is set after setContentView so the content fills the whole window in
		// both directions.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		mRecommend = (ShiftChiefRecom) getIntent().getSerializableExtra(
				"recommend");
		// This runs before polyListShiftBean is assigned. That order works because setData only
		// reads mRecommend and the bean is needed only on later clicks.
		initMethod();
		polyListShiftBean = new PolyListShiftBean();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void initView() {
		mLlIntroduce = (LinearLayout) findViewById(R.id.ll_introduce);
		mTvStartTime = (TextView) findViewById(R.id.tv_route_start_time);
		mTvPrice = (TextView) findViewById(R.id.tv_route_flight_price);
		mTvStartPoint = (TextView) findViewById(R.id.tv_start_point);
		mTvDistance = (TextView) findViewById(R.id.tv_distance);
		mTvEndPoint = (TextView) findViewById(R.id.tv_end_point);
		mTvDuration = (TextView) findViewById(R.id.tv_duration);
		mTvIntroduce = (TextView) findViewById(R.id.tv_route_introduce);
		mTvMoreIntroduce = (TextView) findViewById(R.id.tv_route_see_introduce);
		mViewLine = findViewById(R.id.view_line);
		mTvMoreOther = (TextView) findViewById(R.id.tv_recommend_see_more);
		mTvJoinCarPool = (TextView) findViewById(R.id.tv_recommend_join_carpool);

		// Underlines the "see introduction" text so it reads as a link; anti-aliasing keeps the
		// underlined glyphs smooth.
		mTvMoreIntroduce.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTvMoreIntroduce.getPaint().setAntiAlias(true);
		mTvMoreIntroduce.setOnClickListener(this);
		mTvMoreOther.setOnClickListener(this);
		mTvJoinCarPool.setOnClickListener(this);
		setData();
	}

	@SuppressLint("SetTextI18n")
	private void setData() {
		if (mRecommend != null) {
			mTvStartTime.setText(mRecommend.getDepartTime());
			// Appending "" turns the price into a String so it can fill the format argument of the
			// price resource.
			mTvPrice.setText(getString(R.string.tv_route_flight_price_name, mRecommend.getPrice()+""));
			mTvStartPoint.setText(mRecommend.getStartDepotName());
			mTvDistance.setText(getString(R.string.route_distance, mRecommend.getDistince()+""));
			mTvEndPoint.setText(mRecommend.getEndDepotName());
			mTvDuration.setText("全程时长： 约"
					+ CommonMethod.Transformation(mRecommend.getIntervalTime()));
			// The introduction line shows the location name of the recommendation.
			mTvIntroduce.setText(mRecommend.getLocationName());

			// The already formatted price is copied into a SpannableString so one part of it can
			// be styled.
			SpannableString styledText = new SpannableString(
					mTvPrice.getText().toString());
			// 设置字体大小绝对值,以像素为单位
			styledText.setSpan(new AbsoluteSizeSpan(34), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvPrice.setText(styledText, TextView.BufferType.SPANNABLE);
			// equals is called on the constant, so a null isUserInsert falls to the else branch
			// and the introduction stays visible.
			if (ISCHECK.equals(mRecommend.getIsUserInsert())) {
				mLlIntroduce.setVisibility(View.GONE);
				mTvMoreIntroduce.setVisibility(View.GONE);
				mViewLine.setVisibility(View.GONE);
			} else {
				mLlIntroduce.setVisibility(View.VISIBLE);
				mTvMoreIntroduce.setVisibility(View.VISIBLE);
				mViewLine.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Copies every route field of mData into the given bean, adds the type string, and returns
	 * that same bean. A null mData returns the bean unchanged.
	 */
	private PolyListShiftBean setData(PolyListShiftBean polyListShiftBean,
			ShiftChiefRecom mData, String type) {
		if (mData != null) {
			polyListShiftBean.setDepartTime(mData.getDepartTime());
			polyListShiftBean.setStartDepotId(mData.getStartDepotId());
			polyListShiftBean.setStartDepotLong(mData.getStartDepotLong());
			polyListShiftBean.setStartDepotLat(mData.getStartDepotLat());
			polyListShiftBean.setStartDepotName(mData.getStartDepotName());
			polyListShiftBean.setEndDepotId(mData.getEndDepotId());
			polyListShiftBean.setEndDepotLong(mData.getEndDepotLong());
			polyListShiftBean.setEndDepotLat(mData.getEndDepotLat());
			polyListShiftBean.setEndDepotName(mData.getEndDepotName());
			polyListShiftBean.setDistince(mData.getDistince());
			polyListShiftBean.setPrice(mData.getPrice());
			polyListShiftBean.setIntervalTime(mData.getIntervalTime());
			polyListShiftBean.setLocationId(mData.getLocationId());
			polyListShiftBean.setLocationName(mData.getLocationName());
			polyListShiftBean.setShiftId(mData.getShiftId());
			polyListShiftBean.setIsUserInsert(mData.getIsUserInsert());
			polyListShiftBean.setType(type);
			polyListShiftBean.setLineType(mData.getLineType());
		}
		return polyListShiftBean;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_route_see_introduce:
			Intent intent = new Intent(this, RouteIntroduceActivity.class);
			// The location id is passed under the key "locationUnique", which is the name the
			// introduce screen receives it by.
			intent.putExtra("locationUnique", mRecommend.getLocationId());
			intent.putExtra("polyListShiftBean", polyListShiftBean);
			// Forwards this screen's own "mTime" extra as "mDepartData"; that value is null when
			// the caller did not supply it.
			intent.putExtra("mDepartData", getIntent().getStringExtra("mTime"));
			// 起终点坐标
			intent.putExtra("startLat", mRecommend.getStartDepotLat());
			intent.putExtra("startLong", mRecommend.getStartDepotLong());
			intent.putExtra("endLat", mRecommend.getEndDepotLat());
			intent.putExtra("endLong", mRecommend.getEndDepotLong());
			// isUserInsert is attached only when non-empty, so for null or "" the receiving screen
			// sees no such extra at all.
			if (!TextUtils.isEmpty(mRecommend.getIsUserInsert())) {
				intent.putExtra("isUserInsert", mRecommend.getIsUserInsert());
			}
			startActivity(intent);
			// Finishing after the start removes this screen from the back stack, so pressing back
			// returns past it.
			finish();
			break;
		case R.id.tv_recommend_see_more:
			finish();
			break;
		case R.id.tv_recommend_join_carpool:
			// A false result leaves this screen open and routes to login, so the user can press
			// join again after signing in.
			if (CommonMethod.YNUserBackBoolean(context)) {
				Intent intent2 = new Intent(this,
						JoinCarpoolSlectUpCarSiteActivity.class);
				// The bean is filled only here, with type "1" built by String.valueOf(1), right
				// before it is sent to the boarding-site screen.
				polyListShiftBean = setData(polyListShiftBean, mRecommend,
						String.valueOf(1));
				intent2.putExtra("polyListShiftBean", polyListShiftBean);
				intent2.putExtra("LineType", mRecommend.getLineType());
				startActivity(intent2);
				finish();
			} else {
				CommonMethod.toLogin1(context);
			}

			break;
		default:
			break;
		}
	}

}
