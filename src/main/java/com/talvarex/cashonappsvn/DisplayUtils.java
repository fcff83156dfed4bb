package com.talvarex.cashonappsvn;

import android.app.Activity;

/** Converts dp to pixels for the screen of an activity. */
public class DisplayUtils {

	public static int scaleWidth(Activity activity, int dp) {
		return Math.round(dp * activity.getResources().getDisplayMetrics().density);
	}

	public static int scaleHeight(Activity activity, int dp) {
		return Math.round(dp * activity.getResources().getDisplayMetrics().density);
	}
}
