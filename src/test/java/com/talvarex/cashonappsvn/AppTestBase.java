package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the web service stand-in once per JVM; the steps the tests take: users, signing in, taps, reading screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<Login> login;

	@Before
	public void startService() {
		// The server starts once per JVM; each test marks it up again in case a previous one took
		// it down.
		rewards.RewardsServer.start().down = false;
		// a device always has an id; the app's requests encrypt it
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		// Forget the Facebook and Google+ accounts a previous test set.
		com.facebook.Session.clearAccount();
		com.google.android.gms.plus.Plus.clearAccount();
	}

	/** Each test's application initializes Parse again: forget the last one's. */
	@After
	public void forgetParseAfter() throws Exception {
		forgetParse();
	}

	/**
	 * Runs before the first test and after each one; setAccessible lets reset be called even when
	 * it is not public.
	 */
	@BeforeClass
	public static void forgetParse() throws Exception {
		Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
		reset.setAccessible(true);
		reset.invoke(null);
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, on the same "myPrefs" file the app reads.
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0);
	}

	static String credits() {
		// null when no credit is stored.
		return prefs().getString("UserCredit", null);
	}

	/** A request to the web service stand-in, made as the app's tasks make it. */
	static JSONObject post(String endpoint, String ws) throws Exception {
		// WS holds pipe-separated key:value fields; both it and the WSH header go through
		// Encryptor, as the app sends them.
		HttpPost post = new HttpPost("https://api.rewards.example/index.php/Api/" + endpoint + "/");
		post.addHeader("WSH", Encryptor.encrypt("user_email:u|user_password:p"));
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("WS", Encryptor.encrypt(ws)))));
		return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()));
	}

	/** The service's answer to an unregister of the push key: Success only while it holds the key. */
	static String unregister(String regId) throws Exception {
		HttpPost post = new HttpPost("https://backend.example/index.php/Api/unregister");
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("regId", regId))));
		return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity())).getString("status");
	}

	/** A user the service knows, signed up with Facebook and credited for the offers, stored in the settings as
	 * SignUpTask stores one; returns its id. */
	static String user(String email, String... appIds) throws Exception {
		JSONObject json = post("Signup", "user_email:" + email + "|user_name:Ann Lee|social_provider:Facebook");
		JSONObject d = json.getJSONObject("user_details");
		String id = d.getString("user_id"), credits = d.getString("user_total_credit");
		// Each offer is downloaded in turn; the last answer's available credits are stored, or the
		// sign-up total when there are none.
		for (String appId : appIds) {
			credits = post("Download", "user_id:" + id + "|app_id:" + appId).getString("user_available_credits");
		}
		prefs().edit().putString("UserID", id).putString("UserCredit", credits).putString("UserAvailableCredits", credits)
				.putString("UserDob", d.getString("user_dob")).putString("UserPassword", d.getString("user_password"))
				.putString("UserImage", "").putString("UserName", "Ann Lee").putString("UserEmail", email)
				.putString("UserReferralCheck", json.getString("referrer_check"))
				.putString("UserReferralStatus", json.getString("referal_status")).commit();
		return id;
	}

	/** Starts Login, taps the Facebook button for the e-mail and waits for the sign-up to end (the recharge screen it
	 * opens, or a dialog). */
	ActivityController<Login> tapFacebook(String email) {
		com.facebook.Session.setAccount("Ann Lee", "fb-" + email, email, "https://graph.example/" + email + ".jpg");
		login = Robolectric.buildActivity(Login.class).setup();
		login.get().findViewById(R.id.login_button).performClick();
		// Sign-up ends either in a dialog or in a started activity.
		waitFor(() -> login.get().dialog != null || shadowOf(login.get()).peekNextStartedActivity() != null);
		return login;
	}

	/** Signed in and back on Login from the recharge screen that sign-up opens: the dashboard with its offers. */
	Login signIn(String email) {
		tapFacebook(email);
		// Drop the recharge screen sign-up started, so later checks only see activities started
		// after this.
		shadowOf(login.get()).clearNextStartedActivities();
		waitFor(() -> grid() != null && grid().getChildCount() > 2); // the dashboard sign-up shows has loaded
		return showDashboard();
	}

	/** Back on Login (from the screen sign-up opened, or from an offer): the dashboard loads again. */
	Login showDashboard() {
		View shown = grid();
		// Pausing and resuming reloads; the wait needs a different grid so the old one is not
		// mistaken for the new.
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

	/** Taps the offer on the dashboard and opens the screen it starts. */
	AppDetailFragment open(String name) {
		offer(name).performClick();
		AppDetailFragment detail = Robolectric.buildActivity(AppDetailFragment.class, shadowOf(login.get()).getNextStartedActivity())
				.setup().get();
		// A condition that is already true just idles the main looper once.
		waitFor(() -> true);
		return detail;
	}

	/** Taps drawer row on the signed-in Login and returns the screen it put in the content frame. */
	static android.app.Fragment open(Login login, int row) {
		// No row view is passed; the row serves as both position and id.
		login.drawerList.performItemClick(null, row, row);
		waitFor(() -> true);
		return login.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Taps Install / Earn Credits and the OK of the dialog it shows. */
	static void take(AppDetailFragment detail) {
		detail.findViewById(R.id.InstallApp).performClick();
		// The latest dialog must be the one the tap showed and must have button2.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
	}

	/** Taps the button and returns the message of the dialog that answers it. */
	static String tap(Activity screen, int button) {
		// Remember the current dialog so the wait ends only on a new one; the progress dialog
		// shown first is skipped.
		Dialog before = ShadowDialog.getLatestDialog();
		screen.findViewById(button).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return text(ShadowDialog.getLatestDialog(), R.id.textView1);
	}

	static String opened(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the intent, so a second call sees the next one.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/** The text of the view with that id in a view, dialog or activity. */
	static String text(Object screen, int id) {
		// Anything not a Dialog or Activity must be a View, or the cast throws.
		View v = screen instanceof Dialog ? ((Dialog) screen).findViewById(id)
				: screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	static boolean shows(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Only the first match decides whether the text counts as shown.
		return !found.isEmpty() && found.get(0).isShown();
	}

	static boolean shows(Dialog dialog, String text) {
		return dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
	}

	static void waitForDialog(String text) {
		// Exact match on the latest dialog's message, and the dialog must be showing.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.textView1) != null
				&& text(ShadowDialog.getLatestDialog(), R.id.textView1).equals(text));
	}

	/** Puts the device on that network (null: offline); returns the one it was on. */
	static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo was = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return was;
	}

	/** Waits until the background tasks started so far have run. */
	static void awaitTasks() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs in order, so this runs after every task queued there before it;
		// only tasks on that executor are covered, and after 20 seconds the assert fails.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	public static void waitFor(BooleanSupplier condition) {
		// 20-second limit; each pass idles the main looper, then sleeps 10 ms so worker threads
		// can post results.
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
