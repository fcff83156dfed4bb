/*
 * Downloads images on a pool of three daemon threads, keeps decoded bitmaps in an LRU cache capped
 * at an eighth of the heap, and posts each bitmap to the main thread. All state is static, so
 * every instance shares the cache, the pool and the request map, and the constructor does nothing.
 * A view reused for a new URL shows only the bitmap of its latest request, because displayImage
 * records the URL for each view and the posted step checks it before setting.
 */
package com.talvarex.cashonappsvn.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Downloads images off the main thread, keeps the latest in memory and shows each on the view it was asked for. */
public class ImageLoader {

	/**
	 * Sized in bytes through sizeOf: a 64 MB heap gives an 8 MB cache, and the least recently used
	 * bitmaps are evicted when a put exceeds it.
	 */
	static final LruCache<String, Bitmap> cache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));
	/**
	 * Weak keys let views that are no longer used be collected without anyone removing their
	 * entries.
	 */
	static final Map<ImageView, String> requests = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static final ExecutorService downloads = Executors.newFixedThreadPool(3, new DaemonThreadFactory());
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void displayImage(String url, ImageView view) {
		requests.put(view, url);
		// On a miss the view is cleared first, so it shows no stale image while the download runs.
		Bitmap bitmap = url == null ? null : cache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageDrawable(null);
			downloads.execute(new ImageDownload(url, view));
		}
	}

	private static class ImageDownload implements Runnable {
		final String url;
		final ImageView view;

		ImageDownload(String url, ImageView view) {
			this.url = url;
			this.view = view;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				InputStream in = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap != null) {
					// The bitmap is cached before posting, so a later request for the same URL
					// hits the cache even if this view has moved on.
					cache.put(url, bitmap);
					mainHandler.post(new ImageShow(url, view, bitmap));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}

	private static class ImageShow implements Runnable {
		final String url;
		final ImageView view;
		final Bitmap bitmap;

		ImageShow(String url, ImageView view, Bitmap bitmap) {
			this.url = url;
			this.view = view;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			if (url.equals(requests.get(view))) {
				view.setImageBitmap(bitmap);
			}
		}
	}

	private static class BitmapCache extends LruCache<String, Bitmap> {
		BitmapCache(int maxBytes) {
			super(maxBytes);
		}

		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	}

	private static class DaemonThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageLoader");
			thread.setDaemon(true);
			return thread;
		}
	}
}
