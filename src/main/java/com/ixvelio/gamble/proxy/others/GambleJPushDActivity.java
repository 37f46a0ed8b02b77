/*
 * Subclasses the push library's DActivity and adds only an error-level log line after the base
 * class handles onCreate and onNewIntent; all other behaviour comes from the superclass.
 */
package com.ixvelio.gamble.proxy.others;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.service.DActivity;

/**
 * 用来包装DActivity
 */
public class GambleJPushDActivity extends DActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Gamble_Common", "GambleJPushDActivity onCreate...");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("Gamble_Common", "GambleJPushDActivity onNewIntent...");
    }
}
