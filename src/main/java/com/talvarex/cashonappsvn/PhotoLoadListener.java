/*
 * Fades a thumbnail in once the image loader finishes loading it, using the fade_in animation
 * loaded against the adapter's owning activity. Failed or cancelled loads fall back to the empty
 * handlers of SimpleImageLoadingListener.
 */
package com.talvarex.cashonappsvn;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PhotoLoadListener extends SimpleImageLoadingListener {
	final PhotoGridAdapter adapter;
	private final ImageView imageView;

	PhotoLoadListener(PhotoGridAdapter gridAdapter, ImageView imageView) {
		this.adapter = gridAdapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Animation anim = AnimationUtils.loadAnimation(adapter.owner, R.anim.fade_in);
		// The animation goes to the ImageView captured when the listener was created, not to the
		// view argument.
		this.imageView.setAnimation(anim);
		anim.start();
	}
}
