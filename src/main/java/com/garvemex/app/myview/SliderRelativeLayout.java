/*
 * Slide-to-confirm control. A touch-down on the child with id loveView hides that child and starts
 * a drag. Each move stores the finger x and redraws, and onDraw paints the knob so its right edge
 * follows the finger. When the knob gets within 3 px of the right edge, isLocked sends
 * MSG_LOCK_SUCESS to the handler passed to setMainHandler and the success bitmap and text are
 * drawn. After that, touches are ignored. A release short of the edge starts ImageBack, which
 * slides the knob back left. setMainHandler must be called before the first release, since both
 * that path and isLocked post through the handler.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnevel.app.R;
import com.garvemex.app.common.characteristicline.activity.OneKeyCheckTicket;

/**
 * 自定义控件实现滑动解锁效果
 *
 * @className: SliderRelativeLayout
 * @packageName: com.garvemex.app.myview
 */
public class SliderRelativeLayout extends RelativeLayout {
    private Context context;    //上下文引用
    private Bitmap dragBitmap = null; //滑动图片
    private Bitmap sucessBitmap = null; //滑动完成
    /**
     * Finger x in this view's pixels; the knob's right edge is drawn here.
     */
    private int locationX = 0; //当前位置
    /**
     * ImageBack moves the knob back by VE_HORIZONTAL * BACK_DURATION = 50 px per step and reposts
     * itself every BACK_DURATION = 5 ms.
     */
    private static float VE_HORIZONTAL = 10; //移动步长
    private static int BACK_DURATION = 5; // 移动时间
    private ImageView heartView = null;
    private Handler handler = null;
    private Paint paint = new Paint();
    /**
     * Set by the first draw that finds the knob at the edge. Nothing resets it, so the control
     * stays confirmed for the life of the view.
     */
    private boolean isScuess = false;

    public SliderRelativeLayout(Context context) {
        super(context);
        this.context = context;
        intiDragBitmap();
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        intiDragBitmap();
    }

    public SliderRelativeLayout(final Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        intiDragBitmap();
    }

    // 初始化滑动图片
    private void intiDragBitmap() {
        // Every constructor calls this, and the null checks make each bitmap decode only once.
        if (dragBitmap == null) {
            dragBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_verification_round);
        }
        if (sucessBitmap == null) {
            sucessBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_verification_round_f);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // isActionDown uses this child's bounds as the grab area, so the inflated layout must
        // contain an ImageView with this id.
        heartView = (ImageView) findViewById(R.id.loveView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once confirmed, every event is consumed so the knob can no longer move.
        if (isScuess) {
            return true;
        }

        int X = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                locationX = (int) event.getX();
                // Returning false for a down outside loveView tells Android not to send this view
                // the rest of that gesture, so only drags that start on the grab area move the
                // knob.
                return isActionDown(event);
            // 手势抬起事件
            case MotionEvent.ACTION_UP:
                // At the edge, isLocked has already sent the success message. Otherwise the knob
                // is animated back.
                if (!isLocked()) {
                    handleActionUpEvent(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                locationX = X;
                // Only locationX changes here; onDraw repositions the knob from it.
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 手势抬起事件
     *
     * @param event 事件对象
     */
    private void handleActionUpEvent(MotionEvent event) {
        // Example: a release at x = 300 runs ImageBack through 250, 200, 150, 100, 50 and 0,
        // redrawing each time, then stops at -50 without redrawing.
        locationX = (int) event.getX(); //获取当前x坐标
        if (locationX >= 0) {
            //当locationX 大于等于0 时 回归初始位置
            handler.postDelayed(ImageBack, BACK_DURATION);
        }
    }

    /**
     * 手势按下事件
     *
     * @param event 事件对象
     */
    private boolean isActionDown(MotionEvent event) {
        Rect rect = new Rect();
        // getHitRect gives the child's bounds in this layout's coordinates, the same space as
        // event.getX/getY.
        heartView.getHitRect(rect);
        if (rect.contains((int) event.getX(), (int) event.getY())) {
            heartView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        invalidateDragImg(canvas); //重绘滑块
    }

    /**
     * 重绘拖动的滑块
     *
     * @param canvas 画布
     */
    private void invalidateDragImg(Canvas canvas) {
        // Puts the knob's right edge at the finger. The vertical offset centres it using the
        // bitmap width as its height: a view 100 tall and a 60 px bitmap give y = 20.
        int xx_X = locationX - dragBitmap.getWidth();   //当前x-图片的宽度
        int xx_Y = (this.getHeight() - dragBitmap.getWidth()) / 2;
        boolean isLock = isLocked();
        if (isLock) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            paint.setColor(getResources().getColor(R.color.color_999999));
            paint.setTextSize(36);
            canvas.drawText(getResources().getString(R.string.has_take_car), dragBitmap.getWidth(),
                    (getHeight() / 2) + 10, paint);
            // The success bitmap is pinned flush with the right edge, or at x = 5 if the finger is
            // still left of one bitmap width.
            canvas.drawBitmap(sucessBitmap, xx_X >= 0 ? getWidth() - sucessBitmap.getWidth() : 5, xx_Y, null);
            // Set during drawing, so the next touch is already ignored.
            isScuess = true;
        } else {

            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            paint.setColor(getResources().getColor(R.color.kq_ff9600));
            paint.setTextSize(36);
            canvas.drawText(getResources().getString(R.string.switch_confrim_take_car),
                    (this.getWidth() - dragBitmap.getWidth()) / 2, (getHeight() / 2) + 10, paint);
            // While the finger is less than one bitmap width from the left, the knob stays at x =
            // 5 instead of moving off-screen.
            canvas.drawBitmap(dragBitmap, xx_X >= 0 ? xx_X : 5, xx_Y, null);
        }
    }

    /**
     * 判断是否完成校验
     *
     * @return true完成校验
     */
    private boolean isLocked() {
        // Example: with a width of 600, locationX 597 and above counts, including drags past the
        // edge. Each call that returns true sends another message, from onDraw as well as from a
        // release.
        if (this.getWidth() - locationX <= 3) {
            handler.obtainMessage(OneKeyCheckTicket.MSG_LOCK_SUCESS)
                    .sendToTarget();
            return true;
        }
        return false;
    }


    public void setMainHandler(Handler handler) {
        this.handler = handler;
    }


    // 移动图标动画实现
    private Runnable ImageBack = new Runnable() {
        @Override
        public void run() {
            // Each step subtracts 10 * 5 = 50 px. Once the value drops below 0 the runnable stops
            // reposting and does not redraw.
            locationX = locationX - (int) (VE_HORIZONTAL * BACK_DURATION);
            if (locationX >= 0) {
                handler.postDelayed(ImageBack, BACK_DURATION);
                invalidate();
            }
        }
    };
}
