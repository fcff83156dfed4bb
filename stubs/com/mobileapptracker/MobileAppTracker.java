// Stand-in for the MobileAppTracker (TUNE) attribution SDK (ad service), for running under Robolectric:
// it takes the values it is given and does nothing with them.
package com.mobileapptracker;

import android.content.Context;

public class MobileAppTracker {

	public static MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
		return new MobileAppTracker();
	}

	public void setGoogleAdvertisingId(String adId, boolean isLimitAdTrackingEnabled) {
	}

	public void setAndroidId(String androidId) {
	}
}
