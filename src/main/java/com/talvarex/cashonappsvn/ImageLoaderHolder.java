/*
 * Exposes one shared Universal Image Loader instance through a static field.
 */
package com.talvarex.cashonappsvn;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHolder {

	public static ImageLoader imageLoader = ImageLoader.getInstance();
}
