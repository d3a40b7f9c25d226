/*
 * Starts a file download from a URL. download picks a file name and checks that external storage
 * is mounted. startDownload then either hands the work to a DownloadStarter, which reads url,
 * fileName and database back from this object, or, on old platforms, opens the URL in a viewer.
 * The constructor opens the writable download database that DownloadRunnable later inserts into,
 * and downloadId receives the id the system assigns.
 */
package com.talvodex.cache;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class DownloadHelper {
	Context context;
	String url;
	String fileName;
	private DownloadDbHelper dbHelper;
	SQLiteDatabase database;
	long downloadId;
	public DownloadHelper( Context  ctx )
	{
		this.context=ctx;
		this.dbHelper = DatabaseProvider.getHelper( context, DownloadDbHelper.DATABASE_NAME );
		this.database = this.dbHelper.getWritableDatabase();
	}
	public void download(String url, String fileSuffix) {
		this.url = url;
		// A URL ending in the suffix keeps its last path segment, so ".../game.apk" with suffix
		// "apk" gives "game.apk". Otherwise the name is the current time in milliseconds plus
		// ".apk".
		if (url.endsWith("." + fileSuffix)) {
			fileName = url.substring(url.lastIndexOf("/") + 1);
		} else {
			fileName = System.currentTimeMillis() + "." + fileSuffix;
		}
		// The directory is used only for the null test; null (storage not mounted) ends the call
		// silently without starting anything.
		String filePath=DownloadHelper.getDownloadDir(context);
		if ( filePath==null )
		{			
			return;
		}
		else
		{			
			startDownload();
		}
		
	}

	/**
	 * Returns the absolute path of a "download" folder on external storage, creating it when
	 * needed, or null when storage is not mounted. A failure while creating it is only printed,
	 * and the path is still returned.
	 */
	public static String getDownloadDir(Context context) {
		String destPath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/download/");	
			try {
				if (!file.exists() || file.isDirectory())
					file.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
			destPath = file.getAbsolutePath();
		} else {
			return null;
		}

		return destPath;
	}

	private String startDownload() {
		// DownloadManager needs API 9; older devices hand the URL to a viewer
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			new DownloadStarter(this).start();
		} else {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
		return null;

	}
}
