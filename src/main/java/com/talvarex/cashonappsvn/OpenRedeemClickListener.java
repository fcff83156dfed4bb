/*
 * A click launches the redeem screen from the profile-editing activity with the new-task flag set,
 * then replaces the default transition with custom animations.
 */
package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.view.View;

class OpenRedeemClickListener implements View.OnClickListener {
    final EditProfileActivity activity;
    
    OpenRedeemClickListener(EditProfileActivity editProfileActivity) {
    	this.activity = editProfileActivity;
    }

    @Override
	public void onClick(View arg0) {
		Intent mainIntent = new Intent(activity, RedeemActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(mainIntent);
		// Called right after startActivity so these animations apply to that launch.
		activity.overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_right);
	}  
}
