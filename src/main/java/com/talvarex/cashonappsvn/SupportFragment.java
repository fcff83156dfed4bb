/*
 * Collects a subject and a message from the user and sends them, with the stored user ID, through
 * a background support task. Empty fields raise a toast instead. A missing network shows a dialog
 * whose OK is handled by DismissAndFinishListener.
 */
package com.talvarex.cashonappsvn;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SupportFragment extends Fragment implements View.OnClickListener {

	String deviceId;
	String serverUrl = "https://api.rewards.example/index.php/Api";
	ProgressDialog progressDialog;
	Dialog dialog;
	EditText subjectField, messageField;
	Button sendButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.support_fragment, container, false);
		deviceId = Settings.Secure.getString(getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		progressDialog = new ProgressDialog(getActivity());
		subjectField = (EditText) rootView.findViewById(R.id.supportSubject);
		messageField = (EditText) rootView.findViewById(R.id.supportMessage);
		sendButton = (Button) rootView.findViewById(R.id.supportSend);
		sendButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		String subject = subjectField.getText().toString().trim();
		String message = messageField.getText().toString().trim();
		// Both fields are trimmed first, so text made only of spaces counts as empty.
		if (subject.length() == 0 || message.length() == 0) {
			Toast.makeText(getActivity(), "Please enter the subject and your message",
					Toast.LENGTH_LONG).show();
		} else if (!new NetworkChecker().isOnline(getActivity())) {
			showMessageDialog("Contact Us", R.string.no_network_connection);
		} else {
			SharedPreferences myPrefs = getActivity().getSharedPreferences("myPrefs",
					Context.MODE_PRIVATE);
			// An empty string is sent when no user ID was stored.
			String userId = myPrefs.getString("UserID", "");
			new SupportTask(this).execute(userId, subject, message);
		}
	}

	/**
	 * The layout must contain textView1 for the message, textView2 for the title and button2; the
	 * int message is a string resource ID. Tapping outside does not close the dialog, but the back
	 * key still can, since it stays cancelable.
	 */
	public void showMessageDialog(String title, int message) {
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_green);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView messageView = (TextView) dialog.findViewById(R.id.textView1);
		TextView titleView = (TextView) dialog.findViewById(R.id.textView2);
		messageView.setTypeface(null, Typeface.BOLD);
		titleView.setTypeface(null, Typeface.BOLD);
		Button okButton = (Button) dialog.findViewById(R.id.button2);
		titleView.setText(title);
		messageView.setText(message);
		okButton.setOnClickListener(new DismissAndFinishListener(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
