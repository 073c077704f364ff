/*
 * Draws a fare-adjustment route diagram: a centred bitmap with three labels above it, three site
 * names below it, two fare strings below the centre line and a count string above it. setInfo
 * stores the strings and requests a redraw, and onDraw lays everything out from the bitmap size
 * and the view size. The type string picks the bitmap and swaps which label and site go in the
 * middle and right slots, while the left slot always holds upCar and startSite. Nothing is drawn
 * until setInfo supplies a type for which CommonMethod.judgmentString returns false.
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
import android.util.AttributeSet;
import android.view.View;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;

public class FareAdjustmentView extends View {
	private Paint mPaint;
	private String startSite;
	private String endSite;
	private String leaveSite;
	private String upCar;
	private String carEnd;
	private String lowerCar;
	private Bitmap[] mBitmaps;
	private Context context;
	private String normalMoney;
	private String otherlMoney;
	private String countSite;
	private float padding;
	private String type;
	/**
	 * Base text size in sp. Labels and sites use it; the fares and the count use it minus 2.
	 */
	private float textsize = 14;

	public FareAdjustmentView(Context context) {
		super(context);
		init(context);
	}

	public FareAdjustmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FareAdjustmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context c) {
		Resources mResources = c.getResources();
		// Both bitmaps are decoded once here and reused by every draw.
		mBitmaps = new Bitmap[] {
				BitmapFactory.decodeResource(mResources, R.drawable.ic_zd_1),
				BitmapFactory.decodeResource(mResources, R.drawable.ic_zd_2) };
		upCar = mResources.getString(R.string.up_car);
		carEnd = mResources.getString(R.string.carend);
		lowerCar = mResources.getString(R.string.lowercar);

		context = c;
		// 实例化画笔
		mPaint = new Paint();
		// 画笔宽度为4像素
		mPaint.setStrokeWidth(4);
		mPaint.setTextSize(DisplayUtil.sp2px(context,textsize));
		// 抗锯齿效果
		mPaint.setAntiAlias(true);
	}

	/**
	 * 
	 * @param startSite
	 * @param endSite
	 * @param leaveSite
	 * @param type
	 *            0 上车地点 1 到达地点
	 * @param countSite
	 * @param normalMoney
	 * @param otherlMoney
	 */
	public void setInfo(String startSite, String endSite, String leaveSite,
			String type, String countSite, String normalMoney,
			String otherlMoney) {
		this.startSite = startSite;
		this.endSite = endSite;
		this.leaveSite = leaveSite;
		this.type = type;
		this.countSite = countSite;
		this.normalMoney = normalMoney;
		this.otherlMoney = otherlMoney;
		// Unlike invalidate, postInvalidate may be called from a non-UI thread.
		this.postInvalidate();
	}

	public static String TYPE_0 = "0";
	public static String TYPE_1 = "1";

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!CommonMethod.judgmentString(type)) {
			// Reset on each draw, since the previous draw ended at the smaller fare size.
			mPaint.setTextSize(DisplayUtil.sp2px(context,textsize));
			Bitmap springBitmap = null;
			if (TYPE_0.equals(type)) {
				springBitmap = mBitmaps[1];
			} else {
				springBitmap = mBitmaps[0];
			}
			// Layout example: a 300×60 bitmap in a 400×200 view gives padding 30, top 70 and left
			// 50. Integer division rounds odd sizes down.
			padding = springBitmap.getHeight() / 2;
			float top = (getHeight() - springBitmap.getHeight()) / 2;
			float left = (getWidth() - springBitmap.getWidth()) / 2;

			canvas.drawBitmap(springBitmap, left, top, mPaint);

			Rect rect = new Rect();
			mPaint.getTextBounds(upCar, 0, upCar.length(), rect);
			mPaint.setColor(context.getResources().getColor(R.color.kq_999999));
			// The left column is centred at left plus half the bitmap height, x 80 in the example.
			// Top labels sit on a baseline padding above the bitmap, y 40.
			float textTopY = left + springBitmap.getHeight() / 2 - rect.width()
					/ 2;
			float textTopx = top - padding;
			canvas.drawText(upCar, textTopY, textTopx, mPaint);

			// For type "0", carEnd is centred and lowerCar goes in the right column at left +
			// width − height/2 (x 320 in the example); otherwise the two swap.
			if (TYPE_0.equals(type)) {
				mPaint.getTextBounds(carEnd, 0, carEnd.length(), rect);
				float textCarendY = (getWidth() - rect.width()) / 2;
				float textCarendX = textTopx;
				canvas.drawText(carEnd, textCarendY, textCarendX, mPaint);

				mPaint.getTextBounds(lowerCar, 0, lowerCar.length(), rect);
				float textCarendY1 = left + springBitmap.getWidth()
						- springBitmap.getHeight() / 2 - rect.width() / 2;
				float textCarendX1 = textTopx;
				canvas.drawText(lowerCar, textCarendY1, textCarendX1, mPaint);

			} else {
				mPaint.getTextBounds(lowerCar, 0, lowerCar.length(), rect);
				float textCarendY = (getWidth() - rect.width()) / 2;
				float textCarendX = textTopx;
				canvas.drawText(lowerCar, textCarendY, textCarendX, mPaint);

				mPaint.getTextBounds(carEnd, 0, carEnd.length(), rect);
				float textCarendY1 = left + springBitmap.getWidth()
						- springBitmap.getHeight() / 2 - rect.width() / 2;
				float textCarendX1 = textTopx;
				canvas.drawText(carEnd, textCarendY1, textCarendX1, mPaint);

			}

			// Every string field must be non-null here, since its length is read. The bottom
			// baseline is top + bitmap height + padding + text height: 70 + 60 + 30 + h.
			mPaint.getTextBounds(startSite, 0, startSite.length(), rect);
			float textBootomY = left + springBitmap.getHeight() / 2
					- rect.width() / 2;
			float textBootomX = top + springBitmap.getHeight() + padding
					+ rect.height();
			mPaint.setColor(context.getResources().getColor(R.color.kq_333333));
			canvas.drawText(startSite, textBootomY, textBootomX, mPaint);

			// Sites follow the same swap: type "0" centres endSite and puts leaveSite on the
			// right, otherwise the reverse.
			if (TYPE_0.equals(type)) {
				mPaint.getTextBounds(endSite, 0, endSite.length(), rect);
				float textBootomY1 = (getWidth() - rect.width()) / 2;
				canvas.drawText(endSite, textBootomY1, textBootomX, mPaint);

				mPaint.getTextBounds(leaveSite, 0, leaveSite.length(), rect);
				float textBootomY2 = left + springBitmap.getWidth()
						- springBitmap.getHeight() / 2 - rect.width() / 2;
				canvas.drawText(leaveSite, textBootomY2, textBootomX, mPaint);
			} else {
				mPaint.getTextBounds(leaveSite, 0, leaveSite.length(), rect);
				float textBootomY1 = (getWidth() - rect.width()) / 2;
				canvas.drawText(leaveSite, textBootomY1, textBootomX, mPaint);

				mPaint.getTextBounds(endSite, 0, endSite.length(), rect);
				float textBootomY2 = left + springBitmap.getWidth()
						- springBitmap.getHeight() / 2 - rect.width() / 2;
				canvas.drawText(endSite, textBootomY2, textBootomX, mPaint);


			}

			mPaint.setColor(context.getResources().getColor(R.color.kq_999999));
			mPaint.setTextSize(DisplayUtil.sp2px(context,textsize -2));
			mPaint.getTextBounds(normalMoney, 0, normalMoney.length(), rect);
			// Fares sit a quarter of the bitmap width either side of centre, x 125 and 275 in the
			// example, on the baseline height/2 + text height + bitmap height/3, that is 100 + h +
			// 20.
			float moneytextBootomY1 = getWidth() / 2 - springBitmap.getWidth()
					/ 4 - rect.width() / 2;
			float moneyBootomX = getHeight() / 2 + rect.height()
					+ springBitmap.getHeight() / 3;
			canvas.drawText(normalMoney, moneytextBootomY1, moneyBootomX, mPaint);

			mPaint.getTextBounds(otherlMoney, 0, otherlMoney.length(), rect);
			float othertextBootomY1 = getWidth() / 2 + springBitmap.getWidth()
					/ 4 - rect.width() / 2;
			canvas.drawText(otherlMoney, othertextBootomY1, moneyBootomX, mPaint);

			mPaint.setColor(context.getResources().getColor(R.color.kq_ffb400));
			mPaint.getTextBounds(countSite, 0, countSite.length(), rect);
			float countSiteBootomY = getWidth() / 2 + springBitmap.getWidth()
					/ 4 - rect.width() / 2;
			// The count shares the right fare's column but sits above centre at height/2 − bitmap
			// height/3, y 80 in the example.
			float countSiteX = getHeight() / 2 - springBitmap.getHeight() / 3;
			canvas.drawText(countSite, countSiteBootomY, countSiteX, mPaint);

		}
	}
}
