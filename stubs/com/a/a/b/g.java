// Stand-in for Universal Image Loader's ImageLoader (obfuscated; its name is not in the app's code, com.a.a.b.g
// here), for running under Robolectric. Displays file:// images: decodes off the main thread, then sets the
// bitmap on the view (if the view still waits for that uri) and tells the listener, on the main thread.
package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class g {
	private final Map<ImageView, String> pendingUris = new WeakHashMap<ImageView, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService executor;
	private h configuration;

	// init
	public synchronized void a(h configuration) {
		if (this.configuration == null) {
			this.configuration = configuration;
			executor = Executors.newFixedThreadPool(3, runnable -> {
				Thread thread = new Thread(runnable, "image-loader");
				thread.setDaemon(true);
				return thread;
			});
		}
	}

	// displayImage
	public void a(final String uri, final ImageView imageView, d options, final com.a.a.b.a.i listener) {
		pendingUris.put(imageView, uri);
		final h config = configuration;
		executor.execute(() -> {
			final Bitmap bitmap = uri.startsWith("file://") ? decode(uri.substring("file://".length()), config) : null;
			mainHandler.post(() -> {
				if (!uri.equals(pendingUris.get(imageView))) {
					return;
				}
				pendingUris.remove(imageView);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					listener.a(bitmap);
				}
			});
		});
	}

	private static Bitmap decode(String path, h config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeFile(path, options);
		int width = options.outWidth, height = options.outHeight;
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (width / options.inSampleSize > 2 * config.maxWidth
				|| height / options.inSampleSize > 2 * config.maxHeight) {
			options.inSampleSize *= 2;
		}
		return decodeFile(path, options);
	}

	private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}
}
