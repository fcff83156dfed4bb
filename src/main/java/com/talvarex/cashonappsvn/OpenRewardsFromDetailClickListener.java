package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

/**
 * Opens AppRewardActivity on click, using the held AppDetailFragment directly as the Context and
 * for the transition.
 */
class OpenRewardsFromDetailClickListener implements View.OnClickListener {
	
	final AppDetailFragment fragment;

	OpenRewardsFromDetailClickListener(AppDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent appDetail = new Intent(fragment, AppRewardActivity.class);
		appDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.startActivity(appDetail);
		// Applies the same slide animation as the other listeners once the new activity has been
		// started.
		fragment.overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_right);
	}
}
