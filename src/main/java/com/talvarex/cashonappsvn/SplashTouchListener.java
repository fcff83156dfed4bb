/*
 * Forwards every touch on a view to the splash fragment's handleTouch, then returns false so the
 * event is not consumed.
 */
package com.talvarex.cashonappsvn;

import android.view.MotionEvent;
import android.view.View;

class SplashTouchListener implements View.OnTouchListener {

    final SplashFragment fragment;

    SplashTouchListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.handleTouch(v);
        return false;
    }
}
