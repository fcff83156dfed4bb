/*
 * Shows the splash layout, starts the install tracker, and starts a startup task on a background
 * thread. If the device is online, it opens Login after two seconds. If it is offline, it shows a
 * dialog that the back key and outside taps cannot dismiss, and it does not schedule Login.
 */
package com.talvarex.cashonappsvn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mobileapptracker.MobileAppTracker;

public class Splashscreen extends Activity {

	/**
	 * Milliseconds to wait before Login opens.
	 */
	static final int SPLASH_DELAY = 2000;

	Dialog dialog;
	MobileAppTracker tracker;
	private final Handler handler = new Handler();
	/**
	 * finish takes the splash off the back stack, so pressing back in Login does not return here.
	 */
	private final Runnable openLogin = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(Splashscreen.this, Login.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		tracker = MobileAppTracker.init(getApplicationContext(),
				getString(R.string.mat_advertiser_id),
				getString(R.string.mat_conversion_key));
		// The startup work runs off the main thread, and Login's timer does not wait for it to
		// finish.
		new Thread(new StartupRunnable(this)).start();

		if (new NetworkChecker().isOnline(this)) {
			handler.postDelayed(openLogin, SPLASH_DELAY);
		} else {
			showNoNetworkDialog();
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the pending callback stops Login from opening after the splash is gone, for
		// example when the user leaves within the two seconds.
		handler.removeCallbacks(openLogin);
		super.onDestroy();
	}

	void showNoNetworkDialog() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_green);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView messageView = (TextView) dialog.findViewById(R.id.textView1);
		TextView titleView = (TextView) dialog.findViewById(R.id.textView2);
		messageView.setTypeface(null, Typeface.BOLD);
		titleView.setTypeface(null, Typeface.BOLD);
		Button closeButton = (Button) dialog.findViewById(R.id.button2);
		titleView.setText("Cash On Apps");
		messageView.setText(R.string.no_network_connection);
		closeButton.setOnClickListener(new DialogDismissListener(this));
		dialog.show();
	}
}
