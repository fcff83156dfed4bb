/*
 * On click, shows the host fragment's progress bar and starts an AppDetailUserInfoTask for its
 * device id; that task hides the bar again once it handles the response.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class LoadUserInfoClickListener implements View.OnClickListener {

	final AppDetailFragment fragment;

	LoadUserInfoClickListener(AppDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		AppDetailUserInfoTask userInfoTaskOffers = new AppDetailUserInfoTask(fragment);
		userInfoTaskOffers.execute(fragment.androidId);
	}
}
