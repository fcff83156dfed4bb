/*
 * Button handler for the Google Play services error dialog that logs the login screen's stored
 * sign-in error code and resets its sign-in state to 0.
 */
package com.talvarex.cashonappsvn;

import android.content.DialogInterface;
import android.util.Log;

class GooglePlayErrorListener implements DialogInterface.OnClickListener {
	final Login login;

	GooglePlayErrorListener(Login login) {
		this.login = login;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Log.e("android-plus-quickstart",
				"Google Play services error could not be "
						+ "resolved: " + login.signInErrorCode);
		login.signInState = 0;
		
	}

}
