/*
 * Receives broadcasts and ignores them, since onReceive has an empty body.
 */
package com.talvarex.cashonappsvn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CustomReceiver extends BroadcastReceiver {
	@Override  
	 public void onReceive(final Context context, Intent intent) {  
	}
}
