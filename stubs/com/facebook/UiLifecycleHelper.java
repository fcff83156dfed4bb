// Stand-in for the Facebook Android SDK 3 UiLifecycleHelper (sign-in service), for running under Robolectric.
// It keeps the activity's callback on the active session while the activity is resumed and opens a
// session whose token was cached by an earlier login.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		Session.activeFor(activity);
	}

	public void onResume() {
		Session session = Session.activeFor(activity);
		if (!session.callbacks.contains(callback)) {
			session.callbacks.add(callback);
		}
		if (session.getState() == SessionState.CREATED_TOKEN_LOADED) {
			session.open();
		}
	}

	// The stand-in logs in without leaving the activity: no login result comes back here.
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onPause() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.callbacks.remove(callback);
		}
	}

	public void onDestroy() {
		onPause();
	}
}
