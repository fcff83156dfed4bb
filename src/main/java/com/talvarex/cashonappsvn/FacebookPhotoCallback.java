/*
 * Handles the result of a Graph request for the user's photo. On an error it shows the generic
 * error dialog. Otherwise it takes the "url" field from the "data" property, stores it in
 * Login.facebookPhotoUrl, and saves it in preferences under "UserImage".
 */
package com.talvarex.cashonappsvn;

import android.content.SharedPreferences;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.parse.ParseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class FacebookPhotoCallback implements Request.Callback {
	 final Login login;
	 private final SharedPreferences userPrefs;
	
	FacebookPhotoCallback(Login login, SharedPreferences userPrefs) {
		this.login = login;
		this.userPrefs = userPrefs;
	}

	@Override
	public void onCompleted(Response response) {
		try {
			if (response.getError()!=null) {
				// Both branches show the same dialog. Only errors outside the two authentication
				// categories also record a "FbSignUp-Failed" analytics event with Action=FbSignUp.
				if (response.getError().getCategory()==FacebookRequestError.Category.AUTHENTICATION_RETRY || response.getError().getCategory()==FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION) {
					login.showMessageDialog("Cash On Apps", R.string.sorry_something_wentwrong);
				} else 
				{
					login.showMessageDialog("Cash On Apps", R.string.sorry_something_wentwrong);
					Map<String, String> dimensions = new HashMap<String, String>();
					dimensions.put("Action", "FbSignUp");
					ParseAnalytics.trackEvent("FbSignUp-Failed", dimensions);
				}
			}else
			{
				// The "data" property is turned into a string and parsed again as a JSON object,
				// which must contain a "url" field.
				String photos = response.getGraphObject().getProperty("data").toString();
				JSONObject graphObject = new JSONObject(photos);
				login.facebookPhotoUrl = graphObject.getString("url");
				
				SharedPreferences.Editor editor = userPrefs.edit();
				editor.putString("UserImage", login.facebookPhotoUrl);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
