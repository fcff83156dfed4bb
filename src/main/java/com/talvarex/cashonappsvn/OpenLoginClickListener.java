/*
 * Opens the Login screen on click, using the held AppDetailFragment as the launching Context.
 */
package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

class OpenLoginClickListener implements View.OnClickListener {
	
	final AppDetailFragment fragment;

	OpenLoginClickListener(AppDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(fragment, Login.class);
		// Because of CLEAR_TOP, any activities above an existing Login instance in this task are
		// finished rather than a second Login being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.startActivity(intent);
		// Sets the slide animation for the transition just started, so it must follow
		// startActivity.
		fragment.overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_right);
	}
}
