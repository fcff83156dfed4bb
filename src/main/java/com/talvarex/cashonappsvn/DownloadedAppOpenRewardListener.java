package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

class DownloadedAppOpenRewardListener implements View.OnClickListener {
	final DownloadedAppActivity fragment;

	DownloadedAppOpenRewardListener(DownloadedAppActivity downloadedAppActivity) {
		this.fragment = downloadedAppActivity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.getActivity(), AppRewardActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.startActivity(i);
		fragment.getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_right);
	}
}
