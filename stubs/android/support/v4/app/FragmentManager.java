// Stand-in for the Android support library v4 FragmentManager (obfuscated method names), for running under Robolectric.
package android.support.v4.app;

public abstract class FragmentManager {

	// beginTransaction()
	public abstract FragmentTransaction a();

	// findFragmentById(int)
	public abstract Fragment a(int id);

	// popBackStack()
	public abstract void c();

	// getBackStackEntryCount()
	public abstract int d();
}
