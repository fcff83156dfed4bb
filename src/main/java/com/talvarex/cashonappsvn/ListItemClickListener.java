/*
 * Starts the intent of the list entry whose dialog row was tapped, expecting a result under
 * request code 2.
 */
package com.talvarex.cashonappsvn;

import android.content.DialogInterface;

import java.util.ArrayList;

class ListItemClickListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;
    private final ArrayList items;
    
    ListItemClickListener(EditProfileActivity editProfileActivity, ArrayList initialIntents) {
        activity = editProfileActivity;
        items = initialIntents;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row index must match the list's order, or the wrong entry is launched.
        AppListItem item = (AppListItem) items.get(which);
        activity.startActivityForResult(item.intent, 2);
    }
}
