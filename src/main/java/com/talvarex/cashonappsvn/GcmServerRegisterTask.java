/*
 * Registers a GCM registration id through GcmServerRegistrar off the UI thread. Afterwards it
 * clears Login.registerTask on the UI thread.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.os.AsyncTask;

class GcmServerRegisterTask extends AsyncTask<Void,Void,Void>{
	final Login login;
	private final Context context;
	private final String regId;

	GcmServerRegisterTask(Login login, Context context,String regId) {
		this.login = login;
		this.context = context;
		this.regId = regId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		GcmServerRegistrar.register(context, "feedback@mail.example",
		                              "feedback@mail.example", regId);
		          return null;
		        }

	@Override
	protected void onPostExecute(Void result) {
		 // Runs after register returns, however that call ended.
		 login.registerTask = null;
    }
}
