package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;

/**
 * 此为车票查询 进度 自定义View
 */
public class IntervalTicketQueryView extends View {
	private Resources mResource;
	private String app_qjpfa;
	private String quer_yp;
	private String lcqd_end;
	private String lcqd_ddd_end;
	private String lcqd_or_cfd_end;
	private String lcqd_or_cfd;
	private String lcqd_cfd;
	private String lcqd;
	private Context context;
	/**
	 * Read only in init. Changing it later does not resize the already configured paints.
	 */
	private int textSize = 14;// sp 默认字体大小
	private Paint mPaint;
	private Paint mPaint1;
	private Paint mPaint2;
	private Bitmap bitmap;
	private Bitmap bitmap1;
	private backInfoQuer mInfo;
	private float x;
	private float x1;
	private float y;
	private float y1;

	/**
	 * Sample values that are drawn until setinfo supplies real ones.
	 */
	private String TrainNo = "G72";
	private String TrainNoStartSite = "深圳北站";// 车票起始站
	private String TrainNoEndSite = "怀化南站";// 车票终点站
	private String StartSite = "广州南站";// 实际起始站
	private String EndSite = "新化南";// 实际终点站
	private String QuerySite = "东莞";// 查询到的站名

	/**
	 * Given in dp and converted to px once in init; all drawing uses the px value.
	 */
	private float mRadius = 5;// 半径 默认px
	private int angle = 0;
	private int everyTimeAngle = 5;// 每次旋转角度
	/**
	 * The spinner thread loops while this is true. Setting it false ends the thread; it starts
	 * again only from init or when the view is reattached while this is true.
	 */
	private Boolean YN_THREAD = true;// 转圈圈或 停止
	private volatile Thread mThread;
	/**
	 * Seconds per full turn. With time 5 and step 5 the thread sleeps 5000 / 72 = 69 ms per frame.
	 */
	private int time = 5;

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getEveryTimeAngle() {
		return everyTimeAngle;
	}

	public void setEveryTimeAngle(int everyTimeAngle) {
		// Must stay between 1 and 360. A larger step makes 360 / everyTimeAngle zero, and the
		// sleep calculation then divides by zero.
		this.everyTimeAngle = everyTimeAngle;
	}

	public Boolean getYN_THREAD() {
		return YN_THREAD;
	}

	public void setYN_THREAD(Boolean yN_THREAD) {
		YN_THREAD = yN_THREAD;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public IntervalTicketQueryView(Context context) {
		super(context);
		init(context);
	}

	public IntervalTicketQueryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IntervalTicketQueryView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		this.context = context;
		mResource = getResources();
		app_qjpfa = mResource.getString(R.string.app_qjpfa);
		quer_yp = mResource.getString(R.string.quer_yp);
		lcqd_end = mResource.getString(R.string.lcqd_end);
		lcqd_ddd_end = mResource.getString(R.string.lcqd_ddd_end);
		lcqd_or_cfd_end = mResource.getString(R.string.lcqd_or_cfd_end);
		lcqd_or_cfd = mResource.getString(R.string.lcqd_or_cfd);
		lcqd_cfd = mResource.getString(R.string.lcqd_cfd);
		lcqd = mResource.getString(R.string.lcqd);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_ticket_close);
		bitmap1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_ticket_loading_1x);
		mPaint = new Paint();// 绘制字体样式
		mPaint.setTextSize(DisplayUtil.sp2px(context, textSize));// sp
		mPaint.setStrokeWidth(4);
		mRadius = DisplayUtil.dip2px(context, mRadius);// 半径 dp
		mPaint.setColor(getResources().getColor(R.color.white));// 绘制字体颜色
		mPaint.setAntiAlias(true);// 抗锯齿

		mPaint1 = new Paint();// 绘制字体样式
		mPaint1.setTextSize(DisplayUtil.sp2px(context, textSize));// sp
		mPaint1.setStrokeWidth(4);
		mPaint1.setColor(getResources().getColor(R.color.white));// 绘制字体颜色
		mPaint1.setAntiAlias(true);// 抗锯齿

		mPaint1.setStyle(Paint.Style.STROKE);// 画 空心圆

		mPaint2 = new Paint();// 绘制字体样式
		mPaint2.setTextSize(DisplayUtil.sp2px(context, textSize));// sp
		mPaint2.setStrokeWidth(4);
		mPaint2.setColor(getResources().getColor(R.color.white));// 绘制字体颜色
		mPaint2.setAntiAlias(true);// 抗锯齿

		mPaint2.setStyle(Paint.Style.FILL_AND_STROKE);// 画 实心圆

		// The animation thread starts at construction, whether or not the view is attached yet.
		start();

	}

	/**
	 * 
	 * @param TrainNo
	 *            //车票编号
	 * @param TrainNoStartSite
	 *            //车票起始站
	 * @param TrainNoEndSite
	 *            //车票结束站
	 * @param StartSite
	 *            //实际起始站
	 * @param EndSite
	 *            //实际结束站
	 * @param QuerySite
	 *            //查询到的站名
	 */
	public void setinfo(String TrainNo, String TrainNoStartSite,
			String TrainNoEndSite, String StartSite, String EndSite,
			String QuerySite) {
		this.TrainNo = TrainNo;
		this.TrainNoStartSite = TrainNoStartSite;
		this.TrainNoEndSite = TrainNoEndSite;
		this.StartSite = StartSite;
		this.EndSite = EndSite;
		// Keeps only the first three characters so the name fits inside the spinner. setQuerySite
		// does not truncate.
		if (QuerySite.length() > 3) {
			this.QuerySite = QuerySite.substring(0, 3);
		} else {
			this.QuerySite = QuerySite;
		}

		// postInvalidate lets these setters be called from any thread.
		postInvalidate();
	}

	public void setQuerySite(String QuerySite) {
		this.QuerySite = QuerySite;
		postInvalidate();
	}

	/**
	 * 画图
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (CommonMethod.judgmentString(TrainNo, TrainNoStartSite,
				TrainNoEndSite, StartSite, EndSite, QuerySite)) {
			return;
		}
		// x and y are kept in fields for the close-icon hit test in onTouchEvent. Touches can hit
		// only after the first draw.
		x = getWidth() - bitmap.getWidth() - DisplayUtil.getOccasionPx(22);// 距离右侧
		y = DisplayUtil.getOccasionPx(40);
		canvas.drawBitmap(bitmap, x, y, mPaint);// 绘制位图
		// 绘制 顶部文字提示
		Rect rect = new Rect();// 存储 文字的 宽度、高度等相关信息
		mPaint.getTextBounds(app_qjpfa, 0, app_qjpfa.length(), rect);
		int height = rect.height();// 文字高度
		int widht = rect.width();// 文字宽度
		float app_qjpfaX = (getWidth() - widht) / 2;
		// Baseline is the icon's vertical centre plus half the text height, so the title lines up
		// with the close icon.
		float app_qjpfaY = (DisplayUtil.getOccasionPx(40)
				+ bitmap.getHeight() / 2 + height / 2);// y 为在第一象限中的纵坐标

		canvas.drawText(app_qjpfa,// 要绘制的文字
				app_qjpfaX,// x轴绘制起点坐标 即距离 X轴宽度
				app_qjpfaY,// Y 轴绘制起点坐标 即距离 Y轴宽度
				mPaint);
		// 绘制 车次编号
		mPaint.getTextBounds(TrainNo, 0, TrainNo.length(), rect);

		float TrainNoX = (getWidth() - rect.width()) / 2;
		float TrainNoY = DisplayUtil.getOccasionPx(68) + bitmap.getHeight()
				+ rect.height();// y 为在第一象限中的纵坐标
		canvas.drawText(TrainNo,// 要绘制的文字
				TrainNoX,// x轴绘制起点坐标 即距离 X轴宽度
				TrainNoY,// Y 轴绘制起点坐标 即距离 Y轴宽度
				mPaint);
		// 绘制 中间的 转圈滑块
		float centerX = getWidth() / 2;
		float centerY = getHeight() / 2;
		drawRotateBitmap(canvas, centerX, centerY);
		// 绘制车票的查询点
		mPaint.getTextBounds(QuerySite, 0, QuerySite.length(), rect);

		float QuerySiteX = (getWidth() - rect.width()) / 2;
		// Baseline at half of (height + text height) centres the station name in the middle of the
		// spinner.
		float QuerySiteY = (getHeight() + rect.height()) / 2;// y
																// 为在第一象限中的纵坐标
		canvas.drawText(QuerySite,// 要绘制的文字
				QuerySiteX,// x轴绘制起点坐标 即距离 X轴宽度
				QuerySiteY,// Y 轴绘制起点坐标 即距离 Y轴宽度
				mPaint);
		// 正在绘制 文字提示
		mPaint.getTextBounds(quer_yp, 0, quer_yp.length(), rect);

		float quer_ypX = centerX - rect.width() / 2;
		float quer_ypY = centerY + bitmap1.getHeight() / 2 + rect.height();// y
																			// 为在第一象限中的纵坐标
		canvas.drawText(quer_yp,// 要绘制的文字
				quer_ypX,// x轴绘制起点坐标 即距离 X轴宽度
				quer_ypY,// Y 轴绘制起点坐标 即距离 Y轴宽度
				mPaint);

		// 正在加载的总距离
		float y1X = getHeight()
				- (DisplayUtil.getOccasionPx(40) + quer_ypY + DisplayUtil
						.getOccasionPx(40));

		canvas.drawCircle(getWidth() / 2, getHeight()
				- DisplayUtil.getOccasionPx(40) - mRadius, mRadius, mPaint2);// 圆心的x坐标。圆心的y坐标。半径。画笔.
																				// 图形内部显示
		// 默认目的站为终点站
		if (TrainNoEndSite.equals(EndSite)) {
			// 目的站为终点站
			mPaint.getTextBounds(lcqd_or_cfd_end, 0, lcqd_or_cfd_end.length(),
					rect);

			float lcqd_or_cfdX = (getWidth() / 2 - rect.width())
					- mRadius * 4;
			float lcqd_or_cfdY = getHeight()
					- DisplayUtil.getOccasionPx(40) - mRadius
					+ rect.height() / 2;// y 为在第一象限中的纵坐标
			canvas.drawText(lcqd_or_cfd_end,// 要绘制的文字
					lcqd_or_cfdX,// x轴绘制起点坐标 即距离 X轴宽度
					lcqd_or_cfdY,// Y 轴绘制起点坐标 即距离 Y轴宽度
					mPaint);

			canvas.drawLine(getWidth() / 2, getHeight()
					- DisplayUtil.getOccasionPx(40)
					- mRadius, getWidth() / 2, quer_ypY
					+ DisplayUtil.getOccasionPx(40), mPaint);// 为途经站画一个线
		} else {
			mPaint.getTextBounds(lcqd_end, 0, lcqd_end.length(), rect);

			float lcqd_or_cfdX = (getWidth() / 2 - rect.width())
					- mRadius * 4;
			float lcqd_or_cfdY = getHeight()
					- DisplayUtil.getOccasionPx(40) - mRadius
					+ rect.height() / 2;// y 为在第一象限中的纵坐标
			canvas.drawText(lcqd_end,// 要绘制的文字
					lcqd_or_cfdX,// x轴绘制起点坐标 即距离 X轴宽度
					lcqd_or_cfdY,// Y 轴绘制起点坐标 即距离 Y轴宽度
					mPaint);

			float isSiteY = getHeight() - DisplayUtil.getOccasionPx(40)
					- y1X / 2 - mRadius;// y 为在第一象限中的纵坐标
			canvas.drawCircle(getWidth() / 2, isSiteY, mRadius, mPaint1);// 绘制
																			// 途经站

			mPaint.getTextBounds(lcqd_ddd_end, 0, lcqd_ddd_end.length(), rect);

			float lcqd_ddd_n_boldX = (getWidth() / 2 - rect.width())
					- mRadius * 4;
			float lcqd_ddd_n_boldY = rect.height() / 2 + isSiteY;
			canvas.drawText(
					lcqd_ddd_end,// 要绘制的文字
					lcqd_ddd_n_boldX,// x轴绘制起点坐标 即距离 X轴宽度
					lcqd_ddd_n_boldY,// Y 轴绘制起点坐标 即距离 Y轴宽度
					mPaint);
			mPaint.getTextBounds(EndSite, 0, EndSite.length(), rect);
			float ddd_n_boldX = (getWidth() / 2) + mRadius * 4;
			canvas.drawText(EndSite,// 要绘制的文字
					ddd_n_boldX,// x轴绘制起点坐标 即距离 X轴宽度
					lcqd_ddd_n_boldY,// Y 轴绘制起点坐标 即距离 Y轴宽度
					mPaint);

			// The line starts one radius above the bottom dot's edge and stops at the hollow dot,
			// so the line does not cross into either circle.
			canvas.drawLine(getWidth() / 2, getHeight()
					- DisplayUtil.getOccasionPx(40) - mRadius
					* 2, getWidth() / 2, isSiteY
					+ mRadius, mPaint);// 为途经站画一个线

			canvas.drawLine(getWidth() / 2, isSiteY - mRadius, getWidth() / 2,
					quer_ypY + DisplayUtil.getOccasionPx(40), mPaint);// 为途经站画一个线
		}
		// TrainNoEndSite 车票终点站

		mPaint.getTextBounds(TrainNoEndSite, 0, TrainNoEndSite.length(), rect);

		float zcX = (getWidth() / 2) + mRadius * 4;
		// 车票的终点站
		float zcY = getHeight() - DisplayUtil.getOccasionPx(40) - mRadius
				+ rect.height() / 2;// y 为在第一象限中的纵坐标
		canvas.drawText(TrainNoEndSite,// 要绘制的文字
				zcX,// x轴绘制起点坐标 即距离 X轴宽度
				zcY,// Y 轴绘制起点坐标 即距离 Y轴宽度
				mPaint);
		// The start-station dot sits 30 px under the train number's baseline.
		float isStartSiteY = DisplayUtil.getOccasionPx(30) + TrainNoY
				+ mRadius;// y 为在第一象限中的纵坐标
		canvas.drawCircle(getWidth() / 2, isStartSiteY, mRadius, mPaint2);// 绘制
																			// 车票起始站
		// 线
		canvas.drawLine(getWidth() / 2, isStartSiteY - mRadius, getWidth() / 2,
				TrainNoY + DisplayUtil.getOccasionPx(2), mPaint);// 为途经站画一个线

		// startSite
		mPaint.getTextBounds(TrainNoStartSite, 0, TrainNoStartSite.length(),
				rect);

		float startSiteX = zcX;
		// 车票的起始站
		float startSiteY = rect.height() / 2 + isStartSiteY;// y
															// 为在第一象限中的纵坐标
		canvas.drawText(TrainNoStartSite,// 要绘制的文字
				startSiteX,// x轴绘制起点坐标 即距离 X轴宽度
				startSiteY,// Y 轴绘制起点坐标 即距离 Y轴宽度
				mPaint);
		// isStartSiteY 车票起始站的圆心y
		if (TrainNoStartSite.equals(StartSite)) {
			// 实际起始站为车票起始站
			mPaint.getTextBounds(lcqd_or_cfd, 0, lcqd_or_cfd.length(), rect);

			float lcqd_ddd_bold_isSiteX = (getWidth() / 2 - rect.width())
					- mRadius
					* 4;
			canvas.drawText(
					lcqd_or_cfd,// 要绘制的文字
					lcqd_ddd_bold_isSiteX,// x轴绘制起点坐标 即距离 X轴宽度
					rect.height() / 2 + isStartSiteY,// Y 轴绘制起点坐标 即距离 Y轴宽度
					mPaint);

		} else {

			mPaint.getTextBounds(lcqd, 0, lcqd.length(), rect);

			float lcqd_ddd_bold_isSiteX = (getWidth() / 2 - rect.width())
					- mRadius
					* 4;
			canvas.drawText(
					lcqd,// 要绘制的文字
					lcqd_ddd_bold_isSiteX,// x轴绘制起点坐标 即距离 X轴宽度
					rect.height() / 2 + isStartSiteY,// Y 轴绘制起点坐标 即距离 Y轴宽度
					mPaint);

			// 启程点

			float isSiteY = (getHeight() / 2 - bitmap1.getHeight() / 2)
					- isStartSiteY - mRadius;
			// Halves the gap and adds back isStartSiteY to get the midpoint's y.
			isSiteY = isSiteY / 2 + isStartSiteY;

			canvas.drawCircle(
					getWidth() / 2,// 圆心的x坐标。
					isSiteY,// 圆心的y坐标。
					mRadius,// 半径。
					mPaint2);// 画笔.

			// startSite
			canvas.drawText(StartSite,// 要绘制的文字
					(getWidth() / 2) + mRadius * 4,// x轴绘制起点坐标 即距离 X轴宽度
					rect.height() / 2 + isSiteY,// Y 轴绘制起点坐标 即距离 Y轴宽度
					mPaint);
			mPaint.getTextBounds(lcqd_cfd, 0, lcqd_cfd.length(), rect);

			canvas.drawText(lcqd_cfd,// 要绘制的文字
					(getWidth() / 2 - rect.width()) - mRadius * 4,// x轴绘制起点坐标 即距离
																	// X轴宽度
					isSiteY + rect.height() / 2,// Y 轴绘制起点坐标 即距离 Y轴宽度
					mPaint);
		}
		float isSiteStayY = (getHeight() / 2 - bitmap1.getHeight() / 2);// 转圈图片顶部的y坐标
		canvas.drawLine(getWidth() / 2, isSiteStayY, getWidth() / 2,
				isStartSiteY + mRadius, mPaint);// 为途经站画一个线

	}

	// 旋转位图
	private void drawRotateBitmap(Canvas canvas, float x, float y) {
		Matrix matrix = new Matrix();// 矩阵
		matrix.postRotate(angle);// 旋转角度
		// Rotation enlarges the bitmap's bounding box, so it is centred by the new size to turn
		// about its middle.
		Bitmap nbBitmap = Bitmap.createBitmap(bitmap1, 0, 0,
				bitmap1.getWidth(), bitmap1.getHeight(), matrix, false);
		canvas.drawBitmap(nbBitmap, x - nbBitmap.getWidth() / 2, y
				- nbBitmap.getHeight() / 2, mPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mThread == null && YN_THREAD) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		Thread thread = mThread;
		mThread = null;
		if (thread != null) {
			thread.interrupt();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 触屏
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Boolean YN_Touch = false;
			if (bitmap != null) {
				x1 = x + bitmap.getWidth();
				y1 = y + bitmap.getHeight();
			}
			// Positive coordinates are required, so touches before the first draw are ignored.
			if ((x > 0 && x1 > 0) && (y > 0 && y1 > 0)) {
				if (event.getX() > x && event.getX() < x1) {
					if (event.getY() > y && event.getY() < y1) {
						YN_Touch = true;
					}
				}
			}
			if (YN_Touch) {
				CommonMethod.showDialog(context,
						mResource.getString(R.string.sffqqhpcq),
						new CommonMethod.backInfo() {
							@Override
							public void back() {
								// Confirming closes via the callback if one is set. Otherwise it
								// finishes the host, which requires an Activity context.
								if (mInfo != null) {
									mInfo.back();
								} else {
									((Activity) context).finish();
								}
							}
						});
			}
		}
		// Only ACTION_DOWN is handled, so the dialog opens even if later events of the gesture are
		// not delivered.
		return super.onTouchEvent(event);
	}

	/**
	 * 开启转圈线程 绘制加载 扇形 图片
	 */
	private void start() {
		mThread = new Thread(new Runnable() {
			public void run() {
				while (YN_THREAD && mThread == Thread.currentThread()) {
					try {

						// angle only grows. Matrix.postRotate handles values beyond 360.
						angle += everyTimeAngle;
						postInvalidate();// 重新刷新
						Thread.sleep(time * 1000 / (360 / everyTimeAngle));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		mThread.start();
	}

	/**
	 * 点击关闭并确认后的回调
	 */
	public void setClick(backInfoQuer mInfo) {
		this.mInfo = mInfo;
	}

	public interface backInfoQuer {
		public void back();
	}

}
