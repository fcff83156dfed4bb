/*
 * Reports connectivity from the active network; isNetworkAvailable and isOnline both return
 * exactly what isConnected does.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has an active, connected network. */
public class NetworkChecker {

	public boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, reported as false; a network
		// that is still connecting also reports false.
		return info != null && info.isConnected();
	}

	public boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}

	public boolean isOnline(Context context) {
		return isConnected(context);
	}
}
