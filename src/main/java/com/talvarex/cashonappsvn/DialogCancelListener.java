/*
 * Click handler that dismisses the dialog held by the given AddDetail and does nothing else.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final AddDetail addDetail;

	DialogCancelListener(AddDetail addDetail) {
		this.addDetail = addDetail;
	}

	@Override
	public void onClick(View v) {
		addDetail.dialog.dismiss();
	}
}
