package com.talvarex.cashonappsvn;

import android.view.View;

class DismissCancelListener implements View.OnClickListener {
	final Login login;

	DismissCancelListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.dialog.dismiss();
		login.showCreditHint("","");
	}
}
