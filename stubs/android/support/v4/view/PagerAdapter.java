// Stand-in for the Android support library v4 PagerAdapter, for running under Robolectric.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

	public abstract int getCount();

	public CharSequence getPageTitle(int position) {
		return null;
	}

	// puts page `position` in the pager's container
	public abstract void setPrimaryItem(ViewGroup container, int position);
}
