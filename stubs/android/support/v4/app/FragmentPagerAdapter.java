// Stand-in for the Android support library v4 FragmentPagerAdapter, for running under Robolectric.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;

	public FragmentPagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public void setPrimaryItem(ViewGroup container, int position) {
		// Unlike the library, which reuses fragments, each page shown calls getItem again.
		fragmentManager.manager.beginTransaction()
				.replace(container.getId(), getItem(position))
				.commitAllowingStateLoss();
	}
}
