/*
 * Ends the activity on any click of the view this listener is attached to.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final EditProfileActivity activity;
    
    FinishClickListener(EditProfileActivity editProfileActivity) {
    	this.activity = editProfileActivity;
    }

    @Override
	public void onClick(View v) {
		activity.finish();
	}
}
