/*
 * Sends a support message to the server and reports the outcome in a dialog. onPreExecute shows a
 * non-cancellable progress dialog. doInBackground joins the user id, subject and comment with the
 * encrypted device id into "key:value" pairs split by "|", encrypts the result and posts it with
 * the "WSH" header to the Support endpoint. handleSupportResponse shows a thank-you message on
 * "Success" and the not-verified message for any other status. It shows a generic error when the
 * response is not usable JSON, and dismisses the progress dialog in every case.
 */
package com.talvarex.cashonappsvn;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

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

public class SupportTask extends AsyncTask<String, Integer, String> {

	final SupportFragment fragment;
	String response = "";
	InputStream GetResponse = null;
	public SupportTask(SupportFragment fragment) {
		this.fragment = fragment;
	}

	protected String sendSupportRequest(String... params) {
		try {
			new Encryption();
			String encryptedDeviceId = Encryption.encrypt(fragment.deviceId);
			// execute must receive user id, subject and comment in that order; fewer than three
			// throws here, the request is skipped and the response stays "".
			String pram = "user_id:" + params[0]
					+ "|subject:"
					+ params[1]
					+ "|comment:"+ params[2]+"|device_id:" + encryptedDeviceId;

			System.out.println(pram+"encryptedPram");

			String wsHeader = Encryption.encrypt("user_email:WS_USER_PLACEHOLDER|user_password:WS_PASSWORD_PLACEHOLDER");

			String encryptedPram = Encryption.encrypt(pram);
			
			System.out.println(encryptedPram+"encryptedPram");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("WS", encryptedPram));

			HttpClient Client = new DefaultHttpClient();

			HttpPost ClientPost = new HttpPost(fragment.serverUrl + "/Support/");

			ClientPost.addHeader("WSH", wsHeader);

			ClientPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpParams httpParameters = ClientPost.getParams();
			// Both limits are 600000 ms, ten minutes.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 600000);
			HttpConnectionParams.setSoTimeout(httpParameters, 600000);

			HttpResponse myClientResponse = Client.execute(ClientPost);

			GetResponse = myClientResponse.getEntity().getContent();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			// After a failed request the stream is null, this throws, and "" reaches
			// handleSupportResponse, where parsing fails.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					GetResponse, "iso-8859-1"), 8);
			StringBuilder builder = new StringBuilder();

			String line = null;

			while ((line = reader.readLine()) != null) {
				builder.append(line + "\n");

			}
			GetResponse.close();
			response = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void handleSupportResponse(String httpResponse) {
		// Calls AsyncTask's empty onPostExecute directly, not the override below.
		super.onPostExecute(httpResponse);
		try {
			JSONObject jSonResponse = new JSONObject(httpResponse);
			String status = jSonResponse.getString("status");
			// The status is compared ignoring case, so "success" also counts.
			if (status.equalsIgnoreCase("Success")) {

				fragment.progressDialog.dismiss();
				fragment.showMessageDialog("Offer Wall", R.string.Thanks_for_contacting);
			} else {
				fragment.showMessageDialog("Offer Wall", R.string.email_not_yet_verified);
				fragment.progressDialog.dismiss();
			}

			System.out.println(status);

			System.out.println(jSonResponse.toString() + "ZCX");

		} catch (Exception e) {
			// Reached for an empty or non-JSON body or a missing "status" field.
			System.out.println(e.toString() + "zcx");
			fragment.progressDialog.dismiss();
			fragment.showMessageDialog("Offer Wall", R.string.sorry_something_wentwrong);
		}

	}

	@Override
	protected String doInBackground(String... params) {
		return sendSupportRequest(params);
	}

	@Override
	protected void onPostExecute(String httpResponse) {
		handleSupportResponse(httpResponse);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog cannot be cancelled by the user; only handleSupportResponse dismisses it.
		fragment.progressDialog.setMessage("Please wait");
		fragment.progressDialog.setCancelable(false);
		fragment.progressDialog.setCanceledOnTouchOutside(false);
		fragment.progressDialog.show();
		System.out.println("onPreExecute");

	}

}
