package com.talvarex.cashonappsvn;

import static com.talvarex.cashonappsvn.AppTestBase.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import java.util.Arrays;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A user made and credited through the service's own endpoints, stored in the settings as SignUpTask stores one. */
final class Redeeming {

	static JSONObject post(String endpoint, String ws) throws Exception {
		HttpPost post = new HttpPost("https://api.rewards.example/index.php/Api/" + endpoint + "/");
		post.addHeader("WSH", Encryptor.encrypt("user_email:u|user_password:p"));
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("WS", Encryptor.encrypt(ws)))));
		return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()));
	}

	/** Signs up with Facebook, takes and is credited for the offers; returns the user id. */
	static String signUp(String email, String... appIds) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a67");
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
