// Stand-in for the GCM client helper library's GCMBaseIntentService (push service, obfuscated names as the
// app overrides them), for running under Robolectric. It dispatches the GCM intents:
// REGISTRATION (registration_id / unregistered / error, SERVICE_NOT_AVAILABLE being the recoverable one) and RECEIVE (a message, or deleted_messages).
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected void onDeletedMessages(Context context, int total) {
	}

	// onRegistered
	protected abstract void a(Context context, String registrationId);

	// onUnregistered
	protected abstract void b(Context context, String registrationId);

	// onError
	protected abstract void c(Context context, String errorId);

	// onRecoverableError: true asks for another attempt.
	protected boolean d(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (registrationId != null) {
				GCMRegistrar.setRegistrationId(context, registrationId);
				a(context, registrationId);
			} else if (intent.getStringExtra("unregistered") != null) {
				String oldId = GCMRegistrar.f(context);
				GCMRegistrar.setRegistrationId(context, "");
				b(context, oldId);
			} else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
				if (d(context, error)) {
					GCMRegistrar.register(context); // the library retries later; here at once
				}
			} else if (error != null) {
				c(context, error);
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				String total = intent.getStringExtra("total_deleted");
				onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
			} else {
				onMessage(context, intent);
			}
		}
	}
}
