/*
 * Finishes the activity that hosts the downloaded-app fragment when the close control is tapped.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class DownloadedAppCloseListener implements View.OnClickListener {
	final DownloadedAppFragment fragment;

	DownloadedAppCloseListener(DownloadedAppFragment downloadedAppFragment) {
		this.fragment = downloadedAppFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
