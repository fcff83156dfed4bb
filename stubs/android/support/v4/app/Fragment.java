// Stand-in for the Android support library v4 Fragment, built on the platform fragment, for running under Robolectric.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

	// The app's onDetach methods clear this field by reflection.
	private FragmentManager mChildFragmentManager;

	public Fragment() {
	}
}
