/*
 * Ends the whole redeem activity by calling finish on it when the bound view is clicked.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final RedeemActivity activity;
	BackClickListener (RedeemActivity redeemActivity) {
		this.activity=redeemActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
