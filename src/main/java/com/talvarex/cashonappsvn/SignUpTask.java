/*
 * Sends a sign-up request to the server and applies the reply. doInBackground joins positional
 * params 0 to 12 (params[4] is not sent) into a pipe-separated key:value string. It encrypts that
 * string and a fixed header with Encryptor and posts both to the Login's apiUrl plus "/Signup/".
 * The reply body, read as text, goes to onSignupResult on the UI thread. That method parses the
 * JSON and stores user and credit fields both on the Login and in the myPrefs preferences. It then
 * sends analytics for the chosen social provider and refreshes the Login screen. A failed request
 * leaves the response empty, and the user sees the generic error dialog.
 */
package com.talvarex.cashonappsvn;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AppEventsConstants;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

@SuppressLint("DefaultLocale")
public class SignUpTask extends AsyncTask<String, Void, String> {
	final Login login;
	/**
	 * This starts empty and stays empty if the request or the read fails. onSignupResult then
	 * fails to parse it as JSON.
	 */
	String response = "";
	private String parseId;
	InputStream responseStream = null;

	public SignUpTask(Login login) {
		super();
		this.login=login;
	}

	@Override
	protected String doInBackground(String... params) {
		return requestSignup(params);
	}

	protected String requestSignup(String... params) {
		try {
			SharedPreferences prefs=login.getApplicationContext().getSharedPreferences("myPrefs",login.getApplicationContext().MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			ParseInstallation.getCurrentInstallation().saveInBackground();
            parseId=ParseInstallation.getCurrentInstallation().getObjectId();
            
			final String strHearder = "user_email:WS_USER_PLACEHOLDER|user_password:WS_PASSWORD_PLACEHOLDER";
			// Each field is written as key:value and fields are separated by "|". For example,
			// params[0] = "Ann" yields "...|user_name:Ann|...". The caller must pass at least 13
			// params, or indexing throws and the outer catch leaves the response empty.
			final String strWs = "user_device_id:" + login.deviceId + 
			"|user_name:" + params[0] + 
			"|user_email:" + params[1]
					+ "|user_password:" + params[2] + 
					"|user_phone:"+ params[3]+
					"|type:" +
					params[5]+
					"|social_provider:"+params[6]+
					"|social_provider_id:"+params[7]+
					"|user_profile_pic:"+params[8]+
					"|country_name:"+params[9]+
					"|user_device_version:"+params[10]+
					"|user_device_model:"+params[11]+
					"|user_current_app_version:"+params[12]+
						"|parseid:"+parseId;
			
			// The provider is saved now so that onSignupResult can choose its analytics branch
			// after the reply arrives. Because commit comes after the string is built, an indexing
			// failure above saves nothing.
			editor.putString("social_provider",params[6]);
			editor.commit();
			// Both strings are encrypted before sending. The header travels as the WSH HTTP header
			// and the payload as the WS form field.
			String strEncHearder = Encryptor.encrypt(strHearder);
			String strEncWs = Encryptor.encrypt(strWs);
			
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("WS", strEncWs));
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(login.apiUrl + "/Signup/");
			post.addHeader("WSH", strEncHearder);
			post.setEntity(new UrlEncodedFormEntity(form));
			HttpParams httpParameters = post.getParams();
			// 600000 ms is ten minutes, applied to both connecting and waiting for data.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 600000);
			HttpConnectionParams.setSoTimeout(httpParameters, 600000);
			HttpResponse httpResponse = httpClient.execute(post);
			HttpEntity httpEntity = httpResponse.getEntity();
			// The stream is left open so the second try block can read it. If any step above
			// threw, it stays null, and the reader below fails inside its own catch.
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
				sb.append(line + "\n");
			}
			responseStream.close();
			response = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@SuppressLint("InlinedApi")
	protected void onSignupResult(String result) {
		super.onPostExecute(result);
		// dismiss Sign in progress Dialog
		login.signInProgressDialog.cancel();
		// get JSON data from server
		try {

			JSONObject json = new JSONObject(result);

			// Only the exact status "Success" takes this branch. "Failed" and any other status
			// show the same already-registered message.
			if (json.getString("status").equals("Success")) {
				// Call registerWithGcm to register the device on GCM server.
				login.registerWithGcm();
				// Set sharedPrefernces objects
				SharedPreferences prefs = login.getApplicationContext()
						.getSharedPreferences("myPrefs",
								login.getApplicationContext().MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();

				// Retrieve data from server
				JSONObject userDetails = json.getJSONObject("user_details");
				// getString throws JSONException if a key is missing. Nothing from this reply is
				// then committed, since commit comes after all reads, and the catch shows the
				// generic error.
				login.userId = userDetails.getString("user_id");

				login.userCredit = userDetails.getString("user_total_credit");
				login.profilePicture = userDetails.getString("user_profile_pic");
				login.userName = userDetails.getString("user_name");
				login.userDob = userDetails.getString("user_dob");
				login.userPassword = userDetails.getString("user_password");
				login.inviteCode = userDetails.getString("user_invite_code");
				
				login.earnedCredits=json.getString("user_earned_credits");
				login.redeemedCredits=json.getString("user_redeem_credits");
				login.availableCredits=json.getString("user_available_credits");
				login.referrerCheck=json.getString("referrer_check");
				login.referrerName=json.getString("referer_name");	
				login.referralStatus=json.getString("referal_status");	
				String userDownloadCount=json.getString("inviter_download_count");
				String userReferrerCredits=json.getString("referral_credits");
				String referalBannerText=json.getString("referalBannerText");
				editor.putString("UserEarnedCredits", login.earnedCredits);
				editor.putString("UserRedeemCredits", login.redeemedCredits);
				editor.putString("UserAvailableCredits", login.availableCredits);
				editor.putString("UserReferralCheck", login.referrerCheck);
				editor.putString("UserReferralName", login.referrerName);
				editor.putString("UserReferralStatus", login.referralStatus);

				editor.putString("UserID", login.userId);
				editor.putString("UserCredit", login.userCredit);
				editor.putString("UserDob", login.userDob);
				editor.putString("UserInviteCode", login.inviteCode);
				// FriendInviteCode also receives the user's own invite code.
				editor.putString("FriendInviteCode", login.inviteCode);
				editor.putString("UserDownloadCount", userDownloadCount);
				editor.putString("UserReferrerCredits", userReferrerCredits);
				editor.putString("referalBannerText", referalBannerText);
				editor.putString("UserPassword", login.userPassword);
				editor.putBoolean("NowShowHint", true);
				editor.commit();
				Date date = new Date(System.currentTimeMillis());

				 // The provider is read back from the value written in requestSignup, and matching
				 // ignores case. Any provider other than Facebook or Google sends no analytics,
				 // and only the Facebook branch opens RedeemActivity.
				 String social=prefs.getString("social_provider",
							"");
				Map<String, String> articleParams = new HashMap<String, String>();
				if(social.equalsIgnoreCase("Facebook")){
					login.tracker.send(new HitBuilders.EventBuilder()
					.setCustomDimension(1, login.userId)
					.setCategory("Sign-up")
					.setAction("click")
					.setLabel("fb_app_mobile_signup")
					.build());
					articleParams.put("Action", "FbSignUp");
					ParseAnalytics.trackEvent("FbSignUpSuccess", articleParams);
					Intent intent=new Intent(login.getApplicationContext(),RedeemActivity.class);
					login.startActivity(intent);
					
					
					 AppEventsLogger facebookLoger= AppEventsLogger.newLogger(login.getApplicationContext());
					 Bundle parameters = new Bundle(); 
                     parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "fb_app_mobile_signup"); 
					facebookLoger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, parameters);
					
				}else if(social.equalsIgnoreCase("Google")){
					
					
					login.tracker.send(new HitBuilders.EventBuilder()
	                .setCustomDimension(1, login.userId)
					.setCategory("Sign-up")
					.setAction("click")
					.setLabel("Google_app_mobile_signup")
					.build());
					
					 AppEventsLogger facebookLoger= AppEventsLogger.newLogger(login.getApplicationContext());
					 Bundle parameters = new Bundle(); 
                     parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "Google_app_mobile_signup"); 
					facebookLoger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, parameters);
					articleParams.put("Action", "GpSignUp");
					ParseAnalytics.trackEvent("GpSignUpSuccess", articleParams);
				}
				
				login.mainProgressDialog.dismiss();
				login.onResumeFragments();
				
				 // This defaults to true when the key is absent, so signOutFromGplus(1) runs
				 // unless "GooglePlus" was stored as false.
				 if (prefs.getBoolean("GooglePlus", true)) {
				        login.signOutFromGplus(1);
				      }
				
			} else if (json.getString("status").equals("Failed")) {
				login.mainProgressDialog.dismiss();
				login.showMessageDialog("Cash On Apps",
						R.string.email_already_registered);
			} else {
				login.mainProgressDialog.dismiss();
				login.showMessageDialog("Cash On Apps",
						R.string.email_already_registered);
			}

		} catch (Exception e) {
			// This also catches parsing an empty response after a failed request, so every failure
			// ends in a dialog rather than a crash.
			System.out.println("Signup Exception " + e.toString());
			login.mainProgressDialog.dismiss();
			login.showMessageDialog("Cash On Apps", R.string.sorry_something_wentwrong);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// onPostExecute runs on the UI thread, which is what lets onSignupResult dismiss dialogs
		// and update the Login activity directly.
		onSignupResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
