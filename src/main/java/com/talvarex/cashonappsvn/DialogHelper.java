/*
 * Shows a one-button alert dialog whose icon reflects a three-state status: no icon, success, or
 * failure.
 */
package com.talvarex.cashonappsvn;

import android.app.AlertDialog;
import android.content.Context;

public class DialogHelper {

	/**
	 * Each call creates and shows a new dialog, and the OK button only dismisses it.
	 */
	public void showDialog(Context context, String title, String message, Boolean status) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		AlertDialog dialog = dialogBuilder.create();
		dialog.setTitle(title);
		dialog.setMessage(message);

		if (status != null) {
			if (status) {
				dialog.setIcon(R.drawable.success); // status = null for Information
			} else {
				dialog.setIcon(R.drawable.fail); // Error dialog
			}
		}

		dialog.setButton("OK", new NoOpDialogClickListener());
		dialog.show();
	}
}
