/*
 * Shows remote images in ImageViews, downloading each on a new thread and caching decoded bitmaps
 * in memory by URL for the life of the process. The view's tag holds the URL most recently asked
 * for it. The main-thread post checks that tag before setting the bitmap, so a reused view never
 * shows an older image.
 */
package com.garrolio.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads images off the main thread and shows them; decoded images are kept in memory.
 */
public class ImageManager2 {
	private static ImageManager2 instance;
	/**
	 * Synchronized because download threads write it while the main thread reads it; entries are
	 * never removed.
	 */
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The context is not used; one lazily made instance serves every caller.
	 */
	public static synchronized ImageManager2 from(Context context) {
		if (instance == null) {
			instance = new ImageManager2();
		}
		return instance;
	}

	/**
	 * Shows the image at url in the view. A view reused for another url before the download ends
	 * keeps the newer one. The int is not used.
	 */
	public void displayImage(final ImageView imageView, final String url, int unused) {
		// Must be set before the cache check, so a download still running for this view's old URL
		// sees the change and drops its bitmap.
		imageView.setTag(url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new Thread() {
			public void run() {
				final Bitmap bitmap = download(url);
				// A failed download caches nothing and leaves the view's image as it was, so the
				// next call for this URL tries again.
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					public void run() {
						// Runs on the main thread, the only thread allowed to touch views.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
