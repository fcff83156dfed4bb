/*
 * A click handler that dismisses AddDetail's current dialog, then opens its install transaction
 * hint with empty texts.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class ShowInstallHintListener implements View.OnClickListener {
	 final AddDetail addDetail;
	 
	ShowInstallHintListener(AddDetail addDetail) {
		this.addDetail = addDetail;
	}
	@Override
	public void onClick(View v) {	
		addDetail.dialog.dismiss();
		addDetail.showTransHintInstall("", "");								
	}
}
