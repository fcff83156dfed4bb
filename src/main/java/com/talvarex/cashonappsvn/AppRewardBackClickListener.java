/*
 * Closes the reward screen when its back control is tapped, returning to whatever screen lies
 * below it in the back stack.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class AppRewardBackClickListener implements View.OnClickListener {
	final AppRewardActivity activity;

	AppRewardBackClickListener(AppRewardActivity appRewardActivity) {
		this.activity = appRewardActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
