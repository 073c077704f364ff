/*
 * Runs a sign-in prize wheel with eight slots. On start, the prize list is loaded. Each press of
 * the start button checks that a spin is not running, that draws remain and that the list has
 * loaded, and makes sure the audio permission is granted. It then asks the server for the prize,
 * maps the returned value to a wheel slot, waits, spins the wheel to that slot and shows the prize
 * in a dialog. Two flags keep this order: isSiglne blocks a second draw request while one is
 * pending, and isRunning blocks presses while the wheel turns.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.SignCopperList;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.SoundPlayUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 签到转盘
 */
public class LuckyTurntableSignActivity extends BaseActivity {

	private Animation mStartAnimation,mEndAnimation;
	private ImageView mLuckyTurntable;

	/**
	 * Number of equal slots on the wheel; each one spans 360 / 8 = 45 degrees in endAnimation.
	 */
	private int mItemCount = 8;	
	/**
	 * Slot index from 0 to 7 chosen from the server's signCount, used as the stop position.
	 */
	private int lucknum =0;
	private boolean isRunning;
	private ImageView start_btn;
	/**
	 * Overwritten in initView by the intent extra "count", which defaults to 0 and then blocks
	 * every spin. It goes down by one each time a spin animation ends.
	 */
	private int count = 1;//次数
	/**
	 * Replaced with the server's copperList once querySignNums succeeds; while it is empty, the
	 * start button refuses to spin.
	 */
	private ArrayList<SignCopperList> mLists;
	/**
	 * Prize value from the latest doTurn reply, used both to pick the slot and to look up its
	 * remark.
	 */
	private String signCount = "";
	private int rotateToPosition;
	/**
	 * Cleared when a doTurn request is sent and set again on every failure path, or after the
	 * delay before the spin, so presses in between cannot send a second request.
	 */
	private boolean isSiglne = true;
	private MyTab myTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_sign);
		initMethod();
	}
	
	@Override
	protected void initMethod() {
		initView();
		querySignNums();
	}
	
	@Override
	protected void initView() {
		mLists = new ArrayList<SignCopperList>();
		count = getIntent().getIntExtra("count",0);	//获得次数
		mLuckyTurntable = (ImageView) findViewById(R.id.id_lucky_turntable);
		start_btn = (ImageView) findViewById(R.id.id_start_btn);
		mStartAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim1);
		mStartAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		start_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty prize list or a running spin also shows the out-of-draws message, not
				// just a count of zero.
				if (isRunning || count<=0 || mLists.size()<=0) {	//动画运行中或无抽奖次数
					showContent("您的抽奖次数已用尽"); 
					return;
				}else{
					try {
						// The draw is requested only when the audio permission is already granted;
						// otherwise the permission result decides, through listener, whether the
						// draw happens.
						if (AndPermission.hasPermission(LuckyTurntableSignActivity.this, "android.permission.RECORD_AUDIO")) {
							queryDoTurn();
						} else {
							// 申请权限。
							AndPermission.with(LuckyTurntableSignActivity.this)
									.requestCode(100)
									// 权限:录音。
									.permission("android.permission.RECORD_AUDIO")
									.send();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 声音权限申请结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passes the system result to AndPermission, which reports it to listener so that a grant
		// under request code 100 continues with queryDoTurn.
		AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
	}

	/**
	 * 回调监听。
	 */
	private PermissionListener listener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantPermissions) {
			// 权限申请成功回调。
			// 这里的requestCode就是申请时设置的requestCode。
			if (requestCode == 100) {
				queryDoTurn();
			}
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			// 权限申请失败回调。
			PopupUtils.showPermissionApplicationDialog(LuckyTurntableSignActivity.this, "在权限-应用权限-开启麦克风权限，以正常使用扫一扫，签到声音等功能");
		}
	};


	/**
	 * 签到
	 * @param copper 获得消费积分
	 * @param remark 备注
	 */
	public void showSignCopper(final String copper, String remark) {
		final Dialog  dialog = new Dialog(this, R.style.dialog_background);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		dialog.setContentView(R.layout.item_sign_copper);
		// Cannot be dismissed by back or outside touch; only the close icon closes it, and it
		// shows the remaining draw count first when any are left.
		dialog.setCancelable(false);
		TextView tv_copper_bean = (TextView) dialog.findViewById(R.id.tv_copper_bean);//消费积分
		TextView tv_copper_num = (TextView) dialog.findViewById(R.id.tv_copper_num);//送铜钱
		TextView tv_copper_hint = (TextView) dialog.findViewById(R.id.tv_copper_hint);//送铜钱提示
		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);//送铜钱提示头部
		ImageView iv_pay_close = (ImageView) dialog.findViewById(R.id.iv_pay_close);//关闭

		tv_title.setText("恭喜获得");
		tv_copper_bean.setText(copper+" 消费积分");
		tv_copper_num.setText("x "+copper);
		tv_copper_hint.setText(remark);
		iv_pay_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (count>0) {	//显示次数
					showContent("您还有"+count+"次抽奖机会");
					dialog.dismiss();
				}else{
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * 开始抽铜钱
	 */
	private void queryDoTurn() {
		// Drops the press while an earlier doTurn request is still waiting for its reply.
		if (!isSiglne) {
			return;
		}
		isSiglne = false;
		RequestParams params = new RequestParams("http://www.app-service.example/pubserviceapi/api/point/v1/doTurn");
		post(params, new Net_Base.SuccessCallback() {
			@SuppressLint("WrongConstant")
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					isSiglne = true;
					showContent(R.string.net_erro);
				} else {
					JSONObject jb = CommonMethod.analysisJSON(result);
					if (jb!=null) {
						try {
							signCount = jb.getString("signCount");
							lucknum = 0;
							// Maps each prize value the server can return to the wheel slot that
							// shows it; for example "15" goes to slot 7 and "2" goes to slot 0.
							// Any unlisted value, or an empty one, lands on slot 0.
							if (!TextUtils.isEmpty(signCount)) {
								if ("15".equals(signCount)) {
									lucknum = 7;
								} else if ("8".equals(signCount)) {
									lucknum = 5;
								} else if ("3".equals(signCount)) {
									lucknum = 6;
								} else if ("5".equals(signCount)) {
									lucknum = 2;
								} else if ("2".equals(signCount)) {
									lucknum = 0;
								} else if ("10".equals(signCount)) {
									lucknum = 3; 
								} else if ("9".equals(signCount)) {
									lucknum = 1;
								} else if ("6".equals(signCount)) {
									lucknum = 4;
								} else {
									lucknum = 0;
								}
							}
							/** 声音播放 开始抽奖*/
							SoundPlayUtils.play(2); 
							// Cancels any earlier stop animation before the next spin starts.
							if (mEndAnimation != null) {
								mEndAnimation.cancel();
							}
							
							// 延迟
							Handler handler = new Handler();
							// The spin starts 1.5 seconds after the start sound. isSiglne is
							// released and isRunning is set at the same moment, so during the
							// delay neither flag is set but the guard on isSiglne still holds.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									isSiglne = true;
									isRunning = true;
									endAnimation(lucknum);
								}
							}, 1500);
						} catch (JSONException e) {
							isSiglne = true;
							showContent(R.string.net_erro); 
							e.printStackTrace();
						}
					} else {
						// A reply that does not parse frees the draw guard without any message.
						isSiglne = true;
					}
				}
			}
		});
	}
	
	/**
	 * 查询铜钱数目
	 */
	private void querySignNums() {
		RequestParams params = new RequestParams("http://www.app-service.example/pubserviceapi/api/point/v1/querySignNums");
		post(params, new Net_Base.SuccessCallback() {
			@SuppressLint("WrongConstant")
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					JSONObject jb = CommonMethod.analysisJSON(result);
					if (jb == null) {
						return;
					}
					try {
						Gson gson = new Gson();  
				        Type type = new TypeToken<List<SignCopperList>>(){}.getType();
						// Gson turns the copperList JSON array into a new list that replaces the
						// empty one; each entry's confValue is later matched against signCount.
						mLists = gson.fromJson(jb.getString("copperList"), type);
					} catch (JSONException e) {
						showContent(R.string.net_erro);
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 结束动画
	 */
	private void endAnimation(int pos) {
		// Slot 7 gives 45 * (8 - 7) = 45, so the degree is 1080 + 45 - 20 = 1105. Slot 0 gives 45
		// * 8 = 360, so the degree is 1420. The -20 shifts every stop by the same amount.
		rotateToPosition = (360 / mItemCount) * (mItemCount - pos);//需要停止的位置
		float degree = 360 * 3 + rotateToPosition-20;	//转三圈 加上停止位置

		mEndAnimation = new RotateAnimation(0, degree, Animation.RESTART, 0.5f,
				Animation.RESTART, 0.5f);
		mEndAnimation.setDuration(3500);	//持续时间
		mEndAnimation.setRepeatCount(0);	//重复次数
		// Keeps the wheel at its final angle after the animation ends; without it the wheel would
		// jump back to 0 degrees.
		mEndAnimation.setFillAfter(true);
		// The wheel slows down toward the end of the 3.5 second spin.
		mEndAnimation.setInterpolator(new DecelerateInterpolator());
		mEndAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) { 
				isRunning = false;
				// A draw is used up only once the spin finishes, not when the request is made.
				count--;
				String s=""; 
				// When several entries match, the last one's remark wins; when none match, the
				// dialog gets an empty remark.
				for (int i = 0; i < mLists.size(); i++) {
					if (signCount.equals(mLists.get(i).getConfValue())) {
						s = mLists.get(i).getRemark();
					} 
				}
				showSignCopper(signCount,s);
			}
		});
		mLuckyTurntable.startAnimation(mEndAnimation);
		mStartAnimation.cancel();
	}
	
	@Override
	protected void onDestroy() { 
		super.onDestroy();
		// Clears the wheel's animation and the running flag when the screen goes away.
		stopAnimation();
	}
	
	private void stopAnimation() {
		mStartAnimation.cancel();
		mLuckyTurntable.clearAnimation();
		isRunning = false;
	} 
}
