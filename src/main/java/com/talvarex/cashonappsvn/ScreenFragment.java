/*
 * Fragment whose whole view is the fragment_screen layout, inflated with no added logic.
 */
package com.talvarex.cashonappsvn;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ScreenFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Passing false leaves attaching the view to the container to the fragment manager.
		View rootView = inflater.inflate(R.layout.fragment_screen, container,
				false);

		return rootView;
	}
}
