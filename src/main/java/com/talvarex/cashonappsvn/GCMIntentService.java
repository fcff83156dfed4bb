/*
 * Turns GCM events into user-visible and server-side effects. A pushed message or a
 * deleted-messages count becomes a status-bar notification that opens Login, and every event is
 * logged through ServerConfig.log. On registration, the registration id is sent to the app server
 * with the static userName and userEmail of NotificationActivity as they stand when the callback
 * runs. On unregistration, the id is removed there.
 */
package com.talvarex.cashonappsvn;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class GCMIntentService extends com.google.android.gcm.GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * notification을 보여준다.
	 * 
	 * @param context
	 * @param message
	 */
	@SuppressWarnings("deprecation")
	private static void showNotification(Context context, String message) {

		// Get NotificationManager reference
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(ns);

		int icon = R.drawable.noti18x18;
		CharSequence tickerText = message;
		long when = System.currentTimeMillis();
		// The deprecated constructor and setLatestEventInfo are why the method suppresses
		// deprecation warnings.
		Notification notification = new Notification(icon, tickerText, when);

		CharSequence contentTitle = context.getString(R.string.app_name);

		Intent notificationIntent = new Intent(context, Login.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing Login at the top of the stack instead of
		// stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		notification.setLatestEventInfo(context, contentTitle, message,
				contentIntent);

		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// sound 추가
		notification.defaults |= Notification.DEFAULT_SOUND;

		// vibration 추가
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// Pass the Notification to the NotificationManager:
		int notificationID = 0;
		// Every notification uses id 0, so each new message replaces the one already shown.
		notificationManager.notify(notificationID, notification);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		// The message is built from a string resource with the count of messages the server
		// discarded.
		String message = getString(R.string.gcm_deleted, total);
		ServerConfig.log(context, message);
		showNotification(context, message);
	}

	/**
	 * gcm로 Notification이 왔을 경우 실행된다.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		// The payload text is read from the "message" extra.
		String message = intent.getExtras().getString("message");
		ServerConfig.log(context, message);
		showNotification(context, message);
	}

	/**
	 * Called once the device is registered with GCM.
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerConfig.log(context, "Your device registred with GCM");
		GcmServerRegistrar.register(context, NotificationActivity.userName, NotificationActivity.userEmail,
				registrationId);
	}

	/**
	 * Called once the device is unregistered.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerConfig.log(context, getString(R.string.gcm_unregistered));
		GcmServerRegistrar.unregister(context, registrationId);
	}

	/**
	 * Called on a GCM error.
	 */
	@Override
	public void onError(Context context, String errorId) {
		ServerConfig.log(context, getString(R.string.gcm_error, errorId));
	}

	/**
	 * Called on a recoverable GCM error.
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		ServerConfig.log(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// Whether to retry is left to the base class's decision.
		return super.onRecoverableError(context, errorId);
	}

}
