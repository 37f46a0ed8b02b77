/*
 * Subclasses the push library's WakedResultReceiver and logs the wake result code after the base
 * onWake runs.
 */
package com.ixvelio.gamble.proxy.others;

import android.util.Log;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * 用来记录拉活结果
 */
public class GambleJPushWakedResultReceiver extends WakedResultReceiver {

    @Override
    public void onWake(int i) {
        super.onWake(i);
        Log.e("Gamble_Common", "GambleJPushWakedResultReceiver onWake: " + i);
    }
}
