/*
 * Submits a gift-card redemption to the server's PostRewards endpoint off the main thread and
 * reports the outcome in RewardRedeemActivity. onPreExecute shows the activity's progress dialog.
 * doInBackground runs sendRedeem to post the encrypted request and read the reply as text.
 * onPostExecute passes that text to handleRedeemResponse, which dismisses the dialog, stores the
 * new credit totals in myPrefs and shows a purchase or error message. Every step reads or writes
 * fields of the activity given to the constructor.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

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

public class RedeemSubmitTask extends AsyncTask {


	final RewardRedeemActivity act;

	public RedeemSubmitTask(RewardRedeemActivity act) {
		super();
		this.act = act;
	}

	/**
	 * Set by sendRedeem; if the request throws it stays null, the read step then fails as well,
	 * and result stays empty.
	 */
	InputStream is = null;
	String result = "";
	
	/**
	 * Expects eight values in order: user id, country, currency code, sku, unit price, amount,
	 * brand index and reward_submit. They are joined as key:value pairs separated by "|", the
	 * encrypted device id is appended, and the whole string is encrypted again and posted as the
	 * WS form field.
	 */
	protected String sendRedeem(String... params) {
		try {

			String encryptedDevId = Encryptor.encrypt(act.deviceId);

			String plainParams = "user_id:" + params[0] + "|country_name:"
					+ params[1] + "|currency_code:" + params[2] + "|sku:"
					+ params[3] + "|unit_price:" + params[4] + "|amount:"
					+ params[5] + "|brand_index:" + params[6]
					+ "|reward_submit:" + params[7] + "|device_id:"
					+ encryptedDevId;

			System.out.println(plainParams + "encryptedPram");

			// The credentials string is encrypted on its own and sent in the WSH header rather
			// than in the body.
			String passString = "user_email:YOUR_WS_USER|user_password:YOUR_WS_PASSWORD";

			String encryptedPass = Encryptor.encrypt(passString);

			String encrypted = Encryptor.encrypt(plainParams);
			System.out.println(encrypted + "encryptedPram");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("WS", encrypted));

			System.out.println(encrypted + "PostRewards");

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(act.apiUrl
					+ "/PostRewards/");

			httppost.addHeader("WSH", encryptedPass);

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpParams httpParameters = httppost.getParams();

			// Set the timeout in milliseconds until a connection is
			// established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 600000;
			// 600000 ms is ten minutes, used for both the connect timeout and the read timeout.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 600000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// convert response to string
		try {
			// Decodes the reply as ISO-8859-1 and adds "\n" back after each line, since readLine
			// strips line ends; any failure here leaves result as the empty string.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs on the main thread. The progress dialog is dismissed before parsing, and again in the
	 * catch, so it closes on every path; an empty result fails new JSONObject and ends in the
	 * generic error dialog.
	 */
	protected void handleRedeemResponse(String result) {

		super.onPostExecute(result);

		try {
			
			act.progressDialog.dismiss();
			Log.d("JSON RESPONSE",result);
			
			JSONObject json = new JSONObject(result);
			JSONObject post_order_resp = json.getJSONObject("post_order_resp");

			// Success is read from the nested post_order_resp object, but the three credit totals
			// come from the top level of the reply.
			if (post_order_resp.getString("success").equalsIgnoreCase("Success")) {

				String userEarnedCredits = (json
						.getString("user_earned_credits"));
				System.out.println(userEarnedCredits);

				String userRedeemCredits = (json
						.getString("user_redeem_credits"));
				System.out.println(userRedeemCredits);

				String userAvailableCredits = (json
						.getString("user_available_credits"));
				System.out.println(userAvailableCredits);

				SharedPreferences prefs = act.getApplicationContext()
						.getSharedPreferences("myPrefs",
								Context.MODE_PRIVATE);

				SharedPreferences.Editor edit;
				edit = prefs.edit();

				// UserCredit and UserAvailableCredits both receive the available total.
				edit.putString("UserCredit", userAvailableCredits);
				edit.putString("UserAvailableCredits",
						userAvailableCredits);
				edit.putString("UserEarnedCredits", userEarnedCredits);
				edit.putString("UserRedeemCredits", userRedeemCredits);

				edit.commit();

				act.creditsText.setText("My Credits: "
						+ userAvailableCredits);

				// "-1" marks a reward bought with a user-entered amount
				if (act.unitPrice.equals("-1")) {
					// The credit cost is worked out locally and cast to int, dropping any
					// fraction; e.g. an entered value of 25 at 100 credits per unit gives 2500.
					int creditValue = (int) ((act.enteredValue) * (act.creditsPerUnit));
					act.showDialog(
							"Reward Center",
							"You have purchased "
									+ act.rewardName
									+ " for $"
									+ act.enteredValue
									+ " by your "
									+ creditValue
									+ " credits. You will receive an email with your gift code.");
					act.amountInput.setText("");
				} else {
					// Fixed-price rewards compute credits from selectedAmount, while the message
					// shows selectedPrice as the dollar figure.
					int creditValue = (int) ((act.selectedAmount) * (act.creditsPerUnit));
					act.showDialog(
							"Reward Center",
							"You have purchased "
									+ act.rewardName
									+ " for $"
									+ act.selectedPrice
									+ " by your "
									+ creditValue
									+ " credits. You will receive an email with your gift code.");
				}

			} else {
				String errorMsg = post_order_resp.getString("error_message");
				act.showDialog("Reward Center", errorMsg);

			}

			System.out.println(json.toString() + "ZCX");

		

		} catch (Exception e) {

			System.out.println(e.toString() + "zcx");

			act.progressDialog.dismiss();
			act.showDialog("Reward Center",
					act.getString(R.string.sorry_something_wentwrong));
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute receives a String[] as its varargs array, so the cast back to String[] holds.
		return sendRedeem((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {

		handleRedeemResponse((String) result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		act.progressDialog.setMessage("Loading..");
		act.progressDialog.setCancelable(false);
		act.progressDialog.setCanceledOnTouchOutside(false);
		act.progressDialog.show();
	}
}
