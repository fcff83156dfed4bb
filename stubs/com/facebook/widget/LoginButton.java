// Stand-in for the Facebook Android SDK 3 LoginButton (sign-in service), for running under Robolectric.
// A tap logs in with the account set on com.facebook.Session, or logs out when the session is open.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;

public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getText().length() == 0) {
			setText("Log in with Facebook");
		}
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Session session = Session.getActiveSession();
				if (session != null && session.isOpened()) {
					session.close();
				} else {
					Session.openActiveSession(getContext());
				}
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
	}
}
