// Stand-in for ActionBarSherlock's SherlockFragmentActivity, over the platform action bar, for running under
// Robolectric.
package com.actionbarsherlock.app;

import android.support.v4.app.FragmentActivity;

import com.actionbarsherlock.view.MenuItem;

public class SherlockFragmentActivity extends FragmentActivity {

	private ActionBar actionBar;

	public ActionBar getSupportActionBar() {
		if (actionBar == null) {
			actionBar = new ActionBar(getActionBar());
		}
		return actionBar;
	}

	@Override
	public final boolean onOptionsItemSelected(final android.view.MenuItem item) {
		// Only the item id reaches the Sherlock item; ActionBarSherlock hands over a full
		// MenuItem.
		return onOptionsItemSelected(new MenuItem() {
			@Override
			public int getItemId() {
				return item.getItemId();
			}
		});
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
