// Stand-in for the Android support library v4 FragmentTransaction (obfuscated method names), over the platform
// transaction, for running under Robolectric.
package android.support.v4.app;

public class FragmentTransaction {

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	// replace(int, Fragment)
	public FragmentTransaction b(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	// hide(Fragment)
	public FragmentTransaction b(Fragment fragment) {
		transaction.hide(fragment);
		return this;
	}

	// show(Fragment)
	public FragmentTransaction c(Fragment fragment) {
		transaction.show(fragment);
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	// addToBackStack(String)
	public FragmentTransaction a(String name) {
		return addToBackStack(name);
	}

	// commit()
	public int b() {
		return transaction.commit();
	}
}
