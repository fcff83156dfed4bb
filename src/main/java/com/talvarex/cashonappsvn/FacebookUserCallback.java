/*
 * Receives the signed-in Graph user and requires an email address. It saves the user's name, email
 * and social-login flags in preferences, then starts SignUpTask with thirteen arguments. The photo
 * URL passed is whatever Login.facebookPhotoUrl holds at that moment.
 */
package com.talvarex.cashonappsvn;

import android.content.SharedPreferences;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

class FacebookUserCallback implements Request.GraphUserCallback {
	 final Login login;
	 private final SharedPreferences userPrefs;
	
	FacebookUserCallback(Login login, SharedPreferences userPrefs) {
		this.login = login;
		this.userPrefs = userPrefs;
	}

@Override
public void onCompleted(GraphUser user, Response response) 
{
	if (user != null) {
		// The email is read from the raw graph object by the "email" key.
		String	useremail =  (String) response.getGraphObject().getProperty("email");
		 // With no email, only the error dialog is shown: nothing is stored and no sign-up starts.
		 if (useremail==null)
		 {
			 login.showMessageDialog("Cash On Apps", R.string.sorry_something_wentwrong);
		 }else
		 {
			String firstName = user.getFirstName();
			String lastName = user.getLastName();
			String userId = user.getId();
			SharedPreferences.Editor editor = userPrefs.edit();
			editor.putBoolean("FaceBook", true);
			editor.putString("UserName", firstName+" "+lastName);
			editor.putString("UserEmail", useremail);
			editor.putString("Sociallogin", "Sociallogin");
			editor.commit();
			System.out.println("facebook user id is"+userId);
			SignUpTask signupTask = new SignUpTask(login);
			// The arguments are, in order: full name, email, two empty strings, device id,
			// "Social", "Facebook", user id, photo URL, the fixed country "Vietnam", Android
			// version, device name and app version.
			signupTask.execute(firstName+" "+lastName,useremail,"","",login.deviceId,"Social","Facebook",userId,
					login.facebookPhotoUrl,"Vietnam",login.androidVersion,login.deviceName,login.appVersion);
		 }	
	}else if (response.getError() != null) {
		// Reached only when user is null. Both error categories show the same dialog, and a null
		// user with no error does nothing.
		if ((response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_RETRY) 
				|| (response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION)) {
			login.showMessageDialog("Cash On Apps", R.string.sorry_something_wentwrong);
		} else {
			login.showMessageDialog("Cash On Apps", R.string.sorry_something_wentwrong);
		}
	}

}
}
