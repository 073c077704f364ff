/*
 * Same countdown view as `RouteOrderTime`, with two differences. A generation counter makes each
 * new `start` retire any older worker thread. The remaining time is shown as plain "min:sec" text
 * followed by a fixed suffix. Worker threads post what=0 (seconds left) or what=1 (deadline
 * reached) to `handler`, which updates the text or shows cancellation and calls the `ynStop`
 * callback.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时
 *
 */
public class RouteOrderTimeNew extends TextView{
	public RouteOrderTimeNew(Context context) {
		super(context);
	}
	public RouteOrderTimeNew(Context context,AttributeSet attrs) {
		super(context, attrs);
		setView(context, attrs);
	}
	private Boolean YN = false;	//0继续1停止
	private Boolean Pause = true;	//1继续0暂停
	private ynStop myStop;
	/**
	 * Volatile, so worker threads see an increment made on the caller's thread. Each `start`
	 * claims a new value, and only the worker holding the current value keeps running.
	 */
	private volatile int generation=0;

	public Boolean getPause() {
		return Pause;
	}

	public void setPause(Boolean pause) {
		Pause = pause;
	}

	public Boolean getYN() {
		return YN;
	}
	
	public void setYN(Boolean yN) {
		YN = yN;
	}

	private void setView(Context context, AttributeSet attrs) {
		String str=getText().toString();
		if(!"".equals(str)){
			// The text is read as minutes: "2" gives 120 seconds. A result of one second or less
			// starts nothing, and non-numeric text makes `parseDouble` throw.
			int time=(int) (Double.valueOf(Double.parseDouble(str)) * 60);
			if(time>1){
				stopTime=System.currentTimeMillis()+ time*1000;
				start(time);
			}
		}
	}

	private long stopTime=0;
	public void CodeStartTime(int time,ynStop mynStop){
		myStop=mynStop;
		// Replaces the shared deadline. The previous worker sees its generation go stale at its
		// next pass and ends without sending a stop message.
		stopTime=System.currentTimeMillis()+ time*1000;
		start(time);
	}

	private void start(final int num){
		// The captured `gen` stays fixed for this thread, while `generation` moves on with any
		// later start.
		final int gen=++generation;
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < num; i++) {
					if (YN || gen!=generation) {
						break;
					}
					if(Pause){
						Message msg=new Message();
						long st= System.currentTimeMillis();
						// Once the wall clock passes the deadline, this sends the stop message and
						// returns at once, so the final check after the loop is skipped.
						if(stopTime<=st){
							msg.what=1;
							handler.sendMessage(msg);
							return;
						}else{
							msg.what = 0;
							// The cast applies to the millisecond difference before the division:
							// 61900 ms left gives 61.
							msg.obj = (int) (stopTime-st)/1000;
							handler.sendMessage(msg);
						}
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Setting YN to true or a newer start ends the loop and suppresses this final stop
				// message.
				if (!YN && gen==generation) {
					//倒计时自动结束
					Message msg=new Message();
					msg.what=1;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					int result=(int) msg.obj;
					setTime(result);
					break;
				case 1:
					stop();
					break;
			}
		}
	};

	/** 更新UI */
	private void setTime(int result) {
		// For 125 seconds, min is 2 and sec is 5, giving "2:5" plus the suffix. Seconds are not
		// zero-padded, since both branches below append the same text.
		int min = result / 60;
		int sec=result-min*60;
		StringBuffer stringBuffer = new StringBuffer();

		if (min > 0) {
			stringBuffer.append(min+":");
		}else{
			stringBuffer.append("0:");
		}

		if (sec > 9) {
			stringBuffer.append(sec+"分钟后关闭订单");
		}else{
			stringBuffer.append(sec+"分钟后关闭订单");
		}
		setText(Html.fromHtml(stringBuffer.toString()));
	}

	/** 倒计时停止 */
	private void stop() {
		setText("订单已取消！");
		if(myStop!=null){
			myStop.Stop();
		}
	}
	
	public interface ynStop{
		public void Stop();
	}

}
