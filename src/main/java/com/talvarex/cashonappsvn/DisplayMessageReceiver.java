/*
 * Appends the text of each broadcast it receives, one line each, to the NotificationActivity's
 * messageView.
 */
package com.talvarex.cashonappsvn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DisplayMessageReceiver extends BroadcastReceiver {
	final NotificationActivity activity;

	DisplayMessageReceiver(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives null, which the concatenation below appends as the text "null".
		String newMessage = intent.getStringExtra("message");
		activity.messageView.append(newMessage + "\n");
	}
}
