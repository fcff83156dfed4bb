/*
 * Click handler that dismisses the splash screen's dialog and then finishes the splash activity.
 */
package com.talvarex.cashonappsvn;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final Splashscreen splash;

    DialogDismissListener(Splashscreen splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        splash.dialog.dismiss();
        splash.finish();
    }
}
