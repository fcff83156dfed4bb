/*
 * Dismisses the redeem activity's current dialog when the bound view is clicked.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class InfoOkListener implements View.OnClickListener{
	final RedeemActivity activity;
	InfoOkListener (RedeemActivity redeemActivity) {
		this.activity=redeemActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
