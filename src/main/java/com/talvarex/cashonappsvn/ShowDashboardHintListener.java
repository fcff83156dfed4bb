/*
 * A click handler that dismisses Login's current dialog, then opens the dashboard hint with two
 * empty strings.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class ShowDashboardHintListener implements android.view.View.OnClickListener {
		final Login login;
		ShowDashboardHintListener(Login login) {
			this.login = login;
		}

		@Override
		public void onClick(View v) {
			login.dialog.dismiss();
			login.showDashboardHint("","");
	}
}
