package com.talvarex.cashonappsvn;

import android.view.View;

class DownloadedAppCloseListener implements View.OnClickListener {
	final DownloadedAppActivity fragment;

	DownloadedAppCloseListener(DownloadedAppActivity downloadedAppActivity) {
		this.fragment = downloadedAppActivity;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
