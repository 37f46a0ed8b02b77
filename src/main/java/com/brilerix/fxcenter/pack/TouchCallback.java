/*
 * Receives the down, move and up stages of a touch as separate calls, each given its MotionEvent.
 */
package com.brilerix.fxcenter.pack;

import android.view.MotionEvent;

public interface TouchCallback {
    public void onTouchDown(MotionEvent event);
    public void onTouchMove(MotionEvent event);
    public void onTouchUp(MotionEvent event);
}
