/*
 * On every touch, asks the activity to hide the keyboard for the touched view.
 */
package com.talvarex.cashonappsvn;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final EditProfileActivity activity;
    
    TouchListener(EditProfileActivity editProfileActivity) {
    	this.activity = editProfileActivity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	activity.hideKeyboard(v);
    	// Returning false leaves the event unconsumed, so the view still handles it normally.
    	return false;
	}
}
