package com.talvarex.cashonappsvn;

import android.view.View;

/** A tap on the app icon does what the install button does. */
class AddDetailClickListener implements View.OnClickListener {
	final AddDetail detail;

	AddDetailClickListener(AddDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Delegates to EarnCreditsClickListener, so the icon and the install button always follow
		// the same offer-type rules.
		new EarnCreditsClickListener(detail).onClick(v);
	}
}
