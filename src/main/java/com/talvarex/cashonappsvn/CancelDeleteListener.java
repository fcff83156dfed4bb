/*
 * When a dialog is cancelled, deletes the content at the activity's pending image URI, if one is
 * set, and clears that field so a second cancel does nothing.
 */
package com.talvarex.cashonappsvn;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnCancelListener {
    final EditProfileActivity activity;
    
    CancelDeleteListener(EditProfileActivity editProfileActivity) {
    	this.activity = editProfileActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
	    try {
	        if (activity.imageUri != null) {
	            activity.getContentResolver().delete(activity.imageUri, null, null);
	            // Cleared only after the delete returns; if delete throws, the URI stays set.
	            activity.imageUri = null;
	        }
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
    }
}
