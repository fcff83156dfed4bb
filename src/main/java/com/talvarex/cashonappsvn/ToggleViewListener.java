/*
 * A click handler that sets Login's tabPosition to "2", then closes the navigation drawer if it is
 * open or opens it if it is closed.
 */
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
		if (login.drawerLayout.isDrawerOpen(login.drawerList))
	      {
	    	  login.drawerLayout.closeDrawer(login.drawerList);
	      }else
	      {
	    	  login.drawerLayout.openDrawer(login.drawerList);
	      }

		}
}
