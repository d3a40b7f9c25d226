/*
 * The cache map is shared between callers and download threads and guarded by synchronizing on it;
 * callbacks always reach the main looper through handler.
 */
package com.cyberio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片异步加载：已缓存的图片立即返回，否则在后台线程下载，完成后在UI线程回调
 */
public class ImageLoader {

	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Two calls for the same uncached url before the first download finishes start two threads,
	 * and the later put replaces the earlier bitmap.
	 */
	public Bitmap loadBitmap(final String url, final ImageView view, final ImageCallback callback) {
		synchronized (cache) {
			if (cache.containsKey(url)) {
				return cache.get(url);
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed download or a stream that can't be decoded caches nothing and never
				// calls the callback.
				if (bitmap == null) {
					return;
				}
				synchronized (cache) {
					cache.put(url, bitmap);
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(loaded, view);
					}
				});
			}
		}).start();
		// Null means the bitmap will come later through the callback, if at all.
		return null;
	}

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap, ImageView view);
	}
}
