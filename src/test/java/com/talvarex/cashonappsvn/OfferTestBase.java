package com.talvarex.cashonappsvn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** A user signed up through Login (Facebook stand-in) with the dashboard on screen, and the taps on it. */
abstract class OfferTestBase extends AppTestBase {

	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = app.getSharedPreferences("myPrefs", 0);
	ActivityController<Login> login;

	Login signIn() {
		com.facebook.Session.setAccount("Mai Pham", "fb5", "mai" + System.nanoTime() + "@example.com", null);
		login = Robolectric.buildActivity(Login.class).setup();
		login.get().findViewById(R.id.login_button).performClick();
		waitFor(() -> !prefs.getString("UserID", "").isEmpty());
		shadowOf(login.get()).clearNextStartedActivities(); // the recharge screen sign-up opens
		return showDashboard();
	}

	/** Back on Login (from the screen sign-up opened, or from an offer): the dashboard loads again. */
	Login showDashboard() {
		View shown = grid();
		login.pause().resume();
		waitFor(() -> grid() != null && grid() != shown && grid().getChildCount() > 2);
		return login.get();
	}

	ViewGroup grid() {
		return login.get().findViewById(R.id.staggeredGridView1);
	}

	View offer(String name) {
		for (int i = 0; i < grid().getChildCount(); i++) {
			TextView title = grid().getChildAt(i).findViewById(R.id.title);
			if (title != null && title.getText().toString().equals(name)) {
				return grid().getChildAt(i);
			}
		}
		return null;
	}

	AppDetailFragment open(String name) {
		offer(name).performClick();
		Intent intent = shadowOf(login.get()).getNextStartedActivity();
		AppDetailFragment detail = Robolectric.buildActivity(AppDetailFragment.class, intent).setup().get();
		waitFor(() -> true);
		return detail;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Taps Install / Earn Credits and the OK of the dialog it shows. */
	static void take(AppDetailFragment detail) {
		detail.findViewById(R.id.InstallApp).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
	}

	static String opened(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	static void waitForDialog(String text) {
		waitFor(() -> {
			TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textView1);
			return ShadowDialog.getLatestDialog().isShowing() && message != null && message.getText().toString().equals(text);
		});
	}

	/** The package manager gets the package and PACKAGE_ADDED goes to the receivers registered for it (Robolectric
	 * registers manifest receivers by action only, so sendBroadcast would not match the package: data). */
	void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction(added.getAction())) {
				w.getBroadcastReceiver().onReceive(app, added);
			}
		}
	}

	static void drag(View view, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			float f = i == 0 ? 0 : i == 1 ? 0.5f : 1;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, actions[i], x + f * dx, y + f * dy, 0));
		}
	}
}
