package com.talvarex.cashonappsvn;

/** The redeem wall opens the gift cards as the redeem button does. */
class DownloadedAppRewardListener extends DownloadedAppOpenRewardListener {

	/**
	 * All behaviour is inherited from DownloadedAppOpenRewardListener.
	 */
	DownloadedAppRewardListener(DownloadedAppFragment downloadedAppFragment) {
		super(downloadedAppFragment);
	}
}
