/*
 * A click handler that dismisses Login's current dialog, then shows the swipe hint with empty
 * texts.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class ShowSwipeHintListener implements View.OnClickListener {
	final Login login;

	ShowSwipeHintListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.dialog.dismiss();
		login.showSwipeHint("","");
	}
}
