/*
 * Receives download progress as an integer from the download task.
 */
package com.download.utils;

/**
 * 下载监听接口
 */
public interface DownloadListener {
	public void onDownload(int progress);
}
