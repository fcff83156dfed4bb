// Stand-in for Google Analytics v4 Tracker (analytics service), for running under Robolectric: hits are
// written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	public void send(Map<String, String> hit) {
		Log.d("Tracker", "hit " + hit);
	}
}
