// Stand-in for the Android support library v4 FragmentActivity (obfuscated: f() = getSupportFragmentManager(),
// b() = onResumeFragments()), built on the platform fragment manager, for running under Robolectric.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	private af fragmentManager;

	public af f() {
		if (fragmentManager == null) {
			fragmentManager = new af(getFragmentManager());
		}
		return fragmentManager;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		b();
	}

	protected void b() {
	}
}
