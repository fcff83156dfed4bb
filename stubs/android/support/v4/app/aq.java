// Stand-in for the Android support library v4 FragmentPagerAdapter (obfuscated `aq`: a(int) = getItem,
// b() = getCount, c(int) = getPageTitle), for running under Robolectric.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class aq extends PagerAdapter {

	private final af fragmentManager;

	public aq(af fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	// getItem(int)
	public abstract Fragment a(int position);

	@Override
	public void setPrimaryItem(ViewGroup container, int position) {
		fragmentManager.manager.beginTransaction()
				.replace(container.getId(), a(position))
				.commitAllowingStateLoss();
	}
}
