// Stand-in for Google Play services' GooglePlayServicesUtil, for running under Robolectric.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class GooglePlayServicesUtil {

	// Errors a person fixes by installing, updating or enabling Google Play services: the stand-in reports none
	// (only SIGN_IN_REQUIRED).
	public static boolean isUserRecoverableError(int errorCode) {
		return false;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
			DialogInterface.OnCancelListener cancelListener) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services error " + errorCode + ".")
				.setPositiveButton(android.R.string.ok, null)
				.setOnCancelListener(cancelListener)
				.create();
	}
}
