// Stand-in for the Android support library v4 FragmentManager implementation (obfuscated `af`), over the platform
// fragment manager, for running under Robolectric.
package android.support.v4.app;

public class af extends FragmentManager {

	final android.app.FragmentManager manager;

	af(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	@Override
	public FragmentTransaction a() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	@Override
	public Fragment a(int id) {
		return (Fragment) manager.findFragmentById(id);
	}

	@Override
	public void c() {
		manager.popBackStack();
	}

	@Override
	public int d() {
		return manager.getBackStackEntryCount();
	}
}
