// Stand-in for the Android support library v4 FragmentManager, over the platform fragment manager, for running
// under Robolectric.
package android.support.v4.app;

public class FragmentManager {

	final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	public Fragment findFragmentById(int id) {
		// A platform-only fragment here throws ClassCastException.
		return (Fragment) manager.findFragmentById(id);
	}

	public void popBackStack() {
		manager.popBackStack();
	}

	public int getBackStackEntryCount() {
		return manager.getBackStackEntryCount();
	}
}
