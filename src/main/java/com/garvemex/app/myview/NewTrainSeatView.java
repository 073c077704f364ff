/*
 * Draws a horizontal progress bar with a percentage label and a marker bitmap sitting at the end
 * of the filled part. The first draw starts a background thread that raises progress toward 66 and
 * posts message 0 to a main-thread Handler, which redraws. setProgress(100) sets progressB, which
 * ends that thread's loop, pins the bar at 100 and hides the marker; startSeat then posts message
 * 1, which calls the registered progressOver. Detaching bumps runId so a running thread exits, and
 * clears ONMEASURE so the next draw starts a new one.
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

public class NewTrainSeatView extends View{
	private Paint mPaint;
	private Resources mResources;
	private Bitmap mBProgress,mBCharacter[],mBSeat[];
	private Boolean progressB = false,ONMEASURE=false;
	private int progress = 0;
	private float textSize = 30;
	private float radius = 30;
	private progressOver mOver;
	private volatile int runId = 0;
	public interface progressOver{
		public void over();
	}
	
	public NewTrainSeatView(Context context) {
		super(context);
		init(context);
	}

	public NewTrainSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewTrainSeatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		mResources = context.getResources();
		textSize = DisplayUtil.getOccasionPx(textSize);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(4);
		mPaint.setColor(mResources.getColor(R.color.white));
		mPaint.setTextSize(textSize);
		mBProgress = BitmapFactory.decodeResource(getResources(),R.drawable.zc_schedule);
		mBCharacter = new Bitmap[]{BitmapFactory.decodeResource(getResources(),R.drawable.ic_train22)};
	}
	
	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		// Bar height is 60/230 of the view height, and radius is half of that: a 230px-tall view
		// gives a 60px bar and radius 30.
		float seatHeight = getHeight()*60.0F/230;
		radius = seatHeight/2;
		float seatWidth = getWidth();
		// seatWidth equals the full width, so width and spaceX are 0 and the bar spans the whole
		// view.
		float width = getWidth()-seatWidth,spaceX = width/2;
		// The bar top is at 119/230 of the height (integer division), so a 230px view puts it at
		// 119 with the bottom at 179.
		float seatrrx = getHeight()*119/230,seatrry = getHeight()*119/230+radius*2;
		RectF seatrr = new RectF(spaceX,seatrrx,spaceX+seatWidth,seatrry);
		mPaint.setColor(mResources.getColor(R.color.kq_dddddd));
		canvas.drawRoundRect(seatrr, 0, 0, mPaint);
		if(progressB){
			progress = 100;
		}
		// The fill is never narrower than the bar height, so at 0% a 60px bar still shows a 60px
		// stub.
		float minwidth = minwidth(seatWidth*progress/100);
		mPaint.setColor(mResources.getColor(R.color.kq_ff9b00));
		RectF rrl = new RectF(spaceX*2/6,seatrrx,spaceX+minwidth,seatrry);
		canvas.drawRoundRect(rrl, 0, 0, mPaint);
		if(progress<100){
			mPaint.setColor(mResources.getColor(R.color.kq_ff9600));
		}else{
			mPaint.setColor(mResources.getColor(R.color.kq_666666));
		}
		String progressW = progress+"%";
		Rect bounds = new Rect();
		mPaint.getTextBounds(progressW, 0, progressW.length(), bounds);
		canvas.drawText(progressW,getWidth()-65, seatrry-radius/2, mPaint);
		if(!progressB){
			// The marker is centred on the fill's right end; its bottom sits radius+6 px above the
			// view's bottom.
			canvas.drawBitmap(mBCharacter[itme], (spaceX+minwidth-mBCharacter[itme].getWidth()/2), (getHeight() - mBCharacter[itme].getHeight()-radius-6), mPaint);
		}
		// The auto-advance thread starts on the first draw after the view is attached, when the view
		// already has a size.
		if(!ONMEASURE){
			ONMEASURE = true;
			characterStart();
		}
	}
	
	private float minwidth(float mwidth){
		return mwidth<radius*2?radius*2:mwidth;
	}	
	
	public void setProgress(int nprogress){
		progress = nprogress;
		invalidate();
		if(progress == 100){
			progressB = true;
			startSeat();
		}
	}
	
	/**
	 * itme stays 0 in the shown code, matching the single bitmap in mBCharacter.
	 */
	int itme = 0,itme_seat = 0;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				invalidate();
				break;
				
			case 1:
				if(mOver != null){
					progressB = true;
					mOver.over();
				}
				break;
			}
		};
	};
	
	// 模拟进度：66%之前自动递增，直到外部设置完成
	private void characterStart(){
		// The thread keeps the runId it started with and stops once onDetachedFromWindow changes
		// it.
		final int id = runId;
		new Thread(new Runnable() {
			public void run() {
				while (!progressB && id == runId) {
					try {
						// Progress steps +2 per tick below 30 and +1 up to 66, then holds. Ticks
						// are 90ms below 50 and 200ms after that, so the bar reaches 30 in 15
						// ticks. Redraws continue while the bar holds at 66.
						if(progress<66){
							if(progress<30){
								progress+=2;
							}else{
								progress++;
							}
						}
						Message msg = Message.obtain();
						msg.what = 0;
						handler.sendMessage(msg);
						if(progress<50){
							Thread.sleep(90);
						}else{
							Thread.sleep(200);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	private void startSeat(){
		new Thread(new Runnable() {
			public void run() {
				Message msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		runId++;
		ONMEASURE = false;
	}

	public void Over(progressOver mOver){
		this.mOver = mOver;
		
	}
}
