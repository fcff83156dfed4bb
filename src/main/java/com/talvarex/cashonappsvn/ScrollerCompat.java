/*
 * Wraps android.widget.Scroller behind a small fling API. create returns ScrollerCompatIcs on API
 * 14 and above, which overrides getVelocity; this base class always reports 0. Callers start a
 * fling, then call computeOffset and getCurrentY on each frame until isFinished returns true.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.os.Build;
import android.widget.Scroller;

class ScrollerCompat {
    Scroller scroller;

    ScrollerCompat(Context context) {
        scroller = new Scroller(context);

    }

    public static ScrollerCompat create(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ScrollerCompatIcs(context);
        } else {
            return new ScrollerCompat(context);
        }

    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public boolean isFinished() {
        return scroller.isFinished();
    }

    public int getCurrentY() {
        return scroller.getCurrY();
    }

    public float getVelocity() {
        return 0;
    }

    /**
     * Advances the position and returns true while the fling is still running.
     */
    public boolean computeOffset() {
        return scroller.computeScrollOffset();
    }


    public void abortFling() {
        scroller.abortAnimation();
    }
}
