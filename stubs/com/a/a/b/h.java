// Stand-in for Universal Image Loader's ImageLoaderConfiguration (obfuscated com.a.a.b.h), for running under
// Robolectric: the default configuration limits decoded images to the screen size.
package com.a.a.b;

import android.content.Context;
import android.util.DisplayMetrics;

public class h {
	final int maxWidth;
	final int maxHeight;

	private h(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	// createDefault
	public static h a(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new h(metrics.widthPixels, metrics.heightPixels);
	}
}
