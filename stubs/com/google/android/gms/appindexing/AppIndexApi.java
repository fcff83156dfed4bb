// Stand-in for Google Play services' App Indexing api, for running under Robolectric: a view reported to the
// index is written to the log.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppIndexApi {

	AppIndexApi() {
	}

	public PendingResult<Status> start(GoogleApiClient client, Action action) {
		Log.d("AppIndexApi", "start " + action);
		return new PendingResult<Status>(new Status(CommonStatusCodes.SUCCESS));
	}
}
