/*
 * Draws a circular countdown: a grey disc, an orange pie slice that shrinks from 360 degrees to 0,
 * a white inner disc that leaves a 4-pixel ring, and the remaining seconds as centred text. start
 * runs a background thread that advances new_number in tenth-of-a-second ticks and requests
 * redraws. onDraw renders the current fields and calls the TimeOver listener once sweepAngle
 * reaches 0.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obnevel.app.R;

public class CircularTime extends View {
    private TimeOver mOver;
    private String showContent = "";
    public float textSize = 30;
    private Resources mResource;
    public float sweepAngle = 360;

    private Paint.FontMetrics fm;
    private float max = 0;
    private float new_number = 0;

    /**
     * ONDESTROY stops redraws and sleeps in the countdown thread, ONRESUME gates all drawing, and
     * CALLBACK gates the TimeOver call.
     */
    public Boolean ONDESTROY = false;
    public Boolean ONRESUME = true;
    public Boolean CALLBACK = true;

    // 倍速
    private int calculation_time = 10;

    public CircularTime(Context context) {
        super(context);
        init(context);
    }

    public CircularTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context mContext) {
        mResource = mContext.getResources();
    }

    public void setNew_number(float new_number) {
        // Takes a starting point in seconds and stores it in ticks, so 3 becomes 30; start counts
        // on from this value.
        this.new_number = calculation_time*new_number;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ONRESUME) {
            Paint paint = new Paint();
            //抗锯齿
            paint.setAntiAlias(true);
            //设置画笔宽度
            paint.setStrokeWidth(4);
            //设置画笔颜色
            paint.setColor(mResource.getColor(R.color.kq_bababa));
            // Full grey disc with a radius of half the height, centred in the view.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, paint);
            // The orange slice starts at 90 degrees, the bottom of the circle, and sweeps
            // clockwise by sweepAngle, so it shrinks back toward the bottom as time runs out.
            if (max > 0 && new_number >= 0) {
                //设置画笔颜色
                paint.setColor(mResource.getColor(R.color.kq_ffb400));
                RectF oval = new RectF();
                //左上角的x
                oval.left = 0;
                //左上角的y
                oval.top = 0;
                //右下角的x
                oval.right = getWidth();
                //右下角的y
                oval.bottom = getHeight();
                //画弧，1.弧形的外接矩形，2.弧形的起始角度，3.弧形扫过的角度，4.是否连接圆心
                canvas.drawArc(oval, 90, sweepAngle, true, paint);
            }
            //设置画笔颜色 白色
            paint.setColor(mResource.getColor(R.color.white));
            //x,y轴半径，内圆边框宽度 数字越大边框越粗
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, (getWidth() / 2) - 4, paint);
            paint.setColor(mResource.getColor(R.color.kq_ffb400));
            if (!"".equals(showContent) && showContent != null) {
                //设置字体大小
                paint.setTextSize(textSize);
                fm = paint.getFontMetrics();
                // Puts the text's vertical centre on the view's centre: with ascent -28 and
                // descent 8, the baseline is h/2 - 8 + 18 = h/2 + 10.
                float textCenterVerticalBaselineY = getHeight() / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
                canvas.drawText(showContent, (getMeasuredWidth() - paint.measureText(showContent)) / 2,
                        textCenterVerticalBaselineY, paint);
            }
        }
        // Checked on every draw, even when ONRESUME is false, so the listener fires on any draw
        // after sweepAngle has reached 0.
        if (sweepAngle == 0 && mOver != null && CALLBACK) {
            mOver.over();
        }

    }

    public void start(float max1) {
        // Example: start(5) gives max = 50 ticks. At tick 20 the text is (50-20)/10 = "3.0" and
        // sweepAngle is 360 - 20/50*360 = 216; tick 50 gives 0. Each tick sleeps 1000/10 = 100 ms.
        this.max = calculation_time * max1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = (int) new_number; i < max+1; i++) {
                    new_number = i;
                    showContent = (max-new_number)/calculation_time+"";
                    sweepAngle = 360 - ((new_number / max) * 360);
                    try {
                        // With ONDESTROY set, the loop neither redraws nor sleeps, so it runs
                        // through its remaining ticks at once.
                        if (!ONDESTROY) {
                            postInvalidate();
                            Thread.sleep(1000/calculation_time);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    //倒计时结束回调
    public interface TimeOver {
        void over();
    }

    public void setOver(TimeOver mOver) {
        this.mOver = mOver;
    }

}
