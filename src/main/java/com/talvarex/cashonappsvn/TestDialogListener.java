package com.talvarex.cashonappsvn;

import android.view.View;

class TestDialogListener implements View.OnClickListener {
	final Login login;

	TestDialogListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.dialog.dismiss();
		login.showRedeemHint("Test Text","Test Text 2");
	}
}
