// Stand-in for ActionBarSherlock's SherlockFragment (obfuscated `com.actionbarsherlock.a.g`: a() =
// getSherlockActivity()), for running under Robolectric.
package com.actionbarsherlock.a;

import android.support.v4.app.Fragment;

public class g extends Fragment {

	public h a() {
		return (h) getActivity();
	}
}
