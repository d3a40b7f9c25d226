package com.talvodex.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The table of started downloads: url, downloading ("1" while running), filename and the
 * DownloadManager id, all as text.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "download.db";

	public static final String TABLE_NAME = "download";

	public DownloadDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (url TEXT, downloading TEXT, filename TEXT, id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
