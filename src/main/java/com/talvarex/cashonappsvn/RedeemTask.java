/*
 * Submits a mobile recharge redemption for RedeemActivity and applies the server's answer.
 * onPreExecute hides the submit button, doInBackground posts the encrypted request to the Redeem
 * endpoint, and onPostExecute parses the returned body on the main thread. On Success or Pending
 * it stores the returned credit totals in the myPrefs preferences that RedeemListFragment reads,
 * recomputes the redeemable amount on the activity and shows a dialog. Any other status shows the
 * server's message or a fallback string.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;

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

public class RedeemTask extends AsyncTask {

	String response = "";
	InputStream inputStream = null;
	final RedeemActivity activity;

	public RedeemTask(RedeemActivity redeemActivity) {
		activity = redeemActivity;
	}

	/**
	 * params must hold, in order, user id, service number, amount and operator, while the device
	 * id and rechargeTypeCode come from the activity. For example {"7","5550100","50","2"} yields
	 * "user_id:7|servicenumber:5550100|amount:50|operator:2|device_id:<encrypted
	 * id>|service_type:<code>", which is then encrypted as a whole.
	 */
	protected String sendRedeemRequest(String... params) {

		try {

			Encryptor enc = new Encryptor();

			String deviceId = Encryptor.encrypt(activity.deviceId);

			String plainParams = "user_id:" + params[0] + "|"
					+ "servicenumber:" + params[1] + "|" + "amount:" + params[2]
					+ "|" + "operator:" + params[3] + "|" + "device_id:"
					+ deviceId + "|" + "service_type:"+activity.rechargeTypeCode;

			System.out.println(plainParams + "encryptedPram");

			String apiAuthen = Encryptor
					.encrypt("user_email:API_USER|user_password:API_PASSWORD");
			String encryptedPram = Encryptor.encrypt(plainParams);

			System.out.println(encryptedPram + "encryptedPram");

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("WS", encryptedPram));

			HttpClient httpClient = new DefaultHttpClient();

			// The endpoint is apiUrl plus "/Redeem/"; the WSH header carries the encrypted
			// user_email and user_password pair, and the WS form field carries the request.
			HttpPost httpPost = new HttpPost(activity.apiUrl + "/" + "Redeem" + "/");

			httpPost.addHeader("WSH", apiAuthen);

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpParams httpParams = httpPost.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 600000);
			HttpConnectionParams.setSoTimeout(httpParams, 600000);

			HttpResponse httpResponse = httpClient.execute(httpPost);

			HttpEntity httpEntity = httpResponse.getEntity();
			inputStream = httpEntity.getContent();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A failed request leaves inputStream null; the read then throws, is caught, and the
		// method returns the empty string.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			inputStream.close();
			response = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void showRedeemResult(String result) {

		super.onPostExecute(result);
		// The progress dialog is cancelled and the submit button restored before parsing, so both
		// happen on every outcome, including a parse failure.
		activity.progressDialog.cancel();
		activity.submitButton.setVisibility(View.VISIBLE);
		try {
			JSONObject jObject = new JSONObject(result);
			System.out.println(jObject.toString()+"ZCX");

			

			if (jObject.getString("status").equalsIgnoreCase(new String(
					"Success"))) {
				System.out.println("Success");

				String earnedCredits = jObject.getString("user_earned_credits");
				String redeamCredits = jObject.getString("user_redeem_credits");
				String availableCredits = jObject
						.getString("user_available_credits");
				SharedPreferences myPrefs = activity.getApplicationContext()
						.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				// UserCredit and UserAvailableCredits both receive the available count, and commit
				// writes them synchronously before the UI is updated.
				prefsEditor.putString("UserCredit", availableCredits);
				prefsEditor.putString("UserAvailableCredits", availableCredits);
				prefsEditor.putString("UserEarnedCredits", earnedCredits);
				prefsEditor.putString("UserRedeemCredits", redeamCredits);
				prefsEditor.commit();

				try {

					// Example: available "130" with a currencyRate of 20 gives 6.5, and
					// ROUND_FLOOR at two decimals makes redeemAmount 6.50, while a value like
					// 6.4567 would become 6.45. A non-numeric count sets the ratio to 0, which
					// gives 0.00.
					activity.creditRatio = Float.valueOf(availableCredits)
							/ activity.currencyRate;

				} catch (NumberFormatException e) {
					activity.creditRatio = 0;
				}

				activity.redeemAmount = new BigDecimal(activity.creditRatio).setScale(2,
						BigDecimal.ROUND_FLOOR);

				activity.noteText
						.setText("Please enter a valid denomination supported by your mobile provider.");
				;
				activity.creditInfoText.setText("For your " + availableCredits
						+ " credits, you can get mobile talktime worth Rs. "
						+ activity.redeemAmount + ".");

				// The credit figure is rechargeAmount times currencyRate, e.g. 50 times 20 gives
				// 1000.
				activity.showSuccessDialog("Credit Rewards", "You have recharged Rs. "
						+ activity.rechargeAmount + " using your " + activity.rechargeAmount
						* activity.currencyRate + " credits.");

			} else if (jObject.getString("status").equalsIgnoreCase(new String(
					"Pending"))) {
				System.out.println("Pending");

				String earnedCredits = jObject.getString("user_earned_credits");
				String redeamCredits = jObject.getString("user_redeem_credits");
				String availableCredits = jObject
						.getString("user_available_credits");
				SharedPreferences myPrefs = activity.getApplicationContext()
						.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("UserCredit", availableCredits);
				prefsEditor.putString("UserAvailableCredits", availableCredits);
				prefsEditor.putString("UserEarnedCredits", earnedCredits);
				prefsEditor.putString("UserRedeemCredits", redeamCredits);
				prefsEditor.commit();
				
				try {

					activity.creditRatio = Float.valueOf(availableCredits)
							/ activity.currencyRate;

				} catch (NumberFormatException e) {
					activity.creditRatio = 0;
				}

				activity.redeemAmount = new BigDecimal(activity.creditRatio).setScale(2,
						BigDecimal.ROUND_FLOOR);

				// Unlike Success, Pending puts the credit summary in noteText as well as
				// creditInfoText and uses the alert dialog.
				activity.noteText
						.setText("For your " +
								availableCredits
		                + " credits, you can get mobile talktime worth Rs. "
						+ activity.redeemAmount + ".");
				activity.creditInfoText.setText("For your " +availableCredits
		                		
						+ "" + " credits, you can get mobile talktime worth Rs. "
						+ activity.redeemAmount + ".");

				activity.showAlertDialog("Credit Rewards", "You have redeemed "+
						activity.rechargeAmount
						* activity.currencyRate + " credits for a mobile recharge worth Rs."+activity.rechargeAmount+". Your transaction is still pending; please allow up to 24 hours for the recharge to be completed");
				
				
			} else {

				try {

					// A missing response key throws into the inner catch and shows the
					// insuffi_balance info dialog; an empty value shows the pending_recharge
					// string.
					String message = jObject.getString("response");

					if (message.equals("")) {
						activity.showAlertDialog("Credit Rewards",
								R.string.pending_recharge);
					} else {
						activity.showAlertDialog("Credit Rewards", message);
					}
				} catch (Exception e) {

					activity.showInfoDialog("Credit Rewards",
							R.string.insuffi_balance);
				}

				System.out.println("failure");
			}

		} catch (Exception e) {
			// Reached when the body is not JSON or lacks status or a required credit key, as with
			// the empty string returned after a failed request.
			System.out.println(e.toString()+"zcx");
			activity.submitButton.setVisibility(View.VISIBLE);
			activity.showAlertDialog("Credit Rewards", R.string.sorry_something_wentwrong);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute must be given a String[] itself, because individual String arguments arrive as
		// Object[] and the cast throws ClassCastException.
		return sendRedeemRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showRedeemResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The button stays hidden while the request runs, and showRedeemResult makes it visible
		// again on every path.
		activity.submitButton.setVisibility(View.INVISIBLE);
		System.out.println("onPreExecute");
	}

}
