/*
 * Sends the profile form to the UpdateProfile endpoint off the main thread and copies the server's
 * answer into myPrefs. onPreExecute shows the activity's non-cancelable progress dialog.
 * doInBackground joins the eight params into a pipe-separated key:value string, Base64-encodes it
 * into the WS form field, encodes a fixed credential string into the WSH header, and reads the
 * reply as text. onPostExecute dismisses the dialog, parses the JSON and shows a success or
 * failure dialog. The task reads and writes the activity's progressDialog, userPassword and
 * deviceId.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Saves the profile on the server: params are user id, name, e-mail, password,
 * mobile, date of birth (yyyy-MM-dd), gender (M/F) and referral code.
 */
public class ProfileUpdateTask extends AsyncTask<String, Void, String> {
	final EditProfileActivity activity;
	/**
	 * Stays empty when the request or the read fails; onPostExecute then gets "", which JSONObject
	 * rejects, so the failure dialog shows.
	 */
	String response = "";
	InputStream responseStream = null;

	public ProfileUpdateTask(EditProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.setMessage("Updating profile..");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// the profile form has no password fields: keep the stored password
			String password = params[3] != null ? params[3] : activity.userPassword;
			final String strHearder = "user_email:WS_USER_PLACEHOLDER|user_password:WS_PASSWORD_PLACEHOLDER";
			// For params {"7","Ana",...} this starts "user_id:7|user_name:Ana|"; the device id is
			// Base64-encoded here and then encoded again with the whole string below.
			final String strWs = "user_id:" + params[0]
					+ "|user_name:" + params[1]
					+ "|user_email:" + params[2]
					+ "|user_password:" + password
					+ "|user_phone:" + params[4]
					+ "|user_dob:" + params[5]
					+ "|user_gender:" + params[6]
					+ "|referral_code:" + params[7]
					+ "|device_id:" + Encryptor.encrypt(activity.deviceId);
			String strEncHearder = Encryptor.encrypt(strHearder);
			String strEncWs = Encryptor.encrypt(strWs);

			List<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("WS", strEncWs));
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(EditProfileActivity.apiBaseUrl + "/UpdateProfile/");
			post.addHeader("WSH", strEncHearder);
			post.setEntity(new UrlEncodedFormEntity(form));
			HttpParams httpParameters = post.getParams();
			// 600000 ms: both the connect and the read may wait up to ten minutes.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 600000);
			HttpConnectionParams.setSoTimeout(httpParameters, 600000);
			HttpResponse httpResponse = httpClient.execute(post);
			HttpEntity httpEntity = httpResponse.getEntity();
			// The stream is read in the second try block; if the request failed it is still null,
			// the reader constructor throws, that is caught, and response stays "".
			responseStream = httpEntity.getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line gets a trailing newline, which JSON parsing skips as whitespace.
				sb.append(line + "\n");
			}
			responseStream.close();
			response = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		try {
			JSONObject json = new JSONObject(result);
			// getString throws when "status" is missing, which lands in the catch; the match
			// ignores case, so "success" also counts.
			if (json.getString("status").equalsIgnoreCase("Success")) {
				JSONObject profile = json.getJSONObject("user_details");
				SharedPreferences prefs = activity.getSharedPreferences("myPrefs",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("UserName", profile.getString("user_name"));
				editor.putString("UserEmail", profile.getString("user_email"));
				// The server's password is saved and copied to userPassword, so a later update
				// from the same screen sends it when params[3] is null.
				editor.putString("UserPassword", profile.getString("user_password"));
				editor.putString("UserMobileNumber", profile.getString("user_phone"));
				editor.putString("UserDob", profile.getString("user_dob"));
				editor.putString("UserGender", profile.getString("user_gender"));
				// If any user_details key is missing, getString throws before this commit, so none
				// of the fields are saved.
				editor.commit();
				activity.userPassword = profile.getString("user_password");
				activity.showTextDialog("Cash On Apps", "Your profile has been updated.");
			} else {
				activity.showTextDialog("Cash On Apps", "Your profile could not be updated.");
			}
		} catch (Exception e) {
			System.out.println("Profile update exception " + e.toString());
			activity.showTextDialog("Cash On Apps", "Your profile could not be updated.");
		}
	}
}
