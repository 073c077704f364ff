package com.garvemex.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every broadcast received starts ServiceHanyee; the intent's action and extras are never read.
 */
public class ReceiverUpPosition extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Intent i = new Intent(context, ServiceHanyee.class);
		context.startService(i);

	}
}
