/*
 * A FloatBallView2 built with a null second argument whose touch handler lets the parent process
 * each event, then reports it consumed whatever the parent returned.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.view.MotionEvent;

public class FloatBallView extends FloatBallView2 {

    public FloatBallView(Activity activity) {
        super(activity,null);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
