/*
 * Click handler for a SupportFragment that dismisses the fragment's dialog field first and then
 * finishes the fragment's activity.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

/**
 * Dismisses the dialog and finishes the hosting activity.
 */
class DismissAndFinishListener implements View.OnClickListener {

	final SupportFragment activity;

    DismissAndFinishListener(SupportFragment activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.getActivity().finish();
    }
}
