package com.brilerix.fxcenter.pack;

import android.app.Activity;

public class TipsHelper {

    public static void showTips(Activity activity, boolean force, String title, String content, TipsDialog.FinishListener listener) {
        new TipsDialog(activity, force, title, content, listener).show();
    }
}
