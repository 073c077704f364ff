/*
 * Runs a lucky-wheel draw dialog. On creation it loads the reward list into mLists. A start tap,
 * allowed only when not spinning, with draws left and a loaded list, first makes sure RECORD_AUDIO
 * is granted and then posts a draw request. The returned signCount picks a wheel slot, a sound
 * plays, and 1.5 s later endAnimation spins the wheel to that slot. When the spin ends, count
 * drops by one, the remark for that reward is looked up and a result dialog is shown; isSiglne
 * keeps draw requests from overlapping.
 */
package com.garvemex.app.common.activity;

import android.Manifest;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LuckyTurntableSignDialogActivity extends BaseActivity {

    /**
     * Number of equal slots on the wheel; endAnimation divides 360 by it, so it must be nonzero
     * and must match the wheel image.
     */
    private int mItemCount = 8;
    private ImageView mLuckyTurntable, start_btn;
    private Animation mStartAnimation, mEndAnimation;
    private MyTab myTab;
    /**
     * Slot index 0..7 chosen from signCount in the draw response and read later by the delayed
     * runnable.
     */
    private int lucknum = 0;
    private boolean isRunning;
    /**
     * Draws left, seeded from the "count" extra and decremented once per finished spin; the start
     * button works only while it is above zero.
     */
    private int count = 1;
    private int rotateToPosition;// 中奖位置
    /**
     * Reward value from the last draw response, shown in the result dialog and matched against
     * each entry's getConfValue.
     */
    private String signCount = "";
    /**
     * Replaced wholesale by the parsed reward list; the start button stays inert while it is
     * empty.
     */
    private ArrayList<SignCopperList> mLists;
    private ImageView iv_pay_close;
    /**
     * Cleared when a draw request is sent and set back on a request error, a parse failure or the
     * end of the spin, so taps in between send nothing.
     */
    private boolean isSiglne = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_sign_dialog);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        querySignNums();
    }

    @Override
    protected void initView() {
        mLists = new ArrayList<>();
        // The extra defaults to 0, so a launch without it allows no draws and a tap only shows the
        // used-up message.
        count = getIntent().getIntExtra("count", 0);
        mLuckyTurntable = findViewById(R.id.id_lucky_turntable);
        start_btn = findViewById(R.id.id_start_btn);
        iv_pay_close = findViewById(R.id.iv_pay_close);
        mStartAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim1);
        mStartAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any condition fails, including mid-spin or before the reward list arrives,
                // the user sees the used-up message.
                if (!isRunning && count > 0 && mLists.size() > 0) { // 不在旋转状态，开始旋转
                    try {
                        // 申请权限
                        if (AndPermission.hasPermission(LuckyTurntableSignDialogActivity.this, Manifest.permission.RECORD_AUDIO)) {
                            // 有权限 开始抽奖
                            queryDoTurn();
                        } else {
                            // Without the permission, the draw is not started here; it starts from
                            // listener.onSucceed once the user grants request 100.
                            AndPermission.with(LuckyTurntableSignDialogActivity.this)
                                    .requestCode(100)//权限请求码
                                    .permission(Manifest.permission.RECORD_AUDIO)//添加请求权限方法
                                    .send();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showContent("您的抽奖次数已用尽");
                }
            }
        });

        iv_pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which then calls listener's onSucceed or
        // onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only request code 100, the one sent from the start button, starts a draw.
            if (requestCode == 100)
                queryDoTurn();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 提示用户到设置中授权
            PopupUtils.showPermissionApplicationDialog(LuckyTurntableSignDialogActivity.this, "在权限-应用权限-开启麦克风权限，以正常使用扫一扫，签到声音等功能");
        }
    };

    /**
     * Builds a non-cancelable dialog, so its close icon is the only way out; num appears both as
     * points and as a multiplier, and remark as the hint line.
     */
    public void showSignCopper(String num, String remark) {
        final Dialog dialog = new Dialog(this, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_sign_copper);
        dialog.setCancelable(false);
        final TextView tv_copper_bean = dialog.findViewById(R.id.tv_copper_bean);
        final TextView tv_copper_num = dialog.findViewById(R.id.tv_copper_num);
        final TextView tv_copper_hint = dialog.findViewById(R.id.tv_copper_hint);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        final ImageView iv_pay_close = dialog.findViewById(R.id.iv_pay_close);

        tv_title.setText("恭喜获得");
        tv_copper_bean.setText(num + " 消费积分");
        tv_copper_num.setText("x " + num);
        tv_copper_hint.setText(remark);
        iv_pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // count was already decremented in onAnimationEnd, so this reports the draws still
                // left; at zero the whole activity finishes as well.
                if (count > 0) {
                    showContent("您还有" + count + "次抽奖机会");
                    dialog.dismiss();
                } else {
                    finish();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void queryDoTurn() {
        // Gate against a second request while one draw is pending or still spinning.
        if (!isSiglne)//当前为false不执行
            return;
        isSiglne = false;
        RequestParams params = new RequestParams("http://api.app.example/pubserviceapi/api/point/v1/doTurn");
        post(params, new Net_Base.SuccessCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String json) {
                // "onError" is the failure marker from post; the gate is reopened so the user can
                // tap again.
                if ("onError".equals(json)) {
                    isSiglne = true;
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObj = CommonMethod.analysisJSON(json);
                    if (jsonObj != null) {
                        try {
                            // getString throws if the key is missing; the catch below reopens the
                            // gate and shows the network error.
                            signCount = jsonObj.getString("signCount");
                            lucknum = 0;
                            // Maps the reward value to a slot, e.g. "15" gives 7 and "8" gives 5;
                            // "2", any unlisted value and an empty signCount all end at slot 0.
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
                            SoundPlayUtils.play(2);
                            // Stops any previous spin so the new RotateAnimation starts cleanly
                            // from 0.
                            if (mEndAnimation != null) {
                                mEndAnimation.cancel();
                            }
                            // isRunning turns true only when the spin begins; until then isSiglne
                            // alone blocks new draws.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    isRunning = true;
                                    //执行的代码
                                    endAnimation(lucknum);
                                }
                            }, 1500);//延迟播放音效 和转盘旋转同步
                        } catch (JSONException e) {
                            isSiglne = true;
                            showContent(R.string.net_erro);
                            e.printStackTrace();
                        }
                    } else {
                        // A null parse result only reopens the gate; no message is shown from
                        // here.
                        isSiglne = true;
                    }
                }
            }
        });
    }

    // 获取签到奖励列表
    private void querySignNums() {
        // Sent once from initMethod; it has no isSiglne guard because it does not start a draw.
        RequestParams params = new RequestParams("http://api.app.example/pubserviceapi/api/point/v1/querySignNums");
        post(params, new Net_Base.SuccessCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String json) {
                if ("onError".equals(json)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsonObj = CommonMethod.analysisJSON(json);
                    if (jsonObj == null) {
                        showContent(R.string.net_erro);
                        return;
                    }
                    try {
                        // If parsing fails, mLists stays the empty list made in initView, so the
                        // start button keeps refusing draws.
                        mLists = new Gson().fromJson(jsonObj.getString("copperList"), new TypeToken<List<SignCopperList>>() {
                        }.getType());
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
     *
     * @param position
     */
    private void endAnimation(int position) {
        // 转到指定位置需要旋转的角度
        rotateToPosition = 360 / mItemCount * (mItemCount - position);
        // 360 / mItemCount is integer division done first: with 8 slots each is 45°, so slot 7
        // gives 45 × (8−7) = 45 and toDegrees = 1080 + 45 − 20 = 1105, while slot 0 gives 360 and
        // 1420. That is three full turns plus the slot offset, less 20°.
        float toDegrees = 360 * 3 + rotateToPosition - 20;
        // 参数1：开始旋转的角度
        // 参数2：结束时的角度
        // 参数3：X轴中心点的类型，
        // 参数4：X轴中心点的值
        // 参数5：Y轴中心点的类型，
        // 参数6：Y轴中心点的值
        mEndAnimation = new RotateAnimation(0, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Over 3.5 s with deceleration, fillAfter keeps the wheel at its final angle; the next
        // spin starts again from 0°, not from there.
        mEndAnimation.setDuration(3500);
        mEndAnimation.setRepeatCount(0);
        mEndAnimation.setFillAfter(true);
        mEndAnimation.setInterpolator(new DecelerateInterpolator());
        mEndAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Reopens both flags before the dialog so the next draw can start right after it
            // closes.
            public void onAnimationEnd(Animation animation) {
                isRunning = false;
                isSiglne = true;//转盘播放完成为true
                count--;
                String remark = "";
                //遍历数据 查找对应的备注
                for (int i = 0; i < mLists.size(); i++) {
                    // No break, so the last matching entry wins; with no match remark stays empty.
                    if (signCount.equals(mLists.get(i).getConfValue())) {
                        remark = mLists.get(i).getRemark();
                    }
                }
                // Skips the dialog if the activity is already closing, e.g. it was closed
                // mid-spin.
                if (!isFinishing())
                    showSignCopper(signCount, remark);
            }
        });
        mLuckyTurntable.startAnimation(mEndAnimation);
        mStartAnimation.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view's animation and resets isRunning while the activity is torn down.
        stopAnimation();
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        mStartAnimation.cancel();
        mLuckyTurntable.clearAnimation();
        isRunning = false;
    }
}
