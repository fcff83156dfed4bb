/*
 * Built by ScrollerCompat.create on API 14+, reporting velocity through ScrollerVelocity.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;

class ScrollerCompatIcs extends ScrollerCompat {

	public ScrollerCompatIcs(Context context) {
		super(context);

	}

	@Override
	public float getVelocity() {

		return ScrollerVelocity.getCurrentVelocity(scroller);
	}

}
