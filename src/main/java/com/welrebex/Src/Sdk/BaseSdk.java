package com.welrebex.Src.Sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Sdk.Enum.SdkEvent;

public abstract class BaseSdk implements SdkInterface {
    protected Activity activity = null;
    protected BiCallBack<SdkEvent, String> otherSdkActivityCallBack = null;

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, BiCallBack<SdkEvent, String> otherSdkActivityCallBack) {
        this.activity = activity;
        this.otherSdkActivityCallBack = otherSdkActivityCallBack;
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String [] permissions, int [] grantResults) {
    }
}
