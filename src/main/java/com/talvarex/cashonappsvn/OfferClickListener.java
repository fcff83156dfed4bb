/*
 * Handles a tap on one offer row built by OffersAdapter. App offers pass a gate first: a download
 * status of "1" or "2", or the app already being installed, ends in a message dialog from the
 * adapter. Otherwise, with a network, the detail screen opens for the row's position and a Parse
 * Analytics event is logged. Other offer types skip the gate and the event, and only need a
 * network to open the same screen.
 */
package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

import com.parse.ParseAnalytics;

import java.util.HashMap;
import java.util.Map;

class OfferClickListener implements View.OnClickListener {
	private final AppItem appItem;
	/**
	 * Adapter position, passed on as the "position" extra so the detail screen can find the same
	 * offer.
	 */
	private final int position;
	final OffersAdapter adapter;

	OfferClickListener(OffersAdapter adapter, AppItem appItem, int position) {
		this.adapter = adapter;
		this.appItem = appItem;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (appItem.getOfferType().equalsIgnoreCase("App")) {

			// The package name is the value of the first key=value pair in the app URL, e.g.
			// "id=com.example.app&hl=en" gives data1[0] "id=com.example.app" and data2[1]
			// "com.example.app"; the first segment needs an "=" for data2[1] to exist.
			String data1[] = appItem.getAppUrl().split("&");
			String data2[] = data1[0].split("=");
			String appPackageName = data2[1];

			System.out.println("App package name is " + appPackageName);

			boolean installed = adapter.isPackageInstalled(appPackageName);

			// Status checks come before the install check, so an earned ("1") or pending ("2")
			// offer shows its status message even when the app is installed.
			if (appItem.getDownloadStatus().equals("1")) {

				adapter.showMessage("Reward Center",
						"You have already earned credits using this app.");

			} else if (appItem.getDownloadStatus().equals("2")) {

				adapter.showMessage("Reward Center", appItem.getPendingAlert());

			} else if (installed) {

				adapter.showMessage("Reward Center",
						"You have already installed this app.");

			} else {

				NetworkChecker networkChecker = new NetworkChecker();

				if (networkChecker.isNetworkAvailable(adapter.context)) {

					Intent intent = new Intent(adapter.context,
							AppDetailFragment.class);
					intent.putExtra("position", position);
					adapter.context.startActivity(intent);

					Map<String, String> dimensions = new HashMap<String, String>();
					// The event name and dimension use the whole first URL segment, key and
					// package together, not just the package name.
					dimensions.put("Action ", "DashboardOffer"
							+ data1[0] + " - Click");

					ParseAnalytics.trackEvent("DashboardOffer"
							+ "-" + data1[0], dimensions);
				} else {
					adapter.showMessage(
							"Reward Center",
							"No network connection available! Please check your connection settings and try again.");
				}

			}

		} else {

			NetworkChecker networkChecker = new NetworkChecker();

			if (networkChecker.isNetworkAvailable(adapter.context)) {

				Intent intent = new Intent(adapter.context,
						AppDetailFragment.class);
				intent.putExtra("position", position);
				adapter.context.startActivity(intent);

			} else {
				adapter.showMessage("Reward Center",
					"No network connection available! Please check your connection settings and try again.");
			}
		}

	}

}
