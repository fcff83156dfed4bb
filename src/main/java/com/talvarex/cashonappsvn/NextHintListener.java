/*
 * Click handler that dismisses the AddDetail dialog, then calls its showTransHintDashboard with
 * two empty strings.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class NextHintListener implements View.OnClickListener {
	final AddDetail addDetail;

	NextHintListener(AddDetail addDetail) {
		this.addDetail = addDetail;
	}

	@Override
	public void onClick(View v) {
		addDetail.dialog.dismiss();
		addDetail.showTransHintDashboard("", "");
	}
}
