// Stand-in for the GCM client helper library's GCMRegistrar (push service), for running under Robolectric. Registering hands a new registration id to the app's
// <package>.GCMIntentService as the REGISTRATION intent; the ids live in a private preferences file.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
	static final String PREFS = "com.google.android.gcm.stand_in";

	private GCMRegistrar() {
	}

	// Every device here can take pushes.
	public static void checkDevice(Context context) {
	}

	// The app must declare the service the registration and the messages go to.
	public static void checkManifest(Context context) {
		try {
			// Checks only for the service, unlike the library, which checks the app's permissions
			// and GCM broadcast receivers.
			context.getPackageManager().getServiceInfo(serviceOf(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not declare " + serviceOf(context).getClassName());
		}
	}

	// The stand-in keeps no receiver to release.
	public static void onDestroy(Context context) {
	}

	// "" when the device is not registered.
	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	/**
	 * senderIds is ignored here; the library registers with those senders.
	 */
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		intent.setComponent(serviceOf(context));
		intent.putExtra("registration_id", "APA91b" + UUID.randomUUID().toString().replace("-", ""));
		context.startService(intent);
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString("regId", regId).putBoolean("onServer", false).commit();
	}

	private static ComponentName serviceOf(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
