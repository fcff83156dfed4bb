/*
 * Covers sign-in on Login: Facebook and Google sign-up, the values they store in the preferences
 * and on the rewards server, and the cases that must leave no UserID (no Google account, an email
 * registered with another provider, a Facebook account without email, the service down). It also
 * checks that a signed-in user starts at the saved drawer position and that back asks before
 * exiting. The field helper reads a private member by reflection; it is used to check that the
 * Google client is disconnected after sign-up.
 */
package com.talvarex.cashonappsvn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

public class SignInTest extends AppTestBase {

	/**
	 * Looks only at fields declared on the object's own class, so an inherited field is not found
	 * and getDeclaredField throws NoSuchFieldException.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void facebookSignUpStoresTheUserAndItsPushKey() throws Exception {
		// A new Facebook user must get the account picture and email, zero credits, the newuser
		// referral state and a stored password, and is sent first to RedeemActivity.
		ActivityController<Login> c = tapFacebook("ann.fb@mail.example");
		Login login = c.get();
		assertEquals("https://graph.example/ann.fb@mail.example.jpg", prefs().getString("UserImage", ""));
		assertEquals("ann.fb@mail.example", prefs().getString("UserEmail", ""));
		assertEquals("0", prefs().getString("UserCredit", ""));
		assertEquals("newuser", prefs().getString("UserReferralCheck", ""));
		assertTrue(prefs().contains("UserPassword"));
		assertEquals(RedeemActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// Sign-up also starts the GCM service; its intent is run by hand, and once the device
		// counts as registered on the server, unregistering the id it carried must give Success.
		Intent gcm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, gcm).create().get().onStartCommand(gcm, 0, 1);
		waitFor(() -> com.google.android.gcm.GCMRegistrar.isRegisteredOnServer(RuntimeEnvironment.getApplication()));
		awaitTasks();
		assertEquals("Success", unregister(gcm.getStringExtra("registration_id")));

		// The splash is hidden after sign-up; a pause and resume then shows the Dashboard
		// fragment, with actioncredit reading Dashboard.
		assertFalse(login.findViewById(R.id.splashFragment).isShown());
		c.pause().resume().postResume();
		waitFor(() -> true);
		assertEquals("Dashboard", ((TextView) login.findViewById(R.id.actioncredit)).getText().toString());
		assertTrue(login.getFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment);
	}

	@Test
	public void googleSignUpThenSignsTheAccountOut() throws Exception {
		// The account picture URL ends in sz=50, and the stored UserImage is expected with sz=150,
		// alongside provider Google and the GooglePlus flag.
		Plus.setAccount("Bo Tran", "g-77", "bo.g@mail.example", "https://g.example/bo.jpg?sz=50");
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		waitFor(() -> prefs().contains("UserID"));
		assertEquals("Google", prefs().getString("social_provider", ""));
		assertTrue(prefs().getBoolean("GooglePlus", false));
		assertEquals("https://g.example/bo.jpg?sz=150", prefs().getString("UserImage", ""));
		assertFalse(((GoogleApiClient) field(login, "googleClient")).isConnected());
		waitFor(() -> true);
		assertTrue(login.getFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment);
		assertTrue(login.findViewById(R.id.homeImage).isShown());
	}

	@Test
	public void googleSignInWithoutAccountShowsPlayServicesError() {
		// Without a Plus.setAccount call, tapping the Google button shows play_services_error and
		// stores no user.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		waitFor(() -> true);
		login.findViewById(R.id.sign_in_button).performClick();
		assertEquals(login.getString(R.string.play_services_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(prefs().contains("UserID"));
	}

	@Test
	public void emailOfAnotherProviderIsRefusedAndClosesLogin() throws Exception {
		// The email is registered on the server under Google first, so the Facebook sign-up with
		// it is refused. Dismissing with button2 finishes Login, and a new Login shows the
		// Facebook button again with the session closed.
		post("Signup", "user_email:cy@mail.example|user_name:Cy|social_provider:Google");
		ActivityController<Login> c = tapFacebook("cy@mail.example");
		assertTrue(shows(c.get().dialog, c.get().getString(R.string.email_already_registered)));
		assertFalse(prefs().contains("UserID"));
		c.get().dialog.findViewById(R.id.button2).performClick();
		assertTrue(c.get().isFinishing());

		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertTrue(again.findViewById(R.id.login_button).isShown());
		assertFalse(com.facebook.Session.getActiveSession().isOpened());
	}

	@Test
	public void facebookUserWithoutEmailGetsSorryDialog() {
		// A Facebook account with a null email gets the generic sorry dialog instead of signing
		// up.
		com.facebook.Session.setAccount("Di No", "fb-di", null, null);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> login.dialog != null);
		assertTrue(shows(login.dialog, login.getString(R.string.sorry_something_wentwrong)));
		assertFalse(prefs().contains("UserID"));
	}

	@Test
	public void signUpWithTheServiceDownGetsSorryDialog() {
		// A down service also gives the sorry dialog, and the progress dialog must be dismissed
		// rather than left showing.
		rewards.RewardsServer.start().down = true;
		Login login = tapFacebook("di@mail.example").get();
		assertTrue(shows(login.dialog, login.getString(R.string.sorry_something_wentwrong)));
		assertFalse(login.mainProgressDialog.isShowing());
		assertFalse(prefs().contains("UserID"));
	}

	@Test
	public void signedInUserStartsAtTheSavedDrawerPosition() {
		// Picking drawer item 7 stores position "7"; a new Login for the still signed-in user then
		// opens at that item, the FAQ page, with the Facebook button hidden.
		Login login = signIn("ed@mail.example");
		login.drawerList.performItemClick(null, 7, 7);
		waitFor(() -> true);
		assertEquals("7", prefs().getString("fragmentposition", ""));

		Login again = Robolectric.buildActivity(Login.class).setup().get();
		waitFor(() -> true);
		assertFalse(again.findViewById(R.id.login_button).isShown());
		assertEquals("FAQ", ((TextView) again.findViewById(R.id.actioncredit)).getText().toString());
		assertTrue(again.getFragmentManager().findFragmentById(R.id.content_frame) instanceof FaqFragment);
	}

	@Test
	public void backAsksBeforeExit() {
		// Back opens the exit dialog: button3 dismisses it and keeps Login open, while button2
		// finishes Login.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.onBackPressed();
		assertTrue(shows(login.dialog, "Do you want to exit?"));
		login.dialog.findViewById(R.id.button3).performClick();
		assertFalse(login.dialog.isShowing());
		assertFalse(login.isFinishing());
		login.onBackPressed();
		login.dialog.findViewById(R.id.button2).performClick();
		assertTrue(login.isFinishing());
	}
}
