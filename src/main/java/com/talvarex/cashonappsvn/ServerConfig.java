/*
 * Holds two URLs copied from GcmServerRegistrar when the class loads, writes log lines under a
 * fixed tag, and broadcasts text to any receiver registered for the display-message action.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** The push-registration server and the messages shown on NotificationActivity. */
public final class ServerConfig {

	static String serverUrl = GcmServerRegistrar.serverUrl;
	static String baseUrl = GcmServerRegistrar.serverUrl;

	static void log(Context context, String message) {
		Log.i("Reward Hub", message);
	}

	static void showMessage(Context context, String message) {
		Intent intent = new Intent("com.talvarex.cashonapps.DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}
}
