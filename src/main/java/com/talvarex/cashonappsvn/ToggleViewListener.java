package com.talvarex.cashonappsvn;

import android.view.View;

class ToggleViewListener implements View.OnClickListener {
	final Login login;

	ToggleViewListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.tabPosition = "2";
		if (login.drawerLayout.j(login.drawerList))
	      {
	    	  login.drawerLayout.i(login.drawerList);
	      }else
	      {
	    	  login.drawerLayout.h(login.drawerList);
	      }

		}
}
