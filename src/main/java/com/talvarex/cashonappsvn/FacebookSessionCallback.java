/*
 * Facebook session status callback that shows a blocking progress dialog on each status change. It
 * then either hands the session, state and exception to the login screen or closes the dialog
 * again.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
	 final Login login;
	
	FacebookSessionCallback(Login login) {
		this.login = login;
	}

	@Override
	public void call(Session session, SessionState state,Exception exception) {
		SharedPreferences userPrefs = login.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		login.mainProgressDialog.setMessage(login.getResources().getString(R.string.logging_in_cashonapps));
		// The dialog ignores back presses and outside touches, so it stays up until code cancels
		// it.
		login.mainProgressDialog.setCancelable(false);
		login.mainProgressDialog.setCanceledOnTouchOutside(false);
		login.mainProgressDialog.show();
		// Reads the stored "FaceBook" flag, which defaults to false when unset. The change is
		// forwarded only while the flag is false; otherwise the dialog just shown is cancelled.
		if (!userPrefs.getBoolean("FaceBook", false)) {
			login.onSessionStateChange(session, state, exception);
		}else
		{
			login.mainProgressDialog.cancel();
		}
	}
}
