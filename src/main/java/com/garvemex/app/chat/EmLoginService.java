/*
 * Logs the current user into the Hyphenate chat client in the background when the service is
 * started with the boolean extra isEmChat set to true. The IntentService hands the job to
 * EmLoginTask. Its loginTask blocks the worker thread on a latch until the asynchronous login
 * callback reports success or error. On success, groups and conversations are loaded and the
 * service stops itself. On failure, a new thread creates an account with the same credentials and
 * runs loginTask again.
 */
package com.garvemex.app.chat;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.garvemex.app.common.SaveData;

import java.util.concurrent.CountDownLatch;

/**
 * 环信聊天登录服务
 *
 */
public  class EmLoginService extends IntentService {

	public EmLoginService() {
		super("EmChat");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// If the isEmChat extra is missing or false, the intent is ignored and no login is
		// attempted.
		if (intent.getBooleanExtra("isEmChat", false)){
			new EmLoginTask().execute();
		}
	}

	/**
	 *  环信登录任务
	 *
	 */
	private class EmLoginTask extends AsyncTask<Void, Void, Boolean>{

		/**
		 * Both credential fields are read once, when the task is constructed, so later changes in
		 * SaveData do not affect a running task.
		 */
		private String username = SaveData.getUserName(getApplicationContext());
		private String password = SaveData.getUserName(getApplicationContext());
		/**
		 * Written by loginTask and by the login callback; doInBackground returns whatever value it
		 * holds once the latch is released.
		 */
		boolean isLogin = false;
		@Override
		protected Boolean doInBackground(Void... params) {
			loginTask();
			return isLogin;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result){
				stopSelf();
			}else {
				// 登录失败时先注册账号再重新登录
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
								EMClient.getInstance().createAccount(username, password);
								loginTask();
							}

						} catch (HyphenateException e) {
							e.printStackTrace();
						}
					};
				}).start();
			}
		}

		/**
		 *  账号登录
		 */
		private void loginTask() {

			// An earlier session sets isLogin to true, but with non-empty credentials the login
			// below still runs and its callback overwrites the flag.
			if (EMClient.getInstance().isLoggedInBefore()){
				isLogin = true;
			}
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				// The latch turns the callback-based login into a blocking call: its count of 1 is
				// released by exactly one of onSuccess or onError, and await holds the thread
				// until then.
				final CountDownLatch latch = new CountDownLatch(1);
				EMClient.getInstance().login(username, password, new EMCallBack() {

					@Override
					public void onSuccess() {
						EMClient.getInstance().groupManager().loadAllGroups();  
						EMClient.getInstance().chatManager().loadAllConversations();
						isLogin = true;
						latch.countDown();
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						isLogin = false;
						latch.countDown();
					}
				});
				try {
					latch.await();
				} catch (InterruptedException e) {
					// Restores the interrupt flag for the caller; isLogin keeps whatever value it
					// had when the wait was cut short.
					Thread.currentThread().interrupt();
				}
			}
		}

	}
}
