/*
 * At start-up, initializes Parse with the id and key from string resources. It then writes the
 * currency credit and symbol defaults into myPrefs only where the keys are absent, so stored
 * values survive restarts. It also lazily creates one shared Tracker.
 */
package com.talvarex.cashonappsvn;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

public class MyApplication extends Application {

	private Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(this, getString(R.string.parse_application_id),
				getString(R.string.parse_client_key));

		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		if (!myPrefs.contains("CurrencyCredit")) {
			editor.putString("CurrencyCredit", getString(R.string.currency_credit));
		}
		if (!myPrefs.contains("CurrencySymbol")) {
			editor.putString("CurrencySymbol", getString(R.string.currency_symbol));
		}
		editor.commit();
	}

	/**
	 * synchronized, so callers on different threads all get the same Tracker instance.
	 */
	public synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}
}
