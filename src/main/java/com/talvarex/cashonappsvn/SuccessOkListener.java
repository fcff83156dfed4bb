/*
 * Dismisses the redeem dialog, then passes the activity to PostRedeemHelper.handle with a null
 * second argument.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class SuccessOkListener implements View.OnClickListener{
	final RedeemActivity activity;
	SuccessOkListener (RedeemActivity redeemActivity) {
		this.activity=redeemActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		PostRedeemHelper.handle(activity, null);
	}
}
