package com.talvarex.cashonappsvn;

import android.content.Context;

class ScrollerCompatHoneycomb extends ScrollerCompat {

	public ScrollerCompatHoneycomb(Context context) {
		super(context);

	}

	@Override
	public float getVelocity() {

		return ScrollerVelocity.getCurrentVelocity(scroller);
	}

}
