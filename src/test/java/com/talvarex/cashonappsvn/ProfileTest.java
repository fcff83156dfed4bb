package com.talvarex.cashonappsvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTestBase {

	/** Signs up through the service's Signup endpoint and stores what Login and SignUpTask store. */
	static SharedPreferences user(String email, String pic) throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev810");
		HttpPost post = new HttpPost("https://api.rewards.example/index.php/Api/Signup/");
		post.addHeader("WSH", Encryptor.encrypt("user_email:u|user_password:p"));
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("WS",
				Encryptor.encrypt("user_email:" + email + "|user_name:Ann Lee|social_provider:Google|user_profile_pic:" + pic)))));
		JSONObject json = new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()));
		JSONObject d = json.getJSONObject("user_details");
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("UserID", d.getString("user_id")).putString("UserCredit", d.getString("user_total_credit"))
				.putString("UserDob", d.getString("user_dob")).putString("UserPassword", d.getString("user_password"))
				.putString("UserImage", pic).putString("UserName", "Ann Lee").putString("UserEmail", email)
				.putString("UserReferralCheck", json.getString("referrer_check"))
				.putString("UserReferralStatus", json.getString("referal_status")).commit();
		return prefs;
	}

	static String text(EditProfileActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void pickDate(EditProfileActivity a, int y, int m, int d) {
		a.findViewById(R.id.dob).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(y, m, d);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	static void update(EditProfileActivity a) {
		a.findViewById(R.id.update).performClick();
		waitFor(() -> a.messageDialog != null && a.messageDialog.isShowing());
	}

	@Test
	public void viewAndUpdateProfile() throws Exception {
		SharedPreferences prefs = user("ann.profile@mail.example", "");
		EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		assertEquals("Ann Lee", text(a, R.id.nameField));
		assertEquals("ann.profile@mail.example", text(a, R.id.emailid));
		assertEquals("0 Credits", text(a, R.id.Credittitle));
		assertEquals(View.VISIBLE, a.findViewById(R.id.referallayout).getVisibility());

		pickDate(a, 1990, 4, 20);
		((RadioButton) a.findViewById(R.id.female)).setChecked(true);
		((EditText) a.findViewById(R.id.mobile)).setText("9876543210");
		update(a);
		assertEquals("Your profile has been updated.", ((TextView) a.messageDialog.findViewById(R.id.textView1)).getText().toString());
		assertEquals("1990-05-20", prefs.getString("UserDob", ""));

		a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		assertEquals("9876543210", text(a, R.id.mobile));
		assertTrue(((RadioButton) a.findViewById(R.id.female)).isChecked());
		update(a);
		assertEquals("1990-05-20", prefs.getString("UserDob", ""));
	}
}
