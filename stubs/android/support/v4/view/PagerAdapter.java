// Stand-in for the Android support library v4 PagerAdapter (obfuscated: b() = getCount, c(int) = getPageTitle),
// for running under Robolectric.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

	// getCount()
	public abstract int b();

	// getPageTitle(int)
	public CharSequence c(int position) {
		return null;
	}

	// puts page `position` in the pager's container
	public abstract void setPrimaryItem(ViewGroup container, int position);
}
