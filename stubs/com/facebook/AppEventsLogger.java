// Stand-in for the Facebook Android SDK 3 AppEventsLogger (app analytics), for running under Robolectric:
// events are written to the log.
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
	private final String packageName;

	private AppEventsLogger(Context context) {
		packageName = context.getPackageName();
	}

	public static void activateApp(Context context, String applicationId) {
		Log.d("AppEventsLogger", "activateApp " + context.getPackageName() + " app id " + applicationId);
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger(context);
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.d("AppEventsLogger", packageName + ": " + eventName + " " + parameters);
	}
}
