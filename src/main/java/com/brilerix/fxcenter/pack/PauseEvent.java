package com.brilerix.fxcenter.pack;

import android.app.Activity;

/**
 * 游戏Activity的onPause
 */
public class PauseEvent {
    public Activity activity;

    public PauseEvent(Activity activity) {
        this.activity = activity;
    }
}
