/*
 * Dismisses the activity's message dialog on a click; the field is read at click time, so the
 * dialog must exist by then.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class DialogDismissAltClickListener implements View.OnClickListener {
    final EditProfileActivity activity;
    
    DialogDismissAltClickListener(EditProfileActivity editProfileActivity) {
    	this.activity = editProfileActivity;
    }

    @Override
	public void onClick(View v) {
		activity.messageDialog.dismiss();
	} 
}
