/*
 * Returns a new DownloadDbHelper for the named database on every call.
 */
package com.talvodex.cache;

import android.content.Context;

public class DatabaseProvider {

	public static DownloadDbHelper getHelper(Context context, String name) {
		return new DownloadDbHelper(context, name);
	}
}
