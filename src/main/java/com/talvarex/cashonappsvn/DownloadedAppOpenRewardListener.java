/*
 * Opens the reward screen from the downloaded-app fragment in a new task and plays a slide
 * animation for the switch.
 */
package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

class DownloadedAppOpenRewardListener implements View.OnClickListener {
	final DownloadedAppFragment fragment;

	DownloadedAppOpenRewardListener(DownloadedAppFragment downloadedAppFragment) {
		this.fragment = downloadedAppFragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.getActivity(), AppRewardActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.startActivity(i);
		// Called right after startActivity so that the animation applies to this transition.
		fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_right);
	}
}
