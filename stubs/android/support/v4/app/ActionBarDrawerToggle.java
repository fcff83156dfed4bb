// Stand-in for the Android support library v4 ActionBarDrawerToggle, for running under Robolectric.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final Activity activity;
	private final int drawerImageRes;
	private final int openDescRes;
	private final int closeDescRes;
	private boolean open;

	/**
	 * The drawerLayout argument is ignored here, unlike the library's toggle, which keeps it and
	 * reads the drawer's open state from it.
	 */
	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDescRes, int closeDescRes) {
		this.activity = activity;
		this.drawerImageRes = drawerImageRes;
		this.openDescRes = openDescRes;
		this.closeDescRes = closeDescRes;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		open = true;
		syncState();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		open = false;
		syncState();
	}

	// The home indicator shows the drawer image and says what a tap does.
	public void syncState() {
		ActionBar bar = activity.getActionBar();
		if (bar == null) {
			return;
		}
		bar.setHomeAsUpIndicator(drawerImageRes);
		bar.setHomeActionContentDescription(open ? closeDescRes : openDescRes);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		syncState();
	}
}
