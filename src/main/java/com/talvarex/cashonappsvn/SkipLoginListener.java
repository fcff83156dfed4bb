/*
 * Click handler for skipping login: it dismisses the dialog, shows fragment 0, saves "FaceBook" as
 * false and "EmailAlreadyexist" as true, then finishes the login screen.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SkipLoginListener implements View.OnClickListener {
	final Login login;

	SkipLoginListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {

		login.dialog.dismiss();
		login.showFragment(0,false);
		SharedPreferences userPrefs1 = login.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = userPrefs1.edit();
		editor1.putBoolean("FaceBook", false);
		editor1.putBoolean("EmailAlreadyexist", true);
		// commit is synchronous, so both flags are stored before the screen closes.
		editor1.commit();
		login.finish();
			
	}
}
