/*
 * A countdown TextView with the same timing as OrderIDTime: stopTime comes from the XML text as
 * minutes or from CodeStartTime as seconds. A background thread sends the remaining seconds once a
 * second to a main-thread Handler, and that Handler writes an HTML prompt with red minutes and
 * seconds. Expiry or running out of ticks shows the overdue text and calls ynStop. Pause false
 * skips display updates while ticks still count; YN true ends the loop quietly.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class OrderIDTimeNew extends TextView {
	private Boolean YN = false, Pause = true;
	private ynStop myStop;
	private long stopTime = 0;

	public OrderIDTimeNew(Context context) {
		super(context);
	}

	public OrderIDTimeNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		setView(context, attrs);
	}

	public Boolean getPause() {
		return Pause;
	}

	public void setPause(Boolean pause) {
		Pause = pause;
	}

	public Boolean getYN() {
		return YN;
	}

	public void setYN(Boolean yn) {
		YN = yn;
	}

	private void setView(Context context, AttributeSet attrs) {
		String Time_c = getText().toString();
		if (Time_c == null || "".equals(Time_c)) {
			return;
		}
		// The text is taken as minutes: "2" gives 120 seconds and "0.01" gives 0, which starts
		// nothing.
		double Time_T = Double.parseDouble(Time_c);
		int Time_s = (int) (60 * Time_T);
		if (Time_s > 1) {
			stopTime = System.currentTimeMillis() + Time_s * 1000L;
			start(Time_s);
		}
	}

	public void CodeStartTime(int stoptime, ynStop mStop) {
		myStop = mStop;
		stopTime = System.currentTimeMillis() + stoptime * 1000;
		start(stoptime);
	}

	private void start(final int stoptime) {
		new Thread(new Runnable() {
			public void run() {
				// Ticks are bounded by stoptime. Paused ticks are consumed too, so the deadline
				// can be declared before stopTime when pauses coincide with drift.
				for (int i = 0; i < stoptime && !YN; i++) {
					if (Pause) {
						Message msg = new Message();
						long nowT = System.currentTimeMillis();
						if (stopTime > nowT) {
							msg.what = 0;
							// The millisecond difference is cast to int before dividing, so 9,999
							// ms left shows as 9 seconds.
							msg.obj = (int) (stopTime - nowT) / 1000;
							handler.sendMessage(msg);
						} else {
							msg.what = 1;
							handler.sendMessage(msg);
							return;
						}
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Running out of ticks without expiry also ends in stop(), unless YN is set.
				if (!YN) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int mStime = (int) msg.obj;
				setTime(mStime);
				break;
			case 1:
				stop();
				break;
			}
		}
	};

	private void setTime(int mStime) {
		// For example, 61 seconds splits into mm 1 and ss 1. The seconds print as "01", and the
		// minutes part appears only when mm is above 0.
		int mm = mStime / 60;
		int ss = mStime - (60 * mm);
		StringBuffer msgBuf = new StringBuffer();
		if (mm > 0) {
			msgBuf.append("订单已提交，请在<FONT COLOR='#ff0000'>" + mm + "分</FONT>");
		} else {
			msgBuf.append("订单已提交，请在");
		}
		if (ss > 9) {
			msgBuf.append("<FONT COLOR='#ff0000'>" + ss + "秒</FONT>内完成支付");
		} else {
			msgBuf.append("<FONT COLOR='#ff0000'>0" + ss + "秒</FONT>内完成支付");
		}
		setText(Html.fromHtml(msgBuf.toString()));
	}

	/**
	 * This is reached from either the expiry branch or the tick limit. It runs on the Handler's
	 * thread, so setText is safe from the worker.
	 */
	private void stop() {
		setText("订单已过支付时间！");
		if (myStop != null) {
			myStop.Stop();
		}
	}

	public interface ynStop {
		public void Stop();
	}
}
