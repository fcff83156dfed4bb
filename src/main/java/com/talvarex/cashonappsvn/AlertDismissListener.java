/*
 * Closes the redeem screen's dialog when the bound view is clicked, through the activity's shared
 * dialog field.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class AlertDismissListener implements View.OnClickListener{
	final RedeemActivity activity;
	AlertDismissListener (RedeemActivity redeemActivity) {
		this.activity=redeemActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
