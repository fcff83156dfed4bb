/*
 * Click handler that dismisses the dialog currently stored on the reward adapter it wraps.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class RewardDialogDismissListener implements View.OnClickListener {

	final RewardAdapter adapter;

	RewardDialogDismissListener(RewardAdapter ad) {
		adapter = ad;
	}

	@Override
	public void onClick(View v) {

		adapter.dialog.dismiss();
	}

}
