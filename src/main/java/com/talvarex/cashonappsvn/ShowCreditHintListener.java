/*
 * A click handler that dismisses Login's current dialog, then opens the credit hint with empty
 * texts.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class ShowCreditHintListener implements View.OnClickListener {
	final Login login;

	ShowCreditHintListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.dialog.dismiss();
		login.showCreditHint("","");
	}
}
