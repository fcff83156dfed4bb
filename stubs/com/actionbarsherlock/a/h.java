// Stand-in for ActionBarSherlock's SherlockFragmentActivity (obfuscated `com.actionbarsherlock.a.h`: i() =
// getSupportActionBar(), a(MenuItem) = onOptionsItemSelected), over the platform action bar, for running under Robolectric.
package com.actionbarsherlock.a;

import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

public class h extends FragmentActivity {

	private a actionBar;

	public a i() {
		if (actionBar == null) {
			actionBar = new a(getActionBar());
		}
		return actionBar;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return a(new com.actionbarsherlock.b.h() {
			@Override
			public int b() {
				return item.getItemId();
			}
		});
	}

	public boolean a(com.actionbarsherlock.b.h item) {
		return false;
	}
}
