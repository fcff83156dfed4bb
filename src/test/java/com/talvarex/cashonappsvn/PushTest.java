/*
 * Drives the app's push paths under Robolectric: GCM intents are handed straight to
 * GCMIntentService, and the tests then read the notifications, broadcasts and screens that result.
 * The first test covers a plain push and a deleted-messages push, then server registration that
 * fails while the rewards server is down and succeeds once it is back, then unregistration. The
 * second starts NotificationActivity four times: first registration, re-registration after the
 * registered-on-server flag is cleared, an already registered device, and network(null). The third
 * opens CustomPush with Parse payload extras and checks the stored offer and the hand-off to
 * Login.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppTestBase {
	/**
	 * Prefix of the GCM intent actions; RECEIVE and REGISTRATION are appended to it to build the
	 * intents that deliver feeds in.
	 */
	static final String GCM = "com.google.android.c2dm.intent.";

	/** Runs GCMIntentService on the intent as the system would. */
	static void deliver(Intent intent) {
		// Building and creating the service does not start it, so the same intent is also passed
		// straight to onStartCommand with start id 1.
		Robolectric.buildService(GCMIntentService.class, intent).create().get().onStartCommand(intent, 0, 1);
	}

	/**
	 * Reads notification id 0 and first checks that its title is the app name and that tapping it
	 * opens Login, so every push is expected to post under id 0, each one replacing the last.
	 */
	String lastMessage() {
		Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
		assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(Login.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void pushMessagesShowNotificationsAndUnregisteringTellsTheService() throws Exception {
		deliver(new Intent(GCM + "RECEIVE").putExtra("message", "500 credits for Star Chef"));
		// The service may post later, so the test polls until exactly one notification exists
		// before reading it.
		waitFor(() -> shadowOf(app.getSystemService(NotificationManager.class)).size() == 1);
		assertEquals("500 credits for Star Chef", lastMessage());
		// A deleted_messages push carries a count rather than text: the expected text is
		// gcm_deleted formatted with 3, taken from the total_deleted extra "3". Because id 0 is
		// reused, the wait compares text rather than counting notifications.
		deliver(new Intent(GCM + "RECEIVE").putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		waitFor(() -> lastMessage().equals(app.getString(R.string.gcm_deleted, 3)));

		user("eve.push@mail.example");
		// register starts a service whose intent is taken from the shadow and delivered by hand
		// only after the rewards server is down.
		GCMRegistrar.register(app, "sender");
		rewards.RewardsServer.start().down = true;
		deliver(shadowOf(app).getNextStartedService());
		// With the server down, the service broadcasts server_registering formatted with 2 and 5
		// and keeps retrying, so the device must not count as registered until the server is back.
		waitFor(() -> app.getString(R.string.server_registering, 2, 5).equals(lastBroadcast()));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		rewards.RewardsServer.start().down = false;
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		awaitTasks();
		String regId = GCMRegistrar.getRegistrationId(app);
		// An unregistered extra makes the service broadcast server_unregistered; unregistering the
		// same id again through the helper then gives Failed, because the id is already gone.
		deliver(new Intent(GCM + "REGISTRATION").putExtra("unregistered", app.getPackageName()));
		waitFor(() -> app.getString(R.string.server_unregistered).equals(lastBroadcast()));
		assertEquals("Failed", unregister(regId));
	}

	/**
	 * Returns the message extra of the newest broadcast, or null if none was sent, so the waits
	 * can compare it with equals against a string resource.
	 */
	String lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).getStringExtra("message");
	}

	static String shown(NotificationActivity n) {
		return ((TextView) n.findViewById(R.id.lblMessage)).getText().toString();
	}

	@Test
	public void notificationScreenRegistersStoresTheKeyAndShowsMessages() throws Exception {
		user("fay.push@mail.example");
		Intent start = new Intent(app, NotificationActivity.class).putExtra("name", "Fay").putExtra("email", "fay.push@mail.example");
		NotificationActivity n = Robolectric.buildActivity(NotificationActivity.class, start).setup().get();
		deliver(shadowOf(app).getNextStartedService());
		// Once the queued registration intent is delivered, lblMessage gains server_registered and
		// the name extra is kept in the static userName.
		waitFor(() -> shown(n).contains(app.getString(R.string.server_registered)));
		assertEquals("Fay", NotificationActivity.userName);

		// With the flag cleared, a new screen registers again; the wait also needs registerTask
		// back to null, so the task has ended before the helper unregisters the id and expects
		// Success.
		GCMRegistrar.setRegisteredOnServer(app, false);
		NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class, start).setup().get();
		waitFor(() -> shown(again).contains(app.getString(R.string.server_registered)) && again.registerTask == null);
		awaitTasks();
		assertEquals("Success", unregister(GCMRegistrar.getRegistrationId(app)));

		GCMRegistrar.setRegisteredOnServer(app, true);
		Robolectric.buildActivity(NotificationActivity.class, start).setup();
		assertEquals("Already registered with GCM", ShadowToast.getTextOfLatestToast());

		network(null);
		Robolectric.buildActivity(NotificationActivity.class, start).setup();
		assertEquals("Internet Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void parsePushOpenedStoresTheOfferAndOpensTheDashboard() throws Exception {
		user("gus.push@mail.example");
		prefs().edit().putBoolean("GooglePlus", true).putString("fragmentposition", "8").commit();
		// The payload is the JSON in the com.parse.Data extra; its Offer and action fields must
		// land in pushOffer and pushPage, and CustomPush finishes after starting Login, which then
		// opens the Dashboard.
		Intent push = new Intent(app, CustomPush.class).putExtra("com.parse.Data", "{\"Offer\":\"12|Star Chef\",\"action\":\"Dashboard\"}");
		CustomPush c = Robolectric.buildActivity(CustomPush.class, push).setup().get();
		assertEquals("12|Star Chef", prefs().getString("pushOffer", ""));
		assertEquals("Dashboard", prefs().getString("pushPage", ""));
		assertTrue(c.isFinishing());
		Login login = Robolectric.buildActivity(Login.class, shadowOf(c).getNextStartedActivity()).setup().get();
		waitFor(() -> login.getFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment);
		assertTrue(login.getFragmentManager().findFragmentById(R.id.selectionFragment).getView().isShown());

		// A missing payload and a payload that is not JSON must still finish and start Login, and
		// must leave the earlier stored offer unchanged, as the last assertion checks.
		for (Intent bad : new Intent[] { new Intent(app, CustomPush.class), new Intent(push).putExtra("com.parse.Data", "Star Chef") }) {
			CustomPush opened = Robolectric.buildActivity(CustomPush.class, bad).setup().get();
			assertTrue(opened.isFinishing());
			assertEquals(Login.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals("12|Star Chef", prefs().getString("pushOffer", ""));
	}
}
