package com.talvarex.cashonappsvn;

import android.content.Context;
import android.os.AsyncTask;

class FeedbackEmailTask extends AsyncTask<Void,Void,Void>{
	final Login login;
	private final Context context;
	private final String message;

	FeedbackEmailTask(Login login, Context context,String message) {
		this.login = login;
		this.context = context;
		this.message = message;
	}

	@Override
	protected Void doInBackground(Void... params) {
		MailSender.register(context, "feedback@mail.example",
		                              "feedback@mail.example", message);
		          return null;
		        }

	@Override
	protected void onPostExecute(Void result) {
		 login.loginTask = null;
    }
}
