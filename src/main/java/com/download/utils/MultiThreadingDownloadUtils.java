/*
 * Starts a download on a new background thread. The task checks external storage, prepares a
 * download directory, builds a DownloadService and runs it with the caller's listener. The most
 * recently created service is kept in a static field so pauseDownload can flag it to pause.
 */
package com.download.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garvemex.app.untils.FileUntils;

import java.io.File;

public class MultiThreadingDownloadUtils {	
	
	public static DownloadService servcie;
	
	public static void startDownload(String urlString, DownloadListener downloadListener, Context context){		
		DownloadTask downloadtask = new DownloadTask(urlString, context, downloadListener);
		//开辟新的线程，用于下载操作
		new Thread(downloadtask).start();
	}
	
	public static void pauseDownload(){
		
		// Null until a task has built its service; a pause request before that does nothing.
		if(servcie!=null){
			servcie.isPause=true;
		}
	}
	
	static class DownloadTask implements Runnable{
		private String mUrl;
		private DownloadListener mDownloadListener;
		private Context context;
		
		public DownloadTask(String url, Context context, DownloadListener mDownloadListener){
			this.context = context;
			this.mUrl = url;
			this.mDownloadListener = mDownloadListener;
		}
		@Override
		public void run() {
			// 存在SD卡时，下载到SDCard
			String sdStatus = Environment.getExternalStorageState();
			if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				String storage = FileUntils.getFileDirectory("newApk"); // 获得下载目录
				File dir = new File(storage);
				if (!dir.exists()) {
					// mkdir creates only the last directory level, so the parent must already
					// exist.
					dir.mkdir();
				}
				try {
					servcie = new DownloadService(mUrl, dir, 5, context);
				} catch (Exception e) {
					e.printStackTrace();
					// This -1 is delivered on the background thread, not the UI thread.
					mDownloadListener.onDownload(-1);
					return;
				}
			} else { 
				//SD卡不存在或写保护
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "SD卡不存在或写保护!", Toast.LENGTH_LONG).show();
					}
				});
				return;
			}
			
			try {
				servcie.download(mDownloadListener);
			} catch (Exception e) {
				// Failures during the download itself are only logged, and the listener gets no
				// error value.
				e.printStackTrace();
			}
		}
		
	}
}
