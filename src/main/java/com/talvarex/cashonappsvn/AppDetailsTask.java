/*
 * Fetches one offer's details and acts on them for the AddDetail screen. onPreExecute shows a
 * non-cancellable progress dialog. doInBackground posts the encrypted device id, app id and user
 * id to the AppDetails endpoint. handleAppDetails then checks the response: an inactive offer gets
 * a campaign-over dialog, and an app already installed gets an already-earned dialog. Otherwise it
 * registers a RewardItem with the offer tracker, stores the offer in "myPrefs" and opens a store
 * page or tracking link. Every branch dismisses the progress dialog, and any parse failure shows a
 * generic error dialog.
 */
package com.talvarex.cashonappsvn;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

public class AppDetailsTask extends AsyncTask<String, Integer, String> {

	final AddDetail detail;
	String response = "";
	InputStream GetResponse = null;

	public AppDetailsTask(AddDetail detail) {
		this.detail = detail;
	}

	protected String fetchAppDetails(String... params) {
		try {
			// params[0] must be the app id and params[1] the user id; fewer than two makes this
			// throw, the request is skipped and the response stays "".
			String pram = "device_id:" + Encryption.encrypt(detail.androidId) + "|app_id:"
					+ params[0] + "|user_id:" + params[1];

			System.out.println(pram + "encryptedPram");

			String wsHeader = Encryption.encrypt("user_email:WS_USER_PLACEHOLDER|user_password:WS_PASSWORD_PLACEHOLDER");

			String encryptedPram = Encryption.encrypt(pram);

			System.out.println(encryptedPram + "encryptedPram");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("WS", encryptedPram));

			HttpClient Client = new DefaultHttpClient();

			HttpPost ClientPost = new HttpPost(detail.apiUrl + "/AppDetails/");

			ClientPost.addHeader("WSH", wsHeader);
			
			System.out.println("WSuser"+pram);
			System.out.println("WS"+encryptedPram);
			ClientPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpParams httpParameters = ClientPost.getParams();
			// 600000 ms, ten minutes, for both connect and read.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 600000);
			HttpConnectionParams.setSoTimeout(httpParameters, 600000);

			HttpResponse myClientResponse = Client.execute(ClientPost);

			GetResponse = myClientResponse.getEntity().getContent();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			// If the request failed the stream is null, this throws, and "" is returned, which
			// then lands in handleAppDetails' catch.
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

	protected void handleAppDetails(String httpResponse) {
		super.onPostExecute(httpResponse);
		try {
			System.out.println("PRV 2" + httpResponse);
			JSONObject jSonResponse = new JSONObject(httpResponse);

			String status = jSonResponse.getString("status");

			if (status.equalsIgnoreCase("Success")) {

				JSONObject mainObject = jSonResponse.getJSONObject("app_detail");
				String app_status = mainObject.getString("app_status");

				System.out.println("APP DETAILS" + mainObject.toString());

				detail.trackLink = mainObject.getString("app_track_link");
				// The placeholder is dropped because the user id is appended at the end when the
				// link is opened, e.g. "…?uid={user_id}" becomes "…?uid=" and then "…?uid=42".
				detail.resolvedTrackLink = detail.trackLink.replace("{user_id}", "");
				String application_offer_id = mainObject.getString("app_offer_id");
				String app_name = mainObject.getString("app_name");

				// Only app_status "1" counts as an active offer; anything else gets the
				// campaign-over dialog.
				if (app_status.equals("1")) {
					
					SharedPreferences appprefs = detail.getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor appeditor = appprefs.edit();
					// This flag is committed as soon as the offer is active, before the installed
					// check.
					appeditor.putBoolean("CreditButtobClicked", true);
					appeditor.commit();

					if (detail.offerType.equalsIgnoreCase("App")) {
						// The package name follows the "=" in the store URL
						String[] separated = detail.appUrl.split("&")[0].split("=");
						System.out
								.println(detail.resolvedTrackLink + detail.userId);

						detail.packageName = separated[1];
						System.out.println("App package name is "
								+ detail.packageName);
						detail.installed = detail.isPackageInstalled(detail.packageName);
					} else {
						// Offers that are not of type App never count as installed, so they always
						// take the reward path, with whatever packageName the screen already held.
						detail.installed = false;
					}

					if (detail.installed) {
						detail.progressDialog.dismiss();

						detail.showGreenDialogAlt("Offer Wall",
								detail.getString(R.string.elready_earned_credits));

					} else {

						try {
							// The reward item is added to the tracker before any activity is
							// launched, so it is recorded even if the launch fails below.
							RewardItem rwItems = new RewardItem();
							rwItems.setPackageName(detail.packageName);
							rwItems.setCredits(detail.credit);
							rwItems.setId(detail.appId);
							rwItems.setName(app_name);
							System.out.println(app_name+"appNameValue");
							detail.offerTracker.addRewardItem(rwItems);
							// With no offer id the store page is opened directly instead of a
							// tracking link.
							if (detail.appOfferId.equals("Not Specified")) {

								detail.progressDialog.dismiss();
								appeditor.putBoolean("Cashonapps", true);
								appeditor.putString("UserID", detail.userId);
								appeditor.putString("credit",detail.credit);
								appeditor.putString("appId", detail.appId);
								appeditor.commit();
								detail.startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id=" + detail.packageName)));
							} else {
								detail.progressDialog.dismiss();
								// A track link equal to websiteUrl + "/latestVersionUpdate/",
								// together with server offer id "2", also goes straight to the
								// store page.
								if (detail.resolvedTrackLink.equals(detail.websiteUrl
										+ "/latestVersionUpdate/")
										&& application_offer_id
												.equals("2")) {

									appeditor.putBoolean("Cashonapps", true);

									appeditor.putString("UserID", detail.userId);

									appeditor.putString("credit",detail.credit);

									appeditor.putString("appId", detail.appId);

									appeditor.commit();

									detail.startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id=" + detail.packageName)));

								} else {
									// Every launching branch stores the same four values before
									// starting the activity.
									appeditor.putBoolean("Cashonapps", true);
									appeditor.putString("UserID", detail.userId);
									appeditor.putString("credit",detail.credit);
									appeditor.putString("appId", detail.appId);
									appeditor.commit();

									// The user id completes the link whose placeholder was removed
									// above.
									detail.startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse(detail.resolvedTrackLink
													+ detail.userId)));

								}
							}

						} catch (ActivityNotFoundException anfe) {
							detail.progressDialog.dismiss();
							appeditor.putBoolean("Cashonapps", true);
							appeditor.putString("UserID", detail.userId);
							appeditor.putString("credit",detail.credit);
							appeditor.putString("appId", detail.appId);
							appeditor.commit();

							detail.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(detail.appUrl)));

						}

					}
				} else {

					detail.progressDialog.dismiss();
					detail.showGreenDialog("Offer Wall",
							detail.getString(R.string.sorry_compaign_over));

				}

			} else {
				// A non-success status only dismisses the dialog and shows no message.
				detail.progressDialog.dismiss();
			}

			System.out.println(status);

			System.out.println(jSonResponse.toString() + "ZCX");

		} catch (Exception e) {
			// Catches malformed or empty JSON, missing fields and errors from the branches above;
			// dismiss is called again even if a branch already dismissed.
			System.out.println(e.toString() + "zcx");
			detail.progressDialog.dismiss();
			detail.showGreenDialogAlt("Offer Wall",
					detail.getString(R.string.sorry_something_wentwrong));
		}

	}

	@Override
	protected String doInBackground(String... params) {
		return fetchAppDetails(params);
	}

	@Override
	protected void onPostExecute(String httpResponse) {
		handleAppDetails(httpResponse);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog cannot be cancelled by the user, so it stays up until handleAppDetails
		// dismisses it.
		detail.progressDialog.setMessage("Please wait");
		detail.progressDialog.setCancelable(false);
		detail.progressDialog.setCanceledOnTouchOutside(false);
		detail.progressDialog.show();
		System.out.println("onPreExecute");
	}
}
