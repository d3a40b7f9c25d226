/*
 * Builds and enqueues one system DownloadManager request from the url and fileName held by the
 * owner's helper, then records the download in the helper's database. The enqueued id is written
 * into helper.downloadId before the row is inserted, so the row carries the same id.
 */
package com.talvodex.cache;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

class DownloadRunnable implements Runnable {

	final DownloadStarter owner;

	DownloadRunnable(DownloadStarter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {

		DownloadManager.Request request;

		Uri uri = Uri.parse(owner.helper.url);
		request = new DownloadManager.Request(uri);
		// Mobile or Wi-Fi is allowed, but not while roaming.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type comes from the URL's extension; an unknown extension gives null.
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
				.getFileExtensionFromUrl(owner.helper.url));
		request.setMimeType(mimeString);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				owner.helper.fileName);
		request.setTitle(owner.helper.fileName);
		owner.helper.downloadId = owner.downloadManager.enqueue(request);
		ContentValues values = new ContentValues();
		values.put( "url", owner.helper.url );
		values.put( "downloading", "1" );
		values.put( "filename", owner.helper.fileName );
		// The id is stored as text, and downloading "1" marks the row as in progress.
		values.put( "id", owner.helper.downloadId+"" );
		owner.helper.database.insert( DownloadDbHelper.TABLE_NAME, null , values );
	}

}
