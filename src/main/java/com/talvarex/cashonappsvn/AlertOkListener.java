/*
 * Dismisses the dialog stored on the redeem activity whenever the bound view is clicked.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class AlertOkListener implements View.OnClickListener{
	final RedeemActivity activity;
	AlertOkListener (RedeemActivity redeemActivity) {
		this.activity=redeemActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
