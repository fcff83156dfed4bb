/*
 * Dismisses the dialog held by the AddDetail activity when the bound view is clicked.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class DoneHintListener implements View.OnClickListener{
	final AddDetail activity;
	DoneHintListener(AddDetail addDetail) {
		this.activity=addDetail;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
