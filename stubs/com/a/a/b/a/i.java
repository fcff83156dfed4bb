// Stand-in for Universal Image Loader's SimpleImageLoadingListener (obfuscated com.a.a.b.a.i), for running
// under Robolectric.
package com.a.a.b.a;

import android.graphics.Bitmap;

public class i {

	// onLoadingComplete
	public void a(Bitmap loadedImage) {
	}
}
