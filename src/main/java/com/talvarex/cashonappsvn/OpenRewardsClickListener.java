/*
 * Opens AppRewardActivity from a MembershipFragment when clicked, then applies a slide-in
 * transition.
 */
package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

class OpenRewardsClickListener implements View.OnClickListener {
	
	final MembershipFragment fragment;

	OpenRewardsClickListener(MembershipFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		// getActivity() supplies the Context here and below, so the fragment must be attached when
		// the click arrives.
		Intent appDetail = new Intent(fragment.getActivity(),
				AppRewardActivity.class);
		// Starts the reward screen with NEW_TASK set.
		appDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		fragment.startActivity(appDetail);
		fragment.getActivity().overridePendingTransition(R.anim.pull_in_left,
				R.anim.pull_in_right);
	}
}
