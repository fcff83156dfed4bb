/*
 * A click handler that dismisses Login's current dialog, then opens the redeem hint with two fixed
 * text strings.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class ShowRedeemHintListener implements View.OnClickListener {
	final Login login;

	ShowRedeemHintListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.dialog.dismiss();
		login.showRedeemHint("Test Text","Test Text 2");
	}
}
