/*
 * A click asks the activity to show its managed dialog with id 0; an exception there is printed
 * instead of propagating.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final EditProfileActivity activity;
    
    ShowDialogClickListener(EditProfileActivity editProfileActivity) {
    	this.activity = editProfileActivity;
    }

    @Override
	public void onClick(View v) {
			try {
				activity.showDialog(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

}
