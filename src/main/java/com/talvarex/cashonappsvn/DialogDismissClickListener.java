/*
 * A click dismisses whichever message dialog the activity holds at that moment; a null field there
 * would throw.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final EditProfileActivity activity;
    
    DialogDismissClickListener(EditProfileActivity editProfileActivity) {
    	this.activity = editProfileActivity;
    }

    @Override
	public void onClick(View v) {
		activity.messageDialog.dismiss();
	} 
}
