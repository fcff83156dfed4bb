/*
 * Shows the splash layout and attaches a SplashTouchListener built with this fragment to its root;
 * handleTouch hides the soft keyboard for the given view's window.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class SplashFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_splash, container, false);
		rootView.setOnTouchListener(new SplashTouchListener(this));
		return rootView;
	}

	void handleTouch(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves shown a keyboard that was opened with SHOW_FORCED.
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
