/*
 * Counts down a payment deadline inside a TextView. The deadline stopTime comes either from the
 * XML text, read as minutes, or from CodeStartTime in seconds. A background thread posts the
 * remaining seconds once a second to a Handler, which renders them as HTML. When the deadline
 * passes or the ticks run out, message 1 shows the cancelled text and calls ynStop. Pause false
 * skips updates but still uses up ticks; YN true ends the loop with no stop message.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class OrderIDTime extends TextView{
	private Boolean YN=false,Pause=true;
	private ynStop myStop;
	private long stopTime = 0;
	public OrderIDTime(Context context) {
		super(context);
	}

	public OrderIDTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		setView(context,attrs);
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
		if(Time_c==null || "".equals(Time_c)){
			return;
		}
		// The text is minutes, so "1.5" gives 90 seconds. A result of 1 second or less starts no
		// countdown, and text that is not a number makes parseDouble throw.
		double Time_T = Double.parseDouble(Time_c);
		int Time_s = (int) (60*Time_T);
		if(Time_s>1){
			stopTime = System.currentTimeMillis()+Time_s*1000L;
			start(Time_s);
		}
	}
	
	public void CodeStartTime(int stoptime,ynStop mStop){
		myStop = mStop;
		stopTime = System.currentTimeMillis()+stoptime*1000;
		start(stoptime);
	}

	private void start(final int stoptime) {
		new Thread(new Runnable() {
			public void run() {
				// There is one tick per second for at most stoptime ticks. Paused ticks still
				// count, so a long pause can end in the fallback stop below.
				for (int i = 0; i < stoptime && !YN; i++) {
					if(Pause){
						Message msg = new Message();
						long nowT = System.currentTimeMillis();
						if(stopTime > nowT){
							msg.what=0;
							// The cast applies before the division, so 59,400 ms left shows as 59
							// seconds.
							msg.obj=(int)(stopTime-nowT)/1000;
							handler.sendMessage(msg);
						}else{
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
				// Running out of ticks without expiry also ends in stop(). Setting YN suppresses it.
				if(!YN){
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
	
	private void setTime(int mStime){
		// For example, 125 seconds gives mm 2 and ss 5. Since 5 is below 10, it is zero-padded to
		// "05".
		int mm = mStime/60;
		int ss = mStime-(60*mm);
		StringBuffer msgBuf = new StringBuffer();
		if(mm>0){
			msgBuf.append("请在<big><FONT COLOR='#ff6400'>"+mm+"分</FONT></big>");
		}else{
			msgBuf.append("请在");
		}
		if(ss>9){
			msgBuf.append("<big><FONT COLOR='#ff5555'>"+ss+"秒</FONT></big>内完成"+"支付，否则系统将关闭订单！");
		}else{
			msgBuf.append("<big><FONT COLOR='#ff5555'>0"+ss+"秒</FONT></big>内完成"+"支付，否则系统将关闭订单！");
		}
		setText(Html.fromHtml(msgBuf.toString()));
	}
	
	/**
	 * Only ynStop instances passed to CodeStartTime are notified; a countdown started from XML
	 * text has none.
	 */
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
