/*
 * Reads a Scroller's current fling velocity; the annotation marks the call as needing API level 14
 * or higher.
 */
package com.talvarex.cashonappsvn;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.Scroller;

class ScrollerVelocity {

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static float getCurrentVelocity(Scroller scroller) {
        return scroller.getCurrVelocity();
    }
}
