// Stand-in for the MobileAppTracker (TUNE) attribution SDK (ad service), for running under Robolectric:
// it keeps the values it is given.
package com.mobileapptracker;

import android.content.Context;

public class MobileAppTracker {
	private static MobileAppTracker instance;

	private final String advertiserId;
	private final String conversionKey;
	private String googleAdvertisingId;
	private boolean limitAdTracking;
	private String androidId;

	private MobileAppTracker(String advertiserId, String conversionKey) {
		this.advertiserId = advertiserId;
		this.conversionKey = conversionKey;
	}

	public static synchronized MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
		instance = new MobileAppTracker(advertiserId, conversionKey);
		return instance;
	}

	public static synchronized MobileAppTracker getInstance() {
		return instance;
	}

	public synchronized void setGoogleAdvertisingId(String adId, boolean isLimitAdTrackingEnabled) {
		googleAdvertisingId = adId;
		limitAdTracking = isLimitAdTrackingEnabled;
	}

	public synchronized void setAndroidId(String androidId) {
		this.androidId = androidId;
	}
}
