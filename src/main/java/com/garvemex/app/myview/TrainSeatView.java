/*
 * Animated progress bar. onDraw paints a grey rounded track, an orange fill sized from progress
 * and the percentage, plus a seat frame at the right and a running-character frame at the fill's
 * end. The first draw after attaching starts a thread that cycles the character frames and slowly
 * raises progress. It posts message 0 to the UI-thread handler to redraw. setProgress(100) sets
 * progressB, which ends that loop, hides the character and pins progress at 100. It also starts a
 * second thread that steps the seat frames and then sends message 1 to call the listener set
 * through Over. progress, itme and itme_seat are written by these threads and read in onDraw.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.obnevel.app.R;

public class TrainSeatView extends View {

    private Paint mPaint;
    /**
     * Frame 0 is drawn until setProgress(100). startSeat then steps through frames 1 to 4.
     */
    private Bitmap mBSeat[];    //背景座椅
    private Bitmap mBCharacter[]; //人物
    private Bitmap mBProgress; //没有进度的进度条
    private Resources mResources;
    private Boolean progressB = false; //进度条是否结束
    /**
     * Guards against starting more than one walk thread per attachment. It is cleared on detach so
     * a reattached view starts walking again.
     */
    private Boolean ONMEASURE = false;  //再开始调用人物入场
    private int progress = 0;  //进度
    /**
     * Passed through DisplayUtil.getOccasionPx once in init before being applied to the paint.
     */
    private float textSize = 35;   //设置计算好的手机像素
    /**
     * Recomputed from the view height on every draw; also used by minwidth.
     */
    private float radius = 30;
    private int itme = 0;   //人物图片index
    private int itme_seat = 0;  //背景图片的index
    private Thread mWalkThread;

    public TrainSeatView(Context context) {
        super(context);
        init(context);
    }

    public TrainSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mResources = mContext.getResources();
        this.textSize = DisplayUtil.getOccasionPx(textSize);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(mResources.getColor(R.color.white));
        mPaint.setTextSize(textSize);

        //没有进度的进度条
        mBProgress = BitmapFactory.decodeResource(getResources(), R.drawable.zc_schedule);
        //人物xx 图片
        mBCharacter = new Bitmap[]
                {
                        BitmapFactory.decodeResource(getResources(), R.drawable.zc_run1),
                        BitmapFactory.decodeResource(getResources(), R.drawable.zc_run2),
                        BitmapFactory.decodeResource(getResources(), R.drawable.zc_run3),
                        BitmapFactory.decodeResource(getResources(), R.drawable.zc_run4)
                };
        //座椅背景
        mBSeat = new Bitmap[]
                {
                        BitmapFactory.decodeResource(getResources(), R.drawable.zc_stool),
                        BitmapFactory.decodeResource(getResources(), R.drawable.zc_zc1),
                        BitmapFactory.decodeResource(getResources(), R.drawable.zc_zc2),
                        BitmapFactory.decodeResource(getResources(), R.drawable.zc_zc3),
                        BitmapFactory.decodeResource(getResources(), R.drawable.zc_zc4),
                };
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a height of 230 gives radius 30, so the bar is 60 px tall.
        radius = 60.0F * getHeight() / 230.0F / 2.0F; //计算半径
        // Example for width 600 and height 230: Bwidth 500 and padding 100. The track then runs x
        // 16.67 to 550 and y 119 to 179, since the 119/230 terms use integer division.
        float Bwidth = getWidth() * 5.0F / 6.0F;   //计算出解锁背景的宽度
        float B_YPadding = getWidth() - Bwidth; //解锁背景的左右Padding
        float X_P = 119 * getHeight() / 230; //背景上边的y 位置
        float Y_P = 119 * getHeight() / 230 + radius * 2; //背景下边的y 位置
        float X_P1 = 2 * (B_YPadding / 2) / 6; //背景左边的x 位置
        float X_P2 = B_YPadding / 2; //背景进度的x 偏移


        RectF rect = new RectF(X_P1, X_P, Bwidth + X_P2, Y_P);
        mPaint.setColor(mResources.getColor(R.color.kq_dddddd)); //设置背景颜色为默认的
        canvas.drawRoundRect(rect, radius, radius, mPaint);

        // After progressB is set, every draw forces 100 whatever setProgress later passes.
        if (progressB) //判断进度条百分比
            progress = 100;

        // Example: progress 40 with Bwidth 500 gives a fill of 200 px.
        float progress_width = Bwidth * progress / 100;

        // Keeps the fill at least two radii wide, so at 0% it is still a full rounded cap.
        float progress_width_ = minwidth(progress_width); //如果该宽度小于最小宽度 则返回最小宽度

        mPaint.setColor(mResources.getColor(R.color.kq_ff9b00)); //设置进度颜色
        canvas.drawRoundRect(new RectF(X_P1, X_P, X_P2 + progress_width_, Y_P), radius, radius, mPaint);

        //设置字体颜色
        if (progress <= 50) {
            mPaint.setColor(mResources.getColor(R.color.kq_ff9b00)); //设置字体颜色
        } else {
            mPaint.setColor(mResources.getColor(R.color.white)); //设置字体颜色
        }
        String progress_ = progress + "%";
        //计算xx 字体的宽度和高度
        Rect bounds = new Rect();
        mPaint.getTextBounds(progress_, 0, progress_.length(), bounds);
        //绘制背景进度条上的文字
        canvas.drawText(progress_, getWidth() / 2, Y_P - radius / 2, mPaint);

        //绘制背景
        if (itme_seat < mBSeat.length)
            canvas.drawBitmap(mBSeat[itme_seat], getWidth() - mBSeat[itme_seat].getWidth(),
                    Y_P - mBSeat[itme_seat].getHeight(), mPaint);

        //绘制人物 走入动画
        if (itme < mBCharacter.length && !progressB) {
            // 人物画在进度条的末端
            canvas.drawBitmap(mBCharacter[itme], X_P2 + progress_width_ - mBCharacter[itme].getWidth() / 2 - radius, mBCharacter[itme].getHeight() / 2 - radius / 2, mPaint);
        }

        // The walking thread starts on the first draw after attaching, not at construction.
        if (!ONMEASURE) {
            // Set before starting the thread, so the redraws the thread requests do not start
            // another one.
            ONMEASURE = true;
            characterStart();
        }
    }

    /**
     * 如果该宽度小于最小宽度 则返回最小宽度
     */
    private float minwidth(float progress_width) {
        // Example: with radius 30, any width under 60 returns 60.
        if (progress_width < radius * 2)
            return radius * 2;
        return progress_width;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Interrupting wakes the thread from sleep, and its catch returns, ending the walk.
        if (mWalkThread != null) {
            mWalkThread.interrupt();
            mWalkThread = null;
        }
        ONMEASURE = false;
    }

    /**
     * 设置百分比
     *
     * @param progress 百分比
     */
    public void setProgress(int progress) {
        // The walk thread only raises progress while it is below 66, so a caller value of 66 or
        // more stays until the next setProgress.
        this.progress = progress;
        invalidate();

        // Only exactly 100 ends the walk. Each call with 100 starts another seat thread.
        if (progress == 100) {
            progressB = true;
            startSeat();
        }
    }

    /**
     * 入座动画
     */
    private void characterStart() {
        mWalkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Cycles frames 0..3 every 200 ms. Each full cycle adds 1% up to 66, i.e. about
                // 800 ms per percent and about 53 s from 0 to 66. The loop runs until
                // setProgress(100) or the view is detached.
                while (!progressB) {
                    try {
                        if (itme < mBCharacter.length - 1) {
                            itme++;
                        } else {
                            itme = 0;
                            if (progress < 66)
                                progress++;
                        }
                        Message msg = Message.obtain();
                        msg.what = 0;
                        // invalidate must run on the UI thread, so this worker asks the handler to
                        // call it.
                        handler.sendMessage(msg);
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Returning here is the only way the loop ends besides progressB, and it
                        // happens on detach.
                        return;
                    }
                }
            }
        });
        mWalkThread.start();
    }

    /**
     * 就坐动画
     */
    private void startSeat() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts at 1 because frame 0 is already shown. Four frames at 200 ms take about
                // 800 ms before message 1.
                for (int i = 1; i < mBSeat.length; i++) {
                    try {
                        itme_seat = i;
                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler.sendMessage(msg);
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts this frame's wait short; the loop still goes on
                        // to the next frame and the final message.
                        e.printStackTrace();
                    }
                }

                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    invalidate();
                    break;

                case 1:
                    // With no listener set, the end of the seat animation is ignored.
                    if (mOver != null) {
                        mOver.over();
                    }
                    break;
            }
        }
    };

    /**
     * 就坐动画结束
     */
    public void Over(progressOver mOver) {
        // Must be set before the seat animation ends, or its completion is missed.
        this.mOver = mOver;
    }

    private progressOver mOver;

    public interface progressOver {
        public void over();
    }
}
