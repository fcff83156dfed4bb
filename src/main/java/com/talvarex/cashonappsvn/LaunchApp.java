/*
 * Reacts to a package broadcast whose data names the package. If that package has a pending offer
 * in the local offer table, it removes the entry, opens a dialog activity with the offer's name,
 * credits and package, and starts a background task to credit the user. A broadcast for a package
 * with no pending offer does nothing beyond the table lookup.
 */
package com.talvarex.cashonappsvn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

/** On the install of an offer's app: shows how to earn it and credits the offer. */
public class LaunchApp extends BroadcastReceiver {

	String deviceId;
	String apiUrl = "https://api.rewards.example/index.php/Api";
	Context context;
	String earnedCredits, redeemedCredits, availableCredits;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The application context outlives this receiver call; it is used to start the dialog and
		// by the toast in showDialog.
		this.context = context.getApplicationContext();
		String packageName = intent.getData().getSchemeSpecificPart();
		// An update returns here, before the offer table is opened, so its pending entry stays.
		if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			return;
		}
		LaunchAppDatabase offerTracker = new LaunchAppDatabase(this.context).open();
		RewardItem offer = offerTracker.getRewardItem(packageName);
		// the offer is used by this install: an update or a later install earns nothing
		offerTracker.deleteRewardItem(packageName);
		offerTracker.close();
		if (offer == null) {
			return;
		}
		deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		SharedPreferences myPrefs = this.context.getSharedPreferences("myPrefs",
				Context.MODE_PRIVATE);

		Intent alert = new Intent(this.context, AlertDialogActivity.class);
		// NEW_TASK is needed to start an activity from a non-activity context such as this
		// receiver.
		alert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		alert.putExtra("AppNamefor", offer.getName());
		alert.putExtra("Appcreditsfor", offer.getCredits());
		alert.putExtra("AppPackagefor", packageName);
		this.context.startActivity(alert);

		// The task gets the user ID (empty if none was stored), the credits, the offer ID and a
		// fixed string.
		new CreditSyncTask(this).execute(myPrefs.getString("UserID", ""),
				offer.getCredits(), offer.getId(), "vietnam");
	}

	/**
	 * The title is ignored; only the message is shown, as a long toast.
	 */
	void showDialog(String title, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
