/*
 * Wraps a single Activity reference, readable directly through the public field or through the
 * getter.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;

/**
 * Holder for an {@link Activity} instance.
 */
public class ActivityHolder {

    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
