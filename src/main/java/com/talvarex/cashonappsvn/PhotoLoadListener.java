package com.talvarex.cashonappsvn;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class PhotoLoadListener extends com.a.a.b.a.i {
	final PhotoGridAdapter adapter;
	private final ImageView imageView;

	PhotoLoadListener(PhotoGridAdapter gridAdapter, ImageView imageView) {
		this.adapter = gridAdapter;
		this.imageView = imageView;
	}

	@Override
	public void a(Bitmap loadedImage) {
		Animation anim = AnimationUtils.loadAnimation(adapter.owner, R.anim.fade_in);
		this.imageView.setAnimation(anim);
		anim.start();
	}
}
