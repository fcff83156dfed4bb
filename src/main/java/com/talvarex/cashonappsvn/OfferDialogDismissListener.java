/*
 * Click handler that dismisses whatever dialog the offers adapter holds when the click happens.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class OfferDialogDismissListener implements View.OnClickListener {

	final OffersAdapter adapter;

	OfferDialogDismissListener(OffersAdapter ad) {
		adapter = ad;
	}

	@Override
	public void onClick(View v) {

		adapter.dialog.dismiss();
	}

}
