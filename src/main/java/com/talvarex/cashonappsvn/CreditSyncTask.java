/*
 * Reports a credit award to the server in the background and, on success, updates the LaunchApp
 * credit totals and saves them in shared preferences. doInBackground takes four strings in the
 * order user id, credits, app id and country name, and adds the encrypted device id. It encrypts
 * the whole key string and posts it as the form field "WS", with an encrypted "WSH" header, to
 * apiUrl plus "/Download/". It then reads the body into response. onPostExecute runs on the UI
 * thread, parses that body as JSON, and picks a dialog from its "status".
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

public class CreditSyncTask extends AsyncTask< String, Void, String>{

	/**
	 * Supplies the device id, API base URL, context and dialog display, and receives the earned,
	 * redeemed and available credit values.
	 */
	final LaunchApp app;
	/**
	 * Holds the body text handed to onPostExecute. If the request or the read fails it stays
	 * empty, so JSON parsing throws and the generic error dialog is shown.
	 */
	String response="";
	String totalCredit;
		public CreditSyncTask(LaunchApp app) {
		this.app = app;
	}
		/**
		 * Set by the request block and read by the conversion block. If the request threw, it is
		 * still null, so the conversion fails into its own catch and response stays empty.
		 */
		InputStream inputStream = null;
		@Override
		protected String doInBackground(String... arg0) {
		try
			{
			System.out.println("Loginwsdashboard");
			String deviceId = Encryptor.encrypt(app.deviceId);
			// Example: arguments "7", "50", "12", "X" give
			// "user_id:7|credits:50|app_id:12|country_name:X|device_id:" followed by the encrypted
			// device id. Fewer than four arguments throw inside this try and are only printed.
			String keyvalue = "user_id:"+arg0[0]+"|credits:"+arg0[1]+"|app_id:"+arg0[2]+"|country_name:"+arg0[3]+"|device_id:"+deviceId;
		    String headervalue = Encryptor.encrypt("user_email:YOUR_WS_USER|user_password:YOUR_WS_PASSWORD");
		    System.out.println(keyvalue+"redeempoaram");
		    // The device id was already encrypted above, so it ends up encrypted twice inside this
		    // payload.
		    String id = Encryptor.encrypt(keyvalue);
		    System.out.println(id+"encryptedPram");

		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		    nameValuePairs.add(new BasicNameValuePair("WS", id));
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(app.apiUrl + "/Download/");
			httpPost.addHeader("WSH",headervalue);
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			//Set Timeoutparams,setsocket timeoutparam
			HttpParams httpParameters = httpPost.getParams();
			// Both the connection timeout and the socket read timeout are 600000 ms, which is ten
			// minutes.
			HttpConnectionParams.setConnectionTimeout(httpParameters,600000);
			HttpConnectionParams.setSoTimeout(httpParameters,600000);
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
		    inputStream = entity.getContent();
			}catch (Exception e)
			{
			e.printStackTrace();
			}

		    //converting response to string
		    try
		    {
				// Decodes the body as ISO-8859-1 through an 8-character buffer. Each line gets
				// "\n" appended, so the result ends in a newline, which JSON parsing ignores.
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"iso-8859-1"),8);
				StringBuilder sb = new StringBuilder(); 
				String line = null;
				while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
				}
				inputStream.close();
				response = sb.toString();
		    }catch(Exception e)
		    {
		    e.printStackTrace();
		    }
		    
		    return response;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
		    try
			{
				// A body that is not JSON, or that lacks any key read below, jumps to the catch
				// and shows the generic error dialog.
				JSONObject jObject1 = new JSONObject(result);
				System.out.println(jObject1.getString("status"));
				System.out.println(jObject1.toString() + "ZCX");
				if (jObject1.getString("status").equalsIgnoreCase("Success"))
				{
					app.showDialog("Cash On Apps","Credits has been added to your account successfully.");
					SharedPreferences userPrefs = app.context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
				    SharedPreferences.Editor editor = userPrefs.edit();
				    // The total credit is nested under "user_details", while the other three
				    // values are top-level keys.
				    totalCredit = jObject1.getJSONObject("user_details").getString("user_total_credit");
				    app.earnedCredits = jObject1.getString("user_earned_credits");
				    app.redeemedCredits = jObject1.getString("user_redeem_credits");
				    app.availableCredits = jObject1.getString("user_available_credits");
					editor.putString("UserCredit", totalCredit);
					editor.putString("UserEarnedCredits", app.earnedCredits);
					editor.putString("UserRedeemCredits", app.redeemedCredits);
					editor.putString("UserAvailableCredits", app.availableCredits);
					editor.commit();
				}else if (jObject1.getString("status").equalsIgnoreCase("Failed"))
				{
					// A status that is neither "Success" nor "Failed" (compared
					// case-insensitively) shows nothing and changes nothing.
					app.showDialog("Cash On Apps","You have already earned credits using this app.");
				}
			} catch (Exception e) 
			{
			System.out.println(e.toString() + "zcx");
			app.showDialog("Cash On Apps", app.context.getString(R.string.sorry_something_wentwrong));
			}
		}
		/**
		 * Adds nothing beyond the default behaviour.
		 */
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
	}
