/*
 * Click handler with an empty onClick, so a tap on its view has no effect.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final Login login;

	NoOpClickListener(Login login) {
		this.login = login;
	}
	@Override
	public void onClick(View v) {
	}
}
