/*
 * Click handler that closes the login screen's shared dialog when its view is tapped.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final Login login;

	CancelDialogListener(Login login) {
		this.login = login;
	}
	@Override
	public void onClick(View v) {
	login.dialog.dismiss();
	}
}
