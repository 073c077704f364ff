/*
 * Speaks text handed to it through queued Intents. onCreate builds one SpeechUtil and turns the
 * music stream up to its maximum volume. Each Intent's "msg" extra is then spoken on the service's
 * worker thread.
 */
package com.garvemex.app.chat;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.garvemex.app.untils.SpeechUtil;

public class SpeakService  extends IntentService {
	
	private SpeechUtil speech;
	private AudioManager manager;
	
	
	
	public SpeakService() {
		// "speak" becomes the name of the worker thread that IntentService runs onHandleIntent on.
		super("speak");
	} 

	@Override
	public void onCreate() {
		super.onCreate();
		speech = new SpeechUtil(getApplicationContext());
		manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		String str = intent.getStringExtra("msg");
		// An Intent with no "msg" extra, or an empty one, is dropped without speaking.
		if(!TextUtils.isEmpty(str)){
			speech.speak(str, null);
		}
	}
}
