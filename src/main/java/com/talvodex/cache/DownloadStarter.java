package com.talvodex.cache;

import android.app.DownloadManager;
import android.content.Context;

/**
 * Hands the helper's file to the system DownloadManager on a worker thread (DownloadRunnable),
 * which records the download in the helper's table.
 */
class DownloadStarter {

	final DownloadHelper helper;

	DownloadManager downloadManager;

	DownloadStarter(DownloadHelper helper) {
		this.helper = helper;
	}

	void start() {
		downloadManager = (DownloadManager) helper.context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		new Thread(new DownloadRunnable(this)).start();
	}
}
