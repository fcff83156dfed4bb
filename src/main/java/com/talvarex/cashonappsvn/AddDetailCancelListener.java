package com.talvarex.cashonappsvn;

import android.view.View;

class AddDetailCancelListener implements View.OnClickListener {
	 final AddDetail addDetail;
	 
	AddDetailCancelListener(AddDetail addDetail) {
		this.addDetail = addDetail;
	}
	@Override
	public void onClick(View v) {	
		addDetail.dialog.dismiss();
		addDetail.showTransHintInstall("", "");								
	}
}
