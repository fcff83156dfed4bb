/*
 * Copies the date chosen in the picker into the edit-profile activity, builds its display and
 * request strings, and refreshes the date field.
 */
package com.talvarex.cashonappsvn;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final EditProfileActivity activity;
    
    DateSetListener(EditProfileActivity editProfileActivity) {
    	this.activity = editProfileActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
        // Store the selected date in both display and request formats
    	activity.year = yr;
    	activity.month = monthOfYear;
    	activity.dayOfMonth = dayOfMonth;
    	// The picker's month is zero-based, hence the +1. For example, yr 1990, month 2, day 5
    	// gives "5-3-1990" and "1990-3-5", with no zero padding.
    	activity.pickedDateText = activity.dayOfMonth+"-"+(activity.month+1)+"-"+activity.year;
    	activity.userDob = activity.year+"-"+(activity.month+1)+"-"+activity.dayOfMonth;
    	System.out.println(activity.userDob+"date of change");
    	// Called after all fields are set, so the refresh sees the new values.
    	activity.updateDobField();

    }
}
