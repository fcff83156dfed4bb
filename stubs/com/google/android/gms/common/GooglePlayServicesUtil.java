// Stand-in for Google Play services' GooglePlayServicesUtil, for running under Robolectric.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class GooglePlayServicesUtil {

	// Errors a person fixes by installing, updating or enabling Google Play services.
	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode == ConnectionResult.SERVICE_MISSING
				|| errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
				|| errorCode == ConnectionResult.SERVICE_DISABLED;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
			DialogInterface.OnCancelListener cancelListener) {
		String message;
		if (errorCode == ConnectionResult.SERVICE_MISSING) {
			message = "This app won't run without Google Play services, which are missing from your phone.";
		} else if (errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			message = "This app won't run unless you update Google Play services.";
		} else if (errorCode == ConnectionResult.SERVICE_DISABLED) {
			message = "This app won't work unless you enable Google Play services.";
		} else {
			message = "Google Play services error " + errorCode + ".";
		}
		return new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.setOnCancelListener(cancelListener)
				.create();
	}
}
