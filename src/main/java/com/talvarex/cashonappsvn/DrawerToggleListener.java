/*
 * Connects the Login screen's drawer layout to the action bar toggle. Each time the drawer opens,
 * it rebuilds the drawer's menu adapter from Login's titles and icon ids.
 */
package com.talvarex.cashonappsvn;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle {
	 final Login login;
	    @Override
	    public void onDrawerOpened(View drawerView) 
	    {
	    	// A new adapter is built on every open, so the list shows the current contents of
	    	// menuTitles and menuIconIds.
	    	DrawerAdapter mMenuAdapter = new DrawerAdapter(login.getApplicationContext(), login.menuTitles, login.menuIconIds);
			try
			{
			login.drawerList.setAdapter(mMenuAdapter);
			}catch (Exception e) 
			{
				e.printStackTrace();
			}
	        super.onDrawerOpened(drawerView);
	    }

	    @Override
	    public void onDrawerClosed(View drawerView) 
	    {
	        super.onDrawerClosed(drawerView);
	    }

	DrawerToggleListener(Login login, Activity activity,
			DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
		// The constructor passes the image and the open/close description resources straight to
		// ActionBarDrawerToggle.
		super(activity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
		this.login = login;
	}

}
