/*
 * Click handler that dismisses the splash screen's dialog, then finishes the splash activity so
 * that screen closes.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class NonCancelableDialogListener implements View.OnClickListener {

    final Splashscreen splash;

    NonCancelableDialogListener(Splashscreen splash) {
        this.splash = splash;
    }


    @Override
    public void onClick(View v) {
        splash.dialog.dismiss();
        splash.finish();
    }
}
