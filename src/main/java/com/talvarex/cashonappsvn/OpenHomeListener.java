/*
 * Click handler that stores "1" under the "fragmentposition" preference and then finishes the
 * login screen.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class OpenHomeListener implements View.OnClickListener {

	final Login login;
	OpenHomeListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences userPrefs = login.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = userPrefs.edit();
		 editor.putString("fragmentposition","1");
		 // commit writes synchronously, so the value is saved before finish runs.
		 editor.commit();
		 login.finish();
		     
	}
}
