package com.talvarex.cashonappsvn;

import android.view.View;

class DismissErrorListener implements View.OnClickListener {
	final Login login;

	DismissErrorListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.dialog.dismiss();
		login.showSwipeHint("","");
	}
}
