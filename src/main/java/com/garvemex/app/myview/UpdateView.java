/*
 * Progress bar with two bitmaps. onDraw paints a grey rounded track along the bottom and an orange
 * fill sized from progress. It then draws one bitmap fixed near the right end and a second one
 * that follows the fill's end, with the percentage written on that moving bitmap. setProgress uses
 * postInvalidate, so it can be called from any thread.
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
import android.util.AttributeSet;
import android.view.View;

import com.obnevel.app.R;

public class UpdateView extends View{
	
	private Paint paint1;
	private Paint paint2;
	private Paint paint3;
	private Bitmap bitmap;
	private Bitmap bitmap1;
	/**
	 * 30 acts as an unset marker. The first draw replaces it with a quarter of the fixed bitmap's
	 * height, which is also half the track height.
	 */
	private int radius = 30;
	/**
	 * Lifts the moving bitmap this many pixels above the fixed one's bottom line.
	 */
	private int padding = 5;
	private float width;
	private float BYheight;
	private float B1Yheight;
	int progress = 0;
	/**
	 * Read only once in init, so assigning it later does not change paint3.
	 */
	public float textSize = 30;

	private Resources mResource;




	public UpdateView(Context context) {
		super(context);
		init(context);
	}


	public UpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}


	public UpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setProgress(int progress){
		this.progress = progress;
		this.postInvalidate();
	}

	public void init(Context mContext){
		this.mResource = mContext.getResources();
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tc_gxzd);
		bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.tc_gxjd);
		paint1 = new Paint();
		paint1 .setAntiAlias(true);  
        paint1 .setStrokeWidth(4);  
        paint1 .setColor(mResource.getColor(R.color.kq_dddddd));
        
        paint2 = new Paint();  
        paint2 .setAntiAlias(true);  
        paint2 .setStrokeWidth(4);  
        paint2 .setColor(mResource.getColor(R.color.kq_ffad4d));

		paint3 = new Paint();
		paint3 .setAntiAlias(true);
		paint3 .setStrokeWidth(4);
		paint3 .setColor(mResource.getColor(R.color.white));
		paint3.setTextSize(textSize);
	}


	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);  
        if(radius == 30){
        	radius = bitmap.getHeight()/4;
        }
        // Example: for a view 500 wide and radius 20, width is 460. The track runs x 20 to 480,
        // filling the bottom 40 px.
        this.width = getWidth()-radius*2;
        this.BYheight = getHeight()- radius*2 - bitmap.getHeight();
        this.B1Yheight = getHeight()- radius*2 - bitmap1.getHeight()-padding;
        RectF rect1 = new RectF(radius,getHeight()-radius*2,radius+width,getHeight());
        canvas.drawRoundRect(rect1, radius, radius, paint1);  //画填充矩形

        // No clamping: progress 50 gives 230 px here.
        float progrssW = width*progress/100;
        RectF rect2 = new RectF(radius,getHeight()-radius*2,radius+progrssW, getHeight());
		canvas.drawRoundRect(rect2, radius, radius, paint2);  //画填充矩形

		//画高铁forword
		canvas.drawBitmap(bitmap, width,BYheight, paint3);

		float bitmap1_x;
		// Example with width 460, radius 20 and a 60 px bitmap: a 30 px fill keeps it at x 20, a
		// 230 px fill puts its right edge at 250, and a fill of 440 or more pins it at 400.
		if(progrssW>=bitmap1.getWidth()){
			if(progrssW>=width-radius) {
				bitmap1_x = width - bitmap1.getWidth();
			}else{
				bitmap1_x = radius+ progrssW-bitmap1.getWidth();
			}
		}else{
			bitmap1_x = radius;
		}

		//画高铁进度
		canvas.drawBitmap(bitmap1,bitmap1_x,B1Yheight, paint3);

		String progress_1 = progress+"%";
		//计算xx 字体的宽度和高度
		Rect bounds = new Rect();
		paint3.getTextBounds(progress_1, 0, progress_1.length(), bounds);
		// The text's height is used to centre it vertically on the moving bitmap.
		int strW = bounds.height();

		//绘制背景进度条上的文字
		canvas.drawText(progress_1, bitmap1_x+bitmap1.getWidth()*50/117,B1Yheight+bitmap1.getHeight()/2+strW/2, paint3);

	}
	
}
