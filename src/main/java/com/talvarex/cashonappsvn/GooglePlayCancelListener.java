/*
 * Cancel handler for the Google Play services resolution dialog: it logs the cancellation and
 * resets the login screen's sign-in state to 0.
 */
package com.talvarex.cashonappsvn;

import android.content.DialogInterface;
import android.util.Log;

class GooglePlayCancelListener implements DialogInterface.OnCancelListener {
	final Login login;
	GooglePlayCancelListener(Login login) {
		this.login = login;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		
		Log.e("android-plus-quickstart",
				"Google Play services resolution cancelled");
		login.signInState = 0;
		
	}
}
