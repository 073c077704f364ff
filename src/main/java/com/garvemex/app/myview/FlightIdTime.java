/*
 * Counts down to a payment deadline in a TextView, ticking once a second on a background thread
 * that sends messages to a Handler. A countdown starts either from the XML text, read as minutes,
 * or from CodeStartTime with a number of seconds. Both set the absolute deadline stopTime and call
 * start. Each tick posts the remaining whole seconds (what 0), which setTime renders as coloured
 * HTML. Reaching the deadline posts what 1, which stop turns into a cancelled-order text and the
 * ynStop callback; a new start bumps generation so an earlier thread quits, and setYN(true) ends
 * the current one without calling stop.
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
* 支付倒计时控件
*/
@SuppressLint("AppCompatCustomView") public class FlightIdTime extends TextView {

	/**
	 * Set through setYN; once it is true, a running thread leaves at its next pass and skips the
	 * final stop message.
	 */
	private Boolean finished=false;//判断线程是否运行
	/**
	 * While false, passes still sleep and count but post nothing, so the display freezes; the
	 * deadline keeps moving in real time, so resuming shows the time actually left.
	 */
	private Boolean Pause=true;//Handler部分暂停
	/**
	 * Absolute deadline in milliseconds since the epoch; remaining time is measured against it
	 * rather than by counting ticks, so late sleeps do not make the display drift.
	 */
	private long stopTime=0;
	private ynStop myStop;//判断是否停止
	/**
	 * Chooses the wording in setTime(int, String); null selects setTime(int).
	 */
	private String type;//显示样式类型
	/**
	 * Incremented by every start; each thread compares its own copy with it, and volatile makes
	 * the new value visible to older threads.
	 */
	private volatile int generation=0;

	public FlightIdTime(Context context) {
		super(context);
	}

	public FlightIdTime(Context context, AttributeSet attrs) {
		// 有这个参数的构造方法才能在xml布局文件中写该控件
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
		return finished;
	}

	public void setYN(Boolean finished) {
		this.finished = finished;
	}

	private void setView(Context context, AttributeSet attrs) {
		String time = getText().toString();//获取控件默认时间
		if (time != null && !"".equals(time)) {
			// Text such as "15" means 15 minutes: 15 * 60 = 900 seconds, giving a deadline 900000
			// ms ahead; non-numeric text makes parseDouble throw.
			Double dd = Double.parseDouble(time);
			Double ess=dd*60;
			int sss=(int) (ess + 0);//获取的分钟数转换为秒
			stopTime = System.currentTimeMillis() + (sss * 1000L);
			// The thread starts only for more than one second, but stopTime is set either way.
			if(sss>1)
			start(sss);
		}
	}

	/**
	 * 开始倒计时
	 * @param sss 秒数
	 * @param myStop 停止回调
	 */
	public void CodeStartTime(int sss, ynStop myStop) {
		this.myStop = myStop;
		// sss also becomes the pass limit of the loop in start.
		stopTime = (System.currentTimeMillis()) + (sss * 1000);
		start(sss);
	}

	/**
	 * 开始倒计时
	 * @param sss 秒数
	 * @param type 显示样式类型
	 * @param myStop 停止回调
	 */
	public void CodeStartTime(int sss,String type, ynStop myStop) {
		this.myStop = myStop;
		stopTime = (System.currentTimeMillis()) + (sss * 1000);
		this.type=type;
		start(sss);
	}

	/**
	 * 
	 * @param sss 秒数
	 */
	private void start(final int sss) {
		// Runs at most sss passes of about one second each, and each pass checks the real
		// deadline.
		final int gen=++generation;
		new Thread(new Runnable() {
			public void run() {
				for (int i=0; i<sss; i++) {

					if(finished || gen!=generation)break; // 每次循环先检查是否已经finish了

					if(Pause) {//判断是否暂停
						Message msg=new Message();
						long ess=System.currentTimeMillis();
						if(stopTime<=ess){//倒计时完成
							msg.what=1;
							handler.sendMessage(msg);
							return;
						}else{//获取剩余多少秒
							msg.what=0;
							// The cast applies before the division, so 65432 ms left becomes 65
							// seconds; truncation shows 0 while less than a second remains.
							msg.obj=(int) (stopTime-ess)/1000;
							handler.sendMessage(msg);
						}
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt is only printed, and the loop goes on with its next pass.
						e.printStackTrace();
					}

				}
				// Running out of passes without finished being set or a newer start also ends in stop().
				if (!finished && gen==generation) {
					Message msg=new Message();
					msg.what=1;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	
	
	/**
	 * 在主线程更新倒计时显示
     */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		// Runs on the Looper of the thread that created the view, so setText happens there rather
		// than on the counting thread.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				int ss = (Integer) msg.obj;
				if(type!=null){
					setTime(ss,type);
				}else {
					setTime(ss);
				}
				break;
			case 1:
				stop();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * ================设置显示时间================
	 * @param watch 秒
	 */

	private void setTime(int watch) {
		// 125 seconds gives min 2 and sec 5, shown as "2分" and "05秒"; below one minute the minute
		// part is left out.
		int min=watch/60;//剩余的分钟数
		int sec=watch-min*60;//剩余的秒数
		//================拼接内容=========================
		StringBuffer bf=new StringBuffer();
		if(min>0){
			bf.append("为了保证出票，请在<FONT COLOR='#A6824A'>"+min+"分</FONT>");
		}else{
			bf.append("为了保证出票，请在");
		}
		if(sec>9){
			bf.append("<FONT COLOR='#ff0000'>"+sec+"秒</FONT>内完成支付");
		}else{
			bf.append("<FONT COLOR='#ff0000'>0"+sec+"秒</FONT>内完成支付");
		}
		//===================显示结果
		setText(Html.fromHtml(bf.toString()));
	}
	
	
	
	/**
	 * ================设置显示时间================ 
	 * @param watch 秒
	 */

	private void setTime(int watch,String type) {
		int min=watch/60;//剩余的分钟数
		int sec=watch-min*60;//剩余的秒数
		//================拼接内容=========================
		StringBuffer bf=new StringBuffer();
		// Types "3" to "7" change the leading words, and any other value uses the default ticket
		// wording; type "3" prints single-digit seconds without the leading zero the other
		// branches add.
		if("3".equals(type)){
			if(min>0){
				bf.append("<FONT COLOR='#5E99B6'>请在</FONT>"+"<FONT COLOR='#ff0000'>"+min+"分</FONT>");
			}else{
				bf.append("<FONT COLOR='#5E99B6'>请在</FONT>");
			}
			if(sec>9){
				bf.append("<FONT COLOR='#ff0000'>"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}else{
				bf.append("<FONT COLOR='#ff0000'>"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}
		}else if("4".equals(type)){
			if(min>0){
				bf.append("<FONT COLOR='#5E99B6'>为了保证出卡，请在</FONT><FONT COLOR='#ff0000'>"+min+"分</FONT>");
			}else{
				bf.append("<FONT COLOR='#5E99B6'>为了保证出卡，请在</FONT>");
			}
			if(sec>9){
				bf.append("<FONT COLOR='#ff0000'>"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}else{
				bf.append("<FONT COLOR='#ff0000'>0"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}	
		}else if("5".equals(type)){
			if(min>0){
				bf.append("<FONT COLOR='#5E99B6'>为了保证充值成功，请在</FONT><FONT COLOR='#ff0000'>"+min+"分</FONT>");
			}else{
				bf.append("<FONT COLOR='#5E99B6'>为了保证充值成功，请在</FONT>");
			}
			if(sec>9){
				bf.append("<FONT COLOR='#ff0000'>"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}else{
				bf.append("<FONT COLOR='#ff0000'>0"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}
		}  else if("6".equals(type)){
			if(min>0){
				bf.append("<FONT COLOR='#5E99B6'>为了保证缴费成功，请在</FONT><FONT COLOR='#ff0000'>"+min+"分</FONT>");
			}else{
				bf.append("<FONT COLOR='#5E99B6'>为了保证缴费成功，请在</FONT>");
			}
			if(sec>9){
				bf.append("<FONT COLOR='#ff0000'>"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}else{
				bf.append("<FONT COLOR='#ff0000'>0"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}
		}  else if("7".equals(type)){
			if(min>0){
				bf.append("<FONT COLOR='#5E99B6'>请在</FONT><FONT COLOR='#ff0000'>"+min+"分</FONT>");
			}else{
				bf.append("<FONT COLOR='#5E99B6'>请在</FONT>");
			}
			if(sec>9){
				bf.append("<FONT COLOR='#ff0000'>"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}else{
				bf.append("<FONT COLOR='#ff0000'>0"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}
		}else{
			if(min>0){
				bf.append("<FONT COLOR='#5E99B6'>为了保证出票，请在</FONT><FONT COLOR='#ff0000'>"+min+"分</FONT>");
			}else{
				bf.append("<FONT COLOR='#5E99B6'>为了保证出票，请在</FONT>");
			}
			if(sec>9){
				bf.append("<FONT COLOR='#ff0000'>"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}else{
				bf.append("<FONT COLOR='#ff0000'>0"+sec+"秒</FONT><FONT COLOR='#5E99B6'>内完成支付</FONT>");
			}
		}
		//===================显示结果
		setText(Html.fromHtml(bf.toString()));
	}

	
	/**
	 * ================停止动作================ 
	 */

	private void stop() {
		// Reached both when the deadline passes and when the loop runs out of passes; it replaces
		// the countdown with a cancelled-order text before notifying.
		setText("订单已取消！");
		if(myStop!=null){
			myStop.Stop();
		}
	}

	/**
	 * Callback told once the countdown ends by time or by pass limit, but not when setYN stops it.
	 */
	public interface ynStop {//判断是否停止
		void Stop();
	}

}
