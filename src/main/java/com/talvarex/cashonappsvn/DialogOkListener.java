/*
 * On click, closes the detail screen's dialog and starts an AppDetailsTask, passing that screen's
 * app id first and its user id second.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class DialogOkListener implements View.OnClickListener{

	final AddDetail addDetailActivity;
	
	DialogOkListener(AddDetail addDetailActivity) {
		this.addDetailActivity = addDetailActivity;
	}
	
	@Override
	public void onClick(View v) {
		addDetailActivity.dialog.dismiss();
		new AppDetailsTask(addDetailActivity).execute(new String[]{addDetailActivity.appId,addDetailActivity.userId});
	}

}
