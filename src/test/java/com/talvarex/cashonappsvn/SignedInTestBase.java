package com.talvarex.cashonappsvn;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A person signed in through Login's Facebook button; the service's state made by direct requests. */
public abstract class SignedInTestBase extends AppTestBase {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0);
	}

	/** Starts Login, taps the Facebook button for the e-mail and waits for the sign-up to end. */
	static ActivityController<Login> tapFacebook(String email) {
		com.facebook.Session.setAccount("Ann Lee", "fb-" + email, email, "https://graph.example/" + email + ".jpg");
		ActivityController<Login> c = Robolectric.buildActivity(Login.class).setup();
		c.get().findViewById(R.id.login_button).performClick();
		waitFor(() -> c.get().dialog != null || prefs().contains("UserID"));
		return c;
	}

	/** Signed in and back on Login from the recharge screen that sign-up opens: the dashboard with its offers. */
	static Login signIn(String email) {
		ActivityController<Login> c = tapFacebook(email);
		c.pause().resume().postResume();
		waitFor(() -> ((DashboardFragment) c.get().getFragmentManager().findFragmentById(R.id.content_frame)).adapter.getCount() > 0);
		return c.get();
	}

	/** A user the service knows, signed up with Facebook, credited for the given offers; returns its id. */
	static String user(String email, String... appIds) throws Exception {
		String id = post("Signup", "user_email:" + email + "|user_name:Ann Lee|social_provider:Facebook")
				.getJSONObject("user_details").getString("user_id");
		for (String appId : appIds) {
			post("Download", "user_id:" + id + "|app_id:" + appId);
		}
		return id;
	}

	/** Taps drawer row on the signed-in Login and returns the screen it put in the content frame. */
	static android.app.Fragment open(Login login, int row) {
		login.drawerList.performItemClick(null, row, row);
		waitFor(() -> true);
		return login.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	static boolean shows(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty() && found.get(0).isShown();
	}

	static boolean shows(Dialog dialog, String text) {
		return dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
	}

	static String text(View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}
}
