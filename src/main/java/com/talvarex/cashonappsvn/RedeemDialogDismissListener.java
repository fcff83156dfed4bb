/*
 * Click handler that dismisses the dialog stored on the redeem activity, read at the moment of the
 * click.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class RedeemDialogDismissListener implements View.OnClickListener {


	final RewardRedeemActivity act;

	RedeemDialogDismissListener(RewardRedeemActivity activity) {
		act =activity;
	}

	@Override
	public void onClick(View v) {

		act.dialog.dismiss();
	}
	

}
