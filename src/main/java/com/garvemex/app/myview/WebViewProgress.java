/*
 * Flat progress bar. onDraw fills the whole view with the background paint, then draws a rectangle
 * from the left edge sized by progress in the other paint. setProgress uses postInvalidate, so it
 * can be called from any thread. The colour setters take colour resource ids and only show on the
 * next draw.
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

public class WebViewProgress  extends View {

    private Paint mPaint;
    private Paint mPaint1;
    private Resources mResources;

    private int progress = 0;


    public WebViewProgress(Context context) {
        super(context);
        init(context);
    }

    public WebViewProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.mResources = context.getResources();

        mPaint = new Paint();
        mPaint.setColor(mResources.getColor(R.color.kq_ffb400));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4);

        mPaint1 = new Paint();
        mPaint1.setColor(mResources.getColor(R.color.kq_bababa));
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(4);
    }


    /**
     * Takes a colour resource id, not a colour value. It does not redraw, so the change appears
     * with the next setProgress or invalidate.
     */
    public void setColorP(int resources) {
        mPaint.setColor(mResources.getColor(resources));
    }

    public void setColorP1(int resources) {
        mPaint1.setColor(mResources.getColor(resources));
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float width = getWidth();
        RectF rect1 = new RectF(0, 0, width, height);
        // The background covers the full view, so unfilled space always shows mPaint1's colour.
        canvas.drawRect(rect1, mPaint1);

        // Example: width 400 and progress 25 give a 100 px fill. Values outside 0 to 100 are not
        // clamped here.
        float progrssW = width * progress / 100;
        RectF rect2 = new RectF(0, 0, progrssW, height);
        canvas.drawRect(rect2, mPaint);  //画填充矩形
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
