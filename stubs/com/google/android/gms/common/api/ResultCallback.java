// Stand-in for Google Play services' ResultCallback, for running under Robolectric.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R result);
}
