/*
 * Click handler that finishes the redeem activity it was given, closing that screen.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class RedeemCloseListener implements View.OnClickListener {

	final RewardRedeemActivity act;

	RedeemCloseListener(RewardRedeemActivity activity) {
		act=activity;
	}

	@Override
	public void onClick(View v) {
		act.finish();
	}

}
