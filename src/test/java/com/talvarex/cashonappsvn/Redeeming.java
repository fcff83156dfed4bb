package com.talvarex.cashonappsvn;

import static com.talvarex.cashonappsvn.AppTestBase.post;
import static com.talvarex.cashonappsvn.AppTestBase.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;


import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A user made and credited through the service's own endpoints, stored in the settings as SignUpTask stores one. */
final class Redeeming {

	/** Signs up with Facebook, takes and is credited for the offers; returns the user id. */
	static String signUp(String email, String... appIds) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		JSONObject user = post("Signup", "user_email:" + email + "|user_name:Lan|social_provider:Facebook");
		String id = user.getJSONObject("user_details").getString("user_id");
		for (String appId : appIds) {
			post("AppDetails", "user_id:" + id + "|app_id:" + appId);
			user = post("Download", "user_id:" + id + "|app_id:" + appId);
		}
		String credits = user.getString("user_available_credits");
		app.getSharedPreferences("myPrefs", 0).edit().putString("UserID", id).putString("UserCredit", credits)
				.putString("UserAvailableCredits", credits).commit();
		return id;
	}

	static String credits() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).getString("UserCredit", null);
	}

	/** Taps the button and returns the message of the dialog that answers it. */
	static String tap(Activity screen, int button) {
		Dialog before = ShadowDialog.getLatestDialog();
		screen.findViewById(button).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString();
	}
}
