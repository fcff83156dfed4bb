// Stand-in for ActionBarSherlock's MenuItem, for running under Robolectric.
package com.actionbarsherlock.view;

public interface MenuItem {

	int getItemId();
}
