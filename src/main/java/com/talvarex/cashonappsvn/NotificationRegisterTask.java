/*
 * Calls GcmServerRegistrar.register off the UI thread with the given registration id and
 * NotificationActivity's static user name and email. Afterwards, on the UI thread, it clears the
 * activity's registerTask reference so that onDestroy has nothing left to cancel.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.os.AsyncTask;

class NotificationRegisterTask extends AsyncTask<Void, Void, Void> {
	private final String regId;
	private final Context context;
	final NotificationActivity activity;
	
	NotificationRegisterTask( NotificationActivity notificationActivity,Context context, String regId) {
		this.activity=notificationActivity;
		this.context=context;
		this.regId=regId;
	}
	
	@Override
	protected Void doInBackground(Void... params) {

	 	GcmServerRegistrar.register(this.context,
	 			NotificationActivity.userName, NotificationActivity.userEmail, this.regId);

		return null;
	}

	protected void clearTask(Void result){
		activity.registerTask=null;
	}

	@Override
	protected void onPostExecute(Void result) {
		clearTask(result);
	}

}
