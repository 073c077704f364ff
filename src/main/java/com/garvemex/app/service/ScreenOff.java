package com.garvemex.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenOff extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		// Starting ServiceHanyee while it already runs only repeats onStartCommand, creating no
		// second instance.
		Intent i = new Intent(context, ServiceHanyee.class);
		context.startService(i);

	}
}
