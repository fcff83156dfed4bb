/*
 * Chooses the action for the earn-credits button from the offer: a referral share, the
 * pending-download dialog when downloadStatus is "2", or otherwise the standard alert.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class EarnCreditsClickListener implements View.OnClickListener {
	final AddDetail detail;
	EarnCreditsClickListener(AddDetail detail) {
		this.detail = detail;
	}
	@Override
	public void onClick(View arg0) {
		if(detail.offerType.equalsIgnoreCase("RefferAFriend"))
		{
			detail.shareReferral();
		}
		else if(detail.downloadStatus.equalsIgnoreCase("2"))
		{
			detail.showGreenDialogAlt("Cash On Apps", detail.pendingAlertText);
		}
		else
		{
			detail.showGreenDialog("Cash On Apps", detail.alertText);
		}
	} 

}
