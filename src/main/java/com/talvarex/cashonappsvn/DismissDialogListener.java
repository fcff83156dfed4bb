/*
 * Click handler that dismisses the dialog held by the given login screen and does nothing else.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final Login login;

	DismissDialogListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.dialog.dismiss();
	}

}
