/*
 * Dismisses the redeem dialog, then calls shareRecharge on the activity, so the dialog is closed
 * before sharing starts.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class SuccessCancelListener implements View.OnClickListener{
	final RedeemActivity activity;
	SuccessCancelListener (RedeemActivity redeemActivity) {
		this.activity=redeemActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.shareRecharge();
	}
}
